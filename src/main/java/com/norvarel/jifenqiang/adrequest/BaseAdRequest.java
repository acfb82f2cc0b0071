/*
 * Shared base for the ad requests. It points every request at the configured ad domain and path,
 * gathers the common parameters, and lets subclasses append their own before signing.
 * prepareRequest fills params with the channel, IMEI, stored account and network type, calls the
 * subclass's sendRequest, then builds query from bt, ver and a signature over params; run calls
 * execute.
 */
package com.norvarel.jifenqiang.adrequest;

import android.content.Context;
import android.content.SharedPreferences;

import com.norvarel.jifenqiang.JiFenQiangSDK;
import com.norvarel.jifenqiang.util.AppUtils;
import com.welrolix.app.Logger;
import com.norvarel.jifenqiang.util.SignHelper;
import com.welrolix.app.util.ConfigReader;

/**
 * 实现了基本信息的广告请求
 *
 */
public abstract class BaseAdRequest extends HttpTask {
    protected final String version = "040006";
    protected StringBuilder params;
    private SharedPreferences prefs;

    public BaseAdRequest(Context context) {
        this.context = context;
        // The acc value is read from this preference file; a missing key sends an empty value.
        prefs = context.getSharedPreferences("mMessage", Context.MODE_PRIVATE);
        buildUrl();
    }

    /**
     * 构造url
     */
    public final void buildUrl() {
        primaryUrl = ConfigReader.getValue("domain_config", "AD_DOMAIN");
        backupUrl = ConfigReader.getValue("domain_config", "AD_DOMAIN");
        path = "/adrequest.do?";
    }

    /**
     * 子类需要填充属性时需要实现此方法
     */
    abstract protected void sendRequest();

    /**
     * 构造请求参数，并设置到请求的url后
     */
    @Override
    final protected void prepareRequest() {
        String bt;
        try {
            // bt is the first three characters of the agent code, so "12345" gives "123"; any
            // failure, such as a code shorter than three characters, falls back to "001".
            bt = JiFenQiangSDK.getAgentCode(context).substring(0, 3);
        } catch (Exception e) {
            bt = "001";
        }
        StringBuilder str = new StringBuilder();
        // params is recreated on each call before sendRequest runs, because subclasses append to
        // it.
        params = new StringBuilder();
        params.append("chan=" + JiFenQiangSDK.getAgentCode(context) + ";");
        // imei号
        params.append("imei=" + AppUtils.getImei() + ";");
        // acc帐号
        params.append("acc=" + prefs.getString("acc", "") + ";");
        // 当前网络类型
        int nt = AppUtils.getNetworkType(context);
        params.append("nt=" + nt + ";");
        sendRequest();

        // 构造sign
        str.append("&bt=" + bt + "");
        str.append("&ver=" + version + "");
        SignHelper.init(context);
        // The signature covers params after sendRequest has run, so subclass values are included
        // in it.
        str.append("&sign=" + SignHelper.sign(params.toString()) + "");
        query = str.toString();
        Logger.debug("sign:" + params.toString() + "ver=" + version + "");

    }

    @Override
    public void run() {
        execute();
    }
}
