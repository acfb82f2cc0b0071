/*
 * Requests one page of offers for a given adType (reqType=1) and groups the reply into per-zone
 * lists of AppInfo. The data object gives a zone count, and each zone's offers sit under the keys
 * "1", "2" and so on. onSuccess drops apps already installed on the device and keeps at most five
 * per zone. getApps returns the list of these zone lists.
 */
package com.norvarel.jifenqiang.adrequest;

import android.content.Context;
import android.os.Handler;

import com.norvarel.jifenqiang.model.AppInfo;
import com.norvarel.jifenqiang.util.AppUtils;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

/**
 * 广告列表
 *
 * @see BaseAdRequest
 */
public final class AppListRequest extends BaseAdRequest {
    public String pageNumber;
    public String style;
    public int currId;
    private String adType;
    private ArrayList appLists;

    /**
     * The Handler variant uses taskType 258 and leaves listener unset; the TaskListener variant
     * below uses 257 and leaves handler unset.
     */
    public AppListRequest(Context context, Handler handler,
                          String pageNumber, String adType) {
        super(context);
        this.context = context;
        this.handler = handler;
        this.adType = adType;
        taskType = 258;
        this.pageNumber = pageNumber;
    }

    public AppListRequest(Context context, TaskListener listener,
                          String pageNumber, String adType) {
        super(context);
        this.context = context;
        this.adType = adType;
        this.listener = listener;
        taskType = 257;
        this.pageNumber = pageNumber;
    }


    /**
     * 请求前设置请求相关参数
     *
     * @see BaseAdRequest#sendRequest()
     */
    @Override
    final protected void sendRequest() {
        // pageNumber is sent as pn exactly as given, and adType is the string passed to the
        // constructor.
        params.append("adType=" + adType + ";")
                .append("reqType=1;")
                .append("pn=" + pageNumber + ";");
    }


    /**
     * http连接请求成功时解析广告列表
     */
    @Override
    final protected void onSuccess() {

        // JSONObject数据格式
        JSONObject obj;
        try {
            obj = (JSONObject) new JSONTokener(response).nextValue();
            resultCode = Integer.parseInt(obj.getString("code"));
            JSONObject jsonObject = obj.getJSONObject("data");
            // style and currId are stored on the request; currId is also copied into every AppInfo
            // built below.
            style = jsonObject.getString("style");
            int cn = jsonObject.getInt("zone");
            currId = jsonObject.getInt("currId");
            this.appLists = new ArrayList();
            // Zones run from 1 to cn inclusive, and a zone whose key is missing is skipped: with
            // zone=3 and only keys "1" and "3", appLists holds two lists, and the list index no
            // longer equals the zone id kept in adZone.
            for (int i = 1; i <= cn; i++) {
                JSONArray data;
                try {
                    data = jsonObject.getJSONArray(i + "");
                } catch (Exception e) {
                    continue;
                }
                ArrayList temp = new ArrayList();
                int linecount = 0;
                for (int k = 0; k < data.length(); k++) {
                    JSONObject tmp = (JSONObject) data.opt(k);
                    // 实体类
                    AppInfo content = new AppInfo();
                    // 其他属性
                    content.adType = 4;
                    content.currId = currId;
                    content.adZone = i; //区域ID

                    // 下载地址中的文件名
                    try {
                        String str = tmp.getString("downUrl");
                        int index = str.lastIndexOf("/");
                        // Keeps the name after the last '/', so "a/b/c.apk" gives "c.apk".
                        content.fileName = str.substring(index + 1, str.length());
                    } catch (Exception e) {
                        content.fileName = "";
                    }
                    // 包名
                    try {
                        content.packageName = tmp.getString("pkg");
                    } catch (JSONException e) {
                        content.packageName = "";
                    }
                    // 应用id
                    try {
                        content.softId = tmp.getInt("appid");
                    } catch (JSONException e) {
                        content.softId = 0;
                    }
                    // logo
                    try {
                        content.logo = tmp.getString("logo");

                    } catch (JSONException e) {
                        content.logo = "";
                    }
                    // 应用名
                    try {
                        content.name = tmp.getString("name");
                    } catch (JSONException e) {
                        content.name = "";
                    }
                    // 广告描述
                    try {
                        content.brief = tmp.getString("brief");
                    } catch (JSONException e) {
                        content.brief = "";
                    }
                    // 包名
                    try {
                        content.packageName = tmp.getString("pkg");
                    } catch (JSONException e) {
                        content.packageName = "";
                    }
                    // 过期时间
                    try {
                        content.expireTime = tmp.getInt("expTime");
                    } catch (JSONException e) {
                        content.expireTime = 0;
                    }
                    // 下载地址
                    try {
                        content.downloadUrl = tmp.getString("downUrl");
                    } catch (JSONException e) {
                        content.downloadUrl = "";
                    }
                    // 大logo
                    try {
                        content.largeLogo = tmp.getString("largeLogo");
                    } catch (JSONException e) {
                        content.largeLogo = "";
                    }
                    try {
                        // Strips zeros only when they follow a final dot and end the string:
                        // "3.00" becomes "3", while "3.50" stays "3.50".
                        content.setRebate(tmp.getString("rebate").replaceAll("\\.0+$", ""));
                    } catch (JSONException e) {
                        content.setRebate("");
                    }
                    try {
                        // intval defaults to 2 and t2r to 0 when the key is absent or not an int.
                        content.intval = tmp.getInt("intval");
                    } catch (Exception e) {
                        content.intval = 2;
                    }
                    try {
                        content.t2r = tmp.getInt("t2r");
                    } catch (Exception e) {
                        content.t2r = 0;
                    }
                    /**
                     * 移除手机上已经安装的
                     */
                    boolean ifRemoveApp = false;
                    // Installed packages are left out of the zone list entirely, not moved within
                    // it.
                    if (AppUtils.isInstalled(this.context, content.packageName))
                        ifRemoveApp = true;

                    if (!ifRemoveApp) {
                        // 压入
                        if (linecount != 5) {
                            temp.add(content);
                            linecount++;
                        } else {
                            //数据不管多少，只取5个
                            break;
                        }
                    }
                }


                // A zone whose entries are all installed still adds an empty list.
                this.appLists.add(temp);
            }
        } catch (Exception e) {
            // Any failure, including a missing style, zone or currId key, is only printed:
            // appLists stays null if the failure came before it was created, and otherwise holds
            // the zones finished so far.
            e.printStackTrace();
        }

    }

    /**
     * Raw ArrayList whose elements are ArrayLists of AppInfo, one for each zone key found.
     */
    public final ArrayList getApps() {
        return appLists;
    }
}
