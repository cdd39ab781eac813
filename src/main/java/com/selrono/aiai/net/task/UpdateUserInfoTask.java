/*
 * Saves the edited profile in a UserModel to the server. request sends nick, face, birth and five
 * body measurements with the common parameters and opens the progress dialog. doSuccess shows a
 * success toast and calls updateSuccess on whichever of the two edit screens owns the task, and
 * doAfter closes the dialog.
 */
package com.selrono.aiai.net.task;

import com.selrono.aiai.model.user.UserModel;
import com.selrono.aiai.service.BaseService;
import com.selrono.aiai.service.ViewResult;
import com.selrono.aiai.ui.activity.BaseActivity;
import com.selrono.aiai.ui.activity.UserInfoEditActivity;
import com.selrono.aiai.ui.activity.UserInfo_S_Activity;

public class UpdateUserInfoTask extends AiaiBaseTask{

    private BaseActivity activity;

    public UpdateUserInfoTask(BaseActivity activity){
        this.activity = activity;
    }

    public void request(UserModel user){
        putParam(BaseService.commonParam());
        // All eight fields are sent on every call, changed or not, each as text built by
        // concatenation, so a null object value becomes the text null.
        putParam("nick",""+user.getNick());
        putParam("face", ""+user.getFace());
        putParam("birth",""+user.getBirth());
        putParam("height", ""+user.getHeight());
        putParam("weight", ""+user.getWeight());
        putParam("bust",""+user.getBust());
        putParam("waistline",""+user.getWaistline());
        putParam("hipline", ""+user.getHipline());
        this.activity.showProgressDialog(activity);
        request(false);
    }

    @Override
    public String getUrl() {
        return BaseService.UPDATE_USER;
    }

    @Override
    public void doSuccess(ViewResult result) throws Exception {
        this.activity.showCustomToast("更新成功");
        // Any other owning activity gets only the success toast and no callback.
        if(this.activity instanceof UserInfoEditActivity){
            ((UserInfoEditActivity) this.activity).updateSuccess();
        } else if(this.activity instanceof UserInfo_S_Activity){
            ((UserInfo_S_Activity) this.activity).updateSuccess();
        }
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
