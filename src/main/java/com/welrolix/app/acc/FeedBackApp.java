/*
 * Feedback screen where the user picks one of six problem types and writes a message. onCreate
 * builds one clickable row for each entry in options, made of an icon and a label. Each row is
 * tagged with its index; indexes 0 to 2 go in firstRow and the rest go in secondRow. Row clicks go
 * to a FeedBackTypeClickListener. The back and submit buttons go to FeedBackClickListener, and
 * results come back through FeedBackHandler.
 */
package com.welrolix.app.acc;

import android.content.Context;
import android.graphics.Color;
import android.graphics.PixelFormat;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.welrolix.app.R;
import com.welrolix.app.main.BaseActivity;

public class FeedBackApp extends BaseActivity {


	private Button submitButton;
	LinearLayout questionInput, feedbackContent, firstRow, secondRow;
	EditText contentInput;

	LinearLayout[] optionRows;
	TextView optionText;
	ImageView optionIcon;
	ImageView[] optionIcons;
	Context context;
	/**
	 * The order matters: each entry's index becomes its row's tag and decides which of the two
	 * rows it is placed in.
	 */
	String[] options = { "电话打不通", "去电不显号", "奖励没收到", "流量不明确", "充值有疑问",
			"其他问题" };
	String feedbackType; // 反馈类型
	private View.OnClickListener clickListener = new FeedBackClickListener(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// 设置像素格式
		getWindow().setFormat(PixelFormat.RGBA_8888);
		setContentView(R.layout.user_feedback_layout);
		context = this;
		((TextView) findViewById(R.id.tv_title)).setText("反馈奖励");
		// 返回键
		findViewById(R.id.title_bar_left_layout).setOnClickListener(
				clickListener);

		// 提交
		submitButton = (Button) findViewById(R.id.btn_right_txt);
		submitButton.setText("提交");
		submitButton.setOnClickListener(clickListener);
		submitButton.setVisibility(View.VISIBLE);

		contentInput = (EditText) findViewById(R.id.edit_content);
		questionInput = (LinearLayout) findViewById(R.id.question_input);
		feedbackContent = (LinearLayout) findViewById(R.id.feedback_content);

		firstRow = (LinearLayout) findViewById(R.id.first_row);
		secondRow = (LinearLayout) findViewById(R.id.second_row);

		new ViewGroup.LayoutParams(
				ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);

		// Both arrays are sized from options, so adding an entry adds a row. Every entry from
		// index 3 on is placed in secondRow.
		optionRows = new LinearLayout[options.length];
		optionIcons = new ImageView[options.length];

		for (int i = 0; i < options.length; i++) {
			optionIcon = new ImageView(context);
			optionText = new TextView(context);
			optionRows[i] = new LinearLayout(context);
			optionIcons[i] = new ImageView(context);
			// The index is stored as an Integer tag so a click handler can tell which option was
			// pressed.
			optionRows[i].setTag(i);
			optionRows[i].setOrientation(LinearLayout.HORIZONTAL);
			optionRows[i].setClickable(true);
			optionRows[i].setFocusable(true);
			// A weight of 1.0 on every row lets rows in the same horizontal parent share its width
			// equally.
			optionRows[i].setLayoutParams(new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT, 1.0F));

			// Every option starts with the unpressed icon.
			optionIcons[i].setBackgroundResource(R.drawable.backup_img_unpress);
			optionText.setText(options[i]);
			optionText.setTextColor(Color.parseColor("#3b3b3b"));
			optionRows[i].addView(optionIcons[i]);
			optionRows[i].addView(optionText);
			optionRows[i]
					.setOnClickListener(new FeedBackTypeClickListener(this));

			// For example, "电话打不通" at index 0 lands in firstRow and "充值有疑问" at index 4 lands in
			// secondRow.
			if (i < 3) {
				firstRow.addView(optionRows[i]);
			} else {
				secondRow.addView(optionRows[i]);
			}
		}

	}

	Handler handler = new FeedBackHandler(this);

}
