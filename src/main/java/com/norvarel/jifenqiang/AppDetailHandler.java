/*
 * Handles the app-detail reply on the thread that owns this Handler. Success with app info stores
 * the info in JiFenQiangSDK.detailApp and opens the detail wall for its softId. Success without
 * info reopens the wall activity and shows a toast saying the app was withdrawn. Failure shows a
 * toast with the request's error message.
 */
package com.norvarel.jifenqiang;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.norvarel.jifenqiang.adrequest.AppDetailRequest;

final class AppDetailHandler extends Handler {

    @Override
    public final void handleMessage(Message msg) {
        switch (msg.what) {
            // Only code 265 is handled; any other what value falls through and is ignored.
            case 265:
                AppDetailRequest appDetailRequest = (AppDetailRequest) msg.obj;
                if (appDetailRequest.isSuccess()) {
                    appDetailRequest.getResultCode();
                    if (appDetailRequest.getAppInfo() != null) {
                        JiFenQiangSDK.detailApp = appDetailRequest.getAppInfo();
                        // detailApp is assigned first because its softId is read as the argument
                        // here.
                        JiFenQiangSDK.setAppDetailWallView(JiFenQiangSDK.appContext, JiFenQiangSDK.detailApp.softId);
                    } else {
                        Intent intent = new Intent(JiFenQiangSDK.appContext, JiFenQiangActivity.class);
                        JiFenQiangSDK.appContext.startActivity(intent);
                        Toast.makeText(JiFenQiangSDK.appContext, "该软件已下架，更多更好的软件，敬请选择", Toast.LENGTH_SHORT).show();
                    }

                } else {
                    Toast.makeText(JiFenQiangSDK.appContext, appDetailRequest.getErrorMessage(), Toast.LENGTH_SHORT).show();
                }
                break;

        }
    }


}
