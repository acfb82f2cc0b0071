/*
 * Opens the tapped coupon from the sorted list in DianpinWebView, passing a title and the coupon's
 * detailUrl. When AppConfig.getDeviceId() returns "0", it uses the same "checked" flag in the
 * "favor" preferences as FavorItemClickListener. One opening from either list therefore uses up
 * the allowance, and later taps show a VIP message and stop.
 */
package com.welrolix.app.dianpin;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.view.View;
import android.widget.AdapterView;

import com.game.app.model.Coupon;
import com.welrolix.app.util.DialogUtil;
import sqw.max.db.model.AppConfig;

final class SecondaryFavorItemClickListener implements AdapterView.OnItemClickListener {
    
    final CityFavorActivity activity;
    
    SecondaryFavorItemClickListener(final CityFavorActivity outerClass) {
        super();
        this.activity = outerClass;
    }
    
    @Override
    public final void onItemClick(AdapterView parent, View view, int position, long id) {
        if (AppConfig.getDeviceId().equals("0")) {
            this.activity.favorPrefs = this.activity.getSharedPreferences("favor",
                    Context.MODE_PRIVATE);
            if (this.activity.favorPrefs.getBoolean("checked", false)) {
                this.activity.dialog = DialogUtil.showMessage(this.activity,
                        "VIP专属功能，升级即可开启");
                return;
            } else {
                // commit saves the flag before the page opens, so the limit still holds after the
                // app restarts.
                SharedPreferences.Editor editor = this.activity.favorPrefs.edit();
                editor.putBoolean("checked", true);
                editor.commit();
            }
        }
        // position indexes sortedCoupons, so this listener must sit on the list that sortedAdapter
        // fills.
        String url = ((Coupon) this.activity.sortedCoupons.get(position)).detailUrl;
        Intent intent = new Intent(this.activity, DianpinWebView.class);
        intent.putExtra("title", "优惠券详情");
        intent.putExtra("url", url);
        this.activity.startActivity(intent);
    }
    
}
