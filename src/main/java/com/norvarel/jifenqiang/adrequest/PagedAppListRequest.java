/*
 * Requests one page of adType 1 offers (reqType=1) and turns the reply into per-zone lists of
 * AppInfo. onSuccess first broadcasts the page number and raw reply, then reads style, the zone
 * count, ow and currId from the data object. It builds an AppInfo for every entry under the keys
 * "1" up to the zone count and reorders each zone list with sortApps before adding it. Unlike
 * AppListRequest, installed apps are kept and no per-zone limit applies.
 */
package com.norvarel.jifenqiang.adrequest;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;

import com.norvarel.jifenqiang.model.AppInfo;
import com.norvarel.jifenqiang.util.AppUtils;

import java.util.ArrayList;
import java.util.Iterator;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

/**
 * 分页获取应用列表
 */
public final class PagedAppListRequest extends BaseAdRequest {
    public String pageNumber;
    public String style;
    public int ow;
    public int currId;
    private ArrayList appLists;

    /**
     * Only a Handler constructor exists here; taskType is 257, and adType is fixed in sendRequest.
     */
    public PagedAppListRequest(Context context, Handler handler,
                               String pageNumber) {
        super(context);
        this.context = context;
        this.handler = handler;
        taskType = 257;
        this.pageNumber = pageNumber;
    }

    /**
     * 按t2r和是否已安装对列表重新排序
     */
    private void sortApps(ArrayList list) {
        // Sorts the caller's list in place; a null or empty list is left alone.
        if (list == null || list.size() == 0)
            return;
        ArrayList t2rList = new ArrayList();
        ArrayList normalList = new ArrayList();
        ArrayList t2rNotInstalledList = new ArrayList();
        ArrayList t2rInstalledList = new ArrayList();
        ArrayList normalNotInstalledList = new ArrayList();
        ArrayList normalInstalledList = new ArrayList();

        Iterator it = list.iterator();
        while (it.hasNext()) {
            AppInfo ai = (AppInfo) it.next();
            // Only t2r == 1 puts an app in the first group; any other value, including 0, sends it
            // to the normal group.
            if (ai.t2r == 1) {
                t2rList.add(ai);
            } else {
                normalList.add(ai);
            }
        }

        it = t2rList.iterator();
        while (it.hasNext()) {
            AppInfo ai = (AppInfo) it.next();
            if (AppUtils.isInstalled(context, ai.packageName)) {
                t2rInstalledList.add(ai);
            } else {
                t2rNotInstalledList.add(ai);
            }
        }

        it = normalList.iterator();
        while (it.hasNext()) {
            AppInfo ai = (AppInfo) it.next();
            if (AppUtils.isInstalled(context, ai.packageName)) {
                normalInstalledList.add(ai);
            } else {
                normalNotInstalledList.add(ai);
            }
        }

        // Final order is t2r apps installed, t2r apps not installed, normal apps not installed,
        // then normal apps installed, with each group keeping its original order; for example, [A
        // normal installed, B t2r new, C t2r installed] becomes [C, B, A].
        list.clear();
        list.addAll(t2rInstalledList);
        list.addAll(t2rNotInstalledList);
        list.addAll(normalNotInstalledList);
        list.addAll(normalInstalledList);
    }


    /**
     * 请求前设置请求相关参数
     *
     * @see BaseAdRequest#sendRequest()
     */
    @Override
    final protected void sendRequest() {
        // adType=1 is always sent; only the page number varies.
        params.append("adType=1;")
                .append("reqType=1;")
                .append("pn=" + pageNumber + ";");
    }


