/*
 * Account profile screen. On each resume it starts AccountInfoRequest on a worker thread and shows
 * "获取中" placeholders, and ProfileHandler receives the reply. setUserLevel draws a six-segment
 * level bar from the user level and keeps a ProfileViewHolder for each segment. The title-bar
 * arrow carries an animated drawable and shares profileClickListener with the other buttons.
 * Drop-down menu picks go to MenuItemListener. A Timer task is scheduled half a second after
 * creation.
 */
package com.welrolix.app.myapp;

import android.content.Context;
import android.graphics.PixelFormat;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.welrolix.app.R;
import com.welrolix.app.main.BaseActivity;
import com.welrolix.app.util.DropDownMenu;
import com.welrolix.app.util.DropDownMenuListener;
import com.welrolix.app.util.LoadingDialog;

import java.util.ArrayList;
import java.util.Map;
import java.util.Timer;

import sqw.max.net.AccountInfoRequest;
import sqw.max.net.BusinessItem;

public class Profile extends BaseActivity {
    String phone;
    TextView bindPhoneText;
    TextView pointsText;
    TextView levelText;
    TextView leaveMoneyText;
    TextView balanceText;
    TextView presentMoneyText;
    TextView titleText;
    LoadingDialog loadDialog;
    ImageView arrowButton;
    AnimationDrawable arrowAnimation;
    DropDownMenu menu;
    ArrayList<BusinessItem> items;
    Button chargeButton;
    TextView operationText;
    TextView incomingText;
    LinearLayout detailsLayout;
    ArrayList progressViews;
    Map<String, String> accountMap;
    Handler handler = new ProfileHandler(this);
    LinearLayout progressLayout;
    View.OnClickListener accountClickListener = new AccountClickListener(this);
    private View.OnClickListener profileClickListener = new ProfileClickListener(this);
    DropDownMenuListener menuListener = new MenuItemListener(
            this);
    /**
     * One fill drawable per segment, indexed by segment position 0 to 5; it must hold at least the
     * six entries setUserLevel reads.
     */
    int[] progressDrawables = new int[]{
            R.drawable.ic_progress_fill_1,
            R.drawable.ic_progress_fill_2,
            R.drawable.ic_progress_fill_3,
            R.drawable.ic_progress_fill_4,
            R.drawable.ic_progress_fill_5,
            R.drawable.ic_progress_fill_6};
    /**
     * Set to this in onCreate; setUserLevel inflates through it, so it must run after onCreate.
     */
    Context context;

    /**
     * Placeholders while the account reply is pending; pointsText, balanceText and the other
     * fields not set here keep their old text.
     */
    final void showLoadingText() {
        this.titleText.setText("获取中");
        this.bindPhoneText.setText("获取中");
        this.leaveMoneyText.setText("获取中");
        this.presentMoneyText.setText("获取中");
        this.levelText.setText("获取中");
    }

    // 按等级填充六段进度条
    static void setUserLevel(Profile profile, int level) {
        // Null on the first call, so there is nothing to clear until the bar has been built once.
        if (profile.progressLayout != null) {
            profile.progressLayout.removeAllViews();
        }
        profile.progressViews = new ArrayList();
        // Looked up after clearing, so every call fills the same container.
        profile.progressLayout = (LinearLayout) profile.findViewById(R.id.progress_parent_layout);
        // A level of -1 is drawn as 0, leaving every segment blank.
        if (level == -1) {
            level++;
        }
        for (int i = 0; i < 6; i++) {
            LinearLayout itemLayout = (LinearLayout) LayoutInflater.from(profile.context)
                    .inflate(R.layout.profile_progress_item, null);
            ProfileViewHolder item = new ProfileViewHolder(profile, (byte) 0);
            item.line = itemLayout.findViewById(R.id.progress_line);
            item.fill = itemLayout.findViewById(R.id.progress_fill);
            item.blank = itemLayout.findViewById(R.id.progress_blank);
            // Segment i is filled when level exceeds i. Example: level 3 fills segments 0, 1 and 2
            // with their own drawables and leaves 3 to 5 blank; any level of 6 or more fills all
            // six.
            if (level > i) {
                item.fill.setBackgroundResource(profile.progressDrawables[i]);
                item.fill.setVisibility(View.VISIBLE);
                item.blank.setVisibility(View.GONE);
            } else {
                item.fill.setVisibility(View.GONE);
                item.blank.setVisibility(View.VISIBLE);
            }
            // The last segment has no trailing line.
            if (i == 5) {
                item.line.setVisibility(View.GONE);
            }
            profile.progressViews.add(item);
            // Each segment gets weight 1, so the six share the container's space evenly.
            profile.progressLayout.addView(itemLayout, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT, 1.0F));
        }
    }

    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        getWindow().setFormat(PixelFormat.RGBA_8888);
        setContentView((int) R.layout.profile_layout);
        this.titleText = (TextView) findViewById(R.id.tv_title);
        this.context = this;
        findViewById(R.id.title_bar_left_layout).setOnClickListener(this.profileClickListener);
        this.arrowButton = (ImageView) findViewById(R.id.btn_right_with_backage);
        this.arrowButton.setVisibility(View.VISIBLE);
        this.arrowButton.setImageResource(R.anim.anim_drop_down_menu_arrow);
        this.arrowButton.setOnClickListener(this.profileClickListener);
        // The cast needs R.anim.anim_drop_down_menu_arrow to be an animation-list; any other
        // drawable throws ClassCastException.
        this.arrowAnimation = (AnimationDrawable) this.arrowButton.getDrawable();
        this.levelText = (TextView) findViewById(R.id.current_level);
        this.leaveMoneyText = (TextView) findViewById(R.id.leave_money);
        this.presentMoneyText = (TextView) findViewById(R.id.present_money);
        findViewById(R.id.unbind_phone).setOnClickListener(this.profileClickListener);
        findViewById(R.id.btn_charge).setOnClickListener(this.profileClickListener);
        this.detailsLayout = (LinearLayout) findViewById(R.id.details_list_layout);
        this.bindPhoneText = (TextView) findViewById(R.id.bind_phone);
        // A new Timer runs RefreshTimerTask once after 500 ms on the timer's own thread.
        new Timer().schedule(new RefreshTimerTask(this), 500);
    }

    protected void onResume() {
        super.onResume();
        // A fresh request thread starts on every resume, so returning to the screen refetches the
        // account data.
        new Thread(new AccountInfoRequest(this.handler)).start();
        showLoadingText();
    }
}
