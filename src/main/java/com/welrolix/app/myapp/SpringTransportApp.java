/*
 * One-key ticket booking screen: the user picks a booking number, sets the call and response
 * options through two toggle images, and starts dialing. All taps go to one
 * SpringTransportClickListener. Long presses on the number go to SpringTransportLongClickListener.
 * Picks in the number dialog go to PhoneItemClickListener. createTicketDialog builds that dialog
 * from two parallel string arrays of cities and phone numbers.
 */
package com.welrolix.app.myapp;

import android.app.Dialog;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import com.welrolix.app.R;
import com.welrolix.app.main.BaseActivity;
import com.welrolix.app.util.LoadingDialog;

import java.util.ArrayList;
import java.util.HashMap;

import sqw.max.db.model.AppConfig;

public class SpringTransportApp extends BaseActivity {
    TextView phoneText;
    ImageView choiceCallWay;
    ImageView choiceResponseWay;
    Handler handler = new SpringTransportHandler(this);
    Dialog dialog;
    private View.OnClickListener clickListener = new SpringTransportClickListener(this);

    /**
     * Parses AppConfig.getDeviceId() as an int and returns true only when it is positive. Example:
     * "5" gives true and "0" gives false; any non-numeric value or other exception is caught and
     * gives false.
     */
    static boolean hasTicketCount() {
        boolean state = false;
        try {
            state = Integer.parseInt(AppConfig.getDeviceId()) > 0;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return state;
    }

    // 城市与订票电话的选择对话框
    static Dialog createTicketDialog(SpringTransportApp app) {
        // The arrays are paired by index; buy_ticket_phone needs at least as many entries as
        // buy_ticket_city, or phones[i] throws.
        String[] cities = app.getResources().getStringArray(R.array.buy_ticket_city);
        String[] phones = app.getResources().getStringArray(R.array.buy_ticket_phone);
        ArrayList list = new ArrayList();
        for (int i = 0; i < cities.length; i++) {
            HashMap map = new HashMap();
            map.put("city", cities[i]);
            map.put("phone", phones[i]);
            list.add(map);
        }
        // The dialog hides its message and buttons, so it shows only the title and the list.
        LoadingDialog choiceDialog = new LoadingDialog(app);
        choiceDialog.hideMessage();
        choiceDialog.showListView();
        choiceDialog.hideButtons();
        choiceDialog.setTitleText("选择号码");
        ListView listView = choiceDialog.getListView();
        // Each row's "city" and "phone" values are bound to R.id.city and R.id.phone in
        // ticket_item_for_dialog.
        listView.setAdapter(new SimpleAdapter(app, list, R.layout.ticket_item_for_dialog, new String[]{"city", "phone"},
                new int[]{R.id.city, R.id.phone}));
        listView.setOnItemClickListener(new PhoneItemClickListener(app));
        return choiceDialog;
    }

    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        getWindow().setFormat(PixelFormat.RGBA_8888);
        setContentView((int) R.layout.spring_transport_layout);
        ((TextView) findViewById(R.id.tv_title)).setText("一键抢票");
        findViewById(R.id.title_bar_left_layout).setOnClickListener(this.clickListener);
        Button button = (Button) findViewById(R.id.btn_right_txt);
        button.setText("订票说明");
        button.setOnClickListener(this.clickListener);
        button.setVisibility(View.VISIBLE);
        this.phoneText = (TextView) findViewById(R.id.phone_number);
        this.choiceCallWay = (ImageView) findViewById(R.id.choice_for_call_way);
        this.choiceResponseWay = (ImageView) findViewById(R.id.choice_for_response_way);
        Button callButton = (Button) findViewById(R.id.start_call);
        // The tags hold each option's state, and both start as true.
        this.choiceCallWay.setTag(Boolean.valueOf(true));
        this.choiceCallWay.setOnClickListener(this.clickListener);
        this.choiceResponseWay.setTag(Boolean.valueOf(true));
        this.choiceResponseWay.setOnClickListener(this.clickListener);
        callButton.setOnClickListener(this.clickListener);
        this.phoneText.setOnClickListener(this.clickListener);
        this.phoneText.setOnLongClickListener(new SpringTransportLongClickListener(this));
        TextView helpText = (TextView) findViewById(R.id.tips_for_help);
        // setFlags replaces all paint flags, so anti-aliasing has to be turned back on after the
        // underline is set.
        helpText.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        helpText.getPaint().setAntiAlias(true);
        helpText.setOnClickListener(this.clickListener);
        TextView shareText = (TextView) findViewById(R.id.shared_friends);
        shareText.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        shareText.getPaint().setAntiAlias(true);
        shareText.setOnClickListener(this.clickListener);
    }

    protected void onResume() {
        super.onResume();
    }
}
