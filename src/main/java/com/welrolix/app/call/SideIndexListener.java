/*
 * Callback for a letter chosen on the side index, receiving that letter.
 */
package com.welrolix.app.call;

/** 右边的选择监听接口*/
public interface SideIndexListener {
	void onLetterSelected(String paramString);
}
