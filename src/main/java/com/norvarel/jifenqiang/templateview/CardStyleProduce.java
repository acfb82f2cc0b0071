package com.norvarel.jifenqiang.templateview;

import android.content.Context;
import android.os.Handler;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.norvarel.jifenqiang.model.AppInfo;
import com.norvarel.jifenqiang.util.AppUtils;
import com.norvarel.jifenqiang.util.ImageLoader;
import com.norvarel.jifenqiang.view.BottomScrollView;

import java.util.ArrayList;

/**
 * One card per app in a BottomScrollView, with a loading footer; scrolling to the bottom loads the
 * next page. A card's action text has the app's softId as id and its list index as tag; its rebate
 * text has softId + 10000 as id.
 */
public class CardStyleProduce implements JiFenQiangProduce {
	Context context;
	Handler handler = new CardStyleHandler(this);
	/** Page number of the next request. */
	int pn = 2;
	boolean isLock;
	String type;
	int currId;
	ArrayList appInfosList;
	LinearLayout llyList;
	LinearLayout refreshLayout;
	TextView textView;
	private BottomScrollView scrollView;

	public CardStyleProduce(Context context, String type, ArrayList pages, int currId) {
		this.context = context;
		this.type = type;
		this.currId = currId;
		appInfosList = (ArrayList) pages.get(0);
		llyList = new LinearLayout(context);
		llyList.setOrientation(LinearLayout.VERTICAL);
		refreshLayout = new LinearLayout(context);
		refreshLayout.setGravity(Gravity.CENTER);
		refreshLayout.addView(new ProgressBar(context, null, android.R.attr.progressBarStyleSmall));
		textView = new TextView(context);
		textView.setText("正在加载数据...");
		refreshLayout.addView(textView);
		parseListData(appInfosList, 0, appInfosList.size());
		scrollView = new BottomScrollView(context);
		scrollView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
		scrollView.addView(llyList);
		scrollView.setOnScrollToBottomLintener(new BottomScrollListener(this));
	}

	private View find(View card, String name) {
		return card.findViewById(context.getResources().getIdentifier(name, "id", context.getPackageName()));
	}

	/** Adds the cards of list[start, end) above the footer. */
	final void parseListData(ArrayList list, int start, int end) {
		llyList.removeView(refreshLayout);
		for (int i = start; i < end; i++) {
			AppInfo app = (AppInfo) list.get(i);
			View card = View.inflate(context, context.getResources().getIdentifier("appwall_card_item", "layout", context.getPackageName()), null);
			CardViewHolder holder = new CardViewHolder();
			holder.appIcon = (ImageView) find(card, "card_icon");
			holder.titleText = (TextView) find(card, "card_title");
			holder.statusIcon = (ImageView) find(card, "card_download");
			TextView action = (TextView) find(card, "card_action");
			((TextView) find(card, "card_name")).setText(app.name);
			((TextView) find(card, "card_brief")).setText(app.brief);
			holder.appIcon.setTag(app.logo);
			ImageLoader.load(app.softId, context, app.logo, card);
			holder.titleText.setId(app.softId + 10000);
			holder.titleText.setText("+" + app.getRebate());
			action.setId(app.softId);
			action.setTag(i);
			action.setText(AppUtils.isInstalled(context, app.packageName) ? "已安装" : "免费下载");
			action.setOnClickListener(new CardActionClickListener(this, list));
			holder.statusIcon.setOnClickListener(new CardDownloadClickListener(this, app));
			card.setTag(i);
			card.setOnClickListener(new CardOpenDetailClickListener(this, list));
			llyList.addView(card);
		}
		llyList.addView(refreshLayout);
	}

	@Override
	public View produceView() {
		return scrollView;
	}

	@Override
	public void refreshView() {
	}
}
