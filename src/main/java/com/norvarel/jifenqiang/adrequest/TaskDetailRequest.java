/*
 * Sends a task detail request with reqType=4 built from one AdRecord's adType, currId, bid, appId
 * and adZone; the base class adds the common parameters and the signature, and onSuccess does
 * nothing with the reply.
 */
package com.norvarel.jifenqiang.adrequest;

import android.content.Context;

import com.norvarel.jifenqiang.model.AdRecord;
import com.welrolix.app.Logger;

/**
 * 获取任务详情
 */
public final class TaskDetailRequest extends BaseAdRequest {
    private AdRecord adInfo;

    public TaskDetailRequest(Context context, AdRecord data) {
        super(context);
        this.context = context;
        handler = null;
        taskType = 260;
        this.adInfo = data;
        buildUrl();
    }

    /**
     * 请求前设置请求相关参数
     *
     * @see BaseAdRequest#sendRequest()
     */
    @Override
    final protected void sendRequest() {
        params.append("adType=").append(adInfo.adType)
                .append(";reqType=4;")
                .append("currId=").append(adInfo.currId)
                .append(";bid=").append(adInfo.bid)
                .append(";appId=").append(adInfo.appId)
                .append(";adZone=" + adInfo.adZone);
        // Logs the record's name and bid each time the request parameters are built.
        Logger.debug(adInfo.name + "<--tskid 4=>-->" + adInfo.bid);

    }

    @Override
    final protected void onSuccess() {
    }
}
