/*
 * Grid adapter whose cell layout is chosen by the type string, so one class serves several appwall
 * layouts. Each bind sets the icon and name and a rebate badge whose background, colour and text
 * depend on install state, status, rebate unit and sign flag. It then stores the position in the
 * tags of the item and download views, for the listeners created on that bind. Every resource is
 * looked up by name at run time against the context's package.
 */
package com.norvarel.jifenqiang.view;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.norvarel.jifenqiang.model.AppInfo;
import com.norvarel.jifenqiang.util.AppUtils;
import com.norvarel.jifenqiang.util.ImageLoader;

import java.util.ArrayList;

public class GridViewAdapter extends BaseAdapter{
    private LayoutInflater mInflater;
    Context context;
    /**
     * Suffix of the layout name; for type "12" the layout appwall_item_row_12 is inflated.
     */
    private String type;
    ArrayList list;
    int currId;

    public GridViewAdapter(Context context, String type,ArrayList list,int currId){
        this.context = context;
        this.type = type;
        this.list = list;
        this.currId = currId;
        mInflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        // A null list reports zero items.
        return list != null ? list.size():0 ;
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
    public View getView(int position, View convertView, ViewGroup parent) {
        AppInfo app = (AppInfo) list.get(position);
        View view = convertView;

        GridItemHolder item;
        if (view == null) {
            // getIdentifier returns 0 for an unknown name, and inflating id 0 fails, so every type
            // used needs a matching layout.
            int layoutId = context.getResources().getIdentifier("appwall_item_row_" + type, "layout",
                    context.getPackageName());
            view = mInflater.inflate(layoutId, null);
            item = new GridItemHolder(this);

            // 初始化视图
            int iconId = context.getResources().getIdentifier("img_app_icon", "id",
                    context.getPackageName());
            item.icon = (ImageView) view.findViewById(iconId);

            int nameId = context.getResources().getIdentifier("tv_app_name", "id",
                    context.getPackageName());
            item.name = (TextView) view.findViewById(nameId);

            int rebateId = context.getResources().getIdentifier("tv_app_rebate", "id",
                    context.getPackageName());
            item.rebate = (TextView) view.findViewById(rebateId);


            int downloadId = context.getResources().getIdentifier("img_app_download", "id",
                    context.getPackageName());
            item.download = (ImageView) view.findViewById(downloadId);

            int itemId = context.getResources().getIdentifier("ll_app_item", "id",
                    context.getPackageName());
            item.itemLayout = (RelativeLayout) view.findViewById(itemId);
            view.setTag(item);
        } else {
            item = (GridItemHolder) view.getTag();
        }

        AppInfo appInfo = (AppInfo) list.get(position);
        boolean open = AppUtils.isInstalled(context, appInfo.packageName);

        item.icon.setTag(appInfo.logo);
        ImageLoader.load(appInfo.softId, context, appInfo.logo, view);
        item.name.setText(appInfo.name);
        // An installed app with status 3 gets the installed badge; other installed apps go on to
        // rebate-unit styling.
        if (open) {
            if (appInfo.status == 3){
                int openId = context.getResources().getIdentifier("s13_app_rebate_install_normal", "drawable",
                        context.getPackageName());
                item.rebate.setBackgroundResource(openId);
                item.rebate.setTextColor(0xFF5B9C00);
                item.rebate.setText("√已安装");

            } else {
                int rebateId = context.getResources().getIdentifier("s13_app_rebate_normal", "drawable",
                        context.getPackageName());
                item.rebate.setBackgroundResource(rebateId);


                // A non-minute unit replaces the background just set with the s12 drawable and
                // white text; minutes keep the normal background with the rebate colour.
                if (!appInfo.rebateUnit.equals("分钟")){
                    int notId = context.getResources().getIdentifier("s12_rebate", "drawable",
                            context.getPackageName());
                    item.rebate.setBackgroundResource(notId);
                    item.rebate.setTextColor(Color.WHITE);
                } else {
                    item.rebate.setTextColor(0xFFF54126);
                }

                // "isInstall" shows the amount. Otherwise a sign flag of 1 prefixes the returned
                // text, and any other case switches to the installed badge, overriding the styling
                // set above.
                String rebate = AppUtils.getRebateText(appInfo);
                if ("isInstall".equals(rebate)) {
                    item.rebate.setText("+" + appInfo.getRebate());
                } else {
                    if (appInfo.signFlag == 1)
                        item.rebate.setText("签到+" + rebate);
                    else {

                        int insNormalId = context.getResources().getIdentifier("s13_app_rebate_install_normal", "drawable",
                                context.getPackageName());
                        item.rebate.setBackgroundResource(insNormalId);
                        item.rebate.setTextColor(0xFF5B9C00);
                        item.rebate.setText("√已安装");

                    }
                }
            }
        } else {
            // Not installed: normal background and rebate colour. A non-empty rebate makes the
            // badge and download button visible and shows the amount; otherwise the badge shows
            // the free-download label.
            int rebateId = context.getResources().getIdentifier("s13_app_rebate_normal", "drawable",
                    context.getPackageName());
            item.rebate.setBackgroundResource(rebateId);
            item.rebate.setTextColor(0xFFF54126);
            if ((appInfo.getRebate() != null) && !"".equals(appInfo.getRebate())) {
                item.rebate.setVisibility(View.VISIBLE);
                item.download.setVisibility(View.VISIBLE);
                item.rebate.setText("+" + appInfo.getRebate());
            } else {
                item.rebate.setText("免费下载");
            }
        }

        // The item and download listeners read the position from tags when clicked, not from the
        // bind.
        item.itemLayout.setTag(position);

        // Openable 1 and not installed sends body clicks to GridItemClickListener, anything else
        // to GridItemOpenListener. These and the download listener are recreated on every bind.
        if (app.openable == 1 && !AppUtils.isInstalled(context, app.packageName))
            item.itemLayout.setOnClickListener(new GridItemClickListener(this));
        else {
            item.itemLayout.setOnClickListener(new GridItemOpenListener(this));
        }

        // The download button gets its own copy of the position, separate from the item layout's
        // tag.
        item.download.setTag(position);
        item.download.setOnClickListener(new GridItemInstallListener(this));
        return view;
    }
}
