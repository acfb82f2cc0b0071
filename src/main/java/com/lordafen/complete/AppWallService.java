/*
 * Runs a background service that downloads app packages handed to it through a bound interface,
 * then follows each package through download, install and launch, reporting each step to a remote
 * endpoint. A record list, mirrored in the DBHelperRecord table, holds each tracked package.
 * modifyRecord sets its state to 1 after a finished download and to 2 after the install report's
 * reply. A ten-second timer reloads the records and, on a worker thread, reports installed
 * packages in state 1 and sends an activation request for state-2 packages seen in the running
 * tasks. Replies return through dataCallback, keyed by task id, which advances or removes records.
 */
package com.lordafen.complete;

import android.app.ActivityManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.os.RemoteException;
import android.widget.Toast;

import com.lordafen.complete.bean.DataInterface;
import com.lordafen.complete.bean.SoftBean;
import com.lordafen.complete.db.DBHelper;
import com.lordafen.complete.db.DBHelperRecord;
import com.lordafen.complete.db.DownloadBean;
import com.lordafen.complete.db.PackageBean;
import com.lordafen.complete.db.ServiceBind;
import com.lordafen.complete.utils.HBLog;
import com.lordafen.complete.utils.LogOut;
import com.lordafen.complete.utils.NetworkDataAsync;
import com.lordafen.complete.utils.Tools;

import java.io.InputStream;
import java.io.RandomAccessFile;
import java.net.URI;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import org.apache.commons.codec.digest.DigestUtils;
import org.apache.http.Header;
import org.apache.http.HttpHost;
import org.apache.http.HttpResponse;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.conn.params.ConnRoutePNames;
import org.apache.http.impl.client.DefaultHttpClient;
import org.json.JSONException;
import org.json.JSONObject;

public class AppWallService extends Service implements DataInterface, Handler.Callback {
	private IBinder mBinder = new DownderBind();
	/**
	 * Downloads in progress, keyed by softId; a key present here makes later requests for the same
	 * id return early, and doInBackground removes it when it ends, whether or not the download
	 * succeeded.
	 */
	private LinkedHashMap<String, DownloadBean> downloadMap = new LinkedHashMap<String, DownloadBean>();
	/**
	 * Set by the scan thread to each record it visits, so after a pass it holds the last record
	 * examined.
	 */
	private SoftBean softBean;
	/**
	 * In-memory copy of the records table; selectRecord replaces it on every timer tick, and the
	 * add, delete and modify helpers change both it and the table together.
	 */
	private ArrayList<SoftBean> recordApps;
	private NotificationManager mNotificationManager;
	private DBHelper downloadHelper;
	private DBHelperRecord dbHelperStart;
	private SharedPreferences preMessage;
	/**
	 * Read once in onCreate from the "mMessage" preferences and appended to every report URL; they
	 * are empty strings when nothing was stored.
	 */
	private String channelid, imei;
	private Timer regularScanTimer;

	@Override
	public IBinder onBind(Intent intent) {
		return mBinder;
	}
	
	/**
	 * Empties the current list, then points the field at a fresh list loaded from the records
	 * table.
	 */
	private void selectRecord() {
		recordApps.clear();
		recordApps = dbHelperStart.loadRecords();
	}

	private void addRecord(SoftBean softBean) {
		recordApps.add(softBean);
		dbHelperStart.saveRecord(softBean);
	}

	private void deleteRecord(SoftBean softBean) {
		recordApps.remove(softBean);
		dbHelperStart.deleteRecord(softBean.softId);
	}

	/**
	 * Changes only the first in-memory record with a matching id, but the table update runs even
	 * when no in-memory record matched.
	 */
	private void modifyRecord(String id, int state) {
		for (int i = 0; i < recordApps.size(); i++) {
			SoftBean softBean = recordApps.get(i);
			if (softBean.softId.equals(id)) {
				softBean.state = state;
				break;
			}
		}
		dbHelperStart.update(id, state);
	}

