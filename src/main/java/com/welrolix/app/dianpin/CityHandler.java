/*
 * Runs on the UI thread and acts on CityActivity's city-loading results. Message 1 puts a
 * StringAdapter over the loaded cities and hides the loading view; message 3 reports a failed
 * load. On a failure it either starts another CityLoadThread, or gives up with a message dialog
 * whose dismissal finishes the activity.
 */
package com.welrolix.app.dianpin;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.welrolix.app.util.DialogUtil;

final class CityHandler extends Handler {

    final CityActivity activity;

    CityHandler(final CityActivity outerClass) {
        super();
        this.activity = outerClass;
    }

    @Override
    public final void handleMessage(final Message msg) {
        switch (msg.what) {
            case 1:
                this.activity.cityAdapter = new StringAdapter(this.activity,
                        this.activity.cities);
                this.activity.cityListView.setAdapter(this.activity.cityAdapter);
                this.activity.loadingView.setVisibility(View.GONE);
                break;
            case 3:
                // retryCount counts retries. Starting from 0, the first three failures (counts 0,
                // 1 and 2) each start a new load, and the fourth resets the count to 0 so a later
                // run starts fresh.
                if (this.activity.retryCount < 3) {
                    final CityActivity retryingActivity = this.activity;
                    retryingActivity.retryCount = retryingActivity.retryCount + 1;
                    new CityLoadThread(this.activity, this.activity.handler).start();
                } else {
                    this.activity.retryCount = 0;
                    this.activity.dialog = DialogUtil.showMessage(this.activity,
                            "亲，你网络不给力，请稍后再试！");
                    this.activity.dialog
                            .setOnDismissListener(new CityHandlerDismissListener(
                                    this));
                }
                break;
            default:
                break;
        }
    }

}
