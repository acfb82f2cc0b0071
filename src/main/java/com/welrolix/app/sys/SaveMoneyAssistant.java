/*
 * Hosts two child activities as pages of a two-tab widget. The call-saving and SMS-saving screens
 * are started through the group's LocalActivityManager. Their decor views go to MyWidget as its
 * first and second pages, and the first is shown at the start.
 */
package com.welrolix.app.sys;

import android.app.ActivityGroup;
import android.app.LocalActivityManager;
import android.content.Intent;
import android.os.Bundle;
import android.view.Window;
import android.widget.TextView;

import com.welrolix.app.R;
import com.welrolix.app.view.MyWidget;

/**
 * 省钱助手界面
 *
 */
@SuppressWarnings("deprecation")
public class SaveMoneyAssistant extends ActivityGroup {
    //上面的选择框
    public MyWidget widget;

	private LocalActivityManager activityManager;
	/**
	 * Window of the child started most recently; after onCreate it refers to the second child.
	 */
	private Window currentWindow;

    // 省钱助手创建
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // requestWindowFeature must come before setContentView, or the platform throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.save_money_assistant);
        
        ((TextView)findViewById(R.id.tv_title)).setText("省钱助手");
        findViewById(R.id.title_bar_left_layout).setOnClickListener(new SaveMoneyCloseListener(this));
        
        //自定义控件
        widget = (MyWidget)findViewById(R.id.save_assitant_widget);
        widget.setTitles("省话费", "省短信");

        Intent i = new Intent(this, HBSaveMoneyActivity.class);
        Intent j = new Intent(this, HBSaveSmsActivity.class);
        
        activityManager = this.getLocalActivityManager();
        currentWindow = activityManager.startActivity("first", i);// 启动第一个Activity
        
        widget.setFirstPage(currentWindow.getDecorView());
        // Only the first page is shown here; the second is set afterwards without being shown.
        widget.showPage(currentWindow.getDecorView());
        
        currentWindow = activityManager.startActivity("second", j);// 启动第二个Activity
        widget.setSecondPage(currentWindow.getDecorView());

    }
}
