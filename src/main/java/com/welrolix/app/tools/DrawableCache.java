/*
 * Memory and disk cache for images fetched by address. loadDrawable starts an ImageLoaderThread.
 * The thread first checks the in-memory map and otherwise calls loadImage, which downloads the
 * image into a local file once, decodes it and stores it with putCache. The result returns through
 * a CallbackHandler on the caller's thread. The memory cache is limited by file bytes and evicts
 * in insertion order. The static map and key list exist only after getInstance runs, and lookups
 * return null before that.
 */
package com.welrolix.app.tools;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Environment;

import com.welrolix.app.Logger;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;

import sqw.max.MaxApplication;

/**
 * 图片缓存管理
 *
 */
public final class DrawableCache {
	
	private static DrawableCache instance = null;
	
	/**
	 * Total file bytes of cached entries, as added and removed by putCache.
	 */
	private static long cacheSize;
	/**
	 * Cached addresses in insertion order; index 0 is evicted next.
	 */
	private static ArrayList cacheKeys;
	
	/**
	 * Returns the cached drawable or null. A hit leaves eviction order unchanged, so eviction
	 * follows first insertion, not use.
	 */
	public static Drawable getCachedDrawable(String url) {
		
		Drawable drawable = null;
		if (cacheMap == null) {
			return drawable;
		}
		
		final CacheEntry entry;
		synchronized (cacheMap) {
			entry = (CacheEntry) cacheMap.get(url);
		}
		if (entry != null) {
			
			drawable = entry.drawable;
			
			Logger.log("当前图片缓存大小:" + cacheSize + ",url:" + url);
			
		}
		
		return drawable;
		
	}
	
	/**
	 * Limit of 524,288 bytes of image file size, not decoded bitmap memory.
	 */
	private static final long MAX_CACHE_SIZE = 512 * 1024L;
	/**
	 * Address to CacheEntry; get, put and remove each lock on the map.
	 */
	static HashMap cacheMap;
	
	/**
	 * Resets all static cache state; runs once, from the first getInstance.
	 */
	private DrawableCache() {
		cacheSize = 0;
		cacheKeys = new ArrayList();
		cacheMap = new HashMap();
	}
	
	public static DrawableCache getInstance() {
		
		if (instance == null) {
			instance = new DrawableCache();
		}
		
		return instance;
		
	}
	 
	/**
	 * Stores the entry when it fits under the limit. Otherwise, if the file alone is within the
	 * limit, the oldest entry is evicted and putCache recurses until the file fits. E.g. with 500
	 * KB cached and a 100 KB file, entries go oldest first until at most 412 KB remain. Files over
	 * 512 KB are never cached.
	 */
	private static synchronized void putCache(String url, long fileSize, Drawable drawable) {
	
		if (hasRoom(fileSize)) {
			
			CacheEntry entry = new CacheEntry();
			
			entry.size = fileSize;
			entry.drawable = drawable;
			
			// The size is added before the put and the replaced entry's size is subtracted after,
			// so re-caching an address counts it once.
			cacheSize += fileSize;
			
			synchronized (cacheMap) {
				final CacheEntry old = (CacheEntry) cacheMap.put(url, entry);
				if (old != null) {
					cacheSize -= old.size;
				}
			}
			
			// A replaced address keeps its original place in eviction order.
			if (!cacheKeys.contains(url)) {
				
				cacheKeys.add(url);
				Logger.log("DrawableManager", "the cache image number is " + cacheKeys.size());
				
			}
			
		} 
		else 
		{
			
			if (fileSize <= MAX_CACHE_SIZE) 
			{
				
				Logger.log("DrawableManager", "the cache is full, then remove the image of not used");
				if (cacheMap.size() > 0) {
					
					// 移除最早缓存的图片后重试
					final CacheEntry cacheEntry = (CacheEntry) cacheMap.get(cacheKeys.get(0));
					// Evicts the oldest address from the size total, the map and the key list,
					// then retries with the freed room.
					cacheSize -= cacheEntry.size;
					
					synchronized (cacheMap) {
						cacheMap.remove(cacheKeys.get(0));
					}
					cacheKeys.remove(0);
					
					putCache(url, fileSize, drawable);
					
				}
				
			}
			else 
			{
				
				Logger.log("DrawableManager", "this image size is  bigger than max cache, so don't save to cache");
				
			}
			
		}
		
	}
	
