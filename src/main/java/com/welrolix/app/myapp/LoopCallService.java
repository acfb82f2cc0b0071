/*
 * Background service that dials a number taken from its start extras and listens for call-state
 * changes. In loop mode it dials on every dialNext call. In single mode it dials once and then
 * stops. In loop mode it also places a stop button over other windows. stopCall is the shutdown
 * path: it unregisters the call-state listener, removes the overlay and stops the service.
 * dialNext and enableSpeakerphone are static and take the service as an argument, so the listener
 * classes built here can call them.
 */
package com.welrolix.app.myapp;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.PixelFormat;
import android.media.AudioManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.IBinder;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;

import com.welrolix.app.R;

import java.util.regex.Pattern;

public class LoopCallService extends Service {
    /**
     * True means loop dialing; it also decides whether the stop overlay and windowManager are set
     * up.
     */
    boolean callWay;
    /**
     * Count of dial intents sent so far; reset to 0 in onCreate so the first dialNext always
     * dials.
     */
    int callCount;
    TelephonyManager telephonyManager;
    CallStateListener phoneStateListener;
    String phoneNumber;
    CallActiveChecker callActiveChecker;
    Pattern callPattern = Pattern.compile("GET_CURRENT_CALLS.*ACTIVE");
    boolean responseWay;
    private WindowManager windowManager;
    private WindowManager.LayoutParams layoutParams;
    private View stopButton;

    /**
     * Converts dp to pixels, rounding to nearest: 150 dp at density 1.5 gives 225 + 0.5 = 225.5,
     * truncated to 225.
     */
    private int dpToPx(float value) {
        final float scale = getResources().getDisplayMetrics().density;
        return (int) (value * scale + 0.5f);
    }

    /**
     * Any exception during teardown is printed and swallowed. windowManager is only set in loop
     * mode, so single-dial runs skip the overlay removal.
     */
    final void stopCall() {
        try {
            if (telephonyManager != null) {
                telephonyManager.listen(phoneStateListener, 0);
            }
            if (windowManager != null) {
                windowManager.removeView(stopButton);//移除停止拨号的按钮
            }
            stopService(new Intent(this, LoopCallService.class));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // 非循环拨号时只拨一次，之后停止服务
    static void dialNext(LoopCallService service) {
        // Example: in single mode the first call sees callCount 0, dials, and raises it to 1; the
        // next call stops the service. In loop mode it dials every time.
        if (!service.callWay && service.callCount != 0) {
            service.stopCall();
        } else {
            Intent intent = new Intent("android.intent.action.CALL", Uri.parse("tel:" + service.phoneNumber));
            // The new-task flag is required when starting an activity from a service context.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            service.startActivity(intent);
            // Incremented only after the dial intent has been started.
            service.callCount++;
        }
    }

    /**
     * Turns the speaker on only if it is currently off; failures, such as a null audio service,
     * are printed rather than thrown.
     */
    static void enableSpeakerphone(LoopCallService service) {
        try {
            AudioManager audioManager = (AudioManager) service.getSystemService(Context.AUDIO_SERVICE);
            if (!audioManager.isSpeakerphoneOn()) {
                audioManager.setSpeakerphoneOn(true);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns null, so clients cannot bind; the service is driven only through start intents.
     */
    public IBinder onBind(Intent intent) {
        return null;
    }

    public void onCreate() {
        super.onCreate();
        // The listener is created once per service instance; onStart registers it and stopCall
        // unregisters it.
        this.phoneStateListener = new CallStateListener(this, (byte) 0);
        this.callCount = 0;
    }

    public void onStart(Intent intent, int startId) {
        super.onStart(intent, startId);
        // A null intent does nothing; an intent without extras shuts the service down straight
        // away.
        if (intent != null) {
            Bundle bundle = intent.getExtras();
            if (bundle == null) {
                stopCall();
            } else {
                // Missing booleans default to false, so loop mode and the overlay stay off unless
                // call_way is sent as true.
                this.phoneNumber = bundle.getString("phone_number");
                this.responseWay = bundle.getBoolean("response_way");
                this.callWay = bundle.getBoolean("call_way");
                if (this.callWay) {
                    Button button = new Button(this);//新建停止拨号的按钮
                    button.setText("停止拨号");
                    button.setTextColor(Color.WHITE);
                    button.setTextSize(20.0f);
                    button.setWidth(dpToPx(150.0f));
                    button.setHeight(dpToPx(50.0f));
                    button.setBackgroundResource(R.xml.btn_stop_call_selector);
                    button.setOnClickListener(new StopCallClickListener(this));
                    stopButton = button;
                    windowManager = (WindowManager) getApplicationContext().getSystemService(Context.WINDOW_SERVICE);
                    this.layoutParams = new WindowManager.LayoutParams();//屏幕布局参数
                    // Not focusable, so key input still reaches the dialler.
                    this.layoutParams.type = WindowManager.LayoutParams.TYPE_SYSTEM_ERROR;
                    this.layoutParams.flags |= WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE;
                    // Anchors the button at the top centre, 10 dp below the top edge, sized to its
                    // content.
                    this.layoutParams.gravity = Gravity.TOP | Gravity.CENTER_HORIZONTAL;
                    this.layoutParams.x = 0;
                    this.layoutParams.y = dpToPx(10.0f);
                    this.layoutParams.width = WindowManager.LayoutParams.WRAP_CONTENT;
                    this.layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
                    this.layoutParams.format = PixelFormat.RGBA_8888;
                    this.windowManager.addView(stopButton, this.layoutParams);//添加停止拨号的View
                }
                this.telephonyManager = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);//监听通话状态
                // stopCall undoes it by passing 0.
                this.telephonyManager.listen(phoneStateListener, PhoneStateListener.LISTEN_CALL_STATE);
            }
        }
    }
}
