/*
 * Sends the new password together with the phone and code that ForgetPasswordOneActivity.next put
 * into the starting intent.
 */
package com.selrono.aiai.ui.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import com.selrono.aiai.R;
import com.selrono.aiai.net.task.ChangePasswordTask;
import com.selrono.aiai.util.StringUtil;

/**
 * Forgotten password, second step: the new password, sent with the checked code.
 */
public class ForgetPasswordTwoActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_forget_password_two);
        final EditText edit_pwd = (EditText) findViewById(R.id.edit_pwd);
        findViewById(R.id.btn_ok).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String pwd = edit_pwd.getText().toString();
                // A blank password stops here with a toast, and nothing is sent.
                if (StringUtil.isBlank(pwd)) {
                    showCustomToast("请输入新密码");
                    return;
                }
                // Arguments go phone, new password, code; no progress dialog is shown for this
                // request.
                new ChangePasswordTask(ForgetPasswordTwoActivity.this).request(getIntent().getStringExtra("phone"), pwd, getIntent().getStringExtra("code"));
            }
        });
    }
}
