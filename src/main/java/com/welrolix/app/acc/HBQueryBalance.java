package com.welrolix.app.acc;

import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.welrolix.app.R;
import com.welrolix.app.main.BaseActivity;

import java.math.BigDecimal;
import java.math.RoundingMode;

import sqw.max.net.BalanceRequest2;

/** The account's money, gift money, VIP level, points and their expiry dates. */
public class HBQueryBalance extends BaseActivity {
	TextView nicknameText, leaveMoneyText, presentMoneyText, levelText, pointsText, showDateText, zsDateText,
			bjDateText, textBodyText;
	ImageView arrowImage;
	View dateLayout;
	boolean showDate;
	String[] levelNames;
	Handler handler = new QueryBalanceHandler(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.acc_query_balance);
		((TextView) findViewById(R.id.tv_title)).setText("查询余额");
		levelNames = getResources().getStringArray(R.array.acc_vip_levels);
		nicknameText = (TextView) findViewById(R.id.balance_nickname);
		leaveMoneyText = (TextView) findViewById(R.id.balance_leave);
		presentMoneyText = (TextView) findViewById(R.id.balance_present);
		levelText = (TextView) findViewById(R.id.balance_level);
		pointsText = (TextView) findViewById(R.id.balance_points);
		showDateText = (TextView) findViewById(R.id.tv_show_date);
		arrowImage = (ImageView) findViewById(R.id.t_arrow);
		dateLayout = findViewById(R.id.balance_dates);
		zsDateText = (TextView) findViewById(R.id.balance_zs_date);
		bjDateText = (TextView) findViewById(R.id.balance_bj_date);
		textBodyText = (TextView) findViewById(R.id.balance_text);
		View.OnClickListener clickListener = new QueryBalanceClickListener(this);
		for (int id : new int[] { R.id.title_bar_left_layout, R.id.btn_b_recharge, R.id.vip_freedom_lyout,
				R.id.tv_show_date, R.id.t_arrow }) {
			findViewById(id).setOnClickListener(clickListener);
		}
		new Thread(new BalanceRequest2(handler)).start();
	}

	/** The amount in yuan with two decimals ("0.00" when there is none). */
	String handleLeaveMoney(String money) {
		try {
			return new BigDecimal(money.trim()).setScale(2, RoundingMode.HALF_UP).toPlainString();
		} catch (RuntimeException e) {
			return "0.00";
		}
	}

	/** The index into levelNames of a user level (levels beyond the names take the last one). */
	int getUserLevel(int level) {
		return Math.max(0, Math.min(level, levelNames.length - 1));
	}
}
