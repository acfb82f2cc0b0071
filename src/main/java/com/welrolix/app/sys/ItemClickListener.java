/*
 * Opens a screen for a tapped message row, chosen by the message's type string. Contact-style
 * types go to MaxContactDetail with the phone number; link-style types go to HBInnerWebView with a
 * title and a URL.
 */
package com.welrolix.app.sys;

import android.os.Bundle;
import android.view.View;

import com.welrolix.app.Logger;
import com.welrolix.app.call.MaxContactDetail;
import com.welrolix.app.model.ChatMessage;
import com.welrolix.app.tools.ActivityNavigator;

final class ItemClickListener implements View.OnClickListener {
	ItemClickListener(NewsListAdapter adapter, ChatMessage item) {
		this.adapter = adapter;
		this.item = item;
		// One Bundle is made per listener and reused on every click, so later clicks overwrite the
		// same keys.
		this.params = new Bundle();
	}

	@Override
	public final void onClick(View v) {
		Logger.debug(this.item.getType());
		// "feed" and "misscall" both open the contact detail, each with a fresh Bundle that holds
		// only the number.
		if (this.item.getType().equals("feed")) {// 打开联系人详情
			Bundle addContactparams = new Bundle();
			addContactparams.putString("number", this.item.getNumber());
			ActivityNavigator.switchActivity(this.adapter.activity,
					MaxContactDetail.class, addContactparams);
		} else if (this.item.getType().equals("adv")) {// 广告
			// "adv" uses the link URL, while "news" below uses the separate news URL.
			this.params.putString("title", "精品推荐");
			this.params.putString("url", this.item.getLinkUrl());
			ActivityNavigator.switchActivity(this.adapter.activity,
					HBInnerWebView.class, this.params);
		} else if (this.item.getType().equals("news")) {
			this.params.putString("title", "省钱王新闻");
			this.params.putString("url", this.item.getNewsUrl());
			ActivityNavigator.switchActivity(this.adapter.activity,
					HBInnerWebView.class, this.params);
		} else if (this.item.getType().equals("missmes")) {
		} else if (this.item.getType().equals("busi")) {
			// For "busi" the business type and a true "mode" flag are passed as well; "missmes"
			// and "info" rows do nothing on click.
			this.params.putString("type", this.item.getBusinessType());
			this.params.putString("title", "最新优惠");
			this.params.putBoolean("mode", true);
			this.params.putString("url", this.item.getLinkUrl());
			ActivityNavigator.switchActivity(this.adapter.activity,
					HBInnerWebView.class, this.params);
		} else if (this.item.getType().equals("misscall")) {// 未接电话,打开联系人详情
			Bundle addContactparams = new Bundle();
			addContactparams.putString("number", this.item.getNumber());
			ActivityNavigator.switchActivity(this.adapter.activity,
					MaxContactDetail.class, addContactparams);
		} else if (this.item.getType().equals("info")) {

		} else {
			// Any other type, including an unrecognised one, opens the web view with the
			// activity's own title and the item's link URL.
			Logger.trace("跳入到HBInnerWebView");
			this.params.putString("title", this.adapter.activity.title);
			this.params.putString("url", this.item.getLinkUrl());
			ActivityNavigator.switchActivity(this.adapter.activity,
					HBInnerWebView.class, this.params);
		}

	}

	private final ChatMessage item;
	final NewsListAdapter adapter;
	private Bundle params;
}
