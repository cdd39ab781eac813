/*
 * Lets the user report another user, whose id comes from the "Tuid" extra, with a reason and an
 * optional picture. If a picture was picked, commit first hands its path to QiniuImageTokenTask,
 * and uploadPicSuccess sends the report with the resulting URL. Without a picture the report goes
 * out at once with an empty URL.
 */
package com.selrono.aiai.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import com.selrono.aiai.R;
import com.selrono.aiai.net.task.AccusationTask;
import com.selrono.aiai.net.task.QiniuImageTokenTask;
import com.selrono.aiai.util.PhotoUtils;
import com.selrono.aiai.util.StringUtil;

/**
 * Report on the user of "Tuid": a reason and an optional picture, which is uploaded first.
 */
public class AccusationActivity extends BaseActivity implements View.OnClickListener {

    private EditText edit_reason;
    private ImageView image_pic;
    /**
     * Null until a picture has been picked; its value decides whether commit uploads first.
     */
    private String path;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_accusation);
        edit_reason = (EditText) findViewById(R.id.edit_reason);
        image_pic = (ImageView) findViewById(R.id.image_pic);
        image_pic.setOnClickListener(this);
        findViewById(R.id.btn_commit).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // The reason is checked before the picture, so a blank reason stops both the upload and
        // the report.
        if (v.getId() == R.id.image_pic) {
            PhotoUtils.selectPhoto(this);
        } else if (StringUtil.isBlank(edit_reason.getText().toString())) {
            showCustomToast("请填写举报原因");
        } else if (path != null) {
            new QiniuImageTokenTask(this).request(path);
        } else {
            submit("");
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // requestCode is not checked. A cancelled pick or a null path leaves any earlier picture
        // in place.
        String picked = resultCode == RESULT_OK ? PhotoUtils.getAlbumPath(this, data) : null;
        if (picked != null) {
            path = picked;
            image_pic.setImageBitmap(PhotoUtils.getSmallBitmap(path));
        }
    }

    public void uploadPicSuccess(String url) {
        submit(url);
    }

    private void submit(String url) {
        // A missing "Tuid" extra yields 0.
        new AccusationTask(this).request(getIntent().getLongExtra("Tuid", 0), edit_reason.getText().toString(), url);
    }
}
