package com.selrono.aiai.ui.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.selrono.aiai.R;
import com.selrono.aiai.util.PhotoUtils;

/**
 * Crop (mode "crop": the centre square) and filter (mode "filter": the picture as it is) step of
 * the avatar chain. "确定" saves the shown picture and returns its file as "path".
 */
public class PhotoEditActivity extends BaseActivity {

    private Bitmap bitmap;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_photo_edit);
        bitmap = PhotoUtils.getSmallBitmap(getIntent().getStringExtra("path"));
        if ("crop".equals(getIntent().getStringExtra("mode"))) {
            int size = Math.min(bitmap.getWidth(), bitmap.getHeight());
            bitmap = Bitmap.createBitmap(bitmap, (bitmap.getWidth() - size) / 2, (bitmap.getHeight() - size) / 2, size, size);
        }
        ((ImageView) findViewById(R.id.image_photo)).setImageBitmap(bitmap);
        findViewById(R.id.btn_ok).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setResult(RESULT_OK, new Intent().putExtra("path", PhotoUtils.compressAndSave(bitmap)));
                finish();
            }
        });
    }
}
