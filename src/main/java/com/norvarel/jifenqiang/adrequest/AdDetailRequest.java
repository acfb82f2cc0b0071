/*
 * Builds an ad request with reqType=3 from the fields of one AdRecord; the base class adds the
 * shared device and channel parameters and signs them, and the empty onSuccess leaves the reply
 * unparsed here.
 */
package com.norvarel.jifenqiang.adrequest;

import android.content.Context;

import com.norvarel.jifenqiang.model.AdRecord;

/**
 * 获取广告详情
 *
 */
public final class AdDetailRequest extends BaseAdRequest {
    private AdRecord adInfo;

    public AdDetailRequest(Context context, AdRecord ad) {
        super(context);
        this.handler = null;
        this.adInfo = ad;
        taskType = 259;
        buildUrl();
    }

    /**
     * 请求前设置请求相关参数
     *
     * @see BaseAdRequest#sendRequest()
     */

    @Override
    final protected void sendRequest() {
        // Values are joined with ';' and the segment ends with adZone, with no trailing separator.
        params.append("adType=").append(adInfo.adType)
                .append(";reqType=3;")
                .append("currId=").append(adInfo.currId)
                .append(";bid=").append(adInfo.bid)
                .append(";appId=").append(adInfo.appId)
                .append(";adZone=" + adInfo.adZone);

    }

    @Override
    final protected void onSuccess() {
    }
}
