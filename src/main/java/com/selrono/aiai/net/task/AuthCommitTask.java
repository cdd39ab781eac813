/*
 * Submits the URL of an uploaded auth photo for review through a POST, with a progress dialog
 * around the request. On success it toasts, hides the auth button on the main screen if that
 * screen is still registered, and closes the photo screen.
 */
package com.selrono.aiai.net.task;

import android.view.View;

import com.selrono.aiai.R;
import com.selrono.aiai.service.BaseService;
import com.selrono.aiai.service.ViewResult;
import com.selrono.aiai.ui.activity.AuthPhotoActivity;
import com.selrono.aiai.ui.activity.BaseActivity;
import com.selrono.aiai.ui.activity.MainActivity;

public class AuthCommitTask extends AiaiBaseTask {

    private AuthPhotoActivity activity;

    public AuthCommitTask(AuthPhotoActivity activity) {
        this.activity = activity;
    }

    public void request(String url) {
        putParam(BaseService.commonParam());
        putParam("url", url);
        activity.showProgressDialog(activity);
        request(false);
    }

    @Override
    public String getUrl() {
        return BaseService.AUTH_COMMIT;
    }

    @Override
    public void doSuccess(ViewResult viewResult) throws Exception {
        activity.showCustomToast("提交成功,请等待审核");
        // 审核中不再显示认证按钮,审核未通过时再显示
        MainActivity main = BaseActivity.getActivity(MainActivity.class);
        // getActivity returns null when no MainActivity instance is alive, so the button is hidden
        // only on a live main screen.
        if (main != null) {
            main.findViewById(R.id.btn_auth).setVisibility(View.GONE);
        }
        // Reached only on success; on failure doFail just toasts and the photo screen stays open
        // for another attempt.
        activity.finish();
    }

    @Override
    public void doFail(ViewResult viewResult, String s) {
        activity.showCustomToast(s);
    }

    @Override
    public void doAfter() {
        activity.dismissProgressDialog();
    }

    @Override
    public void doLogin() {
        activity.reLogin();
    }

    @Override
    public ViewResult getEntity() {
        return null;
    }
}
