/*
 * Animates the callback slider from a timer thread. It posts the slider position to the UI handler
 * as message 4097 every 80 ms, in steps of 10.
 */
package com.welrolix.app.call;

import android.os.Message;

import java.util.TimerTask;

final class ProgressTimerTask extends TimerTask {
	final HBCallBackView host;
	ProgressTimerTask(HBCallBackView toset) {
		host = toset;
	}
	
	@Override
	public final void run() {
		int x = 10;
		while(x <= host.sliderWidth){
			if(host.stopped) {
				break;
			}
			
			try{
				Thread.sleep(80);
			}catch(Exception e){
				e.printStackTrace();
			}
			Message msg = new Message();
			msg.what = 4097;
			msg.arg1 = x;
			host.uiHandler.sendMessage(msg);
			x += 10;
			// Wrapping x to 0 keeps it below sliderWidth, so the loop ends only when stopped is
			// set. For example, a width of 100 posts 10, 20, ... 90, 0, 10 and so on. A width
			// below 10 posts nothing.
			if (x >= host.sliderWidth) {
				x = 0;
			}
		}
	}
}
