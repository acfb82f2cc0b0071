/*
 * Adapter that shows Coupon objects as favor_item rows with title, description, download count and
 * image. Rows are recycled through a FavorViewHolder kept in the view's tag. Images come from an
 * AsyncDrawableLoader; FavorImageCallback later finds a row's ImageView in listView by its URL
 * tag.
 */
package com.welrolix.app.dianpin;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.BaseAdapter;
import android.widget.ListView;

import com.game.app.model.Coupon;
import com.welrolix.app.R;
import com.welrolix.app.util.AsyncDrawableLoader;

import java.util.List;

public final class FavorAdapter extends BaseAdapter {
    
    private List items;
    private Context context;
    private AsyncDrawableLoader imageLoader;
    ListView listView;
    
    public FavorAdapter(Context context, List items, android.widget.ListView listView) {
        super();
        this.items = items;
        this.context = context;
        this.imageLoader = new AsyncDrawableLoader();
        this.listView = listView;
    }
    
    /**
     * Only swaps the list reference, so callers must call notifyDataSetChanged afterwards, as
     * FavorHandler does.
     */
    public final void setItems(List items) {
        this.items = items;
    }
    
    @Override
    public final int getCount() {
        return this.items.size();
    }
    
    @Override
    public final Object getItem(int position) {
        return this.items.get(position);
    }
    
    @Override
    public final long getItemId(int id) {
        // The id is the position itself, so an id does not stay with its coupon when the list
        // changes.
        return (long) id;
    }
    
    @Override
    public final android.view.View getView(int position, android.view.View convertView, android.view.ViewGroup parent) {
        FavorViewHolder holder;
        if (convertView == null) {
            holder = new FavorViewHolder(this);
            convertView = LayoutInflater.from(this.context).inflate(R.layout.favor_item, null);
            holder.image = (android.widget.ImageView) convertView.findViewById(R.id.favoritem_img);
            holder.title = (android.widget.TextView) convertView.findViewById(R.id.favoritem_title);
            holder.description = (android.widget.TextView) convertView.findViewById(R.id.favoritem_description);
            holder.downloadCount = (android.widget.TextView) convertView.findViewById(R.id.favoritem_download_count);
            convertView.setTag(holder);
        } else {
            holder = (FavorViewHolder) convertView.getTag();
        }
        holder.title.setText(((Coupon) this.items.get(position)).title);
        holder.description.setText(((Coupon) this.items.get(position)).description);
        holder.downloadCount.setText(new StringBuilder(String.valueOf(((Coupon) this.items.get(position)).downloadCount)).toString());
        // The placeholder is set first so that a recycled row does not keep the previous coupon's
        // picture.
        holder.image.setImageResource(R.drawable.favor_default);
        // The URL tag is how the callback finds this ImageView. A row retagged for another coupon
        // no longer matches the old URL, so a late image skips it.
        holder.image.setTag(((Coupon) this.items.get(position)).imageUrl);
        android.graphics.drawable.Drawable cachedImage = this.imageLoader.loadDrawableAsync(((Coupon) this.items.get(position)).imageUrl, new FavorImageCallback(this));
        // A non-null result is shown right away; otherwise the image is left to the callback.
        if (cachedImage != null) {
            holder.image.setImageDrawable(cachedImage);
        }
        return convertView;
    }
    
}
