package com.welrolix.app.sys;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.widget.TextView;

import com.welrolix.app.R;

import sqw.max.db.util.HandbbRecordUtil;
import sqw.max.net.CallSummaryRequest;

/**
 * 省钱助手--省话费页: 省钱王通话时长 (服务器) 与手机普通通话时长 (通话记录) 换算的话费
 */
public class HBSaveMoneyActivity extends Activity {
	long callMinutes;
	// 手机拨打普通电话的分钟数
	long talkLength;
	TextView callLengthView;
	TextView tipTitle;
	TextView tipDetail;
	TextView saveMoneyView;
	TextView earnView;

	Handler handler = new SaveMoneyHandler(this);

	static String formatCallLength(long minutes) {
		return "省钱王已通话<font color=#4EBF28>" + minutes + "</font>分钟";
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.save_money_call);
		tipTitle = (TextView) findViewById(R.id.save_tip_title);
		tipDetail = (TextView) findViewById(R.id.save_tip_detail);
		saveMoneyView = (TextView) findViewById(R.id.save_money_value);
		earnView = (TextView) findViewById(R.id.save_earn_value);
		findViewById(R.id.save_order_btn).setOnClickListener(new SaveMoneyOrderClickListener(this));
		try {
			talkLength = HandbbRecordUtil.totalOutgoingMinutes(this);
		} catch (RuntimeException e) {
			// 无权读取通话记录时按未使用手机通话计
		}
		new Thread(new CallSummaryRequest(handler)).start();
	}
}
