/*
 * Requests the details of one app offer (reqType=2) and turns the JSON reply into an AppInfo. The
 * constructor stores the ids that sendRequest appends after the base class's common parameters.
 * When a reply arrives, onSuccess broadcasts the raw text, fills an AppInfo field by field with
 * defaults for missing keys, and then derives stepType from which step lists are present.
 * getAppInfo returns the parsed result, or null while nothing has been parsed.
 */
package com.norvarel.jifenqiang.adrequest;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;

import com.norvarel.jifenqiang.model.AppInfo;

import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

/**
 * 获取广告详情
 *
 * @see BaseAdRequest
 */
public final class AppDetailRequest extends BaseAdRequest {
    /**
     * Assigned only in onSuccess, once a non-empty data object is found.
     */
    private AppInfo app;

    private int appId;
    private int zoneId;
    private int adType;
    private int currId;

    /**
     * Keeps the handler passed in; adType, zoneId and currId are also copied into the parsed
     * AppInfo instead of being read from the reply.
     */
    public AppDetailRequest(Context context, Handler handler, int appId, int zoneId, int currId, int adType) {
        super(context);
        this.handler = handler;
        this.appId = appId;
        this.zoneId = zoneId;
        this.adType = adType;
        this.currId = currId;
        taskType = 265;
    }

    /**
     * 去掉double类型带来的小数点部分的数字，将值化整,如 5.0000000 == 5
     *
     * @param data 混有0的double类型String
     */
    private static void trimDecimals(String[] data) {
        if (data != null) {
            for (int i = 0; i < data.length; i++) {

                // The whole string must be some text, a dot, one or more zeros and optional
                // whitespace: "5.000" becomes "5" via indexOf(".0") = 1, while "1.50" does not
                // match and stays as it is.
                if (data[i].matches(".+\\.0+\\s*")) {
                    int index = data[i].indexOf(".0");
                    data[i] = data[i].substring(0, index);// 将.0去掉
                }
            }
        }
    }

    /**
     * 请求前设置请求相关参数
     *
     * @see BaseAdRequest#sendRequest()
     */
    @Override
    final protected void sendRequest() {
        // Each value ends with ';', so this segment follows the nt=...; entry that the base class
        // appended before calling here.
        params.append("adType=" + adType + ";")
                .append("reqType=2;")
                .append("adZone=" + zoneId + ";")
                .append("appId=" + appId + ";")
                .append("currId=" + currId + ";");
    }

