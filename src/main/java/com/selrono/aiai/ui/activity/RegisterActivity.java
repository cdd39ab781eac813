/*
 * First registration step; onClick handles both buttons. btn_code requests a code for country code
 * 86 with the current timestamp, randStr and true. btn_next needs phone, password and code all
 * filled in, then sends a code check. registerSuccess carries the three fields on to
 * RegisterInfoActivity, and ForgetPasswordOneActivity also uses randStr.
 */
package com.selrono.aiai.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import com.selrono.aiai.R;
import com.selrono.aiai.net.task.IdentifyingCodeCheckTask;
import com.selrono.aiai.net.task.IdentifyingCodeTask;
import com.selrono.aiai.util.StringUtil;

import java.util.UUID;

/**
 * Phone registration, first step: phone, password and the code sent to the phone.
 */
public class RegisterActivity extends BaseActivity implements View.OnClickListener {

    private EditText edit_phone;
    private EditText edit_pwd;
    private EditText edit_code;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_register);
        edit_phone = (EditText) findViewById(R.id.edit_phone);
        edit_pwd = (EditText) findViewById(R.id.edit_pwd);
        edit_code = (EditText) findViewById(R.id.edit_code);
        findViewById(R.id.btn_code).setOnClickListener(this);
        findViewById(R.id.btn_next).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        String phone = edit_phone.getText().toString();
        // The code button reads only the phone; the blank checks below apply to btn_next alone.
        if (v.getId() == R.id.btn_code) {
            showProgressDialog(this);
            new IdentifyingCodeTask(this).request(86, phone, System.currentTimeMillis(), randStr(), true);
        } else if (StringUtil.isBlank(phone) || StringUtil.isBlank(edit_pwd.getText().toString()) || StringUtil.isBlank(edit_code.getText().toString())) {
            showCustomToast("请填写手机号、密码和验证码");
        } else {
            // The dialog is shown only on paths that send a request; the toast path shows none.
            showProgressDialog(this);
            new IdentifyingCodeCheckTask(this).request(86, phone, edit_code.getText().toString());
        }
    }

    /**
     * The random part of the code request's sign.
     */
    static String randStr() {
        // A random UUID has 32 hex digits once its four dashes are removed, and the first 8 are
        // kept.
        return UUID.randomUUID().toString().replace("-", "").substring(0, 8);
    }

    public void sucessCode() {
        showCustomToast("验证码已发送");
    }

    /**
     * This screen is not finished, so back from the info step returns here with the fields still
     * filled in.
     */
    public void registerSuccess() {
        startActivity(new Intent(this, RegisterInfoActivity.class)
                .putExtra("phone", edit_phone.getText().toString())
                .putExtra("pwd", edit_pwd.getText().toString())
                .putExtra("code", edit_code.getText().toString()));
    }
}
