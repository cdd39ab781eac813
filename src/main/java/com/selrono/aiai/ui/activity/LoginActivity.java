/*
 * Acts as the entry screen: every launch first requests the config, then either resumes a saved
 * user or shows the login form. A saved user from UserDao is put into F.user. It is then sent to
 * MainGirlActivity when its auth equals AUTH's type, and to MainActivity otherwise. Login sends
 * phone and password with country code 86; the other two links open registration and password
 * recovery.
 */
package com.selrono.aiai.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import com.selrono.aiai.F;
import com.selrono.aiai.R;
import com.selrono.aiai.dao.UserDao;
import com.selrono.aiai.enums.AuthStateEnum;
import com.selrono.aiai.model.user.UserModel;
import com.selrono.aiai.net.task.ConfigTask;
import com.selrono.aiai.net.task.LoginMobileTask;
import com.selrono.aiai.util.StringUtil;

/**
 * Launcher. A stored user goes straight to the main screen for its auth state, as after a login.
 */
public class LoginActivity extends BaseActivity implements View.OnClickListener {

    private EditText edit_phone;
    private EditText edit_pwd;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Sent before the saved-user check, so both paths fetch the config.
        new ConfigTask(this).request(0);
        UserModel user = UserDao.getInstance(this).getUser();
        if (user != null) {
            F.user = user;
            startActivity(new Intent(this, user.getAuth() == AuthStateEnum.AUTH.getType() ? MainGirlActivity.class : MainActivity.class));
            finish();
            // Returns before setContentView, so the form fields stay unset on this path; onClick
            // cannot run because no layout exists.
            return;
        }
        setContentView(R.layout.activity_login);
        edit_phone = (EditText) findViewById(R.id.edit_phone);
        edit_pwd = (EditText) findViewById(R.id.edit_pwd);
        findViewById(R.id.btn_login).setOnClickListener(this);
        findViewById(R.id.text_register).setOnClickListener(this);
        findViewById(R.id.text_forget).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_login:
                String phone = edit_phone.getText().toString();
                String pwd = edit_pwd.getText().toString();
                // If either field is blank, a toast stops the login before any dialog is shown.
                if (StringUtil.isBlank(phone) || StringUtil.isBlank(pwd)) {
                    showCustomToast("请输入手机号和密码");
                    return;
                }
                showProgressDialog(this);
                new LoginMobileTask(this).request(86, phone, pwd);
                break;
            case R.id.text_register:
                // Register and forget screens open without finishing this one, so back returns to
                // the login form.
                startActivity(new Intent(this, RegisterActivity.class));
                break;
            case R.id.text_forget:
                startActivity(new Intent(this, ForgetPasswordOneActivity.class));
                break;
        }
    }
}