    /**
     * http连接请求成功时解析广告详情
     */
    @Override
    final protected void onSuccess() {

        //发送详情数据广播
        Intent intent = new Intent("getDetail");
        // The broadcast goes out before parsing, so receivers get the raw reply even when it later
        // fails to parse.
        intent.putExtra("Detaildata", response);
        context.sendBroadcast(intent);
        JSONObject obj;
        try {
            obj = (JSONObject) new JSONTokener(response).nextValue();
            resultCode = Integer.parseInt(obj.getString("code"));
            JSONObject jsonObject = obj.getJSONObject("data");
            // An empty data object returns before app is created, so getAppInfo still returns what
            // it returned before.
            if (jsonObject == null || jsonObject.length() <= 0)
                return;
            app = new AppInfo();
            try {
                app.softId = Integer.parseInt(jsonObject.getString("appid"));
            } catch (JSONException e) {
                app.softId = 0;
            }

            try {
                app.name = jsonObject.getString("name");
            } catch (JSONException e) {
                app.name = "";
            }

            try {
                app.logo = jsonObject.getString("logo");
            } catch (JSONException e) {
                app.logo = "";
            }

            try {
                app.logo = jsonObject.getString("logo");
            } catch (JSONException e) {
                app.logo = "";
            }

            try {
                app.downloadUrl = jsonObject.getString("downUrl");
            } catch (JSONException e) {
                app.downloadUrl = "";
            }

            try {
                app.brief = jsonObject.getString("brief");
            } catch (JSONException e) {
                app.brief = "";
            }

            try {
                app.size = jsonObject.getString("size");
            } catch (JSONException e) {
                app.size = "";
            }

            try {
                app.packageName = jsonObject.getString("pkg");
            } catch (JSONException e) {
                app.packageName = "";
            }

            try {
                app.version = jsonObject.getString("ver");
            } catch (JSONException e) {
                app.version = "";
            }

            try {
                app.language = jsonObject.getString("lang");
            } catch (JSONException e) {
                app.language = "";
            }

            try {
                app.image = jsonObject.getString("image");
            } catch (JSONException e) {
                app.image = "";
            }

            try {
                app.description = jsonObject.getString("desc");
            } catch (JSONException e) {
                app.description = "";
            }

            try {
                app.setRebate(jsonObject.getString("ar"));
            } catch (JSONException e) {
                app.setRebate("");
            }

            try {
                app.rebateUnit = jsonObject.getString("rebateUnit");
            } catch (Exception e) {
                app.rebateUnit = "";
            }

            // type alone falls back to null rather than an empty string.
            try {
                app.type = jsonObject.getString("type");
            } catch (Exception e) {
                app.type = null;
            }

            // t2r defaults to 1 when missing, while cs, expireTime and ts fall back to 0.
            try {
                app.t2r = jsonObject.getInt("t2r");
            } catch (Exception e) {
                app.t2r = 1;
            }

            try {
                app.cs = jsonObject.getInt("cs");
            } catch (Exception e) {
                app.cs = 0;
            }

            try {
                app.activeTime = jsonObject.getString("actTime");
            } catch (Exception e) {
                app.activeTime = "";
            }

            try {
                app.expireTime = jsonObject.getInt("expTime");
            } catch (Exception e) {
                app.expireTime = 0;
            }

            try {
                app.ts = jsonObject.getInt("ts");
            } catch (Exception e) {
                app.ts = 0;
            }

            try {
                app.how = jsonObject.getString("how");
            } catch (Exception e) {
                app.how = "";
            }

            try {
                String str = jsonObject.getString("downUrl");
                int index = str.lastIndexOf("/");
                app.fileName = str.substring(index + 1, str.length());
            } catch (Exception e) {
                app.fileName = "";
            }

            try {
                String str = jsonObject.getString("step1");
                // A comma list such as "1,2.0,3" becomes {"1","2","3"} after trimDecimals; a
                // missing key leaves a three-slot array of nulls.
                app.step1 = str.split(",");
                trimDecimals(app.step1);
            } catch (Exception e) {
                app.step1 = new String[3];
            }

            try {
                String str = jsonObject.getString("step2");
                app.step2 = str.split(",");
                trimDecimals(app.step2);
            } catch (Exception e) {
                app.step2 = new String[3];
            }

            try {
                String str = jsonObject.getString("step3");
                app.step3 = str.split(",");
                trimDecimals(app.step3);
            } catch (Exception e) {
                app.step3 = new String[3];
            }

            // These come from the constructor arguments, not from the reply.
            app.adType = adType;
            app.adZone = zoneId;
            app.currId = currId;
            // stepType depends on the leading steps present: an empty or null first entry in step1
            // gives 272, in step2 gives 273, in step3 gives 274, and all three present gives 275;
            // for example, step1 "1,2" with step2 absent yields 273.
            if (app.step1[0] == null || "".equals(app.step1[0])) {
                app.stepType = 272;
            } else {
                if (app.step2[0] == null || "".equals(app.step2[0])) {
                    app.stepType = 273;
                } else {
                    if (app.step3[0] == null || "".equals(app.step3[0])) {
                        app.stepType = 274;
                    } else {
                        app.stepType = 275;
                    }
                }
            }

        } catch (JSONException e) {
            // Errors reading the reply, its code or its data object happen before app is assigned;
            // they are only printed and leave app as it was.
            e.printStackTrace();
        }

    }

    public final AppInfo getAppInfo() {
        return app;
    }

    /**
     * Returns the raw reply string held in response, whether or not parsing succeeded.
     */
    public final Object getResponse() {
        return response;
    }
}
