/*
 * Shows a wall of promoted apps. On creation it reads a channel id and device id from the
 * "mMessage" preferences and requests two JSON lists, a recommended grid and a normal list, whose
 * replies come back through dataCallback and are built into views. Tapping an item starts the app
 * if it is installed; otherwise the app's details are fetched, or reused from dialogDataMap, and
 * shown in a managed dialog whose download button hands a DownloadBean to the bound service and
 * posts a notification. The isClicked flag allows only one detail request or dialog at a time. The
 * service is bound in onResume and unbound in onPause.
 */
package com.lordafen.complete;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.ProgressDialog;
import android.content.ComponentName;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.IBinder;
import android.os.RemoteException;
import android.text.Html;
import android.util.TypedValue;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.lordafen.complete.bean.DataInterface;
import com.lordafen.complete.db.DownloadBean;
import com.lordafen.complete.db.ServiceBind;
import com.lordafen.complete.utils.LogOut;
import com.norvarel.jifenqiang.util.AppUtils;
import com.lordafen.complete.utils.NetworkDataAsync;
import com.lordafen.complete.utils.Tools;
import com.lordafen.complete.utils.Views;

import java.io.File;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;
import java.util.WeakHashMap;

import org.apache.commons.codec.binary.Base64;
import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Lint's sparse-array warning is silenced for the Integer-keyed dialogDataMap.
 */
@SuppressLint("UseSparseArrays")
public class AppWallActivity extends Activity implements DataInterface {

	/**
	 * Read once in onCreate, defaulting to an empty string, and appended as-is to every request
	 * URL.
	 */
	private String channel;
	private String imei;
	/**
	 * Set when an item tap starts a detail request or dialog, so further taps are ignored. Cleared
	 * when the detail dialog is dismissed, when the loading dialog is cancelled, or when the
	 * detail request fails.
	 */
	private boolean isClicked;

	/**
	 * The same instance is passed to bindService and unbindService so each bind has a matching
	 * unbind.
	 */
	private bindConnection conn;
	/**
	 * Assigned by bindConnection once the service connects, and set back to null when it
	 * disconnects.
	 */
	private ServiceBind serviceBind;
	/**
	 * Caches the raw detail JSON under its sourceinfoid, so a second tap on the same app opens the
	 * dialog without another request.
	 */
	private Map<Integer, String> dialogDataMap;

	/**
	 * Holds only requests started with put set to true, which here means the "detail_data"
	 * request; a new one replaces the old under the same key. The loading dialog's cancel listener
	 * looks it up to stop it.
	 */
	private WeakHashMap<String, NetworkDataAsync> networkMap;

	/**
	 * Managed dialog ids, 12288 for the detail dialog and 12289 for the loading dialog; they only
	 * need to differ.
	 */
	private int DIALOG_ID = 1024 * 12;
	private int DIALOG_LOADING_ID = 1024 * 12 + 1;

	/**
	 * Set to true by onPrepareDialog when the detail dialog shows a nonzero integral on the gold
	 * wall. It decides whether downloadSoft shows its toast, and the dismiss listener resets it.
	 */
	private boolean isNumber = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		// Layouts and ids are resolved by name through getIdentifier throughout, rather than
		// through generated R fields.
		this.setContentView(this.getResources().getIdentifier("appwall_main", "layout", this.getPackageName()));
		SharedPreferences preMessage = getSharedPreferences("mMessage", MODE_PRIVATE);
		conn = new bindConnection();
		channel = preMessage.getString("cid", "");
		imei = preMessage.getString("imi", "");

		dialogDataMap = new HashMap<Integer, String>();
		networkMap = new WeakHashMap<String, NetworkDataAsync>();

		// Command 1 means the gold wall and 2 the other wall. It is also stored in
		// AppWallSDK.command, because the click listeners build their detail URLs from that static
		// field.
		int command;
		if (AppWallSDK.isGoldWall) {
			command = 1;
			AppWallSDK.command = 1;
		} else {
			command = 2;
			AppWallSDK.command = 2;
		}
		// The two list requests differ only in ltype ("rec" or "nor") and in the reply type that
		// dataCallback routes on. They pass put as false, so they cannot be cancelled through
		// networkMap.
		loadData(Tools.getRealUrl() + "?" + "fg=4001" + "&channelid=" + channel
				+ "&ltype=rec" + "&imei=" + imei + "&command=" + command
				+ "&versionCode=" + "100", "recommand_data", false);

