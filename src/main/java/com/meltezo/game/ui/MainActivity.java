package com.meltezo.game.ui;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ListView;

import com.meltezo.game.base.BaseLinearLayout;
import com.meltezo.game.base.ResourceUtil;
import com.meltezo.game.controller.db.SpecialDao;
import com.meltezo.game.controller.db.SpecialInfo;
import com.meltezo.game.controller.net.NetPacket;
import com.meltezo.game.controller.net.background.LoadSpecialsTask;
import com.meltezo.game.util.AppUtil;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.message.BasicNameValuePair;

/**
 * The game centre's main screen: the download manager button with its count, and tabs for the
 * specials (shown here), the must-play list (MustPlayActivity), the rank list and the Me page.
 */
public class MainActivity extends Activity implements View.OnClickListener, AdapterView.OnItemClickListener {
	public static Context context;
	public static Button downloadButton;
	public static Button downloadNumButton;

	private static final String[] TABS = { "btn_tab_special", "btn_tab_rank", "btn_tab_me", "btn_tab_must" };

	private FrameLayout content;
	private ListView specialList;
	private List specials = new ArrayList();
	/** 0 the specials, 1 the rank list, 2 the Me page; built when first shown. */
	private final View[] pages = new View[3];
	private int current;

	private final Handler specialsHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			if (msg.what == 0) {
				showSpecials((List) msg.obj);
			} else {
				AppUtil.showToast(MainActivity.this, msg.obj.toString());
			}
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		AppUtil.hideTitleBar(this);
		setContentView(ResourceUtil.getResourceId(this, "layout", "soxan_00_main"));
		context = this;
		Button back = (Button) findViewById(ResourceUtil.getResourceId(this, "id", "btn_back"));
		back.setText("  游戏中心");
		back.setOnClickListener(this);
		downloadButton = (Button) findViewById(ResourceUtil.getResourceId(this, "id", "btn_download"));
		downloadButton.setOnClickListener(this);
		downloadNumButton = (Button) findViewById(ResourceUtil.getResourceId(this, "id", "btn_download_num"));
		downloadNumButton.setOnClickListener(this);
		for (String tab : TABS) {
			findViewById(ResourceUtil.getResourceId(this, "id", tab)).setOnClickListener(this);
		}
		content = (FrameLayout) findViewById(ResourceUtil.getResourceId(this, "id", "fl_main_content"));
		specialList = (ListView) findViewById(ResourceUtil.getResourceId(this, "id", "lv_special"));
		specialList.setOnItemClickListener(this);
		pages[0] = specialList;

		SpecialDao dao = new SpecialDao(this);
		showSpecials(dao.queryAll());
		dao.close();
		NetPacket packet = new NetPacket();
		List<BasicNameValuePair> params = new ArrayList<BasicNameValuePair>();
		params.add(new BasicNameValuePair("currPage", "1"));
		params.add(new BasicNameValuePair("pageSize", "20"));
		packet.setParams(params);
		new LoadSpecialsTask(this, specialsHandler, 1).execute(new NetPacket[] { packet });
	}

	private void showSpecials(List list) {
		specials = list;
		List<String> titles = new ArrayList<String>();
		for (Object special : list) {
			titles.add(((SpecialInfo) special).getTitle());
		}
		specialList.setAdapter(new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, titles));
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		AppUtil.openGameSpecial(this, ((SpecialInfo) specials.get(position)).getCd());
	}

	private void showPage(int index) {
		if (pages[index] == null) {
			BaseLinearLayout page = index == 1 ? new RankActivity(this) : new MeActivity(this);
			content.addView(page);
			page.onCreate(getIntent());
			pages[index] = page;
		}
		for (int i = 0; i < pages.length; i++) {
			if (pages[i] != null) {
				pages[i].setVisibility(i == index ? View.VISIBLE : View.GONE);
			}
		}
		current = index;
		if (pages[index] instanceof BaseLinearLayout) {
			((BaseLinearLayout) pages[index]).onShow(getIntent());
		}
	}

	@Override
	public void onClick(View view) {
		int id = view.getId();
		if (id == ResourceUtil.getResourceId(this, "id", "btn_back")) {
			finish();
		} else if (id == ResourceUtil.getResourceId(this, "id", "btn_download") || id == ResourceUtil.getResourceId(this, "id", "btn_download_num")) {
			AppUtil.startActivityWithFlag(this, DownloadManagerActivity.class, null, false);
		} else if (id == ResourceUtil.getResourceId(this, "id", "btn_tab_must")) {
			AppUtil.startActivity(this, MustPlayActivity.class, null);
		} else {
			for (int i = 0; i < pages.length; i++) {
				if (id == ResourceUtil.getResourceId(this, "id", TABS[i])) {
					showPage(i);
				}
			}
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		AppUtil.updateCountButtons(this, downloadNumButton, downloadButton);
		if (pages[current] instanceof BaseLinearLayout) {
			((BaseLinearLayout) pages[current]).onResume();
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		for (View page : pages) {
			if (page instanceof BaseLinearLayout) {
				((BaseLinearLayout) page).onDestroy();
			}
		}
		if (context == this) {
			context = null;
			downloadButton = null;
			downloadNumButton = null;
		}
	}
}
