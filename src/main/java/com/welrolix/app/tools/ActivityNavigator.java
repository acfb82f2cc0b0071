/*
 * Static helpers for screen changes: one joins the stored nickname and session key into one
 * comma-separated string, and the other starts another activity from a context that must be an
 * Activity, passing optional extras.
 */
package com.welrolix.app.tools;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import com.welrolix.app.Logger;

import sqw.max.db.model.AppConfig;

public final class ActivityNavigator {
	
	/**
	 * 返回以逗号分隔的用户名与 key
	 */
	public static String getAccountInfo() {
		// String.valueOf turns a null nickname into "null", so a nickname "amy" with key "k1"
		// gives "amy,k1".
		return new StringBuilder(String.valueOf(AppConfig.getNickname()))
				 .append(",").append(AppConfig.getSessionKey()).toString();
	}
	
	/**
	 * activity界面跳转
	 * 
	 * @param sourceActivity 当前的activity对象
	 * @param descClass 跳转到那个activity类
	 * @param extras 要传递的参数，可以为null
	 */
	public static void switchActivity( Context sourceActivity, Class descClass, Bundle extras ){
		// The exact class is compared, so a subclass of the target still starts; a context that is
		// not an Activity makes the cast throw, and the catch only logs it.
		if(sourceActivity.getClass() != descClass){
			Logger.debug("switchActivity","descClass==" + descClass);
			try { 
				Intent intent = new Intent();
				intent.setClass(sourceActivity, descClass);
				if( extras!= null )
					intent.putExtras(extras);
				Log.i("switchActivity", "intent=="+intent);
				((Activity)sourceActivity).startActivityForResult(intent, 0);
			}catch(Exception e) {
				Logger.debug("switchActivity",e.toString());
				Logger.error("tag--------------------------->", "erro");
			}
		}
		
	}

}