		loadData(Tools.getRealUrl() + "?" + "fg=4001" + "&channelid=" + channel
				+ "&ltype=nor" + "&imei=" + imei + "&command=" + command
				+ "&versionCode=" + "100", "list_data", false);
	}

	@Override
	protected void onResume() {
		Intent serviceIntent = new Intent(this, AppWallService.class);
		// Binding on every resume, paired with the unbind in onPause, means serviceBind can be set
		// only while the activity is in the foreground.
		bindService(serviceIntent, conn, BIND_AUTO_CREATE);
		super.onResume();
	}

	@Override
	protected void onPause() {
		unbindService(conn);
		super.onPause();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	/**
	 * Builds at most two rows of four icon cells into llyRecommend from a reply whose code is "1".
	 * Parse errors are printed, and any rows added so far stay on screen.
	 */
	private void parseRecommendData(String jsonData) {
		try {
			if (jsonData != null) {
				JSONObject object = new JSONObject(jsonData);
				if (object.getString("code").equals("1")) {
					LinearLayout llyRecommend = (LinearLayout) this
							.findViewById(this.getResources().getIdentifier("llyRecommend", "id", this.getPackageName()));

					JSONArray array = object.getJSONArray("results");
					// rows is length/4 + 1, capped at 2. For example, 5 results give 2 rows; 8
					// results give 3, which is capped to 2, so entries past index 7 are never
					// shown; 4 results give 2 rows, the second all hidden; 0 results give one
					// hidden row.
					int rows = array.length() / 4 + 1;
					if (rows > 2) {
						rows = 2;
					}

					for (int i = 0; i < rows; i++) {
						LinearLayout llyRow = new LinearLayout(this);
						llyRow.setOrientation(LinearLayout.HORIZONTAL);
						LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
								LinearLayout.LayoutParams.MATCH_PARENT,
								LinearLayout.LayoutParams.WRAP_CONTENT);
						// Converts 5dp to pixels for the current screen density.
						int margin = (int) TypedValue.applyDimension(
								TypedValue.COMPLEX_UNIT_DIP, 5, getResources()
										.getDisplayMetrics());
						params.setMargins(margin, margin, margin, margin);
						llyRow.setLayoutParams(params);
						// A weight sum of 1 together with each cell's weight of 0.25 splits every
						// row into four equal columns.
						llyRow.setWeightSum(1);
						llyRecommend.addView(llyRow);

						for (int j = i * 4; j < (i + 1) * 4; j++) {
							View tmpRowItem = View
									.inflate(this, android.R.layout.activity_list_item, null);
							 tmpRowItem = getLayoutInflater().inflate(this.getResources().getIdentifier("appwall_item_row", "layout", this.getPackageName()), null);
							LinearLayout.LayoutParams itemParams = new LinearLayout.LayoutParams(
									LinearLayout.LayoutParams.WRAP_CONTENT,
									LinearLayout.LayoutParams.WRAP_CONTENT,
									0.25f);
							// Empty cells are made INVISIBLE rather than GONE, so they keep their
							// quarter width and the columns stay aligned.
							if (j < array.length()) {
								parseRowItemData(tmpRowItem,
										(JSONObject) array.get(j));
							} else {
								tmpRowItem.setVisibility(View.INVISIBLE);
							}
							llyRow.addView(tmpRowItem, itemParams);
						}
					}
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Fills one grid cell and wires its tap. A JSON error skips the remaining setup for that cell
	 * only.
	 */
	private void parseRowItemData(View rowItem, JSONObject object) {
		try {
			final int softId = object.getInt("sourceinfoid");
			final String softPackage = object.getString("package");
			final String downloadUrl = object.getString("downurl");

			rowItem.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					// Whether the package is installed is checked at tap time, so an install made
					// after the grid was built is seen.
					if (Tools.isPkgInstallded(softPackage)) {
						AppUtils.startApp(softPackage,downloadUrl, AppWallActivity.this);
					} else {
						if (!isClicked) {
							isClicked = true;
							// A cached reply opens the detail dialog at once. Otherwise the
							// loading dialog is shown and a tracked detail request is started; its
							// reply reaches dataCallback as "detail_data".
							if (dialogDataMap.containsKey(softId)) {
								Bundle bundle = new Bundle();
								bundle.putString("json_data",
										dialogDataMap.get(softId));
								showDialog(DIALOG_ID, bundle);
							} else {
								showDialog(DIALOG_LOADING_ID);
								loadData(Tools.getRealUrl() + "?"
										+ "fg=4003" + "&channelid=" + channel
										+ "&sid=" + softId + "&imei=" + imei
										+ "&command=" + AppWallSDK.command
										+ "&versionCode=" + "100",
										"detail_data", true);
							}
						}
					}

				}
			});

			ImageView icoImageView = (ImageView) rowItem
					.findViewById(this.getResources().getIdentifier("imgIcon", "id", this.getPackageName()));
			loadImage(object.getString("icon"), icoImageView);

			// The label appears only on the gold wall, only when integral is neither "" nor "0",
			// and only if the package is not installed. For example, "30" shows "+30分钟".
			if (AppWallSDK.isGoldWall) {
				String integral = object.getString("integral");
				boolean isOk = Tools.isPkgInstallded(softPackage);
				if (!(integral.equals("") || integral.equals("0") || isOk)) {
					TextView label = (TextView) rowItem.findViewById(this.getResources().getIdentifier("txvLabel", "id", this.getPackageName()));
					label.setVisibility(View.VISIBLE);
					label.setBackgroundDrawable(Views.getShapeLabel());
					label.setText("+" + integral + "分钟");
				}
			}

			TextView icoTextView = (TextView) rowItem
					.findViewById(this.getResources().getIdentifier("txvName", "id", this.getPackageName()));
			icoTextView.setText(object.getString("title"));

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Inflates one list entry per result, in reply order, into llyList. Nothing is added unless
	 * code is "1".
	 */
	private void parseListData(String jsonData) {
		try {
			if (jsonData != null) {
				JSONObject object = new JSONObject(jsonData);
				if (object.getString("code").equals("1")) {
					LinearLayout llyList = (LinearLayout) this
							.findViewById(this.getResources().getIdentifier("llyList", "id", this.getPackageName()));

					JSONArray array = object.getJSONArray("results");

					for (int i = 0; i < array.length(); i++) {
						View listItem = this.getLayoutInflater().inflate(this.getResources().getIdentifier("appwall_item_list", "layout", this.getPackageName()),null);
						parseListItemData(listItem, array.getJSONObject(i));
						llyList.addView(listItem);
					}
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Fills one list entry. Because the item's tap listener is set first, a later parse failure,
	 * for example a non-numeric "grad", still leaves the tap working but leaves the download
	 * button without a listener.
	 */
	private void parseListItemData(View listItem, JSONObject object) {
		try {
			final int softId = object.getInt("sourceinfoid");
			final String softName = object.getString("title");
			final String softPackage = object.getString("package");
			final String downloadUrl = object.getString("downurl");

			// This build-time install state chooses the label or the "已经安装" text; the click
			// handlers check the install state again when clicked.
			boolean isOk = Tools.isPkgInstallded(softPackage);
			listItem.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					if (Tools.isPkgInstallded(softPackage)) {
						AppUtils.startApp(softPackage,downloadUrl, AppWallActivity.this);
					} else {
						if (!isClicked) {
							isClicked = true;
							if (dialogDataMap.containsKey(softId)) {
								Bundle bundle = new Bundle();
								bundle.putString("json_data",
										dialogDataMap.get(softId));
								showDialog(DIALOG_ID, bundle);
							} else {
								showDialog(DIALOG_LOADING_ID);
								loadData(Tools.getRealUrl() + "?"
										+ "fg=4003" + "&channelid=" + channel
										+ "&sid=" + softId + "&imei=" + imei
										+ "&command=" + AppWallSDK.command
										+ "&versionCode=" + "100",
										"detail_data", true);
							}
						}
					}
				}
			});

			String iconUrl = object.getString("icon");
			ImageView icon = (ImageView) listItem
					.findViewById(this.getResources().getIdentifier("imvIcon", "id", this.getPackageName()));
			final String iconPath = loadImage(iconUrl, icon);

			TextView name = (TextView) listItem.findViewById(this.getResources().getIdentifier("txvName", "id", this.getPackageName()));
			name.setText(softName);

			RatingBar rabRating = (RatingBar) listItem
					.findViewById(this.getResources().getIdentifier("rabRating", "id", this.getPackageName()));
			rabRating.setRating(Float.parseFloat(object.getString("grad")));

			TextView size = (TextView) listItem.findViewById(this.getResources().getIdentifier("txvSize", "id", this.getPackageName()));
			size.setText("大小: " + object.getString("downbyte"));

			if (AppWallSDK.isGoldWall) {
				// optInt yields 0 when "integral" is missing or not a number, which hides the
				// label, whereas the grid cells read it with getString.
				int integral = object.optInt("integral");
				if (integral != 0 && !isOk) {
					TextView label = (TextView) listItem
							.findViewById(this.getResources().getIdentifier("txvLabel", "id", this.getPackageName()));
					label.setVisibility(View.VISIBLE);
					label.setText("+" + integral + "分钟");
				} else if (isOk) {
					Button download = (Button) listItem.findViewById(this
							.getResources().getIdentifier("btnDownload", "id", this.getPackageName()));
					download.setText("已经安装");
				}
				Button download = (Button) listItem.findViewById(this
						.getResources().getIdentifier("btnDownload", "id", this.getPackageName()));
				download.setTag(false);
				download.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						if (Tools.isPkgInstallded(softPackage)) {
							AppUtils.startApp(softPackage,downloadUrl,
									AppWallActivity.this);
						} else {
							downloadSoft(String.valueOf(softId), softName,
									softPackage, iconPath,downloadUrl);
						}
					}
				});
			} else {
				// Outside the gold wall, the download block is hidden and a text link with the
				// same start-or-download behaviour is shown instead.
				listItem.findViewById(
						this.getResources().getIdentifier("llyDownload", "id", this.getPackageName()))
						.setVisibility(View.GONE);
				TextView txvDownload = (TextView) listItem
						.findViewById(
								this.getResources().getIdentifier("txvDownload", "id", this.getPackageName()));
				txvDownload.setVisibility(View.VISIBLE);
				txvDownload.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						if (Tools.isPkgInstallded(softPackage)) {
							AppUtils.startApp(softPackage,downloadUrl,
									AppWallActivity.this);
						} else {
							downloadSoft(String.valueOf(softId), softName,
									softPackage, iconPath,downloadUrl);
						}
					}
				});
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Queues a download with the bound service and posts an ongoing notification for it. A
	 * RemoteException aborts before the notification is posted.
	 */
	protected void downloadSoft(String softId, String softName,
			String softPackage, String iconPath,String downloadUrl) {
		String downloadFolder = Tools.getCacheFolder(this, "f");
		// The file is named after the package, or after the title when the package is empty. For
		// example, package "com.example.app" gives the download folder followed by
		// "com.example.app.apk".
		String downloadPath = downloadFolder
				+ (softPackage.equals("") ? softName : softPackage) + ".apk";
		// Stops here when the name would resolve outside the download folder, for example a title
		// containing "../".
		if (!isInsideFolder(downloadFolder, downloadPath)) {
			return;
		}
		DownloadBean download = new DownloadBean();
		download.path = downloadPath;
		download.name = softName;
		download.taskId = softId;
		download.softId = softId;
		download.downUrl = downloadUrl;
		download.pkgName = softPackage;
		download.downSize = 0;
		download.totalSize = 0;
		download.passageNum = 0;

		download.isSilent = "f";
		// The notification id is the numeric soft id plus 50000, so "123" gives 50123. A
		// non-numeric id throws here, before the service is called.
		download.notifyId = Integer.parseInt(softId) + 50000;
		download.type = "fil";
		download.source = "i";
		download.silentInstall = "n";
		download.iconPath = iconPath;
		try {
			serviceBind.asyncDownloadTarget(softId, softPackage, download);
		} catch (RemoteException e1) {
			e1.printStackTrace();
			return;
		}

		NotificationManager notificationManager = (NotificationManager) this
				.getSystemService(NOTIFICATION_SERVICE);
		Notification notification = new Notification(
				android.R.drawable.stat_sys_download, "正在下载" + softName,
				System.currentTimeMillis());
		// FLAG_NO_CLEAR stops the user from swiping the notification away. It is posted under the
		// same id that is stored in the bean.
		notification.flags |= Notification.FLAG_NO_CLEAR;
		notification.setLatestEventInfo(this, softName, "准备下载，请稍后",
				PendingIntent.getActivity(this, 0, new Intent(), PendingIntent.FLAG_ONE_SHOT));
		notificationManager.notify(download.notifyId, notification);

		// The toast appears only on the gold wall, and only when the currently open detail dialog
		// showed an integral.
		if (AppWallSDK.isGoldWall && isNumber) {
			String toaskString = "成功安装使用，即可获得相应话费";
			Toast toask = Toast.makeText(this, toaskString, Toast.LENGTH_LONG);
			toask.show();
		}
	}

	/**
	 * Canonical paths resolve ".." and symbolic links before the comparison. A separator is
	 * appended to the base, so "/cache/f" does not accept the sibling "/cache/f2/x". An
	 * IOException counts as outside.
	 */
	private static boolean isInsideFolder(String folder, String path) {
		try {
			String base = new File(folder).getCanonicalPath();
			String target = new File(path).getCanonicalPath();
			return target.startsWith(base.endsWith(File.separator) ? base
					: base + File.separator);
		} catch (IOException e) {
			return false;
		}
	}

	/**
	 * The cache file name is the URL-safe Base64 of the URL's bytes, so the same URL always maps
	 * to the same file. A cached file is decoded on the calling thread; otherwise an async
	 * "image_file" download is started for the view. The path is returned either way, even before
	 * the file exists, and callers keep it as the icon path for downloads.
	 */
	private String loadImage(String imageUrl, ImageView imageView) {
		String iconPath = Tools.getCacheFolder(this, "i")
				+ new String(Base64.encodeBase64URLSafe(imageUrl.getBytes()));
		File iconFile = new File(iconPath);
		if (iconFile.exists()) {
			Bitmap bitmap = BitmapFactory.decodeFile(iconPath);
			imageView.setImageBitmap(bitmap);
		} else {
			NetworkDataAsync networkAsyncTask = new NetworkDataAsync(this,this, imageView);
			networkAsyncTask.execute(new String[] { imageUrl, "file","image_file", iconPath });
		}
		return iconPath;
	}

	/**
	 * Task arguments are URL, "data", reply type and "get". The reply type is passed back to
	 * dataCallback for routing. With put set to true, the task is kept in networkMap under that
	 * type so that it can be stopped.
	 */
	private void loadData(String dataUrl, String dataType, boolean put) {
		 NetworkDataAsync recDataAsync = new NetworkDataAsync(this, this, null);
		 recDataAsync.execute(new String[] { dataUrl, "data", dataType, "get" });
		if (put) {
			String id = dataType;
			networkMap.put(id, recDataAsync);
		}
	}

	@Override
	public void dataCallback(Object data, Object type, String softId) {
		String dataType = (String) type;
		// The string "faild" marks a failed detail request. Failure, or an exception while
		// parsing, clears isClicked so the user can tap again.
		if (dataType.equals("detail_data")) {
			try {
				String jsonData = (String) data;
				if (!jsonData.equals("faild")) {
					JSONObject tmpObject = new JSONObject(jsonData)
							.getJSONObject("results");
					// The reply is cached under the sourceinfoid that the reply itself carries,
					// not the id of the tapped item.
					int sourceid = tmpObject.getInt("sourceinfoid");
					dialogDataMap.put(sourceid, jsonData);
					Bundle bundle = new Bundle();
					bundle.putString("json_data", jsonData);
					// The detail dialog is shown before the loading dialog is dismissed. The
					// bundle is what onPrepareDialog reads to fill the dialog.
					showDialog(DIALOG_ID, bundle);
					dismissDialog(DIALOG_LOADING_ID);
				} else {
					isClicked = false;
					dismissDialog(DIALOG_LOADING_ID);
				}
			} catch (Exception e) {
				LogOut.outException(e);
				isClicked = false;
				// removeDialog, unlike dismissDialog, discards the loading dialog, so
				// onCreateDialog builds it again on the next show.
				removeDialog(DIALOG_LOADING_ID);
			}
		} else if (dataType.equals("recommand_data")) {
			parseRecommendData((String) data);
		} else if (dataType.equals("list_data")) {
			parseListData((String) data);
		} else if (dataType.equals("apk_file")) {

		} else if (dataType.equals("image_file")) {

		}

	}

	/**
	 * Managed dialogs are created once per id but prepared on every showDialog call, so this
	 * method refills the shared detail dialog for whichever app's JSON is in the bundle.
	 */
	@Override
	public void onPrepareDialog(int id, Dialog dialog, Bundle bundle) {
		super.onPrepareDialog(id, dialog, bundle);
		if (id == DIALOG_ID && bundle != null) {
			String jsonData = bundle.getString("json_data");
			try {
				if (jsonData != null) {
					JSONObject object = new JSONObject(jsonData);
					if (object.getString("code").equals("1")) {
						object = object.getJSONObject("results");
						final String softId = object.getString("sourceinfoid");
						final String softName = object.getString("title");
						final String softPackage = object.getString("package");
						final String downloadUrl = object.getString("downurl");

						String iconUrl = object.getString("icon");
						ImageView icon = (ImageView) dialog
								.findViewById(this.getResources().getIdentifier("imvAppIcon", "id", this.getPackageName()));
						final String iconPath = loadImage(iconUrl, icon);
						TextView appTitle = (TextView) dialog
								.findViewById(this.getResources().getIdentifier("txvAppName", "id", this.getPackageName()));
						appTitle.setText(softName);
						RatingBar rating = (RatingBar) dialog
								.findViewById(this.getResources().getIdentifier("appRating", "id", this.getPackageName()));
						rating.setRating(Float.parseFloat(object
								.getString("grad")));

						if (AppWallSDK.isGoldWall) {
							String sIntegral = object.getString("integral");
							boolean isOk = Tools.isPkgInstallded(softPackage);

							if (sIntegral.equals("") || sIntegral.equals("0")
									|| isOk) {
								TextView txvDetailLabel = (TextView) dialog
										.findViewById(this.getResources().getIdentifier("txvDetailLabel", "id", this.getPackageName()));
								txvDetailLabel.setVisibility(View.GONE);
							} else {
								// Marks that an integral is on display, so that a download started
								// from this dialog shows the toast.
								isNumber = true;
								TextView txvDetailLabel = (TextView) dialog
										.findViewById(this.getResources().getIdentifier("txvDetailLabel", "id", this.getPackageName()));
								txvDetailLabel.setVisibility(View.VISIBLE);
								txvDetailLabel.setText("+" + sIntegral + " 分钟");
							}
						} else {
							TextView txvDetailLabel = (TextView) dialog
									.findViewById(this.getResources().getIdentifier("txvDetailLabel", "id", this.getPackageName()));
							txvDetailLabel.setVisibility(View.GONE);
						}

						TextView version = (TextView) dialog
								.findViewById(this.getResources().getIdentifier("txvAppVersion", "id", this.getPackageName()));
						version.setText("版本：" + object.getString("version"));

						TextView size = (TextView) dialog
								.findViewById(this.getResources().getIdentifier("txvAppSize", "id", this.getPackageName()));
						size.setText("大小：" + object.getString("downbyte"));

						TextView language = (TextView) dialog
								.findViewById(this.getResources().getIdentifier("txvAppLanguage", "id", this.getPackageName()));
						language.setText("语言："
								+ object.getString("language"));

						TextView sort = (TextView) dialog
								.findViewById(this.getResources().getIdentifier("txvAppSort", "id", this.getPackageName()));
						sort.setText("分类：" + object.optString("smalltypename"));

						TextView desc = (TextView) dialog
								.findViewById(this.getResources().getIdentifier("txvDesc", "id", this.getPackageName()));
						desc.setText(Html.fromHtml(object.getString("content")));

						LinearLayout llyCaputres = (LinearLayout) dialog
								.findViewById(this.getResources().getIdentifier("llyCaptures", "id", this.getPackageName()));
						// Screenshots are laid out at a fixed 240 by 320 pixels.
						LinearLayout.LayoutParams tmpParams = new LinearLayout.LayoutParams(
								240, 320);
						// Clears screenshots from the previously shown app, because the dialog
						// view is reused.
						llyCaputres.removeAllViews();
						JSONArray imageArray = object.getJSONArray("images");
						for (int i = 0; i < imageArray.length(); i++) {
							String tmpImageString = imageArray.getString(i);
							if (tmpImageString.startsWith("http://")
									&& (tmpImageString.endsWith("png") || tmpImageString
											.endsWith("jpg"))) {
								ImageView tmpCapture = new ImageView(this);
								loadImage(tmpImageString, tmpCapture);
								llyCaputres.addView(tmpCapture, tmpParams);
							}
						}

						Button btnDownload = (Button) dialog.findViewById(this
								.getResources().getIdentifier("btnDownload", "id", this.getPackageName()));
						btnDownload
								.setOnClickListener(new View.OnClickListener() {
									@Override
									public void onClick(View v) {
										// Starting the download also dismisses the dialog, and the
										// dismiss listener then resets isClicked and isNumber.
										downloadSoft(softId, softName,
												softPackage, iconPath,downloadUrl);
										dismissDialog(DIALOG_ID);
									}
								});
						ScrollView scroll = (ScrollView) dialog.findViewById(this
								.getResources().getIdentifier("scvDetail", "id", this.getPackageName()));
						// The reused dialog would otherwise keep the scroll position from the
						// previous app.
						scroll.scrollTo(0, 0);
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * Builds the cancelable loading dialog, or the detail dialog shell when the bundle holds a
	 * reply with code "1". In every other case null is returned.
	 */
	@Override
	public Dialog onCreateDialog(final int id, Bundle bundle) {
		Dialog dialog = null;

		if (id == DIALOG_LOADING_ID) {
			dialog = ProgressDialog.show(this, "", "加载中", false, true,
					new DialogInterface.OnCancelListener() {
						@Override
						public void onCancel(DialogInterface dialog) {
							// Cancelling stops the tracked detail request, if one exists, and
							// allows another tap.
							NetworkDataAsync networkDataAsync = networkMap
									.get("detail_data");
							if (networkDataAsync != null) {
								networkDataAsync.setStop(true);
							}
							isClicked = false;
						}
					});
		} else if (bundle != null) {
			String jsonData = bundle.getString("json_data");
			if (jsonData != null) {
				try {
					JSONObject object = new JSONObject(jsonData);
					if (object.getString("code").equals("1")) {
						View detailView = this
								.getLayoutInflater()
								.inflate(
										this.getResources().getIdentifier(
												"appwall_item_detail", "layout", this.getPackageName()),
										null);
						dialog = new Dialog(this);
						dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
						dialog.setContentView(detailView);
						dialog.setCanceledOnTouchOutside(false);
						// Dismissal by any path, whether the button or back, clears both flags.
						dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {

							@Override
							public void onDismiss(DialogInterface dialog) {
								isClicked = false;
								isNumber = false;
							}
						});
						Window dialogWindow = dialog.getWindow();
						// A dim amount of 0 leaves the activity behind the dialog undimmed.
						dialogWindow.getAttributes().dimAmount = 0.0f;
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}
		return dialog;
	}

	/**
	 * Turns the service's binder into the ServiceBind interface through the generated Stub. The
	 * reference is kept only while the service is connected.
	 */
	public final class bindConnection implements ServiceConnection {
		@Override
		public void onServiceConnected(ComponentName arg0, IBinder service) {
			serviceBind = ServiceBind.Stub.asInterface(service);
		}

		@Override
		public void onServiceDisconnected(ComponentName arg0) {
			serviceBind = null;
		}
	}

}
