/*
 * Handles the first step of resetting a password. Both buttons go through onClick, which reads the
 * phone and shows a progress dialog before sending either request. btn_code asks for a code for
 * country code 86, and btn_next checks the typed code. next passes phone and code on to
 * ForgetPasswordTwoActivity and closes this screen.
 */
package com.selrono.aiai.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import com.selrono.aiai.R;
import com.selrono.aiai.net.task.IdentifyingCodeCheckTask;
import com.selrono.aiai.net.task.IdentifyingCodeTask;

/**
 * Forgotten password, first step: the code sent to a registered phone.
 */
public class ForgetPasswordOneActivity extends BaseActivity implements View.OnClickListener {

    private EditText edit_phone;
    private EditText edit_code;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_forget_password_one);
        edit_phone = (EditText) findViewById(R.id.edit_phone);
        edit_code = (EditText) findViewById(R.id.edit_code);
        findViewById(R.id.btn_code).setOnClickListener(this);
        findViewById(R.id.btn_next).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        String phone = edit_phone.getText().toString();
        showProgressDialog(this);
        if (v.getId() == R.id.btn_code) {
            // Same request as registration but with false as the last argument; the timestamp and
            // randStr are fresh on each tap.
            new IdentifyingCodeTask(this).request(86, phone, System.currentTimeMillis(), RegisterActivity.randStr(), false);
        } else {
            new IdentifyingCodeCheckTask(this).request(86, phone, edit_code.getText().toString());
        }
    }

    public void sucessCode() {
        showCustomToast("验证码已发送");
    }

    /**
     * Reads both fields when it runs, so any text changed after the check is what gets passed on.
     */
    public void next() {
        startActivity(new Intent(this, ForgetPasswordTwoActivity.class)
                .putExtra("phone", edit_phone.getText().toString())
                .putExtra("code", edit_code.getText().toString()));
        // Finishing here means back from step two does not return to this screen.
        finish();
    }
}
