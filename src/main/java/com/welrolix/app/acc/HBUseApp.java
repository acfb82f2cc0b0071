package com.welrolix.app.acc;

import android.content.Context;
import android.os.Bundle;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.welrolix.app.R;
import com.welrolix.app.main.BaseActivity;

import sqw.max.db.model.AppConfig;

/** One page per VIP level with what it brings; it opens on the user's level. */
public class HBUseApp extends BaseActivity {
	Context context;
	private String[] levelNames;
	private String[] levelRights;
	private int page;
	private TextView levelText;
	private TextView rightsText;
	private GestureDetector gestureDetector;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.acc_use_vip);
		context = this;
		((TextView) findViewById(R.id.tv_title)).setText("VIP特权");
		levelNames = getResources().getStringArray(R.array.acc_vip_levels);
		levelRights = getResources().getStringArray(R.array.acc_vip_rights);
		levelText = (TextView) findViewById(R.id.use_level);
		rightsText = (TextView) findViewById(R.id.use_rights);
		findViewById(R.id.title_bar_left_layout).setOnClickListener(new UseCloseClickListener(this));
		View.OnClickListener clickListener = new UseClickListener(this);
		for (int id : new int[] { R.id.left_img, R.id.right_img, R.id.btn_charge }) {
			findViewById(id).setOnClickListener(clickListener);
		}
		gestureDetector = new GestureDetector(this, new UseGestureListener(this));
		show(Integer.parseInt(AppConfig.getDeviceId()));
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		return gestureDetector.onTouchEvent(event);
	}

	void last() {
		show(page - 1);
	}

	void next() {
		show(page + 1);
	}

	private void show(int level) {
		page = Math.max(0, Math.min(level, levelNames.length - 1));
		levelText.setText(levelNames[page]);
		rightsText.setText(levelRights[page]);
		findViewById(R.id.left_img).setVisibility(page > 0 ? View.VISIBLE : View.INVISIBLE);
		findViewById(R.id.right_img).setVisibility(page < levelNames.length - 1 ? View.VISIBLE : View.INVISIBLE);
	}
}
