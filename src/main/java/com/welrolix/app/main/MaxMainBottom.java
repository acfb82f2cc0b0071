/*
 * A bottom tab bar that switches the main screen between call, more and save content, and in the
 * mx theme offers a back button that exits. init must run before any touch or showTab call: it
 * inflates the function layout, finds the buttons and layouts, tags the layouts with their tab
 * names, applies one of two themes and selects the starting tab. On ACTION_UP, a touch on a button
 * or on its layout is mapped to that layout. resetView then restores the old tab's idle look,
 * selectView gives the new tab its selected look and asks HBMainScreen to switch content, and
 * currentView records the new selection.
 */
package com.welrolix.app.main;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.welrolix.app.Logger;
import com.welrolix.app.R;
import com.welrolix.app.call.MaxVoipDialPanel;
import com.welrolix.app.tools.ContactManager;

import sqw.max.MaxApplication;

public class MaxMainBottom extends LinearLayout implements View.OnTouchListener {
	private Context context;
	private View functionView;
	private HBMainScreen mainScreen;
	private View currentView;
	/**
	 * Time in milliseconds of the last back tap that showed the exit hint. A second tap within
	 * 2000 ms of it exits.
	 */
	private long lastBackPress = 0;
	/**
	 * Name of the last selected tab: "call", "more", "save", or the tag given to init.
	 */
	private String tab = "";
	private LinearLayout callLayout;
	private LinearLayout moreLayout;
	private LinearLayout smsLayout;
	private ImageView phoneButton;
	private ImageView moreButton;
	private ImageView smsButton;
	private LinearLayout backLayout;
	private ImageView backButton;
	/**
	 * The tab layout treated as current before the first touch. init sets it from the starting
	 * tab, and selectView updates it whenever content is switched.
	 */
	private View selectedLayout;
	
	/**
	 * Selects the mx drawable set and layout; set from init's myMobileTab argument.
	 */
	private boolean mxTheme;
	
	public MaxMainBottom(Context context) {
		super(context);
		this.context = context;
	}

	public MaxMainBottom(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
	}

	private void selectView(View view) {
		// A tag other than call, more or save, such as back, matches no branch below, so nothing
		// changes.
		String newTabName = view.getTag().toString();
		String currentTab = "";
		// On the first selection currentView is null, so currentTab stays empty and any tab counts
		// as new. E.g. init with "call" switches content to call.
		if (currentView != null) {
			currentTab = currentView.getTag().toString();
		} else {
			currentView = selectedLayout;
		}
		if ("call".equals(newTabName)) {// 电话按钮
			tab = newTabName;
			((TextView) view.findViewById(R.id.bottom_text))
					.setTextColor(0xffdb5906);
			// Tapping call while call is already current does not switch content; it toggles the
			// dial panel instead.
			if (!"call".equals(currentTab)) {
				switchTo("call");
				selectedLayout = callLayout;
				phoneButton
						.setBackgroundResource(mxTheme ? R.drawable.mx_fun_call_sel_down : R.drawable.fun_call_sel_down);
			} else {
				togglePhoneDialPanel();
			}
		} else if ("more".equals(newTabName)) {// 更多按钮
			tab = newTabName;
			moreButton.setBackgroundResource(mxTheme ? R.drawable.mx_fun_mor_sel : R.drawable.fun_mor_sel);
			((TextView) view.findViewById(R.id.bottom_text))
					.setTextColor(0xffdb5906);
			if (!"more".equals(currentTab)) {
				switchTo("more");
				selectedLayout = moreLayout;
			}
		} else if ("save".equals(newTabName)) {// 短信按钮
			tab = newTabName;
			((TextView) view.findViewById(R.id.bottom_text))
					.setTextColor(0xffdb5906);
			smsButton.setBackgroundResource(mxTheme ? R.drawable.mx_fun_recommend_sel : R.drawable.fun_recommend_sel);
			if (!"save".equals(currentTab)) {
				switchTo("save");
				selectedLayout = smsLayout;
				// Only the save branch also forces the bar itself visible.
				this.setVisibility(VISIBLE);
			}
		}
	}