	@Override
	public void onCreate() {
		super.onCreate();
		preMessage = getSharedPreferences("mMessage", Context.MODE_PRIVATE);
		channelid = preMessage.getString("cid", "");
		imei = preMessage.getString("imi", "");
		downloadHelper = new DBHelper(this, "down_info", 3, DownloadBean.sql$createTable());
		mNotificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
		recordApps = new ArrayList<SoftBean>();
		if (dbHelperStart == null) {
			dbHelperStart = new DBHelperRecord(getApplicationContext());
			dbHelperStart.getReadableDatabase();
		}
		startScanTimer();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// The timer is not cancelled at once; a second timer cancels it after 5 * 60 * 1000 =
		// 300000 ms, so scans continue for five minutes after destroy.
		if (regularScanTimer != null) {
			Timer terminatTimer = new Timer();
			TimerTask terminatTask = new TimerTask() {
				@Override
				public void run() {
					regularScanTimer.cancel();
				}
			};
			terminatTimer.schedule(terminatTask, 5 * 60 * 1000);
		}
	}

	/**
	 * First run is immediate, then every 10000 ms at a fixed rate; each run reloads records on the
	 * timer thread and hands the scan itself to a new thread.
	 */
	private void startScanTimer() {
		regularScanTimer = new Timer();
		TimerTask task = new TimerTask() {
			@Override
			public void run() {
				selectRecord();
				HBLog.v("----------------run()----");
				scanRunningApps();
			}
		};
		regularScanTimer.scheduleAtFixedRate(task, 0, 10 * 1000);
	}

	/**
	 * True if any task's top or base activity belongs to the record's package; an empty task list
	 * gives false.
	 */
	private boolean doesRecordExistInRunningTasks(SoftBean softBean, List<ActivityManager.RunningTaskInfo> runningTasks) {
		boolean doesExist = false;
		for (ActivityManager.RunningTaskInfo task : runningTasks) {
			if (task.topActivity.getPackageName().equals(softBean.softPackage) || task.baseActivity.getPackageName().equals(softBean.softPackage)) {
				doesExist = true;
				break;
			}
		}
		return doesExist;
	}

	/**
	 * A record in state 1 whose package is installed gets an install report; a record in state 2
	 * whose package is running gets an activation request. State changes only in dataCallback, so
	 * one pass does not send both for a record.
	 */
	private void scanRunningApps() {
		new Thread() {
			@Override
			public void run() {
				super.run();
				ActivityManager mActivityManager = (ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);
				// At most 100 tasks are examined, so a package outside them is treated as not
				// running.
				List<ActivityManager.RunningTaskInfo> runningTasks = mActivityManager.getRunningTasks(100);
				HBLog.v("------recordApps------------>" + softBean);
				SoftBean apps;
				for (int i = 0; i < recordApps.size(); i++) {
					apps = recordApps.get(i);
					if (apps.state == 1 && Tools.isPkgInstallded(apps.softPackage))
						/*
						 * 安装状态调用数据接口
						 */
						scanPkgAndReport(getApplicationContext(), apps.softPackage, apps.softId);
					HBLog.v("-----------size--------->" + recordApps.size());
					softBean = apps;
					if (doesRecordExistInRunningTasks(softBean, runningTasks) && softBean.state == 2) {
						HBLog.v("-----------Tasks--------->");
						/*
						 * 激活状态调用数据接口
						 */
						postActivationRequest(softBean.softId);
					}
				}
			}
		}.start();
	}

