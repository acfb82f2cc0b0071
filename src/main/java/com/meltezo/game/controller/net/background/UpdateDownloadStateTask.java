/*
 * Reports a game's download state to ApiPaths.DOWNLOAD_STATE and mirrors it into the local
 * t_download_info table. The background step gets a game code and a report state string, posts
 * them with member, device, channel and app identifiers, and retries up to ten times until the
 * server answers ret 0 or 14. A finally block resets the notified flag unless a state-5 report
 * went through, and rolls back the report state when no attempt succeeded. onPostExecute
 * broadcasts the server's msg when the local state is 5 and ret is 0.
 */
package com.meltezo.game.controller.net.background;

import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;

import com.meltezo.game.base.SoxanConfig;
import com.meltezo.game.controller.download.DownloadInfoDb;
import com.meltezo.game.controller.net.ApiPaths;
import com.meltezo.game.controller.net.HttpConnection;
import com.meltezo.game.controller.net.HttpConnectionFactory;
import com.meltezo.game.controller.net.NetPacket;
import com.meltezo.game.util.LogUtil;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.message.BasicNameValuePair;
import org.json.JSONObject;

public final class UpdateDownloadStateTask extends AsyncTask {
  private Context context;

  /**
   * Local state written to t_download_info after a successful report; value 5 also marks the row
   * notified and enables the broadcast. It is separate from the report state string sent to the
   * server.
   */
  private Integer state;
  /**
   * Report-state values used by the rollback in the finally block below.
   */
  public static final Integer STATE_PENDING = 0;
  public static final Integer STATE_COMPLETED = 1;
  public static final Integer STATE_CANCELLED = 2;

  public UpdateDownloadStateTask(Context context, Integer state) {
    this.context = context;
    this.state = state;
  }

  private NetPacket reportState(String... netPackets) {
    boolean isSuccess = false;
    NetPacket p = null;
    boolean serviceNotified = false;
    String gameCd = "";
    String reportState = "0";
    DownloadInfoDb stateDb = null;
    try {
      // retries up to 10 times, 10 seconds apart
      int i,retry = 10;
      // The loop leaves early through break on success; an exception in any attempt returns at
      // once with no further retries, though the finally block still runs.
      for (i = 0; i < retry; i++) {
        try {
          HttpConnection connection = HttpConnectionFactory.create(context, 15000, 15000);
          // Arguments are positional: [0] is the game code and [1] the report state string.
          gameCd = netPackets[0];
          reportState = netPackets[1];
          NetPacket packet = new NetPacket();
          List<BasicNameValuePair> postParameters = new ArrayList<BasicNameValuePair>();
          postParameters.add(new BasicNameValuePair("gameCd", gameCd));
          postParameters.add(new BasicNameValuePair("state", reportState));
          postParameters.add(new BasicNameValuePair("memberCd",
              SoxanConfig.getMemberCd()));

          postParameters.add(new BasicNameValuePair("imei",
              SoxanConfig.getImei()));
          postParameters.add(new BasicNameValuePair("channelid",
              SoxanConfig.getChannelId()));
          postParameters.add(new BasicNameValuePair("appid",
              SoxanConfig.getAppId()));
          postParameters.add(new BasicNameValuePair("appkey",
              SoxanConfig.getAppKey()));
          postParameters.add(new BasicNameValuePair("plate","0"));
          packet.setParams(postParameters);

          p = connection.request(packet, ApiPaths.DOWNLOAD_STATE);
          if (p != null) {
            if (p.getStatusCode() == 200) {
              JSONObject jObject = p.getJson();
              if (jObject instanceof JSONObject) {
                int iRet = jObject.optInt("ret");
                // ret 14 counts as success for the local update here, but onPostExecute broadcasts
                // only on ret 0.
                if (iRet == 0 || iRet == 14) {// success
                  new StringBuilder("UpdateDowloadToServiceTask nativeState------->")
                      .append(state);
                  new StringBuilder("UpdateDowloadToServiceTask reportState------->")
                      .append(reportState);
                  DownloadInfoDb infoDb = new DownloadInfoDb(
                      context);
                  // For state 5 the notified flag is set through one helper, which is closed
                  // before a new one is opened for the state update; any other state reuses the
                  // same helper.
                  if (state.intValue() == 5) {
                    infoDb.updateNotified(gameCd, 1);
                    infoDb.close();
                    stateDb = new DownloadInfoDb(context);
                    serviceNotified = true;
                  } else {
                    stateDb = infoDb;
                  }
                  new StringBuilder("updStateByCd appCd : ").append(state);
                  new StringBuilder("updStateByCd state : ").append(state);
                  StringBuffer sql = new StringBuffer().append("UPDATE t_download_info")
                      .append(" SET state").append("=?  WHERE appCd").append("=?");
                  // The state column receives the constructor's state, not the report state
                  // string, which is stored separately on the next line.
                  stateDb.execSql(sql.toString(), new Object[]{state, gameCd});
                  stateDb.updateReportState(gameCd, reportState);
                  stateDb.close();
                  isSuccess = true;
                  break;
                }
              }
            }
          }
          // A ten-second pause follows every attempt that did not succeed.
          Thread.sleep(1000 * 10);
        } catch (Exception ex) {
          LogUtil.error(ex.getClass(), ex);
          return p;
        }
      }
    } finally {
      // restore the local report state unless the report went through
      DownloadInfoDb iDb = new DownloadInfoDb(context);
      // serviceNotified is true only after a successful state-5 report, so every other outcome
      // sets notified back to 0, a successful report with another state included.
      if (!serviceNotified) {
        iDb.updateNotified(gameCd, 0);
      }
      if (isSuccess == false) {
        // Rollback example: a failed report of "2" (STATE_CANCELLED) is stored as "1", and any
        // other failed value as "0".
        if (reportState.equals(STATE_CANCELLED.toString()))
          iDb.updateReportState(gameCd, STATE_COMPLETED.toString());
        else
          iDb.updateReportState(gameCd, STATE_PENDING.toString());
      }
      iDb.close();
    }
    return p;
  }

  @Override
  protected Object doInBackground(Object... o) {
    return reportState((String[]) o);
  }

  @Override
  protected void onPostExecute(Object o) {
    super.onPostExecute(o);
    // p is the last response received, which may be an unsuccessful reply; the checks below keep
    // only 200 with ret 0.
    NetPacket p = (NetPacket) o;
    if (p != null) {
      try {
        if (p.getStatusCode() == 200) {
          JSONObject jObject = p.getJson();
          if (jObject instanceof JSONObject) {
            int iRet = jObject.optInt("ret");
            if (iRet == 0) {
              if (state == 5) {
                String msg = jObject.getString("msg");
                new StringBuilder("赠送消息：").append(msg);

                Intent bdtUpdate = new Intent();
                bdtUpdate.putExtra("msg", msg);
                // The server's msg goes in the extra "msg" on a broadcast with action
                // android.intent.action.BDT_APP_UPDATE.
                bdtUpdate.setAction("android.intent.action.BDT_APP_UPDATE");

                context.sendBroadcast(bdtUpdate);
              }
            }
          }
        }
      } catch (Exception ex) {
      }
    }
  }
}
