/*
 * Shows a platform alert announcing a new version, titled with its version name and carrying the
 * update text. Each call builds a fresh dialog.
 */
package com.selrono.aiai.widget.dialog;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

import com.selrono.aiai.model.UpdateModel;
import com.selrono.aiai.ui.activity.BaseActivity;

/**
 * New version notice; "立即更新" opens the download address.
 */
public class UpdateDialog {

    private BaseActivity activity;
    private UpdateModel update;

    public UpdateDialog(BaseActivity activity, UpdateModel update) {
        this.activity = activity;
        this.update = update;
    }

    public void showDialog() {
        new android.app.AlertDialog.Builder(activity)
                .setTitle("发现新版本 " + update.getVersionName())
                .setMessage(update.getContent())
                .setPositiveButton("立即更新", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The download URL goes to whatever app handles ACTION_VIEW for it. "以后再说"
                        // has no listener, so it only closes the dialog.
                        activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(update.getDownloadUrl())));
                    }
                })
                .setNegativeButton("以后再说", null)
                .show();
    }
}