	/**
	 * The sign is the MD5 hex of acc, softId, channelid, sid and aky concatenated in that order.
	 * For example, "a", "7", "c", "s", "k" hashes "a7csk". aky goes into the hash only, and the
	 * stored sid is sent as appid while softId is sent as sid.
	 */
	private void postActivationRequest(String softId) {
		String acc = preMessage.getString("acc", "");
		String sid = preMessage.getString("sid", "");
		String aky = preMessage.getString("aky", "");
		String vfysign = DigestUtils.md5Hex(acc + softId + channelid + sid + aky);
		String gainIntegralUrl = Tools.getRealUrl() + "?fg=4006" + "&account=" + acc + "&sid=" + softId + "&channelid=" + channelid
		            + "&appid=" + sid + "&sign=" + vfysign + "&command=" + AppWallSDK.command + "&versionCode=" + "100" + "&imei=" + imei;
		// The tag "exchang_data_integral" routes the reply to the first branch of dataCallback.
		statisticMethod(gainIntegralUrl, "data", "exchang_data_integral", "post", softId);
		LogOut.out(this, gainIntegralUrl);
	}

	@Override
	public void dataCallback(Object results, Object taskId, String softId) {
		if (taskId.equals("exchang_data_integral")) {
			try {
				// Backwards, so removing one record skips none of the rest with this softId.
				for (int i = recordApps.size() - 1; i >= 0; i--) {
					if (recordApps.get(i).softId.equals(softId))
						deleteRecord(recordApps.get(i));
				}
				HBLog.v(softId + "-----------clear--------->");
				JSONObject jObj = new JSONObject((String) results);
				String resultMsg = "";
				if (jObj.getString("code").equals("1")) {
					String integral = jObj.getJSONObject("results").getString("integral");
					if (!integral.equals("0")) {
						resultMsg = "恭喜您！您的账号已经赠送" + jObj.getJSONObject("results").getString("integral") + "分钟通话时间";

					}
				} else {
					resultMsg = "很遗憾，您的账号经已获得过该应用的赠送";
				}
				Toast.makeText(this, resultMsg, Toast.LENGTH_SHORT).show();
			} catch (JSONException e) {
				e.printStackTrace();
			}
		} else if (taskId.equals("exchang_data_INSTAILL")) {
			// State 2 is what scanRunningApps checks before sending an activation request.
			modifyRecord(softId, 2);
			HBLog.v("--dataCallback--------install upadate--------->" + softId);
		}
	}

	/**
	 * Binder handed to every client in onBind.
	 */
	public final class DownderBind extends ServiceBind.Stub {

		@Override
		public void asyncDownloadTarget(String softId, String packageName, DownloadBean downBean) throws RemoteException {
			// Requests are ignored when the id is already downloading, the id is null or the bean
			// is null; LinkedHashMap accepts a null key, so the containsKey check runs first
			// without throwing.
			if (downloadMap.containsKey(softId) || softId == null || downBean == null)
				return;
			// The record is saved and the id claimed in downloadMap before the task starts, so a
			// second request arriving meanwhile returns early.
			SoftBean soft = new SoftBean(softId, null, packageName, 0);
			addRecord(soft);
			downloadMap.put(softId, downBean);
			DownloadAsync downloadAsync = new DownloadAsync();
			downloadAsync.execute(softId, downBean);
		}
	}

	/**
	 * Downloads one package per execution; params[0] is the map key and params[1] the
	 * DownloadBean. The network type is captured in onPreExecute, and -1 means no active network,
	 * which skips the download.
	 */
	public class DownloadAsync extends AsyncTask<Object, Integer, Boolean> {
		private Notification notify;
		private int networkType;
		private String networkExtra;

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			ConnectivityManager connManger = (ConnectivityManager) AppWallService.this.getSystemService(Context.CONNECTIVITY_SERVICE);
			NetworkInfo info = connManger.getActiveNetworkInfo();
			if (info != null) {
				networkType = info.getType();
				networkExtra = info.getExtraInfo();
			} else
				networkType = -1;
		}

