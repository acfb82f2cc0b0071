/*
 * Runs network detection on a background thread as a loop of stages, choosing each stage from
 * fields on DetectionNetworkActivity. When address2 is null it records the local IP and SIM
 * operator. When connectivityManager is null it reports the active network. After that it resolves
 * serverHost1 and checks three links. Each pass sleeps 2 s, stores its text in activity.lastUrl
 * and posts it under "txt" to the activity.firstTask handler. The retry button is disabled at the
 * start of each pass and enabled again when the loop ends.
 */
package com.welrolix.app.acc;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Message;
import android.telephony.TelephonyManager;
import android.util.Log;

import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.UnknownHostException;
import java.util.Enumeration;

import org.apache.http.conn.util.InetAddressUtils;

public final class NetworkDetectionTask implements Runnable {
	final DetectionNetworkActivity activity;

	public NetworkDetectionTask(DetectionNetworkActivity activity) {
		this.activity = activity;
	}

	/**
	 * Returns null when the device has no network of the type, so callers compare the result with
	 * CONNECTED.
	 */
	private static NetworkInfo.State getNetworkState(Context context, int networkType) {
		ConnectivityManager connectivitymanager = (ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo networkinfo = connectivitymanager.getNetworkInfo(networkType);
		if (networkinfo == null)
			return null;
		else
			return networkinfo.getState();
	}

	private static String getLocalIpAddress() {
		try {
			Enumeration enumeration = NetworkInterface.getNetworkInterfaces();
			do {
				if (!enumeration.hasMoreElements())
					break;
				NetworkInterface networkinterface = (NetworkInterface) enumeration.nextElement();
				Enumeration enumeration1 = networkinterface.getInetAddresses();
				do {
					if (!enumeration1.hasMoreElements())
						break;
					InetAddress inetaddress = (InetAddress) enumeration1.nextElement();
					if (!inetaddress.isLoopbackAddress()
							&& InetAddressUtils.isIPv4Address(inetaddress
									.getHostAddress()))
						return inetaddress.getHostAddress();
				} while (true);
			} while (true);
		} catch (Exception exception) {
			exception.printStackTrace();
		}
		return "0.0.0.0";
	}

	private static String getNetworkTypeName(Context context) {
		// "other" stays the result when neither network type is connected, or when a lookup
		// throws, for example when the mobile network has no extra info.
		String s = "other";
		try {
			ConnectivityManager connectivitymanager = (ConnectivityManager) context
					.getSystemService(Context.CONNECTIVITY_SERVICE);
			NetworkInfo networkinfo = connectivitymanager
					.getActiveNetworkInfo();
			// Wi-Fi wins when both are connected. A mobile connection reports the active network's extra info in upper case. Anything
			// else, or an exception, gives "other".
			if (getNetworkState(context, ConnectivityManager.TYPE_WIFI) == NetworkInfo.State.CONNECTED) {
				s = "WIFI";
			} else {
				if (getNetworkState(context, ConnectivityManager.TYPE_MOBILE) == NetworkInfo.State.CONNECTED)
					s = networkinfo.getExtraInfo().toUpperCase();
			}
		} catch (Exception exception) {
			exception.printStackTrace();
		}
		return s;
	}

	/**
	 * Expects a '.' followed by at least five characters; a name without a '.' counts from its
	 * start. A shorter host name throws StringIndexOutOfBoundsException, which nothing here catches.
	 */
	private static String maskHost(String host) {
		// Example: "srv.example" has its dot at index 3, so indexes 4 to 8 are masked and the
		// result is "srv.*****le".
		int dot = Math.max(host.indexOf("."), 0);
		StringBuilder masked = new StringBuilder(host);
		for (int j = 1; j < 6; j++) {
			Log.i("=====", String.valueOf(host.charAt(dot + j)));
			masked.setCharAt(dot + j, '*');
			Log.i("=====", masked.toString());
		}

		return masked.toString();
	}

	private static String getSimOperatorName(Context context) {
		// The default name is kept when the operator code is empty, matches none of the fixed
		// codes, or the lookup throws.
		String name = "\u672A\u77E5";
		try {
			TelephonyManager telephonymanager = (TelephonyManager) context
					.getSystemService(Context.TELEPHONY_SERVICE);
			String operator = telephonymanager.getSimOperator();
			Log.i("sim\u5361\u7F16\u7801=", operator);
			// Codes are compared as exact strings, so only the listed values change the name.
			if (operator.length() > 0)
				if (operator.equals("46000") || operator.equals("46002")
						|| operator.equals("46007"))
					name = " \u4E2D\u56FD\u79FB\u52A8";
				else if (operator.equals("46001"))
					name = "\u4E2D\u56FD\u8054\u901A";
				else if (operator.equals("46003"))
					name = "\u4E2D\u56FD\u7535\u4FE1";
		} catch (Exception exception) {
		}
		return name;
	}

	/**
	 * retryButton belongs to the UI, so this worker thread posts the change through runOnUiThread
	 * instead of touching the view directly.
	 */
	private void setRetryClickable(final boolean clickable) {
		activity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				activity.retryButton.setClickable(clickable);
			}
		});
	}

	// Each pass runs one detection stage and posts its text; the loop ends after the last stage.
	@Override
	public final void run() {
		// The loop stops only after the server stage finishes, when no network is active, or on an
		// UnknownHostException. An interrupted sleep leaves flag set, so the same stage runs
		// again.
		boolean flag = true;
		while (flag) {
			setRetryClickable(false);
			try {
				// The pause comes before every stage, so a full run of three stages takes at least
				// about 6 s.
				Thread.sleep(2000L);
				Log.d("thread.......", "mThread........");
				Message message = new Message();
				Bundle bundle = new Bundle();
				// address2 is set only here and marks the first stage as done; the next pass moves
				// on to the connectivity check.
				if (activity.address2 == null) {
					activity.address2 = InetAddress.getLocalHost();
					Log.i("getPsdnIp()==", getLocalIpAddress());
					activity.lastUrl = (new StringBuilder("\r\n\u672C\u673AIP:")).append(getLocalIpAddress()).append("\r\n\u624B\u673A\u5361\u7C7B\u578B:").append(getSimOperatorName(activity)).append("\r\n\r\n\u6B63\u5728\u68C0\u6D4B\u672C\u673A\u7F51\u7EDC.......").toString();
					bundle.putString("txt", activity.lastUrl);
				} else {
					if (activity.connectivityManager != null) {
						// A name that cannot be resolved throws UnknownHostException, which the
						// catch below turns into a final message.
						activity.address1 = InetAddress
								.getByName(activity.serverHost1);
						if (activity.address1 != null) {
							String as[] = activity.address1
									.getHostAddress().split("\\.");
							String serverAddress = as[0] + ".*.*." + as[3];
							int dns = activity.dhcpInfo.dns1;
							String dnsAddress = (dns & 0xff) + "." + (dns >> 8 & 0xff) + "." + (dns >> 16 & 0xff) + "." + (dns >> 24 & 0xff);
							String hostName = maskHost(activity.address1.getHostName());
							String browserCheck = DetectionNetworkActivity.checkLink(DetectionNetworkActivity.browserCheckUrl);
							String serverCheck = DetectionNetworkActivity.checkLink((new StringBuilder("http://")).append(activity.serverHost1).append(activity.serverPort).append("/gprs/ma.asp?cd=0020&si=6&&vi=604131010&vc=00000000&").append(activity.encodedAccount).append("&lw=2").toString());
							activity.lastUrl = (new StringBuilder("\u670D\u52A1\u5668\u5730\u5740\uFF1A")).append(serverAddress).append(activity.serverPort).append("\r\nDNS\u5730\u5740:").append(dnsAddress).append("\r\n\u83B7\u53D6\u670D\u52A1\u5668\u57DF\u540D\uFF1A").append(hostName).append("\r\n\r\n\u6B63\u5728\u68C0\u6D4B\u6D4F\u89C8\u5668.......\r\n").append(browserCheck).append("\r\n\r\n\u6B63\u5728\u94FE\u63A5\u670D\u52A1\u5668.......\r\n").append(serverCheck).append("\r\n\r\n\u6B63\u5728\u94FE\u63A5\u547C\u53EB\u670D\u52A1\u5668.......\r\n").append(DetectionNetworkActivity.checkLink((new StringBuilder("http://")).append(activity.serverHost1).append(activity.serverPort).append("/gprs/ma.asp?si=5&cd=0001&pn=").append((Object) null).append("&vi=604131010").append(activity.queryParam).toString())).append("\r\n").toString();
							bundle.putString("txt", activity.lastUrl);
							// This is the last stage, so retry is enabled again and the loop ends
							// after this message is posted.
							setRetryClickable(true);
							flag = false;
						}
					} else {
						// Storing the manager here means the next pass runs the server stage
						// instead of this one.
						activity.connectivityManager = (ConnectivityManager) activity
								.getSystemService(Context.CONNECTIVITY_SERVICE);
						activity.networkInfo = activity.connectivityManager
								.getActiveNetworkInfo();
						// With no active network the run ends at this stage and posts a short
						// message instead of network details.
						if (activity.networkInfo != null) {
							activity.lastUrl = (new StringBuilder(
									"\r\n\u7F51\u7EDC\u7C7B\u578B:"))
									.append(activity.networkInfo
											.getTypeName())
									.append("-->")
									.append(getNetworkTypeName(activity))
									.append("\r\n\u7F51\u7EDC\u72B6\u6001\uFF1A")
									.append(activity.networkInfo
											.getDetailedState())
									.append("\r\n\r\n\u6B63\u5728\u5B9A\u4F4D\u670D\u52A1\u5668......\r\n")
									.toString();
							bundle.putString("txt", activity.lastUrl);
						} else {
							activity.lastUrl = "\r\n\u7F51\u7EDC\u4E0D\u53EF\u7528"
									+ ":";
							bundle.putString("txt", activity.lastUrl);
							setRetryClickable(true);
							flag = false;
						}
					}
				}
				// One message is posted per pass, carrying the text of whichever stage just ran.
				message.setData(bundle);
				activity.firstTask.sendMessage(message);
			} catch (UnknownHostException unknownhostexception) {
				// Both getLocalHost and getByName can raise this; either way the run ends with a
				// fixed message and retry is enabled.
				unknownhostexception.printStackTrace();
				activity.lastUrl = "\u65E0\u6CD5\u94FE\u63A5\u5230\u7F51\u7EDC";
				Message message = new Message();
				Bundle bundle = new Bundle();
				bundle.putString("txt", activity.lastUrl);
				message.setData(bundle);
				activity.firstTask.sendMessage(message);
				setRetryClickable(true);
				flag = false;
			} catch (InterruptedException interruptedexception) {
				interruptedexception.printStackTrace();
			}
		}
	}
}
