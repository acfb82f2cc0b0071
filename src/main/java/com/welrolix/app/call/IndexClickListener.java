/*
 * Jumps the contacts list to a tapped index letter and briefly shows that letter as a hint.
 */
package com.welrolix.app.call;

import android.view.View;

final class IndexClickListener implements SideIndexListener {
	final MaxVoipDialPanel panel;
	
	IndexClickListener(MaxVoipDialPanel maxvoipdialpanel) {
		panel = maxvoipdialpanel;
	}

	@Override
	public final void onLetterSelected(String letter) {
		panel.onLetterIndexTouched();
		
		// 显示点击的字母
		panel.letterHintView.setVisibility(View.VISIBLE);
		panel.letterHintView.setText(letter);
		// 用Handler使字母在一秒后消失
		panel.hintHandler.removeCallbacks(panel.hideHintTask);
		// Removing the pending hide first restarts the one-second timer on every tap, so hides do
		// not stack up.
		panel.hintHandler.postDelayed(panel.hideHintTask, 1000L);

		// 定位点击字母开头的联系人
		int index = panel.contactAdapter.positionOf(letter.toLowerCase());
		// 找到时定位
		if (index != -1) {
			panel.contactsListView.setSelection(index);
		}
	}
}
