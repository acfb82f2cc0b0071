/*
 * Binds the activity's message list to rows, grouping consecutive entries with equal getDate
 * values into one card. The first entry of a run uses the top layout with the time shown, inner
 * entries use the middle layout, the last uses the bottom layout, and an entry equal to neither
 * neighbour gets a single card. Each row inflates its three alternative item views once, keeps
 * them in a ViewHolder and swaps the right one into the content layout on every bind. Images come
 * from DrawableCache when cached. Otherwise, unless the activity reports scrolling, they are
 * requested through AdapterImageCallback, and the row is tagged with the key that callback
 * searches for.
 */
package com.welrolix.app.sys;

import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.welrolix.app.Logger;
import com.welrolix.app.R;
import com.welrolix.app.model.ChatMessage;
import com.welrolix.app.tools.DrawableCache;

import java.util.Date;

import sqw.max.MaxApplication;
import sqw.max.db.util.HandbbRecordUtil;

final class NewsListAdapter extends BaseAdapter {
	NewsListAdapter(HBNewsActivity activity) {
		this.activity = activity;
	}

	/**
	 * Used for an entry that shares its Date with no neighbour. With an image URL it shows a news
	 * card. Without one it shows a chat bubble with a head image, narrowed to two thirds of the
	 * screen: a screenWidth of 720 gives 2 * 720 / 3 = 480.
	 */
	private final void bindSingleItem(View v, TextView time, ChatMessage item,
			ViewHolder holder) {
		LinearLayout newsLayout = (LinearLayout) v.findViewById(R.id.content);
		// The single item view belongs to this row's holder, so clearing and re-adding only puts
		// it back into its own parent.
		newsLayout.removeAllViews();
		newsLayout.addView(holder.singleItem);
		// 设置单图片
		((ImageView) newsLayout.findViewById(R.id.pic))
				.setImageResource(R.drawable.news_default_icon_large);
		newsLayout.findViewById(R.id.contentText).setVisibility(View.VISIBLE);
		ImageView headImg = (ImageView) v.findViewById(R.id.head);
		if (item.getImageUrl() != null) {
			// 有图片
			newsLayout.setBackgroundResource(R.xml.reader_news_one_item);
			time.setVisibility(View.VISIBLE);
			time.setText(HandbbRecordUtil.formatRelativeTime(item.getDate()));
			newsLayout.findViewById(R.id.line).setVisibility(View.VISIBLE);
			newsLayout.findViewById(R.id.text).setVisibility(View.VISIBLE);
		} else {
			// 用户头像
			headImg.setVisibility(View.VISIBLE);
			// The avatar is set only when it is already cached. Otherwise the head image shows
			// the placeholder.
			Drawable drawable = (Drawable) MaxApplication.getInstance().imageCache.get(item.getAvatarKey());
			if (drawable != null) {
				headImg.setImageDrawable(drawable);
			} else {
				headImg.setImageResource(MaxApplication.getInstance().getPlaceholderBg());
			}
			newsLayout.findViewById(R.id.pic).setVisibility(View.GONE);
			newsLayout.getLayoutParams().width = 2 * activity.screenWidth / 3;
			newsLayout.setBackgroundResource(R.xml.chatfrom_bg);
			newsLayout.findViewById(R.id.line).setVisibility(View.GONE);
			newsLayout.findViewById(R.id.text).setVisibility(View.GONE);
			time.setVisibility(View.VISIBLE);
			time.setText(HandbbRecordUtil.formatRelativeTime(item.getDate()));
		}
	}

	/**
	 * Used for the first entry of a run of equal Dates: a header background, the top item view
	 * stretched to full width, the content text hidden, and the time shown once for the whole run.
	 */
	private final static void bindTopItem(LinearLayout main, TextView time,
			ChatMessage item, ViewHolder holder) {
		main.setBackgroundResource(R.xml.reader_news_multi_header);
		main.removeAllViews();
		View itemView = holder.topItem;
		main.addView(itemView);
		((ImageView) main.findViewById(R.id.pic))
				.setImageResource(R.drawable.news_default_icon_large);
		itemView.getLayoutParams().width = ViewGroup.LayoutParams.FILL_PARENT;
		main.findViewById(R.id.contentText).setVisibility(View.GONE);
		time.setVisibility(View.VISIBLE);
		time.setText(HandbbRecordUtil.formatRelativeTime(item.getDate()));
	}

	/**
	 * Used for the last entry of a run: a bottom background and the small icon. The time stays
	 * hidden because getView hid it before binding.
	 */
	private final static void bindBottomItem(LinearLayout main,
			ViewHolder holder) {
		main.setBackgroundResource(R.xml.reader_news_multi_bottom);
		main.removeAllViews();
		main.addView(holder.middleItem);
		((ImageView) main.findViewById(R.id.pic))
				.setImageResource(R.drawable.news_default_icon_small);
		main.findViewById(R.id.contentText).setVisibility(View.GONE);
	}

	@Override
	public final int getCount() {
		return activity.items.size();
	}

	@Override
	public final Object getItem(int position) {
		return (ChatMessage) activity.items.get(position);
	}

	@Override
	public final long getItemId(int id) {
		return id;
	}

