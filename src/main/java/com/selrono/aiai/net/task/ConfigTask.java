/*
 * Loads the app configuration without extra parameters, saves its raw JSON and copies one
 * conversion rate into F.AiCoinPerPoint.
 */
package com.selrono.aiai.net.task;

import com.selrono.aiai.F;
import com.selrono.aiai.model.ConfigModel;
import com.selrono.aiai.service.BaseService;
import com.selrono.aiai.service.ViewResult;
import com.selrono.aiai.ui.activity.BaseActivity;
import com.selrono.aiai.util.JsonUtil;
import com.selrono.aiai.util.PropertiesUtil;

public class ConfigTask extends AiaiBaseTask {

    private BaseActivity activity;

    public ConfigTask(BaseActivity activity) {
        this.activity = activity;
    }

    public void request(int type) {
        request(true);
    }

    @Override
    public String getUrl() {
        return BaseService.CONFIG;
    }

    @Override
    public void doSuccess(ViewResult viewResult) throws Exception {
        ConfigModel model = JsonUtil.Json2T(viewResult.getResult().toString(), ConfigModel.class);
        // The raw result string is stored under the CONFIG key so it can be read again without a
        // new request; the parsed model is used only for the rate below.
        PropertiesUtil.getInstance().setString(PropertiesUtil.SpKey.CONFIG, viewResult.getResult().toString());
        F.AiCoinPerPoint = model.getAiCoinToPoint();
    }

    /**
     * Failures are silent: no toast is shown, and the stored config and current rate stay as they
     * were.
     */
    @Override
    public void doFail(ViewResult viewResult, String s) {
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
