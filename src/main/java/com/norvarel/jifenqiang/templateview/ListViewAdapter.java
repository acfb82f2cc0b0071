/*
 * Adapts a list of AppInfo objects to rows whose layout, colors and backgrounds depend on type and
 * are looked up by name at runtime. getView reuses rows through a ListViewHolder kept in the row's
 * tag. It fills name, brief, icon and an action label that reflects install state and rebate, and
 * stores the position in the row and label tags for the click listeners it attaches. addNewData
 * appends to the same list and refreshes the views.
 */
package com.norvarel.jifenqiang.templateview;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.norvarel.jifenqiang.model.AppInfo;
import com.norvarel.jifenqiang.util.AppUtils;
import com.norvarel.jifenqiang.util.ImageLoader;

import java.util.List;

public class ListViewAdapter extends BaseAdapter {
    Context context;
    String type;
    private LayoutInflater mInflater;
    List list;
    int currId;

    public ListViewAdapter(Context context, String type, List list, int currId) {
        this.context = context;
        this.type = type;
        this.list = list;
        this.currId = currId;
        mInflater = LayoutInflater.from(this.context);
    }
    
    /**
     * The given items are appended to the adapter's own list, which must therefore be non-null and
     * modifiable.
     */
    public void addNewData(List list){
        this.list.addAll(list);
        notifyDataSetChanged();
    }
    
    @Override
    public int getCount() {
        return list != null ? list.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
    	Log.i("hfz", "getView:"+position);
    	final ListViewHolder holder;
        if (convertView == null) {
        	// The layout name is "appwall_item_list_" plus type, so type "14" inflates
        	// appwall_item_list_14; getIdentifier returns 0 for a missing name, and inflating id 0
        	// throws.
        	convertView = mInflater.inflate(context.getResources().getIdentifier("appwall_item_list_"+type, "layout", context.getPackageName()), null);
        	holder = new ListViewHolder(this);
        	holder.itemView = convertView.findViewById(context.getResources().getIdentifier("app_item", "id", context.getPackageName()));
        	holder.icon = (ImageView) convertView.findViewById(context.getResources().getIdentifier("img_app_icon", "id", context.getPackageName()));
        	holder.name = (TextView) convertView.findViewById(context.getResources().getIdentifier("tv_app_name", "id", context.getPackageName())); 
        	holder.brief = (TextView) convertView.findViewById(context.getResources().getIdentifier("tv_app_brief", "id", context.getPackageName())); 
        	holder.rebate = (TextView) convertView.findViewById(context.getResources().getIdentifier("tv_app_rebate", "id", context.getPackageName())); 
        	holder.download = (TextView) convertView.findViewById(context.getResources().getIdentifier("tv_app_download", "id", context.getPackageName())); 

            // Keeping the holder in the tag lets a recycled row skip the six findViewById lookups.
            convertView.setTag(holder);
        } else {
        	holder = (ListViewHolder) convertView.getTag();
        }
        
        AppInfo appInfo = (AppInfo) list.get(position);
        boolean isInstall = AppUtils.isInstalled(context, appInfo.packageName);
        
        // Positions are written to the tags on every bind because a recycled row may have shown
        // another position; a new listener is also created each time.
        holder.itemView.setTag(position);
        holder.itemView.setOnClickListener(new ListViewItemClickListener(this));
        final String imageUrl = appInfo.logo;
        holder.icon.setTag(imageUrl);
        View view = (ImageView) convertView.findViewWithTag(imageUrl);
        Log.i("hfz","getView-------------" + imageUrl + "++++++++++++" + (view == null));
        ImageLoader.load(appInfo.softId, context, imageUrl, convertView);
        holder.name.setText(appInfo.name);
        holder.brief.setText(appInfo.brief);
        // The rebate view is hidden first so a recycled row does not keep an earlier rebate; only
        // the not-installed branch shows it again.
        holder.rebate.setVisibility(View.GONE);
        if(isInstall){
        	// Installed apps: status 3 shows "已经安装". Otherwise getRebateText decides: "isInstall"
        	// gives "+" and the rebate, and any other text gives "签到+" and that text when signFlag
        	// is 1, else "已经安装". Type "14" also turns the label green.
        	if(appInfo.status == 3){
        		if(type.equalsIgnoreCase("14")){
            		holder.download.setTextColor(0xff5dbe06);
            	}else if(type.equalsIgnoreCase("12")){
            	}
                holder.download.setText("已经安装");
        	}else{
	        	String situation = AppUtils.getRebateText(appInfo);
	        	if(type.equalsIgnoreCase("14")){
	        		holder.download.setTextColor(0xff5dbe06);
	        	}else if(type.equalsIgnoreCase("12")){
	        	}
	        	if("isInstall".equals(situation)){
	        		holder.download.setText("+"+appInfo.getRebate());
	        	}else{
	        		if(appInfo.signFlag == 1){
	        			holder.download.setText("签到+"+situation);
	        		}else{
	        			holder.download.setText("已经安装");
	        		}
	        	}
        	}
        }else{
        	// Not installed: types "14" and "12" get their own download background and text color,
        	// the label reads "免费下载", and a non-empty rebate is shown as "+" and its value.
        	if(type.equalsIgnoreCase("14")){
        		holder.download.setBackgroundResource(context.getResources().getIdentifier("s14_app_download_selector", "drawable", context.getPackageName()));
        		holder.download.setTextColor(0xff017aff);
        	}else if(type.equalsIgnoreCase("12")){
        		holder.download.setBackgroundResource(context.getResources().getIdentifier("s12_app_download_normal", "drawable", context.getPackageName()));
        		holder.download.setTextColor(0xff5d9b01);
        	}
        	holder.download.setText("免费下载");
            if(appInfo.getRebate() != null && !"".equals(appInfo.getRebate())){
                holder.rebate.setVisibility(View.VISIBLE);
                holder.rebate.setText("+"+ appInfo.getRebate());
            }
        }

        holder.download.setTag(position);
        holder.download.setOnClickListener(new ListViewDownloadListener(this));
        return convertView;
    }

}