		@Override
		protected Boolean doInBackground(Object... params) {
			String key = params[0].toString();
			DownloadBean downBean = (DownloadBean) params[1];
			if (downBean != null) {
				downloadHelper.openReadable();
				// A download row is stored only when the query finds none for this softId; a null
				// cursor stores nothing.
				Cursor cursor = downloadHelper.query(DownloadBean.sql$selectObject(downBean.softId));
				if (cursor != null && cursor.getCount() <= 0) {
					Tools.storeDownloadData(AppWallService.this, downBean);
					cursor.close();
				}
				downloadHelper.close();
				Boolean isDownload = downloadFileNReturnStatus(downBean);
				if (isDownload)
					downloadFinishProcess(downBean);
			}
			// Runs after success and failure alike, so the same softId can be requested again.
			downloadMap.remove(key);
			return true;
		}

		@Override
		protected void onCancelled() {
			super.onCancelled();
		}

		/**
		 * Posts the progress notification and starts a watcher thread that refreshes the title
		 * every second. The watcher stops once rate reaches 100 or isStop becomes true.
		 */
		private void initNotification(final DownloadBean downBean) {
			int icon = android.R.drawable.stat_sys_download;
			CharSequence tickerText = "正在下载";
			long when = System.currentTimeMillis();
			notify = new Notification(icon, tickerText, when);
			notify.flags = Notification.FLAG_AUTO_CANCEL;
			if (downBean.totalSize != 0) {
				// The float cast avoids integer division: 512 of 2048 bytes gives 25, where int
				// division would give 0.
				downBean.rate = (int) ((float) downBean.downSize / downBean.totalSize * 100);
				downBean.rate = (int) ((float) downBean.downSize / downBean.totalSize * 100);
			}
			CharSequence contentTitle = "下载中: " + downBean.rate + "%";
			CharSequence contentText = downBean.name;
			Intent notificationIntent = new Intent();
			PendingIntent contentIntent = PendingIntent.getActivity(AppWallService.this, 0, notificationIntent, PendingIntent.FLAG_ONE_SHOT);
			notify.setLatestEventInfo(AppWallService.this, contentTitle, contentText, contentIntent);
			// From Android N on, setLatestEventInfo builds no content view; the progress and icon below are set on one.
			notify.contentView = Notification.Builder.recoverBuilder(AppWallService.this, notify).createContentView();
			mNotificationManager.notify(downBean.notifyId, notify);
			new Thread() {
				@Override
				public void run() {
					super.run();
					// In silent mode the download loop does not update rate, so this thread ends
					// only when the finally block sets isStop.
					while (downBean.rate < 100) {
						try {
							Thread.sleep(1000);
							if (!downBean.isStop) {
								notify.contentView.setTextViewText(android.R.id.title, "下载中: " + downBean.rate + "%");
								mNotificationManager.notify(downBean.notifyId, notify);
							} else
								break;
						} catch (Exception e) {
							LogOut.outException(e);
						}
					}
				}
			}.start();
		}

