/*
 * Uploads a local image to Qiniu storage and passes its public URL back to the screen that started
 * the upload. request(String) saves the path, opens the progress dialog and fetches an upload
 * token. doSuccess then puts the file through the shared UploadManager with that token, and the
 * completion callback builds the URL and dispatches it by activity type. The dialog stays open
 * across both network steps and closes on a missing file, a failed token call or the end of the
 * upload.
 */
package com.selrono.aiai.net.task;

import com.selrono.aiai.service.BaseService;
import com.selrono.aiai.service.ViewResult;
import com.selrono.aiai.ui.activity.AccusationActivity;
import com.selrono.aiai.ui.activity.AuthPhotoActivity;
import com.selrono.aiai.ui.activity.BaseActivity;
import com.selrono.aiai.ui.activity.RegisterInfoActivity;
import com.selrono.aiai.ui.activity.UserInfoEditActivity;
import com.selrono.aiai.ui.activity.UserInfo_S_Activity;
import com.selrono.aiai.util.AiAiUtil;
import com.qiniu.android.http.ResponseInfo;
import com.qiniu.android.storage.UpCompletionHandler;
import com.qiniu.android.storage.UploadManager;

import java.io.File;

import org.json.JSONException;
import org.json.JSONObject;

public class QiniuImageTokenTask extends AiaiBaseTask {

    private BaseActivity activity;
    private String photoPath ;

    public QiniuImageTokenTask(BaseActivity activity){
        this.activity = activity;
    }

    public void request(String photoPath){
        this.photoPath = photoPath;
        this.activity.showProgressDialog(this.activity);
        request(true);
    }

    @Override
    public String getUrl() {
        return BaseService.QINIU_IMAGE_TOKEN;
    }

    @Override
    public void doSuccess(ViewResult result) throws Exception {
        // The file is checked only after the token arrives; if it is missing, the upload is
        // skipped and the dialog is closed here.
        File file = new File(photoPath);
        if(!file.exists()){
            this.activity.showCustomToast("图片文件不存在");
            this.activity.dismissProgressDialog();
        } else{

            UploadManager uploadManager = AiAiUtil.getUploadManager();
            // The token call's result text is the upload token; the key argument is null, and the
            // stored name is read back from the response's key field.
            uploadManager.put(photoPath, null, result.getResult().toString(), new UpCompletionHandler() {
                @Override
                public void complete(String s, ResponseInfo responseInfo, JSONObject jsonObject) {
                    if(responseInfo.isOK()){
                        try {
                            // The key is appended to storage_url with no separator, so a key of
                            // abc.jpg gives storage_url followed directly by abc.jpg. A missing
                            // key throws JSONException, which skips the dispatch below but not the
                            // dismiss.
                            String pathImages = activity.getString(com.selrono.aiai.R.string.storage_url) + jsonObject.get("key");
                            if (activity instanceof AuthPhotoActivity){
                                ((AuthPhotoActivity) activity).commitAuth(pathImages);
                            }else if(activity instanceof RegisterInfoActivity){
                                ((RegisterInfoActivity)activity).registerCommite(pathImages);
                            }else if(activity instanceof UserInfoEditActivity){
                                ((UserInfoEditActivity)activity).updatePicSuccess(pathImages);
                            }else if(activity instanceof UserInfo_S_Activity){
                                ((UserInfo_S_Activity)activity).updatePicSuccess(pathImages);
                            }else if(activity instanceof AccusationActivity){
                                ((AccusationActivity)activity).uploadPicSuccess(pathImages);
                            }
                        }catch (JSONException e){
                            e.printStackTrace();
                        }
                    }else{
                        QiniuImageTokenTask.this.activity.showCustomToast("图片上传失败");
                    }
                    // doAfter does nothing in this class, so this line closes the dialog after
                    // every upload outcome, including a JSON error.
                    QiniuImageTokenTask.this.activity.dismissProgressDialog();
                }
            },null);

        }
    }

    @Override
    public void doFail(ViewResult result, String msg) {
        this.activity.showCustomToast(msg);
        this.activity.dismissProgressDialog();
    }

    @Override
    public void doAfter() {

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
