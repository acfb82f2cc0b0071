/*
 * Binds a list of AppShortcut entries to rows with an icon and a label, and gives each row a click
 * listener that reports the click and opens the shortcut's activity. The constructor stores the
 * list, context and handler, and reads the device id once. AppClickListener later reads context,
 * handler and deviceId directly from these package-private fields. Rows are reused through an
 * AppHolder kept in the view tag.
 */
package com.welrolix.app.adapter;

import android.content.Context;
import android.os.Handler;
import android.telephony.TelephonyManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.game.app.model.AppShortcut;
import com.welrolix.app.R;

import java.util.List;

public final class AppAdapter extends BaseAdapter {
    /**
     * Held by reference, not copied; every element is cast to AppShortcut in getView, so any other
     * type fails there with a ClassCastException.
     */
    private List apps;
    Context context;
    Handler handler;
    String deviceId;

    public AppAdapter(List sApps, Context context, Handler handler) {
        apps = sApps;
        this.context = context;
        this.handler = handler;
        // Read once here. getDeviceId needs the phone state permission and may return null.
        deviceId = ((TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE)).getDeviceId();
    }

    public final int getCount() {
        return apps.size();
    }

    public final Object getItem(int position) {
        return apps.get(position);
    }

    public final long getItemId(int position) {
        return position;
    }

    public final View getView(int position, View convertView, ViewGroup parent) {
        AppHolder holder;
        // Only a freshly inflated row gets a new holder; a recycled row already carries one in its
        // tag, so findViewById runs once per row view.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.app_item_layout, null);
            holder = new AppHolder(this);
            holder.icon = (ImageView) convertView.findViewById(R.id.icon);
            holder.name = (TextView) convertView.findViewById(R.id.name);
            convertView.setTag(holder);
        } else {
            holder = (AppHolder) convertView.getTag();
        }

        AppShortcut tempApp = (AppShortcut) apps.get(position);
        holder.icon.setImageResource(tempApp.iconRes);
        holder.name.setText(tempApp.label);

        // A new listener on every bind captures this position and shortcut, so a recycled row
        // never reports or opens its previous entry.
        convertView.setOnClickListener(new AppClickListener(this, position, tempApp));
        return convertView;
    }

}
