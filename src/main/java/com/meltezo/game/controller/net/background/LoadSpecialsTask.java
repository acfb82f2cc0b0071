/*
 * Fetches the special-column list from ApiPaths.SPECIAL_LIST on a background thread, writes each
 * entry into the local t_special table and delivers the outcome to a Handler. The background step
 * sets the shared message.what and specialList fields and returns a status text. onPostExecute
 * then puts the list (what 0) or that text (what -1) into message.obj and sends it. Type 1
 * replaces the cached rows; other types add to them.
 */
package com.meltezo.game.controller.net.background;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Message;

import com.meltezo.game.controller.db.SpecialDao;
import com.meltezo.game.controller.db.SpecialInfo;
import com.meltezo.game.controller.net.ApiPaths;
import com.meltezo.game.controller.net.HttpConnection;
import com.meltezo.game.controller.net.HttpConnectionFactory;
import com.meltezo.game.controller.net.NetPacket;
import com.meltezo.game.util.LogUtil;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 专栏获取任务
 */
public final class LoadSpecialsTask extends AsyncTask {
  private Handler handler;
  private Context context;
  /**
   * Filled from both threads: what is set in the background step, obj on the UI thread in
   * onPostExecute.
   */
  private Message message = new Message();
  // 加载数据类型：1：初始数据;2:后续加载数据;
  private int type = 1;

  /*
   * message.obj:String -->失败返回 message.what,-1 message.obj:ArrayList -->成功
   * message.what,0
   */
  public LoadSpecialsTask(Context context, Handler handler, int type) {
    this.context = context;
    this.handler = handler;
    this.type = type;
  }

  /**
   * Assigned only after a ret 0 reply; it is sent only when message.what is 0.
   */
  private ArrayList specialList;

  private Object loadSpecials(NetPacket... netPackets) {
    Object msg = "OK";
    // what starts at -1 and turns to 0 only on ret 0, so every earlier exit and every caught
    // exception reports failure.
    message.what = -1;
    HttpConnection connection = HttpConnectionFactory.create(context, 15000, 15000);
    try {
      // Only the first packet passed to execute is sent; an empty argument array throws inside the
      // try and is reported as the parse error text.
      NetPacket response = connection.request(netPackets[0], ApiPaths.SPECIAL_LIST);
      if (response != null) {
        if (response.getStatusCode() == 200) {
          JSONObject jObject = response.getJson();
          int iRet = jObject.getInt("ret");
          if (iRet == 0) {// success
            message.what = 0;
            if (jObject != null) {
              SpecialDao dao = new SpecialDao(context);
              try {
                specialList = new ArrayList();
                JSONArray jsonDataArray = jObject.getJSONArray("data");
                // Type 1 clears t_special before inserting, so the table then holds only this
                // reply's rows; type 2 appends to what is already cached.
                if (type == 1) {
                  // 首先删除之前缓存数据
                  dao.clearTable("t_special");
                }

                for (int i = 0; i < jsonDataArray.length(); i++) {
                  SpecialInfo s = new SpecialInfo();
                  JSONObject jsonData = jsonDataArray.getJSONObject(i);
                  // Keys missing from an item leave that SpecialInfo field at its default, and it
                  // is inserted as such; the title is read from the key "titile".
                  if (jsonData.has("cd"))
                    s.setCd(jsonData.getString("cd"));
                  if (jsonData.has("logo"))
                    s.setLogo(jsonData.getString("logo"));
                  if (jsonData.has("titile"))
                    s.setTitle(jsonData.getString("titile"));
                  if (jsonData.has("content"))
                    s.setContent(jsonData.getString("content"));
                  if (jsonData.has("thumb"))
                    s.setThumb(jsonData.getString("thumb"));

                  // Rows are inserted one per item with bound parameters; the column order cd,
                  // content, logo, title, thumb matches the params array below.
                  StringBuffer sql = new StringBuffer();
                  sql.append("INSERT INTO ").append("t_special")
                          .append("(").append("cd")
                          .append(",").append("content")
                          .append(",").append("logo")
                          .append(",").append("title")
                          .append(",").append("thumb")
                          .append(") values(?,?,?,?,?)");
                  Object[] params = new Object[]{s.getCd(), s.getContent(),
                          s.getLogo(), s.getTitle(), s.getThumb()};
                  dao.execSql(sql.toString(), params);
                  specialList.add(s);
                }
                msg = "OK";
              } catch (Exception e) {
                // A failure partway through keeps the rows already inserted (and, for type 1, the
                // cleared table) but reports -1 with the generic parse message.
                message.what = -1;
                msg = "数据解析错误，请稍候重试";
                LogUtil.error(e.getClass(), e);
              } finally {
                // The DAO is closed whether the parsing loop finishes or throws.
                dao.close();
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
    return loadSpecials((NetPacket[]) o);
  }

  @Override
  protected void onPostExecute(Object o) {
    // On success the handler gets the ArrayList of SpecialInfo; otherwise it gets the String
    // returned by the background step.
    if (message.what == 0) {
      message.obj = specialList;
    } else {
      message.obj = o;
    }
    if (handler != null) {
      handler.sendMessage(message);
    }
  }
}
