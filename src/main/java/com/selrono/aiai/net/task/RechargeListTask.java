/*
 * Fetches the recharge options for RechargeActivity. request sends the common parameters with the
 * progress dialog open. doSuccess parses the result into PayItemModel objects and hands the list
 * to setRechargeList, doFail shows the server message, and doAfter closes the dialog.
 */
package com.selrono.aiai.net.task;

import com.selrono.aiai.model.recharge.PayItemModel;
import com.selrono.aiai.service.BaseService;
import com.selrono.aiai.service.ViewResult;
import com.selrono.aiai.ui.activity.RechargeActivity;
import com.selrono.aiai.util.JsonUtil;

import java.util.List;

public class RechargeListTask extends  AiaiBaseTask{

    private RechargeActivity activity;

    public RechargeListTask(RechargeActivity activity){
        this.activity = activity;
    }

    public void request() {
        putParam(BaseService.commonParam());
        this.activity.showProgressDialog(this.activity);
        request(true);
    }

    @Override
    public String getUrl() {
        return BaseService.RECHARGE_LIST;
    }

    @Override
    public void doSuccess(ViewResult result) throws Exception {
        // The result is read as a JSON array of PayItemModel, and the list goes to the activity as
        // parsed, with no filtering or sorting here.
        List<PayItemModel> payItemModels = JsonUtil.Json2List(result.getResult().toString(), PayItemModel.class);
        activity.setRechargeList(payItemModels);
    }

    @Override
    public void doFail(ViewResult result, String msg) {
        this.activity.showCustomToast(msg);
    }

    @Override
    public void doAfter() {
        this.activity.dismissProgressDialog();
    }

    @Override
    public void doLogin() {
        this.activity.reLogin();
    }

    @Override
    public ViewResult getEntity() {
        return null;
    }
}