	@Override
	public final View getView(int position, View convertView, ViewGroup parent) {
		Logger.debug("1 ------" + position);
		final ChatMessage item = (ChatMessage) activity.items.get(position);
		View v = convertView;
		ViewHolder holder;
		if (v == null) {
			v = LayoutInflater.from(activity)
					.inflate(R.layout.news_info_item, null);
			holder = new ViewHolder();
			holder.contentLayout = (LinearLayout) v.findViewById(R.id.content);
			holder.headImage = (ImageView) v.findViewById(R.id.head);
			holder.timeText = (TextView) v.findViewById(R.id.time);
			holder.middleItem = LayoutInflater.from(activity).inflate(
					R.layout.reader_mid_item, null);
			holder.singleItem = LayoutInflater.from(activity).inflate(
					R.layout.reader_single_item, null);
			holder.topItem = LayoutInflater.from(activity).inflate(
					R.layout.reader_top_item, null);
			v.setTag(holder);
		} else {
			holder = (ViewHolder) v.getTag();
		}
		// Resets what the binders may have changed on a recycled row, since bindSingleItem shows
		// the head image and narrows the content layout to two thirds of the screen width.
		holder.timeText.setVisibility(View.GONE);
		holder.contentLayout.getLayoutParams().width = ViewGroup.LayoutParams.FILL_PARENT;
		holder.headImage.setVisibility(View.GONE);

		int listCount = activity.items.size();
		Logger.trace("size==" + listCount + "||||");
		Logger.debug("2");
		// With one entry the row is always a single card.
		if (listCount == 1) { // 列表只有一项消息项时，按单图片方式显示
			bindSingleItem(v, holder.timeText, item, holder);
		} else if (listCount == 2) {
			// With two entries, equal Dates make row 0 the top and row 1 the bottom of one card;
			// otherwise both rows are single cards.
			if (((ChatMessage) activity.items.get(0)).getDate()
					.equals(((ChatMessage) activity.items.get(1)).getDate())) { // 属于同样的一天
				if (position == 0) { // 第一行的时候
					bindTopItem(holder.contentLayout, holder.timeText, item,
							holder);
				} else {
					bindBottomItem(holder.contentLayout, holder);
				}
			} else {
				bindSingleItem(v, holder.timeText, item, holder);
			}
		} else if (position == 0) { // 第一行的时候
			// From three entries on, the first row compares only with the next entry and the last
			// only with the previous; the others compare with both. For example, Dates A, A, A, B
			// give top, middle, bottom, single.
			if (item.getDate().equals(
					((ChatMessage) activity.items.get(position + 1)).getDate())) {
				bindTopItem(holder.contentLayout, holder.timeText, item, holder);
			} else {
				bindSingleItem(v, holder.timeText, item, holder);
			}
		} else if (position + 1 == activity.items.size()) { // 最底下的一行
			if (item.getDate().equals(
					((ChatMessage) activity.items.get(position - 1)).getDate())) {
				bindBottomItem(holder.contentLayout, holder);
			} else {
				bindSingleItem(v, holder.timeText, item, holder);
			}
		} else {
			// 中间项
			Date d1 = ((ChatMessage) activity.items.get(position)).getDate();
			Date d2 = ((ChatMessage) activity.items.get(position - 1)).getDate();
			Date d3 = ((ChatMessage) activity.items.get(position + 1)).getDate();
			// An inner entry of a run gets the middle background and the small icon, the same as
			// bindBottomItem apart from the background.
			if (d1.equals(d2) && d1.equals(d3)) { // 中间的都一样
				LinearLayout main = holder.contentLayout;
				main.setBackgroundResource(R.xml.reader_news_multi_middle);
				main.removeAllViews();
				main.addView(holder.middleItem);
				((ImageView) main.findViewById(R.id.pic))
						.setImageResource(R.drawable.news_default_icon_small);
				main.findViewById(R.id.contentText).setVisibility(View.GONE);
			} else if (d1.equals(d2)) { // 和上一条是同一天的消息
				bindBottomItem(holder.contentLayout, holder);
			} else if (d1.equals(d3)) { // 和下一条是同一天的消息
				bindTopItem(holder.contentLayout, holder.timeText, item, holder);
			} else { // 都和上下不是同一天，单独显示
				bindSingleItem(v, holder.timeText, item, holder);
			}
		}
		// These look up whichever item view is attached now, so they must run after the binding
		// above.
		final TextView title = (TextView) v.findViewById(R.id.title);
		final TextView text = (TextView) v.findViewById(R.id.contentText);
		final ImageView image = (ImageView) v.findViewById(R.id.pic);
		Logger.debug("3");
		// A cached image is shown at once. In that case the row's tag is cleared.
		Drawable ret = DrawableCache.getInstance().getCachedDrawable(
				item.getImageUrl());
		if (ret != null) {
			holder.contentLayout.setTag(null);
			image.setImageDrawable(ret);
			image.setVisibility(View.VISIBLE);
		} else {
			// When the activity is not scrolling, the image is requested right away with the key
			// URL plus position. For example, URL u at position 3 gives u3, which is also the tag
			// AdapterImageCallback searches for. The position keeps rows with the same URL apart.
			if (!activity.scrolling) {
				if (item.getImageUrl() == null) {
					Logger.debug("没图片");
					holder.contentLayout.setTag(null);
				} else {
					holder.contentLayout.setTag(item.getImageUrl() + position);
					DrawableCache.getInstance().loadDrawable(
							item.getImageUrl() + position, item.getImageUrl(),
							new AdapterImageCallback(this));
				}
			} else {
				if (item.getImageUrl() == null) {
					Logger.debug("没图片");
					holder.contentLayout.setTag(null);
				} else {
					// 正在滚动中，只设置标签，暂不加载图片
					holder.contentLayout.setTag(item.getImageUrl() + position);
					Logger.debug("contenttag" + item.getImageUrl() + position);
				}
			}
		}
		// New listeners are set on every bind, because a recycled row now shows a different item.
		v.setOnClickListener(new ItemClickListener(this, item));
		v.setOnLongClickListener(new ItemLongClickListener(this, item));
		// The activity fills the title and body text only after all layout choices are made.
		activity.bindItemText(item, title, text);
		Logger.debug("5");
		return v;
	}

	final HBNewsActivity activity;
}