	private static synchronized boolean hasRoom(long fileSize) {
		return cacheSize + fileSize <= MAX_CACHE_SIZE;
	}
	
	/**
	 * Reads the stream to its end into memory and returns all the bytes; the caller closes the
	 * stream.
	 */
	private static synchronized byte[] readStream(InputStream is) throws IOException {
	
	
		final ByteArrayOutputStream bos = new ByteArrayOutputStream();
		final byte[] buffer = new byte[1024];
		int count;
		
		while ((count = is.read(buffer, 0, buffer.length)) != -1) 
		{
			bos.write(buffer, 0, count);
			bos.flush();  
		}
		
		
		return bos.toByteArray();
			
	
	}
	
	// 获取远程文件
	static synchronized Drawable loadImage(String imageURL) {
		  
		// static synchronized, so loads from all loader threads run one at a time and share the
		// class lock with putCache. The file lives in an images folder on external storage when it
		// is mounted, otherwise in the app cache dir, and an existing file is reused without
		// downloading.
		int index = imageURL.lastIndexOf("/");
		// The whole address's hash goes before the file name, so images of the same name in
		// different folders keep their own files.
		String fileName = Integer.toHexString(imageURL.hashCode()) + "_" + imageURL.substring(index + 1);
		
		
		String cacheDir;
		if(isSdCardMounted()== true) {
			cacheDir = Environment.getExternalStorageDirectory().getAbsolutePath() + "/handbb/images";
		}
		else {
			cacheDir = MaxApplication.getInstance().getCacheDir() + "/images";
		}
		
		final File localFilesDir = new File(cacheDir);
		if (!localFilesDir.exists()) 
		{
			localFilesDir.mkdirs();
		}
		
		final File localFile = new File(cacheDir, fileName);
		if (!localFile.exists()) 
		{
			Logger.log("DrawableManager", "this image without the local file, then starting download from the");
			try 
			{

				// The empty file is created before downloading; any failure deletes it so a later
				// call downloads again.
				localFile.createNewFile();

				final InputStream is = new URL(imageURL).openStream();
				try {
					final FileOutputStream fos = new FileOutputStream(localFile);
					try {
						fos.write(readStream(is));
					} finally {
						fos.close();
					}
				} finally {
					is.close();
				}
					
			} catch (Exception e) {
				e.printStackTrace();
				localFile.delete();
			}
			
		} 
		
		try 
		{
			
			  // A zero length means the file is empty, and null is returned without decoding.
			  if ( localFile.length() > 0 ) 
			  {
				
				 final BitmapFactory.Options options = new BitmapFactory.Options();
				 options.inJustDecodeBounds = false;
				 options.inPurgeable = true;
				 options.inInputShareable = true;
			
				 final Bitmap bitmap = BitmapFactory.decodeFile(localFile.getAbsolutePath(), options);
				  
				 final BitmapDrawable drawable = new BitmapDrawable(bitmap);
				  
				 // The cache is charged the file's byte length, not the bitmap's memory size.
				 putCache(imageURL, localFile.length(), drawable);
				  
				 return drawable;
			  }
			
			
		} catch (OutOfMemoryError err) { // 内存不足
			 // Decode failures, including running out of memory, are printed and give null.
			 err.printStackTrace();
			 
		} catch (NullPointerException err) {
			 err.printStackTrace();
			
		} catch (Exception e3) {

			e3.printStackTrace();
		}
		
		return null;

	}
	
	private static synchronized boolean isSdCardMounted() 
	{
		String sdStatus = Environment.getExternalStorageState();
		
		if (sdStatus.equals(android.os.Environment.MEDIA_MOUNTED)) 
		{
			return true;
		} 
		else 
		{
			return false;
		}
	}
		  
	/**
	 * Must be called on a thread with a Looper, because CallbackHandler binds to the calling
	 * thread; the callback never fires when the image cannot be loaded.
	 */
	public final void loadDrawable(final Object obj, final String url, final ImageLoadCallback loadCallback) {
		
			final CallbackHandler handler = new CallbackHandler(this, loadCallback, obj, url);
			new ImageLoaderThread(this, url, handler).start();
			  
	}
	 


}
