/*
 * Shows PayItem entries as rows with a price, a title and an arrow. The first row gets a distinct
 * price background and a visible hot label. Each row's background selector is chosen from its
 * position in the list.
 */
package com.welrolix.app.adapter;

import android.content.Context;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.game.app.model.PayItem;
import com.welrolix.app.R;
import com.welrolix.app.view.SlopeUpTextView;

import java.util.ArrayList;

public final class HotListAdapter extends BaseAdapter {
	
	private Context context;
	
	private ArrayList items;
	
	public HotListAdapter(Context context, ArrayList items){
		this.context = context;
		// The caller's list is copied here, so later changes the caller makes to it are not shown.
		this.items = new ArrayList();
		this.items.addAll(items);
	}

	public int getCount() {
		return items.size();
	}

	public Object getItem(int position) {
		return items.get(position);
	}

	public long getItemId(int position) {
		return position;
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		HotListHolder holder = null;
		
		if(convertView == null){
			LayoutInflater inflater = LayoutInflater.from(context);
			holder = new HotListHolder();
			convertView = inflater.inflate(R.layout.tabview_item3, null);

			holder.hot = (SlopeUpTextView) convertView.findViewById(R.id.tabview_item3_hot);
			holder.price = (TextView) convertView.findViewById(R.id.tabview_item3_price);
			holder.title = (TextView) convertView.findViewById(R.id.tabview_item3_title);
			holder.arrow = (ImageView) convertView.findViewById(R.id.tabview_item3_arrow);
			convertView.setTag(holder);
		}else{
			holder = (HotListHolder) convertView.getTag();
		}
		// The styling follows the row's current position, so it is set on every call.
		if(position == 0){
			holder.price.setBackgroundResource(R.color.first);
			holder.hot.setVisibility(View.VISIBLE);
		}else{
			holder.price.setBackgroundResource(R.color.other);
			holder.hot.setVisibility(View.GONE);
		}
		
		// Price and title are parsed as HTML before display, and the price gets a fixed
		// one-character prefix.
		holder.price.setText("\uffe5" + Html.fromHtml(((PayItem)items.get(position)).price));
		holder.title.setText(Html.fromHtml(((PayItem)items.get(position)).text));
		
		int size = this.items.size();
		/** 设置列表项背景 */
		if(size == 1){
			convertView.setBackgroundResource(R.xml.single_list_selector);
		}else if(position == 0){
			convertView.setBackgroundResource(R.xml.list_top_selector);
		}else if(position == size - 1){
			convertView.setBackgroundResource(R.xml.list_bottom_selector);
		}else{
			convertView.setBackgroundResource(R.xml.list_middle_selector);
		}
		return convertView;
	}

}
