/*
 * Worker thread for one image request. It tries the memory cache first, falls back to download and
 * decode, and posts a non-null result to the handler. The handler then runs the callback on its
 * own thread.
 */
package com.welrolix.app.tools;

import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Message;

import com.welrolix.app.Logger;

final class ImageLoaderThread extends Thread {
	
	 final DrawableCache outer;
	
	 private final String url;
	 private final Handler handler;

	 ImageLoaderThread(final DrawableCache outer, final String url,
			final Handler handler) {
		super();
		this.outer = outer;
		this.url = url;
		this.handler = handler;
	}


	@Override
	public final void run() {

	   Drawable drw = null;
		   
	   drw = DrawableCache.getCachedDrawable(url);
	   if (drw != null) {
			Logger.log("DrawableManager", "from the cache: " + url);
	   }
	   
	   if (drw == null) {
		 
		  Logger.log("DrawableManager", "this image without the cache, then getting by the " + url);
		  drw = DrawableCache.loadImage(url);
		  
		  Logger.log("DrawableManager", "the end of downloading");
	   }
	  
	   // A failed load posts nothing.
	   if(drw == null) {
		   return;
	   }
	   
	   // obtainMessage puts the drawable in message.obj with what 0, and CallbackHandler casts it
	   // back.
	   final Message message = handler.obtainMessage(0, drw);
	   this.handler.sendMessage(message);
  }

}
