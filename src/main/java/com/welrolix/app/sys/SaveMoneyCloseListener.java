/*
 * Click listener that finishes its SaveMoneyAssistant screen when tapped.
 */
package com.welrolix.app.sys;

import android.view.View;

final class SaveMoneyCloseListener implements View.OnClickListener {
	final SaveMoneyAssistant assistant;
	
	SaveMoneyCloseListener (SaveMoneyAssistant assistant) {
		this.assistant = assistant;
	}
	
	@Override
    public final void onClick(View v) {
        assistant.finish();
    }
}
