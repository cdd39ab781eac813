/*
 * Fetches the banner list with the common parameters and hands it to whichever home screen started
 * the task.
 */
package com.selrono.aiai.net.task;

import com.selrono.aiai.model.main.BannerModel;
import com.selrono.aiai.service.BaseService;
import com.selrono.aiai.service.ViewResult;
import com.selrono.aiai.ui.activity.BaseActivity;
import com.selrono.aiai.ui.activity.MainActivity;
import com.selrono.aiai.ui.activity.MainGirlActivity;
import com.selrono.aiai.util.JsonUtil;

import java.util.List;

public class BannerTask extends AiaiBaseTask {

    private BaseActivity activity;

    public BannerTask(BaseActivity activity) {
        this.activity = activity;
    }

    /**
     * No progress dialog is shown here, which is why doAfter has nothing to dismiss.
     */
    public void request(int type) {
        putParam(BaseService.commonParam());
        request(true);
    }

    @Override
    public String getUrl() {
        return BaseService.BANNER;
    }

    @Override
    public void doSuccess(ViewResult viewResult) throws Exception {
        List<BannerModel> list = JsonUtil.Json2List(viewResult.getResult().toString(), BannerModel.class);
        // Only MainActivity and MainGirlActivity accept banners; when any other activity starts
        // the task, the parsed list is dropped.
        if (activity instanceof MainActivity) {
            ((MainActivity) activity).setBanners(list);
        } else if (activity instanceof MainGirlActivity) {
            ((MainGirlActivity) activity).setBanners(list);
        }
    }

    /**
     * Failures only show a toast with the message; the banners already given to the screen are
     * left untouched.
     */
    @Override
    public void doFail(ViewResult viewResult, String s) {
        activity.showCustomToast(s);
    }

    @Override
    public void doAfter() {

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