    /**
     * http连接请求成功时解析应用列表
     */
    @Override
    final protected void onSuccess() {

        //发送列表数据广播
        Intent intent = new Intent("getList");
        String readytotransfer = response;
        // The extra joins the page number and the whole reply with a comma, for example "2,{...}",
        // and it is sent before any parsing.
        intent.putExtra("Listdata", pageNumber + "," + readytotransfer);
        context.sendBroadcast(intent);

        // JSONObject数据格式
        try {
            JSONObject obj = (JSONObject) new JSONTokener(response).nextValue();
            resultCode = Integer.parseInt(obj.getString("code"));

            JSONObject jsonObject = obj.getJSONObject("data");
            style = jsonObject.getString("style");
            int cn = jsonObject.getInt("zone");
            ow = jsonObject.getInt("ow");
            currId = jsonObject.getInt("currId");
            this.appLists = new ArrayList();


            // A missing zone key skips that zone, so appLists can be shorter than cn, and adZone
            // holds the real zone id.
            for (int i = 1; i <= cn; i++) {
                JSONArray data;
                try {
                    data = jsonObject.getJSONArray(i + "");
                } catch (Exception e) {
                    continue;
                }
                ArrayList temp = new ArrayList();
                for (int k = 0; k < data.length(); k++) {
                    JSONObject tmp = (JSONObject) data.opt(k);
                    // 实体类
                    AppInfo content = new AppInfo();
                    // 其他属性
                    content.adType = 1;
                    content.currId = currId;
                    content.adZone = i; //区域ID
                    // ow and currId come from the data object and are the same for every entry on
                    // the page.
                    content.ow = ow;
                    // appid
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
                    // 下载地址中的文件名
                    try {
                        String str = tmp.getString("downUrl");
                        int index = str.lastIndexOf("/");
                        // Keeps the text after the last '/', or the whole string when there is no
                        // '/'.
                        content.fileName = str.substring(index + 1, str.length());
                    } catch (Exception e) {
                        content.fileName = "";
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
                        // rebateUnit must be read before the rebate because setRebate below
                        // appends it: tr "50" with rebateUnit "pt" gives "50pt", and a missing
                        // unit leaves just "50".
                        content.rebateUnit = tmp.getString("rebateUnit");
                    } catch (Exception e) {
                        content.rebateUnit = "";
                    }
                    try {
                        // t2r defaults to 1 here, which places entries without it in sortApps'
                        // first group.
                        content.t2r = tmp.getInt("t2r");
                    } catch (Exception e) {
                        content.t2r = 1;
                    }
                    try {
                        content.setRebate(tmp.getString("tr") + content.rebateUnit);
                    } catch (JSONException e) {
                        content.setRebate("");
                    }
                    try {
                        content.cs = tmp.getInt("cs");

                    } catch (Exception e) {
                        content.cs = 0;
                    }
                    try {
                        // intval defaults to 2; cs, ts and expireTime default to 0.
                        content.intval = tmp.getInt("intval");
                    } catch (Exception e) {
                        content.intval = 2;
                    }
                    try {
                        content.ts = tmp.getInt("ts");
                    } catch (Exception e) {
                        content.ts = 0;
                    }
                    // 过期时间
                    try {
                        content.expireTime = tmp.getInt("expTime");
                    } catch (JSONException e) {
                        content.expireTime = 0;
                    }
                    try {
                        String arr = tmp.getString("step1");
                        // Step lists are split on commas without trimDecimals, so "2.0" stays
                        // "2.0"; a missing key gives three null slots.
                        content.step1 = arr.split(",");
                    } catch (Exception e) {
                        content.step1 = new String[3];
                    }
                    try {
                        String arr = tmp.getString("step2");
                        content.step2 = arr.split(",");
                    } catch (Exception e) {
                        content.step2 = new String[3];
                    }
                    try {
                        String arr = tmp.getString("step3");
                        content.step3 = arr.split(",");
                    } catch (Exception e) {
                        content.step3 = new String[3];
                    }

                    // 压入
                    temp.add(content);
                }

                // Sorting runs separately for each zone, so apps never move between zones.
                sortApps(temp);

                this.appLists.add(temp);
            }

        } catch (Exception e) {
            // A failure reading code, style, zone, ow or currId is only printed: appLists stays
            // null if the failure came before it was created, and otherwise holds the zones
            // finished so far.
            e.printStackTrace();
        }

    }

    /**
     * Raw ArrayList of per-zone ArrayLists of AppInfo, in zone order.
     */
    public final ArrayList getApps() {
        return appLists;
    }
}
