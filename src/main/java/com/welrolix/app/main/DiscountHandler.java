package com.welrolix.app.main;

import android.os.Handler;
import android.os.Message;

import sqw.max.net.BusinessCardRequest;

final class DiscountHandler extends Handler {
    DiscountHandler(NewestDiscountApp newestDiscountApp) {
        app = newestDiscountApp;
    }

    @Override
    public final void handleMessage(Message msg) {
        switch (msg.what) {
            case 5120:
                app.progressDialog.dismiss();
                BusinessCardRequest bcrh = (BusinessCardRequest) msg.obj;
                if (bcrh.isSuccess()) {
                    app.imageUrls = bcrh.buildUrl();
                    app.description = bcrh.getMessage();
                    app.showContent();
                    return;
                }
                return;
            default:
                return;
        }
    }

    final NewestDiscountApp app;
}
