/*
 * Collects avatar, nick and sex, then sends one of two register requests. Tapping the head picks
 * an album photo (result 0), which goes on to cropping; the edited photo comes back as result 2
 * and is stored in facePath. Done needs a nick. With a face it first asks QiniuImageTokenTask for
 * an upload token for that path; without one it calls registerCommite with an empty face URL.
 * registerCommite picks the mobile task when the "phone" extra exists and the third-party task
 * otherwise.
 */
package com.selrono.aiai.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioGroup;

import com.selrono.aiai.R;
import com.selrono.aiai.net.task.QiniuImageTokenTask;
import com.selrono.aiai.net.task.RegisterMobileTask;
import com.selrono.aiai.net.task.RegisterThirdTask;
import com.selrono.aiai.util.DateUtil;
import com.selrono.aiai.util.PhotoUtils;
import com.selrono.aiai.util.StringUtil;

/**
 * Registration, last step: avatar, nick and sex. Started with "phone", "pwd" and "code" after a
 * checked code, or with a "qq" or "wechat" id; the birth defaults to age 18.
 */
public class RegisterInfoActivity extends BaseActivity implements View.OnClickListener {

    private ImageView image_head;
    private EditText edit_nick;
    private RadioGroup radio_sex;
    /**
     * Null until a result 2 arrives; once it is set, the done button takes the upload-token path.
     */
    private String facePath;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_register_info);
        image_head = (ImageView) findViewById(R.id.image_head);
        edit_nick = (EditText) findViewById(R.id.edit_nick);
        radio_sex = (RadioGroup) findViewById(R.id.radio_sex);
        image_head.setOnClickListener(this);
        findViewById(R.id.btn_done).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.image_head) {
            PhotoUtils.selectPhoto(this);
        } else if (StringUtil.isBlank(edit_nick.getText().toString())) {
            showCustomToast("请输入昵称");
        } else if (facePath != null) {
            new QiniuImageTokenTask(this).request(facePath);
        } else {
            registerCommite("");
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled picks or edits leave the current face unchanged.
        if (resultCode != RESULT_OK) {
            return;
        }
        if (requestCode == 0) {
            String path = PhotoUtils.getAlbumPath(this, data);
            // A null album path ends the chain without cropping.
            if (path != null) {
                PhotoUtils.cropPhoto(this, this, path);
            }
        } else if (requestCode == 2) {
            // Local file of the edited picture, shown straight away as the preview.
            facePath = data.getStringExtra("path");
            image_head.setImageBitmap(PhotoUtils.getSmallBitmap(facePath));
        }
    }

    public void registerCommite(String faceUrl) {
        Intent intent = getIntent();
        String nick = edit_nick.getText().toString();
        // radio_woman gives 2 and anything else gives 1, the same 2 that getHeadDefaultCirclePhoto
        // treats as woman.
        int sex = radio_sex.getCheckedRadioButtonId() == R.id.radio_woman ? 2 : 1;
        // The birth is today's date 18 years back.
        long birth = DateUtil.age2Birth((byte) 18);
        showProgressDialog(this);
        if (intent.hasExtra("phone")) {
            // Phone, password and code all come from the starting intent.
            new RegisterMobileTask(this).request(86, intent.getStringExtra("phone"), intent.getStringExtra("pwd"), faceUrl, nick, sex, 0, 0, 0, birth, intent.getStringExtra("code"));
        } else {
            // Both ids are passed; whichever is not in the intent is null.
            new RegisterThirdTask(this).request(intent.getStringExtra("qq"), intent.getStringExtra("wechat"), faceUrl, nick, sex, 0, 0, 0, birth);
        }
    }
}
