/*
 * Sends a member's new nickname and image to ApiPaths.UPDATE_NICKNAME and reports the result to a
 * Handler. The background step sets message.what to 0 only on a ret 0 reply and keeps the server's
 * msg in resultText; any other outcome returns an error text instead. onPostExecute puts
 * resultText on success, or that returned text on failure, into message.obj and sends it.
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
import com.meltezo.game.util.LogUtil;
import com.meltezo.game.util.StringUtil;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.message.BasicNameValuePair;
import org.json.JSONObject;

/**
 * 修改昵称Task
 */
public final class UpdateNicknameTask extends AsyncTask {
    private Handler handler;
    private Context context;
    private Message message = new Message();

    /*message.obj:String --> receive的Object
    * message.what: -1失败返回;0：成功*/
    public UpdateNicknameTask(Context context, Handler handler) {
        this.context = context;
        this.handler = handler;
    }

    /**
     * Holds the server's msg after a ret 0 reply; it stays empty otherwise.
     */
    private String resultText = "";

    private Object updateNickname(String... netPackets) {
        Object msg = "OK";
        // Starting at -1 means a timeout, a non-200 status, a non-zero ret or any exception all
        // report failure.
        message.what = -1;
        HttpConnection connection = HttpConnectionFactory
                .create(context, 15000, 15000);
        try {
            // Arguments are positional: [0] member code, [1] nickname, [2] image; fewer than three
            // throws and becomes the generic parse error text.
            String nickName = netPackets[1];
            // Backslashes and forward slashes are removed from a non-empty nickname, so a/b\c is
            // sent as abc; values StringUtil.isEmpty accepts are sent unchanged.
            if(!StringUtil.isEmpty(nickName)) {
                nickName = nickName.replace("\\", "");
                nickName = nickName.replace("/", "");
            }
            NetPacket packet = new NetPacket();
            List<BasicNameValuePair> postParameters = new ArrayList<BasicNameValuePair>();
            postParameters.add(new BasicNameValuePair("memberCd", netPackets[0]));
            postParameters.add(new BasicNameValuePair("nickname", nickName));
            postParameters.add(new BasicNameValuePair("img", netPackets[2]));
            packet.setParams(postParameters);

            NetPacket response = connection.request(packet, ApiPaths.UPDATE_NICKNAME);
            if (response != null) {
                if (response.getStatusCode() == 200) {
                    JSONObject jObject = response.getJson();
                    int iRet = jObject.getInt("ret");
                    if (iRet == 0) {//success
                        message.what = 0;
                        resultText = jObject.getString("msg");
                    } else {
                        // On a non-zero ret the server's msg becomes the failure text returned to
                        // onPostExecute.
                        msg = jObject.getString("msg");
                    }
                } else{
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
        return updateNickname((String[]) o);
    }

    @Override
    protected void onPostExecute(Object o) {
        if(message.what == 0){
            message.obj = resultText;
        } else {
            message.obj = o;
        }
        if (handler != null) {
            handler.sendMessage(message);
        }
    }
}
