package com.welrolix.app.call;

import android.app.Activity;
import android.content.Context;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;
import android.view.View;
import android.widget.TextView;

import com.welrolix.app.R;
import com.welrolix.app.tools.CallGroup;
import com.welrolix.app.util.LoadingDialog;

import java.io.IOException;
import java.util.List;
import java.util.Timer;

import sqw.max.net.ServerResponse;

/**
 * The call-back screen: asks the server to ring this phone and then the number called (PHONE and
 * NAME, or the CallGroups of a multi-way call in LIST), and waits for the call to come in.
 */
public class HBCallBackView extends Activity {
	Context context;
	String phoneNumber;
	String contactName;
	boolean useContactName;
	/** Set once the server is calling back: the next ring is that call. */
	boolean incoming;
	boolean stopped;
	TextView statusText;
	Handler uiHandler = new CallBackHandler(this);
	Handler callHandler = new FinishHandler(this);
	Runnable timeoutRunnable = new BusyRunnable(this);
	LoadingDialog dialog;
	View slider;
	int sliderWidth;
	View middleButton;
	MediaPlayer player = new MediaPlayer();
	private final Timer timer = new Timer();
	private final PhoneStateListener stateListener = new CallStateListener(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.call_back_view);
		context = this;
		Bundle extras = getIntent().getExtras();
		List list = (List) extras.getSerializable("LIST");
		if (list != null) {
			StringBuilder phones = new StringBuilder();
			StringBuilder names = new StringBuilder();
			for (Object item : list) {
				CallGroup group = (CallGroup) item;
				phones.append(phones.length() > 0 ? "," : "").append(group.keys.get(0));
				names.append(names.length() > 0 ? "、" : "").append(group.appName);
			}
			phoneNumber = phones.toString();
			contactName = names.toString();
			useContactName = true;
		} else {
			phoneNumber = extras.getString("PHONE");
			contactName = extras.getString("NAME");
			useContactName = contactName != null && contactName.length() > 0;
		}
		((TextView) findViewById(R.id.call_name)).setText(useContactName ? contactName : phoneNumber);
		((TextView) findViewById(R.id.call_phone)).setText(phoneNumber);
		statusText = (TextView) findViewById(R.id.call_status);
		slider = findViewById(R.id.call_slider);
		middleButton = findViewById(R.id.call_middle);
		sliderWidth = getResources().getDisplayMetrics().widthPixels;
		findViewById(R.id.call_stop).setOnClickListener(new StopMediaClickListener(this));

		((TelephonyManager) getSystemService(TELEPHONY_SERVICE)).listen(stateListener, PhoneStateListener.LISTEN_CALL_STATE);
		timer.schedule(new ProgressTimerTask(this), 0);
		try {
			player.setDataSource(this, Settings.System.DEFAULT_RINGTONE_URI);
			player.setLooping(true);
			player.prepare();
			player.start();
		} catch (IOException e) {
			e.printStackTrace();
		}
		new Thread(new ServerResponse(uiHandler, phoneNumber)).start();
	}

	void stopTimers() {
		stopped = true;
		timer.cancel();
		uiHandler.removeCallbacks(timeoutRunnable);
	}

	void clearCallState() {
		incoming = false;
		((TelephonyManager) getSystemService(TELEPHONY_SERVICE)).listen(stateListener, PhoneStateListener.LISTEN_NONE);
	}

	void stopRingtone() {
		if (player != null && player.isPlaying()) {
			player.stop();
		}
	}

	/** Runs again from onDestroy after FinishHandler's call; the player is released once. */
	void releaseResources() {
		stopTimers();
		clearCallState();
		stopRingtone();
		if (player != null) {
			player.release();
			player = null;
		}
	}

	@Override
	protected void onDestroy() {
		releaseResources();
		super.onDestroy();
	}
}
