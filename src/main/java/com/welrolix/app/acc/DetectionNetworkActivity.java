/*
 * Network-check screen for the app's servers. Host and port values come from DomainConfig's master
 * and slave domains when the activity is constructed. onCreate starts a NetworkDetectionTask on a
 * new thread and creates a DetectionNetworkHandler for the results. It also builds encodedAccount
 * and queryParam from the account and password extras of the starting intent, by URL-encoding the
 * joined text and then turning it into hex Unicode with StringEncoder. checkLink is a static
 * helper that makes one blocking HTTP GET and turns the status code into a result text.
 */
package com.welrolix.app.acc;

import android.app.Activity;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.DhcpInfo;
import android.net.NetworkInfo;
import android.net.Uri;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Bundle;
import android.os.StrictMode;
import android.util.Log;
import android.view.Menu;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.welrolix.app.R;
import com.welrolix.app.tools.StringEncoder;
import com.welrolix.app.util.ConfigReader;

import java.net.InetAddress;

import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;

import sqw.max.db.util.DomainConfig;

@SuppressWarnings("unused")
public class DetectionNetworkActivity extends Activity {

	public static final Uri apnUri = Uri
			.parse("content://telephony/carriers/preferapn");

	/** 品牌名 */
	String brandName = "省钱王";

	/** 主服务器 */
	String serverHost1 = Uri.parse(DomainConfig.vMasterDomain).getHost();
	/**
	 * When the domain has no explicit port, Uri.getPort returns -1 and this becomes ":-1".
	 */
	String serverPort = ":" + Uri.parse(DomainConfig.vMasterDomain).getPort();

	/** 备用服务器 */
	String serverHost2 = Uri.parse(DomainConfig.vSlaveDomain).getHost();

	/** 浏览器检测的网页 */
	static final String browserCheckUrl = ConfigReader.getValue("domain_config", "BROWSER_CHECK_URL");

	/** 主服务器对应的网络地址 */
	InetAddress address1 = null;
	/** 备用服务器对应的网络地址 */
	InetAddress address2 = null;

	/** 显示分析结果 */
	TextView analysisText;

	/** 重新检测 */
	Button retryButton;

	/** 网络检测的第一个任务 */
	DetectionNetworkHandler firstTask;
	/** 网络检测的第二个任务 */
	NetworkDetectionTask secondTask;

	/** Wifi管理器 */
	private WifiManager wifiManager;
	/** Dhcp信息 */
	DhcpInfo dhcpInfo;

	/** 网络类型 */
	NetworkInfo networkInfo;
	ConnectivityManager connectivityManager;

	String lastUrl = null;

	private String account = "";
	private String password = "";
	String encodedAccount = "";
	String queryParam = "";
	private String rawData = "";

	private View.OnClickListener clickListener = new DetectionNetworkClickListener(
			this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.detection_network_servers_activity);

		// Above Gingerbread this sets a permit-all thread policy for the main thread, so blocking
		// network calls made on it are not reported by StrictMode.
		if (android.os.Build.VERSION.SDK_INT > android.os.Build.VERSION_CODES.GINGERBREAD) {
			StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder()
					.permitAll().build();
			StrictMode.setThreadPolicy(policy);
		}

		analysisText = (TextView) findViewById(R.id.analysistext);
		wifiManager = (WifiManager) getSystemService(WIFI_SERVICE);
		// DHCP information is read once, when the screen is created.
		dhcpInfo = wifiManager.getDhcpInfo();

		((TextView) findViewById(R.id.tv_title)).setText("省钱王地址检测");
		// 返回键
		findViewById(R.id.title_bar_left_layout).setOnClickListener(
				clickListener);
		// 右边重新检测按钮
		retryButton = (Button) findViewById(R.id.btn_right_txt);
		retryButton.setVisibility(View.VISIBLE);
		retryButton.setText("重新检测");
		retryButton.setOnClickListener(clickListener);
		// 开启异步任务
		firstTask = new DetectionNetworkHandler(this);
		secondTask = new NetworkDetectionTask(this);
		new Thread(secondTask).start();

		Intent passedIntent = getIntent();
		account = passedIntent.getStringExtra("account");
		password = passedIntent.getStringExtra("password");
		// When both extras are empty strings, a fixed encoded value is used. Otherwise
		// "account,password" is URL-encoded and then hex-Unicode encoded.
		if (account.isEmpty() && password.isEmpty()) {
			encodedAccount = "00310035003800320039003800380039003000310034002500320063003800380031003000330030";
		} else {
			encodedAccount = StringEncoder.toHexUnicode(StringEncoder
					.urlEncode(account + "," + password));

		}

		String mOrderId = null;
		// mOrderId is null, so string concatenation writes "null" at both ends; for example,
		// account "a" and password "p" give "null,p,a,null".
		rawData = mOrderId + "," + password + "," + account + "," + mOrderId;
		queryParam = "&ap=" + StringEncoder.toHexUnicode(StringEncoder
				.urlEncode(rawData));
	}

	/**
	 * Uses 30-second connect and read timeouts. Status 200 gives "链接成功" and any other status gives
	 * "链接失败". An exception leaves the first message. The call blocks until the server answers or a
	 * timeout occurs.
	 */
	public static String checkLink(String httpUrl) {
		String result = "没有搜索到内容！";
		BasicHttpParams httpParams = new BasicHttpParams();
		// 设置连接超时和 Socket 超时
		HttpConnectionParams.setConnectionTimeout(httpParams, 30000);
		HttpConnectionParams.setSoTimeout(httpParams, 30000);
		HttpClient httpClient = new DefaultHttpClient(httpParams);
		Log.d("netcheck", "url====" + httpUrl);
		HttpGet getRequest = new HttpGet(httpUrl);

		try {
			Log.i("MainActivity", "");
			HttpResponse getResponse = httpClient.execute(getRequest);

			int resCode = getResponse.getStatusLine().getStatusCode();
			Log.i("netcheck", resCode + "");
			// 只有返回值为200时才正确的返回了结果
			if (getResponse.getStatusLine().getStatusCode() == 200) {
				result = "链接成功";
			} else {
				result = "链接失败";
				Log.i("GET", "bad request");
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			// The connection manager is shut down for every call, whether or not the request
			// succeeded, so each client's connections are released.
			httpClient.getConnectionManager().shutdown();
		}
		return result;
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		super.onCreateOptionsMenu(menu);
		return true;
	}
}
