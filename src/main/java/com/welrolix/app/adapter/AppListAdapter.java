/*
 * Backs a list of apps whose rows show an icon, a name and a select marker, and lets a row tap
 * switch an app's state on a background thread. getView binds each AppItem, takes its icon from a
 * resource id, a saved file or an async download, and adds apps whose state is "1" to the selected
 * list. Each row's layout gets an ItemClickListener built with the row position. changeState swaps
 * the marker for a spinner and starts SelectAppTask or DeselectAppTask with the shared handler and
 * that position, so the result returns through that handler.
 */
package com.welrolix.app.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.game.app.model.AppItem;
import com.welrolix.app.R;
import com.welrolix.app.util.AsyncDrawableLoader;
import com.welrolix.app.util.ImageFileUtil;

import java.util.ArrayList;
import java.util.List;

import sqw.max.task.DeselectAppTask;
import sqw.max.task.SelectAppTask;

/**
 * 应用列表Adapter
 * 
 */
public final class AppListAdapter extends BaseAdapter {

	/**
	 * 供后台任务回调的Handler
	 */
	Handler handler = new ToggleResultHandler(this);

	private LayoutInflater inflater; // 布局实例化工具

	Context context;
	/**
	 * 图片异步加载工具
	 */
	private AsyncDrawableLoader imageLoader;

	/**
	 * 列表
	 */
	ListView listView;

	/**
	 * Raw list of AppItem objects; addItems only appends, so loading the same data twice shows
	 * every app twice.
	 */
	private List items;// 存储数据

	/**
	 * 存储选中数据
	 */
	List selected;

	/**
	 * 构建方法
	 * 
	 * @param mcontext
	 *            上下文
	 * @param lv
	 *            列表
	 */
	public AppListAdapter(Context mcontext, ListView lv) {
		this.context = mcontext;
		this.listView = lv;
		// 初始化布局实例化工具
		inflater = LayoutInflater.from(mcontext);
		// 初始化图片异步加载工具
		imageLoader = new AsyncDrawableLoader();
		// 装载数据集合
		items = new ArrayList();
		// getView adds to this list and this class never removes from it, so it holds each app
		// with state "1" that has been rendered at least once.
		selected = new ArrayList<AppItem>();
	}

	/**
	 * 切换指定项的选中状态：隐藏选择图标，显示进度条并启动后台任务
	 * 
	 * @param view
	 *            列表项视图
	 * @param position
	 *            App索引
	 */
	final void changeState(View view, int position) {
		// The marker is hidden and the spinner shown before the thread starts, so the row shows
		// progress while the task runs; the next getView for the row resets both.
		AppItem appInfo = getAppInfo(position);
		((ImageView) view.findViewById(R.id.choose_img)).setVisibility(View.GONE);
		((ProgressBar) view.findViewById(R.id.pro_img)).setVisibility(View.VISIBLE);
		// State "0" starts a select task and any other value a deselect task; each task gets the
		// handler, the app id and the row position so its result can be tied back to the row.
		// getState() must not return null here.
		if (appInfo.getState().equals("0")) {
			new Thread(new SelectAppTask(handler, appInfo.getAppId(), position)).start();
		} else {
			new Thread(new DeselectAppTask(handler, appInfo.getAppId(), position)).start();
		}
	}

	/**
	 * 获取指定索引的应用对象
	 * 
	 * @param index
	 *            App索引
	 * @return App实体类
	 */
	public final AppItem getAppInfo(int index) {
		// 返回对象
		return (AppItem) items.get(index);
	}

	/**
	 * 获取选中数据集合
	 * 
	 * @return List 集合
	 */
	public final List getSelected() {
		return selected;
	}

	/**
	 * 装载指定集合的数据
	 * 
	 * @param list
	 *            集合类型
	 */
	public final void addItems(List list) {
		// 添加数据到List
		items.addAll(list);
	}

	/**
	 * 获取列表长度
	 */
	public final int getCount() {
		// 如果数据集合不为空，列表长度为数据集合大小,否则为0
		return items != null ? items.size() : 0;
	}

	/**
	 * 获取指定索引的项
	 */
	public final Object getItem(int position) {
		// 返回对应position的App
		return getAppInfo(position);
	}

	/**
	 * 获取指定位置的项id 始终为position
	 */
	public final long getItemId(int position) {
		// 返回position
		return position;
	}