	private void resetView(View view) {
		// Called with currentView, which is null before the first touch or showTab; null is
		// ignored.
		if(view==null){
			return;
		}
		String currentTab = view.getTag().toString();
		if ("call".equals(currentTab)) {
			phoneButton.setBackgroundResource(mxTheme ? R.drawable.mx_fun_call : R.drawable.fun_call);
			view.setBackgroundResource(0);
			((TextView) view.findViewById(R.id.bottom_text))
					.setTextColor(0xff646464);
		} else if ("more".equals(currentTab)) {
			moreButton.setBackgroundResource(mxTheme ? R.drawable.mx_fun_mor: R.drawable.fun_mor);
			view.setBackgroundResource(0);
			((TextView) view.findViewById(R.id.bottom_text))
					.setTextColor(0xff646464);
		} else if ("save".equals(currentTab)) {
			smsButton.setBackgroundResource(mxTheme ? R.drawable.mx_fun_recommend : R.drawable.fun_recommend);
			view.setBackgroundResource(0);
			((TextView) view.findViewById(R.id.bottom_text))
					.setTextColor(0xff646464);
		}

	}

	private void switchTo(String contentId) {
		// mainScreen is set only by init, so this needs init to have run.
		mainScreen.switchContent(contentId);
	}

	public final void togglePhoneDialPanel() {
          // Acts on the panel view that MaxVoipDialPanel holds statically; while that view is
          // null, nothing happens.
          if(MaxVoipDialPanel.panelView!=null){
        	  // INVISIBLE shows the panel with the pressed-down icon. Any other state, VISIBLE or
        	  // GONE, hides it as INVISIBLE.
        	  if(MaxVoipDialPanel.panelView.getVisibility()==View.INVISIBLE){
        		  Logger.log("----------bottom", MaxVoipDialPanel.panelView.getVisibility()+""+MaxVoipDialPanel.panelView.getId());
        		  MaxVoipDialPanel.panelView.setVisibility(View.VISIBLE);
        		  phoneButton.setBackgroundResource(mxTheme ? R.drawable.mx_fun_call_sel_down : R.drawable.fun_call_sel_down);
        	  }
        	  else{
        		  MaxVoipDialPanel.panelView.setVisibility(View.INVISIBLE);
        		  phoneButton.setBackgroundResource(mxTheme ? R.drawable.mx_fun_call_sel : R.drawable.fun_call_sel);
        	  }
        }
	}

	public final void hideUnreadFlag(Context context) {
		SharedPreferences sp = context.getSharedPreferences("more_settings_shared", Context.MODE_PRIVATE);
		// The unread marker is hidden only when the preference is true; if it is missing or false,
		// the marker stays. functionView must already exist, so init must have run.
		if (!sp.getBoolean(
				"page_four_for_show_feast_turntable", false)) {
			return;
		}
		functionView.findViewById(R.id.four_flag_unread).setVisibility(View.GONE);
	}

	public final void init(Context context, HBMainScreen mainScreen,
			String tag, boolean myMobileTab) {
		// Must be called once after construction, before touches, showTab or hideUnreadFlag, since
		// every view field is set here.
		this.context = context;
		this.mainScreen = mainScreen;
		this.tab = tag;
		this.mxTheme = myMobileTab;
		// Inflated without a parent, then added with full width and wrapped height, so the
		// findViewById calls below search it through this bar.
		functionView = LayoutInflater.from(this.context).inflate(R.layout.function_module,null);
		addView(functionView, new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.WRAP_CONTENT));

		backLayout = (LinearLayout) findViewById(R.id.back_layout);

		phoneButton = (ImageView) findViewById(R.id.btn_phone);
		phoneButton.setOnTouchListener(this);

		moreButton = (ImageView) findViewById(R.id.btn_more);
		moreButton.setOnTouchListener(this);

		smsButton = (ImageView) findViewById(R.id.btn_sms);
		smsButton.setOnTouchListener(this);

		backButton = (ImageView) findViewById(R.id.btn_back);
		backButton.setOnTouchListener(this);

		callLayout = (LinearLayout) findViewById(R.id.call_layout);
		callLayout.setOnTouchListener(this);
		// These tags are the tab names that selectView, resetView and init compare against.
		callLayout.setTag("call");

		moreLayout = (LinearLayout) findViewById(R.id.more_layout);
		moreLayout.setOnTouchListener(this);
		moreLayout.setTag("more");

		smsLayout = (LinearLayout) findViewById(R.id.sms_layout);
		smsLayout.setOnTouchListener(this);
		smsLayout.setTag("save");

		backLayout = (LinearLayout) findViewById(R.id.back_layout);
		backLayout.setOnTouchListener(this);
		backLayout.setTag("back");


