/*
 * Shows the installed version name and starts an update check on demand.
 */
package com.selrono.aiai.ui.activity;

import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.selrono.aiai.R;
import com.selrono.aiai.net.task.UpDateTask;
import com.selrono.aiai.util.SystemUtil;

/**
 * The app's version and the update check.
 */
public class AboutUsActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about_us);
        // If the package lookup fails, the exception is only logged and the version text keeps its
        // layout value.
        try {
            ((TextView) findViewById(R.id.text_version)).setText("版本 " + getPackageManager().getPackageInfo(getPackageName(), 0).versionName);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        findViewById(R.id.btn_update).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The current version code is read from SystemUtil on each click and passed to
                // UpDateTask.
                new UpDateTask(AboutUsActivity.this).request(SystemUtil.getVersionCode(AboutUsActivity.this));
            }
        });
    }
}
