/*
 * Takes an auth photo from the album or the camera and previews it. On commit it hands the photo's
 * path to QiniuImageTokenTask, and commitAuth then sends the uploaded URL to AuthCommitTask. path
 * holds the chosen file. tempPath remembers where the camera was told to write until its result
 * arrives.
 */
package com.selrono.aiai.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.selrono.aiai.R;
import com.selrono.aiai.net.task.AuthCommitTask;
import com.selrono.aiai.net.task.QiniuImageTokenTask;
import com.selrono.aiai.util.PhotoUtils;

/**
 * Auth photo: a picture from the album or the camera, uploaded and then submitted for review.
 */
public class AuthPhotoActivity extends BaseActivity implements View.OnClickListener {

    private ImageView image_photo;
    private String path;
    /**
     * Set when the camera option is chosen, and read back in onActivityResult to load the picture
     * taken.
     */
    private String tempPath;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_auth_photo);
        image_photo = (ImageView) findViewById(R.id.image_photo);
        findViewById(R.id.btn_select).setOnClickListener(this);
        findViewById(R.id.btn_commit).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btn_select) {
            showAlertDialog("认证照片", "相册", new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // mBaseContext is this activity; inside the listener, this would refer to the
                    // listener instead.
                    PhotoUtils.selectPhoto(mBaseContext);
                }
            }, "拍照", new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    tempPath = PhotoUtils.takePicture(mBaseContext);
                }
            });
        } else if (path == null) {
            // Commit needs a chosen photo; path stays null until onActivityResult sets it.
            showCustomToast("请先选择照片");
        } else {
            new QiniuImageTokenTask(this).request(path);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode != RESULT_OK) {
            return;
        }
        // Request code 0 is treated as the album pick and any other code as the camera. For the
        // camera, the temp file is shrunk and re-saved by PhotoUtils, and that saved path is used.
        String picked = requestCode == 0 ? PhotoUtils.getAlbumPath(this, data) : PhotoUtils.compressAndSave(PhotoUtils.getSmallBitmap(tempPath));
        // A null path keeps the earlier photo and preview.
        if (picked != null) {
            path = picked;
            image_photo.setImageBitmap(PhotoUtils.getSmallBitmap(path));
        }
    }

    public void commitAuth(String url) {
        new AuthCommitTask(this).request(url);
    }
}