		// Any tag other than call, save or back, including an empty one, starts on the more tab. A
		// starting tab of back sets selectedLayout to backLayout, which selectView matches with no
		// branch.
		if (this.tab.equals("call")) {
			selectedLayout = callLayout;
			this.setTag("call");
		} else if (this.tab.equals("save")) {
			selectedLayout = smsLayout;
			this.setTag("save");
		} else if (this.tab.equals("back")){
			selectedLayout = backLayout;
			this.setTag("back");
		}else {
			selectedLayout = moreLayout;
			this.setTag("more");
		}
		// The mx theme shows the back button and side layouts and hides the text labels; the other
		// theme hides them and shows the labels.
		if(mxTheme){
			findViewById(R.id.func_Fram).setBackgroundResource(R.drawable.mx_bg_bottom);
			findViewById(R.id.left_layout).setVisibility(View.VISIBLE);
			findViewById(R.id.right_layout).setVisibility(View.VISIBLE);
			backLayout.setVisibility(View.VISIBLE);
			phoneButton.setBackgroundResource(R.drawable.mx_fun_call_sel);
	        moreButton.setBackgroundResource(R.drawable.mx_fun_mor);
	        smsButton.setBackgroundResource(R.drawable.mx_fun_recommend);
	        backButton.setBackgroundResource(R.drawable.mx_fun_back);
			callLayout.findViewById(R.id.bottom_text).setVisibility(View.GONE);
			smsLayout.findViewById(R.id.bottom_text).setVisibility(View.GONE);
			moreLayout.findViewById(R.id.bottom_text).setVisibility(View.GONE);
		}else{
			findViewById(R.id.func_Fram).setBackgroundResource(R.drawable.bottom_bacground9);
			backLayout.setVisibility(View.GONE);
			findViewById(R.id.left_layout).setVisibility(View.GONE);
			findViewById(R.id.right_layout).setVisibility(View.GONE);
			phoneButton.setBackgroundResource(R.drawable.fun_call_sel);
	        moreButton.setBackgroundResource(R.drawable.fun_mor);
	        smsButton.setBackgroundResource(R.drawable.fun_recommend);
			callLayout.findViewById(R.id.bottom_text).setVisibility(View.VISIBLE);
			smsLayout.findViewById(R.id.bottom_text).setVisibility(View.VISIBLE);
			moreLayout.findViewById(R.id.bottom_text).setVisibility(View.VISIBLE);
		}
		selectView(selectedLayout);

	}

	/**
	 * 切换到相关的tab
	 * 
	 * @param tab
	 */
	public final void showTab(String tab) {
		// Any tab other than call or save, including back, selects more. Exceptions, such as a
		// null tab or a call before init, are caught and printed, and the bar may stay as it was.
		try {
			if (functionView.getVisibility() == View.GONE) {
				functionView.setVisibility(View.VISIBLE);
			}

			View view;
			if (tab.equals("call")) {
				view = callLayout;
			} else if (tab.equals("save")) {
				view = smsLayout;
			} else {// 剩下只能是more了
				view = moreLayout;
			}

			// The old tab is reset before the new one is selected. Choosing the current tab again
			// therefore resets and reselects it; for call, this toggles the dial panel.
			resetView(currentView);
			selectView(view);
			currentView = view;

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		// Only ACTION_UP acts, but every event returns true, so down and move events are consumed
		// here too.
		if (event.getAction()==MotionEvent.ACTION_UP) {
			View view = v;
			// A touch on a button is redirected to its layout, so both select the same tab.
			if (v.equals(phoneButton)) {
				view = callLayout;
			} else if (v.equals(smsButton)) {
				view = smsLayout;
			} else if (v.equals(moreButton)) {
				view = moreLayout;
			}else if (v.equals(backButton)) {
				v = backLayout;
				if(System.currentTimeMillis() - lastBackPress > 2000)
				{
					Toast.makeText(context, "再按一次退出程序", Toast.LENGTH_SHORT).show();
					lastBackPress = System.currentTimeMillis();
				}
				else
				{
					ContactManager.getInstance(context).getFavoriteContacts().clear();
					MaxApplication.getInstance().getActivityManager().exitAll();
				}
				return true;
			}
			resetView(currentView);
			selectView(view);
			currentView = view;
		}
		return true;
	}

	@Override
	public void setVisibility(int visibility) {
		// Logs every visibility change of the bar before applying it.
		Logger.log("-----"+visibility);
		super.setVisibility(visibility);
	}
	
	
}
