/*
 * Uploads a local video to Qiniu storage, then registers it as the user's video intro.
 * request(String,int) saves the path and duration, opens the progress dialog and fetches an upload
 * token. doSuccess uploads the file with that token. On a successful upload, the completion
 * callback passes the stored URL and the saved duration to UploadVideoIntroTask.
 */
package com.selrono.aiai.net.task;

import com.selrono.aiai.service.BaseService;
import com.selrono.aiai.service.ViewResult;
import com.selrono.aiai.ui.activity.BaseActivity;
import com.selrono.aiai.util.AiAiUtil;
import com.qiniu.android.http.ResponseInfo;
import com.qiniu.android.storage.UpCompletionHandler;
import com.qiniu.android.storage.UploadManager;

import java.io.File;

import org.json.JSONException;
import org.json.JSONObject;

public class QiniuVideoTokenTask extends AiaiBaseTask {

    private BaseActivity activity;
    private String videoPath;
    /**
     * Held until the upload finishes, then forwarded unchanged to UploadVideoIntroTask; it is read
     * nowhere else in this class.
     */
    private int duration;



    public QiniuVideoTokenTask(BaseActivity activity){
        this.activity = activity;
    }

    public void request(String videoPath,int duration){
        this.videoPath = videoPath;
        this.duration = duration;
        this.activity.showProgressDialog(this.activity);
        request(true);
    }

    @Override
    public String getUrl() {
        return BaseService.QINIU_VIDEO_TOKEN;
    }

    @Override
    public void doSuccess(ViewResult result) throws Exception {
        File file = new File(videoPath);
        if(!file.exists()){
            this.activity.showCustomToast("视频文件不存在");
            this.activity.dismissProgressDialog();
        } else{

            UploadManager uploadManager = AiAiUtil.getUploadManager();
            uploadManager.put(videoPath, null, result.getResult().toString(), new UpCompletionHandler() {
                @Override
                public void complete(String s, ResponseInfo responseInfo, JSONObject jsonObject) {
                    if(responseInfo.isOK()){
                        try {
                            // Built as storage_url followed directly by the response's key. This
                            // local shadows the videoPath field, so it holds the remote URL, not
                            // the file path.
                            String videoPath = activity.getString(com.selrono.aiai.R.string.storage_url) + jsonObject.get("key");
                            new UploadVideoIntroTask(activity).request(videoPath,duration);
                        }catch (JSONException e){
                            e.printStackTrace();
                        }
                    }else{
                        QiniuVideoTokenTask.this.activity.showCustomToast("视频上传失败");
                    }
                    // doAfter does nothing here, so this line closes the dialog after every upload
                    // outcome, including a JSON error.
                    QiniuVideoTokenTask.this.activity.dismissProgressDialog();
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
