/*
 * Receives a loaded image, with its target object and address, on the requesting thread.
 */
package com.welrolix.app.tools;

import android.graphics.drawable.Drawable;

/**
 * 
 * 图片加载后的回调函数
 *
 */
public interface ImageLoadCallback
{
  void onDrawableLoaded(Object entry, String url, Drawable drawable);
}
