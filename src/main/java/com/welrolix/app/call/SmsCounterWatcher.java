/*
 * Applies the same counter logic as the chat input to the group SMS input. It shows the characters
 * typed over 65, or over maxLength when a non-empty signature is enabled.
 */
package com.welrolix.app.call;

import android.text.Editable;
import android.text.TextWatcher;

final class SmsCounterWatcher implements TextWatcher {
	final HBChatAPP host;
	SmsCounterWatcher(HBChatAPP toset) {
		host = toset;
	}
	
	@Override
	public final void afterTextChanged(Editable s) {
		
		String message = host.smsInput.getText().toString();
		if("".equals(host.signature) || host.signature == null){
			host.smsCounter.setText(message.length() + "/65");
		}else{
			if(host.hasSignature){
				host.smsCounter.setText(message.length()+"/"+host.maxLength);
			}else{
				host.smsCounter.setText(message.length() + "/65");
			}
		}
		
	}
	
	@Override
	public final void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}
	
	@Override
	public final void onTextChanged(CharSequence s, int start, int before, int count) {
	}
}
