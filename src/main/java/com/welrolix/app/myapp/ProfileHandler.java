/*
 * Applies the profile screen's background replies on the main thread. Message 4560 carries an
 * account-info result: on success it fills the title, phone, balances and level, then rebuilds one
 * row per item, each with a button wired to the shared accountClickListener and a title kept in
 * accountMap for that listener to search. Message 4576 only dismisses the load dialog, 103 opens
 * the wireless settings, and 100 opens the fill-list screen in charge-self mode.
 */
package com.welrolix.app.myapp;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.welrolix.app.Logger;
import com.welrolix.app.R;
import com.welrolix.app.fill.HBFillListApp;
import com.welrolix.app.tools.ActivityNavigator;
import com.welrolix.app.util.DialogUtil;

import java.util.HashMap;

import sqw.max.net.AccountInfoRequest;

/**
 * Profile.java中的{@link Handler}实现
 * @see Profile
 */
final class ProfileHandler extends Handler {
    final Profile profile;

    ProfileHandler(Profile profile) {
        this.profile = profile;
    }

    @Override
    public final void handleMessage(Message msg) {
        super.handleMessage(msg);
        switch (msg.what) {
        case 4576:
            DialogUtil.dismissDialog(this.profile.loadDialog);
            break;
        case 4560: {
            // If the request failed, nothing on the screen changes.
            final AccountInfoRequest login = (AccountInfoRequest)msg.obj;
            int i;
            if (login.isSuccess()) {
                profile.titleText.setText("账号(" + login.getAccount() + ")");
                profile.bindPhoneText.setText(Html.fromHtml(login.getPhone()));
                // The amounts are shown with a grey unit suffix rendered through Html.fromHtml.
                profile.leaveMoneyText.setText(Html.fromHtml(login.
                        getLevelMoney() + "<font color=#999999>元</font>"));
                profile.presentMoneyText.setText(Html.fromHtml(login.
                        getPresentMoney() +
                        "<font color=#999999>元</font>"));
                profile.levelText.setText(Html.fromHtml(login.getUserLevel()));
                String vaildDate = login.getValidityAcc();
                String vaildGiftDate = login.getValidityPresent();
                if (vaildDate != null) {

                    if ("".equals(vaildDate)) {}
                }
                if (vaildGiftDate != null) {

                    if ("".equals(vaildGiftDate)) {}
                }
                // items comes from buildUrl and gives each row its id, title, status and detail.
                profile.items = login.buildUrl();
                // 初始化Item
                if (profile.detailsLayout != null) {
                    profile.detailsLayout.removeAllViews();
                }
                // 业务ID到业务名称的映射，供各按钮点击时查找
                profile.accountMap = new HashMap < String, String > ();
                // A fresh map per reply drops the ids of items no longer listed.
                for (i = 0; i < profile.items.size(); i++) {
                    LayoutInflater inflater = LayoutInflater.from(
                            profile.context);
                    // operationText, incomingText and chargeButton are overwritten on each pass,
                    // so after the loop they point at the last row's views, and phone ends as the
                    // last item's id.
                    final View view = inflater.inflate(R.layout.peartion, null);
                    profile.operationText = (TextView)view.findViewById(R.id.operation);
                    profile.incomingText = (TextView)view.findViewById(R.id.show_incoming);
                    profile.chargeButton = (Button)view.findViewById(R.id.open_coming_btn);
                    Logger.log("..." + profile.items.get(i).title);
                    profile.operationText.setText(profile.items.
                            get(i).title + "：");
                    profile.phone = profile.items.get(i).id;
                    // Status "1" shows the item's detail and a renew label; any other status shows
                    // a not-opened text and an open label.
                    if (profile.items.get(i).status.equals("1")) {
                        profile.incomingText.setText(profile.items.get(i).
                                detail);
                        profile.chargeButton.setText("立即续费");
                    } else {
                        profile.incomingText.setText("尚未开通");
                        profile.chargeButton.setText("立即开通");
                    }
                    // The button's tag is the title, which AccountClickListener looks up among
                    // accountMap's values to get back the id.
                    profile.chargeButton.setTag(profile.items.get(i).
                                                title);
                    profile.accountMap.put(profile.phone,
                                           profile.items.get(i).title);
                    profile.chargeButton.setOnClickListener(profile.
                            accountClickListener);
                    LinearLayout.LayoutParams param = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.
                            MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                    profile.detailsLayout.addView(view, param);
                }
                // The level is applied from getUserLevelNum parsed as an int, after all rows are
                // built.
                Profile.setUserLevel(profile, Integer.parseInt(login.getUserLevelNum()));
            }

            
        }
        break;
        case 103:
            // Closes the load dialog, then opens the system wireless settings for a result with
            // request code 0; the context has to be an Activity for the cast.
            DialogUtil.dismissDialog(this.profile.loadDialog);
            ((Activity)this.profile.context).startActivityForResult(new  Intent(
                    android.provider.Settings.ACTION_WIRELESS_SETTINGS), 0);
            break;
        case 100: {
            Bundle bundle2 = new Bundle();
            bundle2.putBoolean("CHARGE_SELF", true);
            ActivityNavigator.switchActivity(profile.context,
                                             HBFillListApp.class,
                                             bundle2);
        }
        break;
        default:
            break;
        }
    }
}
