/*
 * Receives a loaded drawable for an AppItem icon, shows it in the list, and stores it both in the
 * item and as an image file. The ImageView is found through a tag equal to the image URL, so a row
 * already rebound to another URL is left alone. A null drawable changes nothing.
 */
package com.welrolix.app.adapter;

import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import com.game.app.model.AppItem;
import com.welrolix.app.util.ContactEntry;
import com.welrolix.app.util.ImageFileUtil;
import com.welrolix.app.util.ImageCallback;

final class ImageLoadCallback implements ImageCallback {
    final AppListAdapter owner;
    private final AppItem contact;

    ImageLoadCallback(AppListAdapter adapter, AppItem contact) {
        this.owner = adapter;
        this.contact = contact;
    }
    
    /**
     * 回调，如果图片刷新成功，重新显示图片
     */
	@Override
	    public final void imageLoaded(Drawable drawable, String imageUrl) {
	        ImageView imageView = (ImageView) owner.listView.findViewWithTag(imageUrl);
	        if (imageView != null) {
	            if (drawable != null) {
	                imageView.setImageDrawable(drawable);
	                contact.setIcon(drawable);
	                ImageFileUtil.saveToFile(ContactEntry.drawableToBitmap(drawable),
	                        ImageFileUtil.getFilePath(imageUrl));
	            }
	        }
	    }
}
