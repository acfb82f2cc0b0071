package com.welrolix.app.sys;

import android.app.ListActivity;
import android.os.Bundle;

import com.welrolix.app.R;

/**
 * 更多功能列表: 每行的去向见 MakeCallsClickListener (按标题匹配)
 */
public class HBMakeCalls extends ListActivity {
	String[] titles = { "升级充值", "天天签到", "每日抽奖", "节日抽奖", "邀请好友", "反馈有奖", "亲情套餐 ", "省钱短信包",
			"好友分享", "积分兑话费", "兑换短信" };
	int[] icons = { R.drawable.more_recharge, R.drawable.more_sign, R.drawable.more_turntable,
			R.drawable.more_feast, R.drawable.more_invite, R.drawable.more_feedback, R.drawable.more_kinship,
			R.drawable.more_sms_pack, R.drawable.more_share, R.drawable.more_points_charge,
			R.drawable.more_points_sms };
	String[] descriptions = { "充值升级VIP，享受更低资费", "每天签到领积分", "每天一次免费抽奖", "节日限定抽奖活动",
			"邀请好友注册得话费", "提意见赢话费", "亲情号码通话更便宜", "发短信更省钱", "分享给微信好友", "积分兑换话费",
			"积分兑换短信" };

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setListAdapter(new MakeCallsAdapter(this, this));
	}
}
