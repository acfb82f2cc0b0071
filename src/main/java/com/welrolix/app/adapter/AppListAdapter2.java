/*
 * Adapter that shows MenuItem entries as icon-and-name rows, reusing row views through
 * AppViewHolder. getView takes the icon from a resource id, then from a stored drawable, or else
 * loads it with loadIcon. loadIcon reads a saved file when one exists, or starts an async
 * DrawableCache load whose AppIconCallback finds the view by its tag in flipper. Click handling
 * depends on the row's name: the download-reward row is handed to JiFenQiangSDK and reports
 * touches through AppTouchListener, while every other row gets AppClickListener2. handler, gravity
 * and deviceId are read by those listeners.
 */
package com.welrolix.app.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.telephony.TelephonyManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.ViewFlipper;

import com.game.app.model.MenuItem;
import com.norvarel.jifenqiang.JiFenQiangSDK;
import com.welrolix.app.R;
import com.welrolix.app.main.MaxAppScreen;
import com.welrolix.app.tools.DrawableCache;

import com.welrolix.app.util.ImageFileUtil;

import java.util.List;

public final class AppListAdapter2 extends BaseAdapter {
	/**
	 * Receives the click messages and is passed to every ClickReportRequest.
	 */
	Handler handler;
	/** 上下文对象 */
	private Activity activity;
	/** 点击消息的 what 值 */
	int gravity;
	/** 保存每个Item要显示给用户看的信息 */
	List items;
	/** 布局转换器 */
	private LayoutInflater inflater;
	ViewFlipper flipper;
	String deviceId;
	private SharedPreferences prefs;

	public AppListAdapter2(List items, Activity activity, ViewFlipper gallery,
			Handler handler) {
		this.items = items;
		this.flipper = gallery;
		this.handler = handler;
		// Used as Message.what for every click message sent by AppClickListener2.
		this.gravity = 17;
		// The "msg_sum" count in these preferences decides whether the message-centre row shows
		// the new-message icon.
		this.prefs = activity.getSharedPreferences("unread_num",
				Context.MODE_PRIVATE);
		this.activity = activity;
		this.inflater = LayoutInflater.from(activity);

		TelephonyManager tm = (TelephonyManager) activity
				.getSystemService(Context.TELEPHONY_SERVICE);
		// Read once here and sent with every click report.
		deviceId = tm.getDeviceId();
	}

	@Override
	public final int getCount() {
		// A null list gives zero rows.
		return (items != null) ? items.size() : 0;
	}

	@Override
	public final Object getItem(int position) {
		return items.get(position);
	}

	@Override
	public final long getItemId(int position) {
		return position;
	}

	@Override
	public final View getView(int position, View chachedView, ViewGroup root) {
		// 最终返回的视图
		AppViewHolder holder = null;
		if (null == chachedView) {
			// 转换xml布局文件
			chachedView = inflater.inflate(R.layout.app_item_layout, null);
			holder = new AppViewHolder(this);
			holder.icon = (ImageView) chachedView
					.findViewById(R.id.icon);
			holder.title = (TextView) chachedView
					.findViewById(R.id.name);

			chachedView.setTag(holder);
		} else {
			holder = (AppViewHolder) chachedView.getTag();
		}
		// 获取列表项
		MenuItem mi = (MenuItem) items.get(position);
		boolean isMenu = mi.isMenu();
		// 设置文本
		String name = isMenu ? mi.getMenuInfo().getName() : mi.getAppInfo().getName();
		holder.title.setText(name);
		// A recycled view may still carry the URL of the row it showed before. Clearing the tag
		// keeps a late callback for that URL from finding this view, unless loadIcon sets the tag
		// again.
		holder.icon.setTag(null);
		// 设置缩略图
		if (isMenu) {// 如果是菜单内容本身
			// 有的被逻辑区分的菜单有本地资源图标，必须显示
			if (mi.getMenuInfo().getIconResId() != 0) {
				holder.icon
						.setImageResource(mi.getMenuInfo().getIconResId());
			} else {
				loadIcon(holder.icon, mi);
			}
		} else {
			if (mi.getAppInfo().getIconResId() != 0) {
				holder.icon
						.setImageResource(mi.getAppInfo().getIconResId());
			} else if (mi.getAppInfo().getIcon() != null) {
				holder.icon
						.setImageDrawable(mi.getAppInfo().getIcon());
			} else {
				loadIcon(holder.icon, mi);
			}
		}

		// Recycled views keep their listeners, so every other row must have the touch listener
		// cleared.
		if (name.equals(MaxAppScreen.downloadRewardCall)) {
			chachedView.setOnTouchListener(new AppTouchListener(this, position));
		} else {
			chachedView.setOnTouchListener(null);
		}

		// The reward row is registered with the SDK instead of getting AppClickListener2.
		if (name.equals(MaxAppScreen.downloadRewardCall)) {
			JiFenQiangSDK.setTriggerView(activity, chachedView);
		} else {
			// 为列表项按钮添加监听器
			chachedView.setOnClickListener(new AppClickListener2(this, position));
		}

		// Runs after the icon has been set, so a positive unread count overrides the
		// message-centre row's icon.
		if (prefs.getInt("msg_sum", 0) > 0
				&& name.equals(MaxAppScreen.getMessageCenterTitle())) {
			holder.icon
					.setImageResource(R.drawable.app_news_come_icon);
		}

		return chachedView;
	}

	/**
	 * 异步加载列表项缩略图
	 * 
	 * @param view
	 *            缩略图显示视图
	 * @param item
	 *            列表项
	 */
	private void loadIcon(ImageView view, MenuItem item) {
		// 设置缺省图标
		view.setImageResource(R.drawable.app_menu_defaulf_icon);
		// 设置缩略图
		String url = item.isMenu() ? item.getMenuInfo().getIconUrl() : item.getAppInfo().getIconUrl();
		// A null or empty URL leaves the default icon in place.
		if ((null != url) && !"".equals(url)) {// 如果包含有效的 url
			String key;
			// When a file is saved for this URL, it is used directly. If getDrawable returns null,
			// the default icon stays and no network load is started.
			if (ImageFileUtil.exists(ImageFileUtil.getFilePath(url))) {
				Drawable drawable = ImageFileUtil.getDrawable(ImageFileUtil
						.getFilePath(url));
				if (null != drawable) {// 开始尝试加载缓存
					view.setImageDrawable(drawable);
					if (item.isMenu()) {
						item.getMenuInfo().setIcon(drawable);
					} else {
						item.getAppInfo().setIcon(drawable);
					}

				}
			} else {
				// The URL is both the tag and the cache key, which is how AppIconCallback finds
				// this view.
				view.setTag(url);// 回调时按 tag 找回该视图
				key = url;
				DrawableCache.getInstance().loadDrawable(key, url,
						new AppIconCallback(this, item));
			}
		}
	}
}
