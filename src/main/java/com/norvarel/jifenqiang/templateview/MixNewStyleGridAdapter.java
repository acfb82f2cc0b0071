/*
 * Grid adapter that binds each AppInfo from the given list into a cell whose layout and child
 * views are looked up by resource name at run time. Each bind wires two click paths: the rebate
 * area opens or downloads the app through a listener that holds the position, and the cell body
 * either downloads or shows details, reading the position from its tag. The first inflated cell's
 * rebate colours and background are captured and used to restore minute-unit cells after a
 * recycled cell had the alternate styling. Listeners resolve positions against the list when
 * clicked, so the list must stay in step with what is shown.
 */
package com.norvarel.jifenqiang.templateview;

import android.app.Activity;
import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.norvarel.jifenqiang.model.AppInfo;
import com.norvarel.jifenqiang.util.AppUtils;
import com.norvarel.jifenqiang.util.ImageLoader;

import java.util.List;

final class MixNewStyleGridAdapter extends BaseAdapter {

	final MixNewStyleProduce produce;
	Context context = null;
	/**
	 * Holds only the holder from the latest getView call; it is reassigned on every bind.
	 */
	private MixGridViewHolder holder = null;
	private ColorStateList defaultRebateTextColors = null;
	/**
	 * Kept as a ConstantState, so each restore gets its own Drawable from newDrawable rather than
	 * one instance shared between views.
	 */
	private Drawable.ConstantState defaultRebateBackground = null;
	List list = null;

	public MixNewStyleGridAdapter(MixNewStyleProduce produce, Context paramContext,
			List paramList) {
		this.produce = produce;
		context = paramContext;
		list = paramList;
	}

	public final int getCount() {
		return list.size();
	}

	public final Object getItem(int position) {
		return list.get(position);
	}

	public final long getItemId(int position) {
		return position;
	}

	public final View getView(int position, View convertView, ViewGroup parent) {
        AppInfo appInfo = (AppInfo) list.get(position);  
        View view = convertView;
        // Only new cells are inflated and have their child views looked up; recycled cells reuse
        // the holder stored in their tag.
        if (null == convertView) {
            // The context must be an Activity, or this cast throws.
            LayoutInflater inflater = ((Activity) context).getLayoutInflater();
            int layoutId = context.getResources().getIdentifier("appwall_item_row_12", "layout",
                    context.getPackageName());
            view = inflater.inflate(layoutId, null);
            holder = new MixGridViewHolder(this);
            int imageId = context.getResources().getIdentifier("img_app_icon", "id",
                    context.getPackageName());
            holder.icon = (ImageView) view.findViewById(imageId);
            int rebateId = context.getResources().getIdentifier("tv_app_rebate", "id",
                    context.getPackageName());
            holder.rebateView = (TextView) view.findViewById(rebateId);
            int rebateLayoutId = context.getResources().getIdentifier("ll_app_rebate_item", "id",
                    context.getPackageName());
            holder.rebateLayout = (LinearLayout) view.findViewById(rebateLayoutId);
            int itemLayoutId = context.getResources().getIdentifier("app_item", "id",
                    context.getPackageName());
            holder.itemLayout = (RelativeLayout) view.findViewById(itemLayoutId);

            // Captures the layout's default rebate look once, from the first inflated cell, so
            // later binds can undo the non-minute styling on reused cells.
            if (defaultRebateTextColors == null) {
                defaultRebateTextColors = holder.rebateView.getTextColors();
                Drawable bg = holder.rebateView.getBackground();
                defaultRebateBackground = bg == null ? null : bg.getConstantState();
            }
            view.setTag(holder);
        } else {
            holder = (MixGridViewHolder) view.getTag();
        }

        // rebateUnit must not be null. This styling runs on every bind.
        if (!appInfo.rebateUnit.equals("分钟")) {
            int rebateUnitId = context.getResources().getIdentifier("s14_rebate", "drawable",
                    context.getPackageName());
            holder.rebateView.setBackgroundResource(rebateUnitId);
            holder.rebateView.setTextColor(Color.WHITE);
        } else {
            // Restores the captured defaults, so a cell that last showed a non-minute item does
            // not keep the drawable background and white text.
            holder.rebateView.setBackgroundDrawable(
                    defaultRebateBackground == null ? null : defaultRebateBackground.newDrawable());
            holder.rebateView.setTextColor(defaultRebateTextColors);
        }
        
        holder.icon.setTag(appInfo.logo);
        ImageLoader.load(appInfo.softId, context, appInfo.logo, view);
        // A new listener on each bind ties the current position to the rebate area.
        holder.rebateLayout.setOnClickListener(new MixGridItemOpenListener(this, position));
        boolean isOpen = AppUtils.isInstalled(context, appInfo.packageName);
        // The detail and download listeners read this position tag when clicked.
        holder.itemLayout.setTag(position);
        AppInfo app = (AppInfo) list.get(position);
        // Example: openable 1 and not installed sets the download listener; an installed app, or
        // openable other than 1, opens the detail screen.
        if (app.openable == 1 && !AppUtils.isInstalled(context, app.packageName))
            holder.itemLayout.setOnClickListener(new MixGridDownloadListener(this));
        else {
            holder.itemLayout.setOnClickListener(new MixGridDetailListener(this));
        }

        // Installed apps with status 3 show the open label. Otherwise the result of getRebateText
        // decides: "isInstall" shows the rebate amount, a sign flag of 1 shows the sign-in prefix
        // before that text, and any other case shows the installed label.
        if (isOpen) {
            if (appInfo.status == 3)
                holder.rebateView.setText("打开");
            else {
                String str = AppUtils.getRebateText(appInfo);
                if ("isInstall".equals(str))
                    holder.rebateView.setText("+" + appInfo.getRebate());
                else if (appInfo.signFlag == 1)
                    holder.rebateView.setText("签到+"
                            + str);
                else
                    holder.rebateView.setText("已经安装");
            }
        } else {
            // A null or empty rebate clears the text.
            if ((appInfo.getRebate() != null) && !"".equals(appInfo.getRebate()))
                holder.rebateView.setText("+" + appInfo.getRebate());
            else
                holder.rebateView.setText("");
        }
        return view;
    }

}
