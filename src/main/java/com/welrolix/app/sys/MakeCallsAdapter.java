/*
 * Supplies the rows of the HBMakeCalls list from its parallel titles, icons and descriptions
 * arrays; the length of titles sets the row count. getView inflates a row once and caches its
 * views in a CallViewHolder stored as the row's tag. It then fills the row for its position and
 * shows the unread flag on the feast lottery row while the preference is unset. It also alternates
 * the background shade and attaches a MakeCallsClickListener for that position.
 */
package com.welrolix.app.sys;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.welrolix.app.R;

/**
 * HBMakeCalls 列表适配器
 */
public final class MakeCallsAdapter extends BaseAdapter {
	/**
	 * Holder for the row being bound. It is replaced on every getView call, so it is valid only
	 * within one call.
	 */
	private CallViewHolder holder;

	final HBMakeCalls calls;
    Context context;
    
    public MakeCallsAdapter(HBMakeCalls calls, Context context) {
    	this.calls = calls;
    	this.context = context;
    }

    @Override
    public final int getCount() {
        // The icons and descriptions arrays must be at least as long as titles, because getView
        // indexes all three by the same position.
        return this.calls.titles.length;
    }

    @Override
    public final Object getItem(int paramInt) {
        return null;
    }

    @Override
    public final long getItemId(int paramInt) {
        return paramInt;
    }

    /**
     * 获取列表项视图
     */
	@Override
	public final View getView(int position, View view, ViewGroup viewgroup) {
		if (view == null) {
			view = LayoutInflater.from(this.context).inflate(
				R.layout.make_calls_item_view, null);
				holder = new CallViewHolder(this, (byte) 0);
				holder.layout = ((RelativeLayout) view.findViewById(R.id.item_layout));
				holder.icon = ((ImageView) view.findViewById(R.id.head));
				holder.title = ((TextView) view.findViewById(R.id.title));
				holder.description = ((TextView) view.findViewById(R.id.description));
				holder.unreadIcon = ((ImageView) view.findViewById(R.id.item_unread));
	            // The unread flag view is stored as the row layout's tag. The click listener,
	            // which gets the layout as its clicked view, can then hide the flag without the
	            // holder.
	            holder.layout.setTag(holder.unreadIcon);
				view.setTag(holder);
		} else {
			holder = (CallViewHolder) view.getTag();
		}
		
		holder.icon.setImageResource(this.calls.icons[position]);
		holder.title.setText(this.calls.titles[position]);
		holder.description.setText(this.calls.descriptions[position]);
		
		// 节日抽奖未查看过时显示未读标记
		String title = this.calls.titles[position];
		SharedPreferences sharedPreferences ;
		Context pContext = context;
		// Defaults to true, so every row except 节日抽奖 hides the flag. For that row the flag shows
		// while the stored preference is still false.
		boolean skip = true;
		if (title.equals("节日抽奖")){
			sharedPreferences = pContext.getSharedPreferences("more_settings_shared", Context.MODE_PRIVATE);
			skip =  sharedPreferences.getBoolean("page_four_for_show_feast_turntable", false);
		}
		if (!skip)
        	holder.unreadIcon.setVisibility(View.VISIBLE);
 		else
 			holder.unreadIcon.setVisibility(View.GONE);
	          
	          
	        // Even rows get 241,241,241 and odd rows get 233,233,233. For example, position 3
	        // gives 3 % 2 = 1 and takes the darker shade.
	        if (position % 2 == 0)
	        {
	        //偶数位置
	          view.setBackgroundColor(Color.rgb(241, 241, 241));
	        } else{
	        //奇数位置
	        	view.setBackgroundColor(Color.rgb(233, 233, 233));
	        }
	        // A new listener on every bind keeps a recycled row's click tied to its current
	        // position.
	        holder.layout.setOnClickListener(new MakeCallsClickListener(this, position));
	        return view;
	}
}