	/**
	 * 构建视图类
	 */
	public final View getView(int position, View convertView, ViewGroup parent) {
		ProgressItemHolder holder;
		// 如果视图为空
		if (convertView == null) {
			// 实例化列表项视图
			convertView = inflater.inflate(
					R.layout.find_treasure_setting_item_layout, null);
			// 初始化控件关联类
			holder = new ProgressItemHolder(this);
			// 应用Logo
			holder.image = (ImageView) convertView.findViewById(R.id.app_img);
			// 应用名称
			holder.text = (TextView) convertView.findViewById(R.id.app_name);
			// 装载图片的进度条
			holder.progress = (ProgressBar) convertView
					.findViewById(R.id.pro_img);
			// 将实例化后的关联类对象设置到视图的Tag
			convertView.setTag(holder);
		} else {
			// 否则将视图Tag中间存储的对象取出重新赋值
			holder = (ProgressItemHolder) convertView.getTag();
		}
		// 设置不同背景
		View itemLayout = convertView.findViewById(R.id.item_layout);
		// Background by position: with 1 item length is 0 and the single-row selector is used;
		// with 3 items position 0 gets the top selector, position 2 the bottom one and position 1
		// the middle one.
		int length = getCount() - 1;
		itemLayout
				.setBackgroundResource(length == 0 ? R.xml.single_list_selector
						: position == 0 ? R.xml.find_list_top_selector
								: position == length ? R.xml.find_list_bottom_selector
										: R.xml.find_list_middle_selector);

		// 获取应用对象
		AppItem appInfo = (AppItem) items.get(position);
		// 应用名称
		holder.text.setText(appInfo.getName());
		// The spinner is hidden on every bind, so a recycled row does not keep the progress that
		// changeState showed.
		holder.progress.setVisibility(View.GONE);
		// Icon order: a nonzero resource id wins; otherwise the default icon is shown first, then
		// replaced from a saved file or by an async load when the item has a non-empty URL.
		if (appInfo.getIconResId() != 0) {
			// 如果存在默认图片资源
			holder.image.setImageResource(appInfo.getIconResId());
		} else {
			// 先设置为默认图片后再加载图片
			holder.image.setImageResource(R.drawable.app_menu_defaulf_icon);
			// 获取到图片的URL
			String imageURL = appInfo.getIconUrl();
			// 如果URL不为空，获取图片
			if (imageURL != null && !"".equals(imageURL)) {
				// A file already saved for this URL is decoded at once and also stored on the
				// item; if decoding gives null, the default icon stays.
				if (ImageFileUtil.exists(ImageFileUtil.getFilePath(imageURL))) {
					Drawable drawable = ImageFileUtil.getDrawable(ImageFileUtil
							.getFilePath(imageURL));
					if (drawable != null) {
						holder.image.setImageDrawable(drawable);
						appInfo.setIcon(drawable);
					}
				} else {
					// The image view is tagged with the URL before the load starts; the loader may
					// return a drawable at once, otherwise ImageLoadCallback gets it later
					// together with this adapter and item.
					holder.image.setTag(imageURL);
					Drawable img = imageLoader.loadDrawableAsync(imageURL,
							new ImageLoadCallback(this, appInfo));

					if (img != null) {
						holder.image.setImageDrawable(img);
					}
				}

			}
		}
		// 选择状态图标
		ImageView image = (ImageView) convertView.findViewById(R.id.choose_img);
		image.setVisibility(View.VISIBLE);
		// Only state "1" counts as selected, and contains() keeps each app in the selected list at
		// most once.
		boolean flag = appInfo.getState().equals("1") ? true : false;

		if (flag) {
			// 已选中的应用添加到选中集合
			if (!selected.contains(appInfo)) {
				selected.add(appInfo);
			}
			((ImageView) convertView.findViewById(R.id.choose_img))
					.setImageResource(R.drawable.book_app_sel);
		} else {
			((ImageView) convertView.findViewById(R.id.choose_img))
					.setImageResource(R.drawable.book_app_default);
		}
		// A new listener holding the current position is set on each bind, replacing the one a
		// recycled row carried.
		convertView.findViewById(R.id.item_layout).setOnClickListener(
				new ItemClickListener(this, position));

		// 返回视图
		return convertView;

	}
}
