/*
 * Requests the splash-screen configuration for a given type from ApiPaths.SPLASH_CONFIG and stores
 * it through SplashInfo.save. Every 200 reply first saves an empty SplashInfo, then a ret 0 reply
 * that has a data object overwrites it with the img, showtime and expiratime values. The handler
 * receives only message.what, 0 on ret 0 and -1 otherwise; this class never sets message.obj, so
 * the returned status text does not reach it.
 */
package com.meltezo.game.controller.net.background;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Message;

import com.meltezo.game.controller.net.ApiPaths;
import com.meltezo.game.controller.net.HttpConnection;
import com.meltezo.game.controller.net.HttpConnectionFactory;
import com.meltezo.game.controller.net.NetPacket;
import com.meltezo.game.model.SplashInfo;
import com.meltezo.game.util.LogUtil;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.message.BasicNameValuePair;
import org.json.JSONObject;

/**
 * 启动页信息
 */
public final class SplashConfigTask extends AsyncTask {
    private Context context;
    public static String result = "0";
    private Handler handler;
    private Message message = new Message();

    public SplashConfigTask(Context context, Handler handler) {
        this.context = context;
        this.handler = handler;
    }

    private Object fetchSplashConfig(String... strings) {
        Object msg = "OK";
        // what stays -1 unless the reply is 200 with ret 0, so timeouts, other status codes and a
        // non-zero ret all reach the handler as -1.
        message.what = -1;
        HttpConnection connection = HttpConnectionFactory
                .create(context, 5 * 1000, 5 * 1000);
        try {
            NetPacket packet = new NetPacket();
            List<BasicNameValuePair> postParameters = new ArrayList<BasicNameValuePair>();
            // strings[0] is the splash type parameter; executing with no arguments throws inside
            // the try and ends with the generic parse error text.
            postParameters.add(new BasicNameValuePair("type", strings[0]));
            packet.setParams(postParameters);

            NetPacket response = connection.request(packet, ApiPaths.SPLASH_CONFIG);
            if (response != null) {
                if (response.getStatusCode() == 200) {
                    // Saving a blank SplashInfo on every 200 reply means a reply with a non-zero
                    // ret, or without data, leaves an empty splash config.
                    SplashInfo.save(context, new SplashInfo());
                    JSONObject jObject = response.getJson();
                    int iRet = jObject.getInt("ret");
                    if (iRet == 0) {//success
                        message.what = 0;
                        if (jObject != null) {
                            JSONObject jData = null;
                            try {
                                // data is optional; when it is absent only the blank record saved
                                // above remains.
                                if (jObject.has("data")) {
                                    jData = jObject.getJSONObject("data");
                                }

                                if (jData != null) {
                                    SplashInfo si = new SplashInfo();
                                    if (jData.has("img"))
                                        si.setImg(jData.getString("img"));
                                    if (jData.has("showtime"))
                                        si.setShowTime(jData.getLong("showtime"));
                                    if (jData.has("expiratime"))
                                        si.setExpireTime(jData.getLong("expiratime"));

                                    SplashInfo.save(context, si);
                                }
                            } catch (Exception e) {
                                LogUtil.error(e.getClass(), e);
                            }
                        }
                    } else {
                        msg = jObject.getString("msg");
                    }
                } else {
                    msg = response.getErrorMessage();
                }
            }
        } catch (Exception ex) {
            msg = "数据解析错误，请稍候重试";
            LogUtil.error(ex.getClass(), ex);
        }
        return msg;
    }

    @Override
    protected Object doInBackground(Object... o) {
        return fetchSplashConfig((String[]) o);
    }

    @Override
    protected void onPostExecute(Object o) {
        if (handler != null) {
            handler.sendMessage(message);
        }
    }
}
