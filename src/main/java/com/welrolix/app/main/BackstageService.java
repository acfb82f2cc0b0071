package com.welrolix.app.main;

import android.app.Dialog;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Intent;
import android.os.Build;
import android.os.Handler;
import android.os.IBinder;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.welrolix.app.R;
import com.welrolix.app.model.ChatMessage;
import com.welrolix.app.tools.DrawableCache;

import sqw.max.MaxApplication;

/**
 * Polls the notice server every 60 s (TimerStarter, UnreadPollTask, UnreadMessageHandler). While
 * the app is in the background it posts the newest business notice (PushNotificationTask) and
 * shows the pulled notice's recharge dialog.
 */
public class BackstageService extends Service {
	Handler handler;
	NotificationManager notificationManager;
	String title;
	String text;

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	@Override
	public void onCreate() {
		super.onCreate();
		handler = new UnreadMessageHandler(this);
		new Thread(new TimerStarter(this)).start();
	}

	/**
	 * Shows the first pulled business notice that has a picture over any screen: the picture, its
	 * button (the notice's type text; "增值业务" opens the value-added services, else recharge) and
	 * a close button. Cancelling it reports "closeWindow".
	 */
	void showRechargeDialog() {
		for (Object pulled : MaxApplication.getInstance().notifyMessages) {
			ChatMessage notice = (ChatMessage) pulled;
			if (!"busi".equals(notice.getType()) || notice.getImageUrl() == null || notice.getImageUrl().length() == 0) {
				continue;
			}
			Dialog dialog = new Dialog(this);
			dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
			dialog.setContentView(R.layout.main_recharge_dialog);
			dialog.getWindow().setType(Build.VERSION.SDK_INT >= Build.VERSION_CODES.O ? WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY
					: WindowManager.LayoutParams.TYPE_SYSTEM_ALERT);
			ImageView picture = (ImageView) dialog.findViewById(R.id.recharge_picture);
			DrawableCache.getInstance().loadDrawable(picture, notice.getImageUrl(), new BackgroundImageCallback(this, picture));
			TextView button = (TextView) dialog.findViewById(R.id.recharge);
			if (notice.getBusinessType() != null && notice.getBusinessType().length() > 0) {
				button.setText(notice.getBusinessType());
			}
			button.setOnClickListener(new RechargeDialogClickListener(this, dialog, notice.getMessageId()));
			dialog.findViewById(R.id.recharge_close).setOnClickListener(new DismissDialogListener(this, dialog));
			dialog.setOnCancelListener(new CloseWindowCancelListener(this, notice.getMessageId()));
			dialog.show();
			return;
		}
	}
}
