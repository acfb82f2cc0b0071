/*
 * Base for one HTTP exchange with retries. execute first calls prepareRequest, which must fill the
 * URL, path, query, body and method fields that sendRequest reads. sendRequest makes each attempt
 * and stores response and statusCode, while execute retries and alternates between primaryUrl and
 * backupUrl. Afterwards a 200 reply runs onSuccess so the subclass can parse response and set
 * resultCode, and the handler, if any, gets a Message carrying taskType, resultCode, statusCode
 * and the task itself. Setting cancelled stops the retries and suppresses both onSuccess and the
 * Message.
 */
package com.norvarel.jifenqiang.adrequest;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.os.Message;

import java.io.File;
import java.io.IOException;
import java.net.URI;
import java.util.ArrayList;

import org.apache.http.Header;
import org.apache.http.HeaderElement;
import org.apache.http.HttpEntity;
import org.apache.http.HttpHost;
import org.apache.http.HttpResponse;
import org.apache.http.HttpVersion;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.FileEntity;
import org.apache.http.entity.StringEntity;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpProtocolParams;
import org.apache.http.util.EntityUtils;

import com.welrolix.app.Logger;

public abstract class HttpTask implements Runnable {
	protected Context context;
	protected Handler handler;
	protected TaskListener listener;
	protected int taskType;
	// 0: GET, 1: POST string body, 2: POST file, 3: POST form entity
	protected int method = 0;

	protected String primaryUrl;
	protected String backupUrl;
	protected String path;
	private String domain;
	protected String baseUrl;
	protected String query;
	protected String body;
	protected File uploadFile;
	protected UrlEncodedFormEntity formEntity;
	protected String contentType;

	/**
	 * Holds the last HTTP status received; it keeps its earlier value when an attempt ends in an
	 * exception.
	 */
	protected int statusCode;
	protected int resultCode;
	public String response;
	protected String errorMessage;
	protected boolean cancelled;

	/**
	 * Counts retries after the first attempt, so 2 allows up to three requests.
	 */
	protected int maxRetries = 2;
	protected int retryDelay = 500;
	protected int connectTimeout = 3000;
	
	protected ArrayList extraHeaders;

	/**
	 * resultCode starts at -101 and stays there until a response arrives, since sendRequest then
	 * overwrites it with the HTTP status.
	 */
	public HttpTask() {
		errorMessage = "亲，您的网络不太给力喔，请稍后重试";
		resultCode = -101;
		extraHeaders = new ArrayList();
		cancelled = false;
	}

	protected abstract void prepareRequest();

	protected abstract void onSuccess();

	public final boolean isSuccess() {
		return statusCode == 200;
	}

	/**
	 * sendRequest sets resultCode to the HTTP status, e.g. 200, so this holds only after subclass
	 * code stores 1.
	 */
	public final boolean isResultOk() {
		return resultCode == 1;
	}

	public final int getResultCode() {
		return resultCode;
	}

