package com.welrolix.app.call;

import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.welrolix.app.R;
import com.welrolix.app.main.BaseActivity;

import java.util.List;

/** The numbers of one group of common numbers (titleName, item); a tap dials one. */
public class CommonlyItemUsed extends BaseActivity {
	List<ContactItem> contactItems;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.commonly_used);
		String title = getIntent().getStringExtra("titleName");
		contactItems = (List<ContactItem>) getIntent().getSerializableExtra("item");
		((TextView) findViewById(R.id.tv_title)).setText(title);
		ListView list = (ListView) findViewById(R.id.commonly_list);
		list.setAdapter(new ContactInfoAdapter(this));
		list.setOnItemClickListener(new CommonlyItemClickListener(this));
		findViewById(R.id.title_bar_left_layout).setOnClickListener(new FinishClickListener(this));
		// the booking notice belongs to the ticket lines
		View notice = findViewById(R.id.btn_right_txt);
		notice.setOnClickListener(new BuyTicketClickListener(this));
		notice.setVisibility(title.contains("订票") ? View.VISIBLE : View.GONE);
	}
}
