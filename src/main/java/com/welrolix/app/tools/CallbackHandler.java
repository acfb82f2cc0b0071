/*
 * Runs on the thread that created it, which is the thread that called loadDrawable. It passes the
 * loaded drawable to the callback, together with the target object and address that were given
 * when the load began.
 */
package com.welrolix.app.tools;

import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Message;

final class CallbackHandler extends Handler {
	
	final DrawableCache outer;
	
	private final ImageLoadCallback callback;
	private final Object target;
	private final String url;
	
	CallbackHandler(DrawableCache outer, final ImageLoadCallback loadCallback, final Object obj,
			final String url) {
		super();
		
		this.outer = outer;
		  
		callback = loadCallback;
		target = obj;
		this.url = url;

	}
	

	@Override
	public final void handleMessage(final Message message) {
	  // message.obj holds the drawable the loader thread posted.
	  callback.onDrawableLoaded(target, url, (Drawable) message.obj);
	}

}
