/*
 * Handles replies to the service's ad requests on the thread that owns this Handler. Only code 262
 * is handled, and its object is an AdRequest.
 */
package com.norvarel.jifenqiang;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.norvarel.jifenqiang.model.AppInfo;
import com.norvarel.jifenqiang.adrequest.AdRequest;
import com.welrolix.app.Logger;

final class ServiceHandler extends Handler {
    final JiFenQiangService service;

    ServiceHandler(JiFenQiangService service) {
        this.service = service;
    }

    @Override
    public final void handleMessage(Message msg) {
        switch (msg.what) {
            case 262:
                AdRequest request2 = (AdRequest) msg.obj;
                // An ok result broadcasts request_money, carrying the app's softId as TASK_ID and
                // the rebate flag as CANREBATE. It then removes the app through
                // JiFenQiangService.removeApp and shows any non-empty server message as a toast.
                if (request2.isResultOk()) {
                    String msgString = request2.getServerMessage();
                    final AppInfo app = request2.getAdInfo();

                    String can = request2.getRebateFlag();
                    Intent intent = new Intent();
                    intent.putExtra("TASK_ID", app.softId);
                    intent.putExtra("CANREBATE", can);

                    intent.setAction("request_money");
                    service.sendBroadcast(intent);

                    JiFenQiangService.removeApp(service, app);
                    Logger.info("check app success score:" + msgString);
                    // A null message becomes empty so that the equals check cannot throw; an empty
                    // message means no toast is shown.
                    if (msgString == null) msgString = "";
                    if (!msgString.equals("")) {
                        Toast.makeText(service.getApplicationContext(), msgString, Toast.LENGTH_SHORT).show();
                    }
                }
                // Logged for every code-262 reply, whether or not the result was ok.
                Logger.info("get call money result is -----> " + request2.getErrorMessage());
                break;
        }
    }
}