	protected final void execute() {
		prepareRequest();

		domain = this.primaryUrl;
		buildUrl();
		int count = 0;
		// sendRequest runs before the other checks, so the body runs only after a failed attempt.
		// With maxRetries 2, attempts 1 and 2 go to primaryUrl, count then reaches 2 and switches
		// the domain, and attempt 3 goes to backupUrl before the count check ends the loop.
		while ((!(sendRequest())) && (count < this.maxRetries) && (!(this.cancelled))) {
			count++;
			try {
				Thread.sleep(this.retryDelay);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
			// switch between primary and backup domain every second retry
			if (count % 2 == 0) {
				if ((this.domain == null) || (!(this.domain.equals(this.primaryUrl)))) {
					this.domain = this.primaryUrl;
				} else {
					this.domain = this.backupUrl;
				}
				buildUrl();
			}
			Logger.error("HTTP Request failed", "---------> retry: " + count +
					" errCode: " + statusCode);
			// A 404 ends the retries at once, even when the domain has just been switched.
			if (this.statusCode == 404)
				break;
		}
		if (!(this.cancelled)) {
			if (isSuccess()) {
				onSuccess();
			}
			if (this.handler != null) {
				Message message = this.handler.obtainMessage();
				message.what = this.taskType;
				message.arg1 = resultCode;
				message.arg2 = statusCode;
				message.obj = this;
				this.handler.sendMessage(message);
			}
			if (this.listener != null) {
				TaskListener taskListener = this.listener;
				int type = this.taskType;
			}
		}
	}

	/**
	 * query is not part of baseUrl, because sendRequest appends it on each attempt. With no
	 * domain, baseUrl keeps its previous value.
	 */
	private final void buildUrl() {
		if (this.domain != null){
			this.baseUrl = (this.domain + this.path);
		}
		else
			Logger.error(String.valueOf(this.taskType), "Server Domain has not set yet");
	}

	/**
	 * Each attempt uses a fresh client with connectTimeout for connecting and 6000 ms for reads,
	 * and shuts it down in the finally block. Returns true only for status 200, and any exception
	 * returns false.
	 */
	private boolean sendRequest() {
		HttpClient httpclient = null;
		try {
			BasicHttpParams httpParameters = new BasicHttpParams();
			HttpProtocolParams.setVersion(httpParameters, HttpVersion.HTTP_1_1);
			HttpProtocolParams.setContentCharset(httpParameters, "UTF-8");
			HttpConnectionParams.setConnectionTimeout(httpParameters, this.connectTimeout);
			HttpConnectionParams.setSoTimeout(httpParameters, 6000);

			httpclient = new DefaultHttpClient(httpParameters);

			Logger.info("APP WALL --> " + String.valueOf(this.taskType),
					this.baseUrl + this.query);

			// apn becomes true only when the active network's extra info equals cmwap or uniwap,
			// ignoring case; without a context or an active network it stays false.
			boolean apn = false;
			if (this.context != null) {
				ConnectivityManager connMgr = (ConnectivityManager) this.context
						.getSystemService(Context.CONNECTIVITY_SERVICE);
				NetworkInfo networkInfo = connMgr.getActiveNetworkInfo();
				if (networkInfo != null) {
					String extraInfo = networkInfo.getExtraInfo();
					if (("cmwap".equalsIgnoreCase(extraInfo)) || ("uniwap".equalsIgnoreCase(extraInfo)))
						apn = true;
				}
			}
			
			// WAP APNs need the carrier gateway as proxy
			if ((apn) && ("10.0.0.172".trim().length() > 0)) {
				
				HttpHost proxy = new HttpHost("10.0.0.172", 80);

				httpclient.getParams().setParameter("http.route.default-proxy", proxy);
			}

			HttpResponse httpResponse = null;

			// A method value outside 0 to 3 leaves httpResponse null, and the resulting
			// NullPointerException is caught below as a failed attempt.
			switch (this.method) {
			case 0:
				httpResponse = httpclient.execute(new HttpGet(URI.create(this.baseUrl + this.query)));
				break;
			case 1:
				Logger.info("APP WALL --> " + String.valueOf(this.taskType), this.body);
				HttpPost httpPost = new HttpPost(this.baseUrl + this.query);
				StringEntity entity = new StringEntity(this.body, "UTF-8");
				entity.setContentType("application/x-www-form-urlencoded");
				httpPost.setEntity(entity);
				httpResponse = httpclient.execute(httpPost);
				break;
			case 2:
				Logger.info("APP WALL --> " + String.valueOf(this.taskType), this.body);
				HttpPost post2 = new HttpPost(this.baseUrl + this.query);
				FileEntity reqEntity2 = new FileEntity(this.uploadFile, this.contentType);
				post2.setEntity(reqEntity2);
				httpResponse = httpclient.execute(post2);
				break;
				
				
			case 3:
				Logger.info("APP WALL --> " + String.valueOf(this.taskType), this.body);
				HttpPost post = new HttpPost(this.baseUrl + this.query);
				post.setEntity(this.formEntity);
				httpResponse = httpclient.execute(post);
			}
			// Replacing the entity before reading makes EntityUtils read decompressed text when
			// Content-Encoding lists gzip.
			HttpEntity entityT = httpResponse.getEntity();
			Header contentEncoding = entityT.getContentEncoding();
			if (contentEncoding != null) {
				HeaderElement[] codecs = contentEncoding.getElements();
				for (int i = 0; i < codecs.length; ++i)
					if (codecs[i].getName().equalsIgnoreCase("gzip")) {
						httpResponse.setEntity(new GzipEntity(entityT));
					}
			}
			
			
			// The body is read before the status is checked, so response also holds the text of
			// non-200 replies.
			this.response = EntityUtils.toString(httpResponse.getEntity(), "UTF-8");

			this.statusCode = httpResponse.getStatusLine().getStatusCode();

			Logger.info("APP WALL <-- " + String.valueOf(this.taskType),
					String.valueOf(this.statusCode) + " " + this.response);
			this.resultCode = this.statusCode;
			return isSuccess();

		} catch (ClientProtocolException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
			System.out.println(e.toString());
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (httpclient != null) {
				httpclient.getConnectionManager().shutdown();
			}
		}
		return false;
	}

	public final String getErrorMessage() {
		return errorMessage;
	}
}
