package sqw.max.net;

import android.content.ContentResolver;
import android.database.Cursor;
import android.os.Handler;
import android.provider.ContactsContract.CommonDataKinds.Phone;

import com.welrolix.app.tools.ActivityNavigator;

import sqw.max.db.model.AppConfig;
import sqw.max.db.util.DomainConfig;

/**
 * Backs the phone's contacts up to the contacts host: reads them (what 100, arg1 the percent
 * read), then posts them as lines "name\tnumber". Cancelled while reading, it sends what 102.
 */
public final class BackupResult extends BaseRequest {
	private final ContentResolver resolver;

	public BackupResult(Handler handler, ContentResolver resolver) {
		this.handler = handler;
		this.resolver = resolver;
		requestId = 4352;
		serviceId = 45;
		commandCode = "0001";
		usePost = true;
		apParam = encodeParam(ActivityNavigator.getAccountInfo());
		primaryHost = DomainConfig.uploadContactsMaster;
		backupHost = DomainConfig.uploadContactsSlave;
		path = "/portal/android20.do?";
	}

	public void cancel() {
		cancelled = true;
	}

	@Override
	protected void buildQuery() {
		queryString = "cd=" + commandCode + "&si=" + serviceId + "&vi=" + AppConfig.getAppId() + "&ap=" + apParam;
	}

	@Override
	protected void parseResponse() {
		parseXmlResponse();
	}

	@Override
	public void run() {
		StringBuilder lines = new StringBuilder();
		Cursor cursor = resolver.query(Phone.CONTENT_URI, new String[] { Phone.DISPLAY_NAME, Phone.NUMBER }, null, null, null);
		while (cursor != null && cursor.moveToNext()) {
			if (cancelled) {
				cursor.close();
				handler.sendEmptyMessage(102);
				return;
			}
			lines.append(cursor.getString(0)).append('\t').append(cursor.getString(1)).append('\n');
			handler.obtainMessage(100, (cursor.getPosition() + 1) * 100 / cursor.getCount(), 0).sendToTarget();
		}
		if (cursor != null) {
			cursor.close();
		}
		postBody = "cs=" + encodeParam(lines.toString());
		runWithRetry();
	}
}