		/**
		 * Resumes from downSize and returns true only when totalSize is nonzero and downSize
		 * equals it once the transfer ends. Without a network it returns false at once, with no
		 * notification.
		 */
		private Boolean downloadFileNReturnStatus(DownloadBean downloadBean) {
			Boolean isDownload = false;
			if (networkType != -1) {
				initNotification(downloadBean);
				downloadBean.isStop = false;
				HttpGet httpGet = null;
				HttpResponse httpResponse = null;
				DefaultHttpClient httpClient = null;
				RandomAccessFile outputStream = null;
				LogOut.out(this, "download url[" + downloadBean.downUrl + "]");
				try {
					httpClient = new DefaultHttpClient();
					URI uri = URI.create(downloadBean.downUrl);
					httpGet = new HttpGet(uri);
					if (downloadBean.downSize > 0) {
						// With downSize 1000 and totalSize 5000 this requests "bytes=1000-4999".
						String range = "bytes=" + downloadBean.downSize + "-" + (downloadBean.totalSize - 1);
						httpGet.addHeader("RANGE", range);
					}
					// On a wap mobile connection the request goes through the system proxy; if no
					// proxy host or port is set, no request is made and the response stays null.
					if (networkType == ConnectivityManager.TYPE_MOBILE && networkExtra != null && networkExtra.contains("wap")) {
						String proxyHost = android.net.Proxy.getDefaultHost();
						int proxyPort = android.net.Proxy.getDefaultPort();
						if (proxyHost != null && proxyPort != -1) {
							HttpHost targetHost = new HttpHost(proxyHost, proxyPort, "http");
							HttpHost httpHost = new HttpHost(uri.getHost(), proxyPort, "http");
							httpClient.getParams().setParameter(ConnRoutePNames.DEFAULT_PROXY, targetHost);
							httpResponse = httpClient.execute(httpHost, httpGet);
						}
					} else {
						httpResponse = httpClient.execute(httpGet);
					}
					if (httpResponse != null) {
						int responseCode = httpResponse.getStatusLine().getStatusCode();
						// Other status codes write nothing, and the size check in finally then
						// reports failure unless the file was already complete.
						if (responseCode == 200 || responseCode == 206) {
							Header[] content_length = httpResponse.getHeaders("Content-Length");
							if (content_length.length > 0) {
								// A 206 reply's Content-Length counts only the remaining bytes, so
								// downSize is added back: 4000 + 1000 gives 5000.
								downloadBean.totalSize = Integer.valueOf(content_length[0].getValue()) + (responseCode == 206 ? downloadBean.downSize : 0);
							}
							InputStream inputStream = httpResponse.getEntity().getContent();
							outputStream = new RandomAccessFile(downloadBean.path, "rw");
							// The file is sized to the full length first, so seeking to downSize
							// writes the resumed bytes in place.
							outputStream.setLength(downloadBean.totalSize);
							outputStream.seek(downloadBean.downSize);
							byte[] buffer = new byte[1024];
							int offset = 0;
							// Stops at end of stream, on a zero-length read, or when isStop is
							// set.
							while ((offset = inputStream.read(buffer, 0, buffer.length)) > 0 && !downloadBean.isStop) {
								outputStream.write(buffer, 0, offset);
								downloadBean.downSize += offset;
								if (downloadBean.isSilent.equals("f"))
									downloadBean.rate = (int) ((float) downloadBean.downSize / downloadBean.totalSize * 100);
							}
						}
					}
				} catch (Exception e) {
					LogOut.outException(e);
					e.printStackTrace();
					onCancelled();
				} finally {
					// Setting isStop ends the watcher thread started in initNotification.
					downloadBean.isStop = true;
					if (httpGet != null)
						httpGet.abort();
					if (httpClient != null)
						httpClient.getConnectionManager().shutdown();
					if (outputStream != null) {
						try {
							outputStream.close();
						} catch (Exception e) {
							LogOut.outException(e);
						}
					}
					if (downloadBean.totalSize == 0 || downloadBean.downSize != downloadBean.totalSize) {
						// Only beans of type "fil" drop their notification and save partial
						// progress to the database on failure.
						if (downloadBean.type.equals("fil")) {
							mNotificationManager.cancel(downloadBean.notifyId);
							Tools.updateDownloadDBData(downloadHelper, downloadBean);
						}
					} else {
						isDownload = true;
					}
				}
			}
			return isDownload;
		}

