/*
 * Reacts to a tap on one of the profile's item buttons by finding that item's id and starting a
 * pay-items request for it on a background thread.
 */
package com.welrolix.app.myapp;

import android.util.Log;
import android.view.View;

import java.util.Map;

import sqw.max.net.PayItemsRequest2;

/**
 * Profile.java中的{@link  View.OnClickListener}实现
 * @see Profile
 */
final class AccountClickListener implements View.OnClickListener {
    final Profile profile;

    AccountClickListener(Profile profile) {
        this.profile = profile;
    }

    @Override
    public final void onClick(View v) {
        PayItemsRequest2 request;
        String account1 = (String)v.getTag();
        // The tag holds the item title and the map runs from id to title, so the search goes by
        // value; every entry with that title sets phone and starts its own request.
        for (Map.Entry < String, String > entry : profile.accountMap.entrySet()) {
            if (account1.equals(entry.getValue())) {
                profile.phone = (String)entry.getKey();
                Log.e("businId", (String)entry.getKey());
                // 获取开通业务项
                request = new PayItemsRequest2(profile.
                                                          handler,
                        (String)entry.getKey());
                new Thread(request).start();
            }
        }
    }
}
