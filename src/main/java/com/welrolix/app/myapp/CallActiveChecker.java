/*
 * Runs on its own thread after a call goes off-hook, reading the radio log for a line that matches
 * the service's callPattern. On the first match it may turn on the speakerphone, calls stopCall on
 * the service, and exits. CallStateListener starts one checker per off-hook event and ends an
 * older one by clearing active.
 */
package com.welrolix.app.myapp;

import com.welrolix.app.Logger;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;

/*检测呼叫状态,是否已经拨通号码*/
final class CallActiveChecker extends Thread {
	final LoopCallService service;
	/**
	 * Set to false from another thread to ask the loop to finish.
	 */
	boolean active = true;

	public CallActiveChecker(LoopCallService service) {
		this.service = service;
	}

	@Override
	public final void run() {
		Logger.log("checkCallActive", "开始.........." + Thread.currentThread().getName());

		long time = System.currentTimeMillis();

		BufferedReader bufferedReader = null;
		Process process = null;
		try {
			process = Runtime.getRuntime().exec("logcat -b radio -s RILJ:D");
			bufferedReader = new BufferedReader(new InputStreamReader(process.getInputStream()));
			String line = null;
			// readLine blocks, so the five-minute limit (5*60*1000 = 300000 ms) and the active
			// flag are checked only when a new log line arrives.
			while ((line = bufferedReader.readLine()) != null
					&& ((System.currentTimeMillis() - time) <= 5 * 60 * 1000)
					&& active) {
				if (this.service.callPattern.matcher(line).find()) {
					Logger.log("checkCallActive", "--------this call state change to active");
					// 电话已经接通，则进行回应
					if (this.service.responseWay) {
						LoopCallService.enableSpeakerphone(this.service);
					}
					this.service.stopCall();
					break;
				}
			}
			Logger.log("checkCallActive", "结束.........." + Thread.currentThread().getName());
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			// logcat keeps streaming until it is killed, so the process is destroyed here.
			if (process != null) {
				process.destroy();
			}
			if (bufferedReader != null) {
				try {
					bufferedReader.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
	}
}