		/**
		 * Deletes the download row, reports completion with fg=4004 and moves the record to state
		 * 1. When silentInstall is "n", it also swaps the notification for one that opens the
		 * package installer, launches that installer and sets "dof".
		 */
		public void downloadFinishProcess(DownloadBean downloadBean) {
			Tools.storeDownloadFinishMessage(AppWallService.this, downloadBean);
			downloadHelper.openWritable();
			downloadHelper.delete(DownloadBean.sql$deleteObject(downloadBean.softId));
			downloadHelper.close();
			if (downloadBean.silentInstall.equals("n")) {
				Intent intent = new Intent(Intent.ACTION_VIEW);
				intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				intent.setDataAndType(Uri.parse("file://" + downloadBean.path), "application/vnd.android.package-archive");
				notify.setLatestEventInfo(AppWallService.this, downloadBean.name, "点击安装", PendingIntent.getActivity(AppWallService.this, downloadBean.notifyId, intent,
				            PendingIntent.FLAG_ONE_SHOT));
				if (downloadBean.iconPath != null) {
					Bitmap bitmap = BitmapFactory.decodeFile(downloadBean.iconPath);
					if (bitmap != null)
						notify.contentView.setImageViewBitmap(android.R.id.icon, bitmap);
				}
				mNotificationManager.notify(downloadBean.notifyId, notify);
				startActivity(intent);
				SharedPreferences preference = getSharedPreferences("mMessage", Context.MODE_PRIVATE);
				// "dof" tells scanPkgAndReport to clean up package_info rows and notifications
				// once a package is installed.
				preference.edit().putBoolean("dof", true).commit();
			}
			String urlStatistic = Tools.getRealUrl() + "?fg=4004" + "&channelid=" + channelid + "&sid=" + downloadBean.softId + "&imei=" + imei
			            + "&command=" + AppWallSDK.command + "&versionCode=" + "100";
			statisticMethod(urlStatistic, "data", "statistic_data", "get", downloadBean.softId);
			// State 1 makes later ticks check whether the package is installed and send the
			// install report.
			modifyRecord(downloadBean.softId, 1);
		}
	}

	/*
	 * 
	 * 匹配本地的应用，并且实现数据的再次上传
	 */
	private void scanPkgAndReport(Context context, String pkgName, String softId) {
		// Called on each tick while the record stays in state 1 with its package installed, until
		// the reply moves it to state 2. When "dof" is set, it cancels the package's notification
		// and deletes its package_info row. It clears "dof" once that table is empty.
		String promoteout = Tools.getRealUrl() + "?fg=4005" + "&sid=" + softId + "&channelid=" + channelid + "&imei=" + imei + "&command="
		            + AppWallSDK.command + "&versionCode=" + "100";
		statisticMethod(promoteout, "data", "exchang_data_INSTAILL", "post", softId);
		HBLog.v("-----------install upadate--------->");
		SharedPreferences preference = context.getSharedPreferences("mMessage", Context.MODE_PRIVATE);
		boolean isOnForeGround = preference.getBoolean("dof", false);
		if (isOnForeGround) {
			DBHelper helper = new DBHelper(context, "package_info", 3, PackageBean.sql$createTable());
			helper.openReadable();
			Cursor pkgCursor = helper.query(PackageBean.sql$selectObject(pkgName));
			if (pkgCursor != null && pkgCursor.moveToFirst()) {
				PackageBean packageBean = PackageBean.conver2Datas(pkgCursor);
				preference.getString("cid", "");
				NotificationManager manager = (NotificationManager) context.getSystemService(NOTIFICATION_SERVICE);
				manager.cancel(packageBean.notifyId);
				helper.openWritable();
				helper.delete(PackageBean.sql$delectObject(pkgName));
				helper.close();
				helper.openReadable();
				pkgCursor.close();
				pkgCursor = helper.query(PackageBean.sql$selectAll());
				// A null cursor or an empty table both mean no packages are left to wait for.
				if (pkgCursor == null || pkgCursor.getCount() <= 0) {
					preference.edit().remove("dof").commit();
					if (pkgCursor != null)
						pkgCursor.close();
				}
			}
			if (pkgCursor != null)
				pkgCursor.close();
			helper.close();
		}
	}

	@Override
	public boolean handleMessage(Message msg) {

		// Returning false leaves every message unhandled here.
		return false;
	}

	/**
	 * Passes this service as both context and callback, so replies reach dataCallback; the
	 * dataType argument carries the same tags that dataCallback compares as taskId.
	 */
	private void statisticMethod(String url, String networkType, String dataType, String method, String softId) {
		NetworkDataAsync networkDataAsync = new NetworkDataAsync(this, this, null);
		networkDataAsync.execute(url, networkType, dataType, method, softId);
	}
}
