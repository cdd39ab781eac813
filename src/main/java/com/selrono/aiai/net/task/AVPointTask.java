/*
 * Reuses AVChargingTask's request, failure and login handling, but sends the request to AV_POINT.
 * The integer result updates the point count in place of the coin count.
 */
package com.selrono.aiai.net.task;

import com.selrono.aiai.service.BaseService;
import com.selrono.aiai.service.ViewResult;
import com.selrono.aiai.ui.activity.AvActivity;

/**
 * 服务方的计时:与计费相同的请求,结果是积分次数
 */
public class AVPointTask extends AVChargingTask {

    public AVPointTask(AvActivity activity) {
        super(activity);
    }

    @Override
    public String getUrl() {
        return BaseService.AV_POINT;
    }

    @Override
    public void doSuccess(ViewResult viewResult) throws Exception {
        // 视频已结束时不再处理
        if (!activity.isFinishing()) {
            // For example, a result of "3" calls setPointTimes(3). A non-numeric result throws
            // NumberFormatException, the same as in the parent class.
            activity.avSubView.setPointTimes(Integer.parseInt(viewResult.getResult().toString()));
        }
    }
}
