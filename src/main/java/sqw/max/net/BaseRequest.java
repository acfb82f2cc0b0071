/*
 * Base for XML-over-HTTP requests that run on a worker thread as a Runnable. A subclass sets the
 * ids, handler and fullUrl, fills queryString in buildQuery and reads responseBody in
 * parseResponse. runWithRetry ties these together: it builds the query, calls execute up to
 * maxRetries extra times while alternating hosts, parses only an HTTP 200 reply and then posts the
 * result to the handler. errorCode holds the HTTP status or, after parsing, the server's business
 * code, which isSuccess and messageForCode interpret. appContext is static and shared by every
 * request.
 */
package sqw.max.net;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.os.Message;
import android.util.Xml;

import java.io.IOException;
import java.io.StringReader;
import java.util.ArrayList;

import org.apache.http.Header;
import org.apache.http.HeaderElement;
import org.apache.http.HttpEntity;
import org.apache.http.HttpHost;
import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.HttpVersion;
import org.apache.http.StatusLine;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.conn.params.ConnRoutePNames;
import org.apache.http.entity.StringEntity;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;
import org.apache.http.params.HttpProtocolParams;
import org.apache.http.protocol.HTTP;
import org.apache.http.util.EntityUtils;
import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

import com.welrolix.app.Logger;
import com.welrolix.app.tools.StringEncoder;
import sqw.max.db.util.DomainConfig;

public abstract class BaseRequest implements Runnable {
	
	protected String commandCode;
	protected int serviceId;
	protected String apParam;
	protected String primaryHost;
	protected String backupHost;
	protected String path;
	protected String queryString;
	protected int attempts = 0;
	protected boolean usePost = false;
	protected Handler handler; // use the handler to notify the caller
	protected int requestId; // the message ID used by Handler
	protected String responseBody;
	protected int httpStatus; 
	/**
	 * runWithRetry reads it after each attempt and before notifying, and when it is set the
	 * handler gets no message.
	 */
	protected boolean cancelled = false; // the cancel flag
	protected boolean cached = true; // whether an earlier answer may stand for this request
	/**
	 * Counts extra attempts after the first one, so 2 allows at most three calls to execute.
	 */
	protected int maxRetries = 2;
	protected int retryDelayMs = 500;
	protected static Context appContext;
	private String baseUrl;
	protected String fullUrl;
	protected String postBody;
	protected ArrayList items = new ArrayList(); 

	// default error state
	public int errorCode = -101;
	public String errorMessage = "亲，您的网络不太给力喔，请稍后重试";
	/**
	 * Connection timeout in milliseconds; the socket read timeout is fixed at 6000 in execute.
	 */
	protected int connectTimeoutMs = 3000; 
	
	
	/**
	 * URL-encodes first, then hex-encodes the result.
	 */
	protected static String encodeParam(String input){
		return StringEncoder.toHexUnicode(StringEncoder.urlEncode(input));		
	}
	
	/**
	 * Needed for the APN check in execute; until it is set, no proxy is configured.
	 */
	public static void setContext(Context context) {
		appContext = context;
	}

	/**
	 * Joins baseUrl and path into fullUrl; when baseUrl is null it only logs, so fullUrl keeps
	 * whatever the subclass set.
	 */
	final private void buildUrl(){
		if (baseUrl != null){
			fullUrl = baseUrl + path;		
		}
		else
		{
			Logger.warn(RequestTag.nameOf(requestId), "Server Domain has not set yet");
		}
	}
	

	/**
	 * 0 and any unlisted code return the current errorMessage, while each listed server or network
	 * code returns a fixed text, e.g. -102 for a parse or read failure.
	 */
	public final String messageForCode(int errCode) {
		String error = null;
		switch (errCode) {
		case 0:
			error = errorMessage;
			break;
		case -1001:
			error = "密码错误";
			break;
		case -1002:
			error = "余额不足";
			break;
		case -1003:
			error = "账号错误";
			break;
		case -1004:
			error = "您的账户无充值记录，无法进行该业务";
			break;
		case -1005:
			error  = "您的账号已过期，请联系客服";
			break;
		case -101:
			error = "亲，您的网络不太给力喔，请稍后重试";
			break;
		case -102:
			error = "您的网络访问出现异常，请稍后重试";
			break;
		default:
			error = errorMessage;
			break;
		}
		return error;		
	}	
	

	// to be override
	protected abstract void buildQuery();
	
	// parse the response body
	protected abstract void parseResponse();
	
	// define the server hosts
	protected void initHosts(){
		primaryHost = DomainConfig.regMasterDomain;
		backupHost = DomainConfig.regSlaveDomain;
		path = "/gprs/ma.asp?";	
	}
	

	// return true if http response code is 200 OK
	protected final boolean execute() {
		// Stays false on any exception, so a failed connection counts as a failed attempt.
		boolean isHttpStatusOK = false;
		HttpClient httpclient = null;
		try {
			HttpParams params = new BasicHttpParams();
			HttpProtocolParams.setVersion(params, HttpVersion.HTTP_1_1);
			HttpProtocolParams.setContentCharset(params, HTTP.UTF_8);
			HttpConnectionParams.setConnectionTimeout(params, connectTimeoutMs);
			HttpConnectionParams.setSoTimeout(params, 6000);
			httpclient = new DefaultHttpClient(params);
			Logger.debug("MAX INTERFACE -->" + RequestTag.nameOf(requestId), fullUrl
					+ queryString);
			// The APN name comes from the active network's extra info; with no active network the
			// request connects directly.
			boolean apnCmwap = false;
			if (appContext != null){
				ConnectivityManager conn = ((ConnectivityManager) appContext
						.getSystemService(Context.CONNECTIVITY_SERVICE));
				NetworkInfo info = conn.getActiveNetworkInfo();
				if (info != null) {
					String mApn = info.getExtraInfo();
					if ("cmwap".equalsIgnoreCase(mApn)
							|| "uniwap".equalsIgnoreCase(mApn)) {
						apnCmwap = true;
					}
				}
				// wap access points need the carrier proxy
				if (apnCmwap) {
					HttpHost proxy = new HttpHost("10.0.0.172", 80);
					httpclient.getParams().setParameter(
							ConnRoutePNames.DEFAULT_PROXY, proxy);
				}
			}
			HttpResponse httpResp;
			// GET carries the whole request in the URL; POST also puts the query in the URL and
			// sends postBody as a form-encoded UTF-8 body.
			if (usePost == false) {
				HttpGet get = new HttpGet(fullUrl + queryString);
				httpResp = httpclient.execute(get);
			} else {
				Logger.debug("MAX INTERFACE -->" + RequestTag.nameOf(requestId),
						postBody);
				HttpPost post = new HttpPost(fullUrl + queryString);

				// set post body entity
				StringEntity entity = new StringEntity(postBody, "UTF-8");
				entity.setContentType("application/x-www-form-urlencoded");
				post.setEntity(entity);
				httpResp = httpclient.execute(post);
			}
			HttpEntity httpEntity = httpResp.getEntity();
			Header ceheader = httpEntity.getContentEncoding();
			// When the server declares gzip encoding, the entity is wrapped so that EntityUtils
			// reads decompressed text.
			if (ceheader != null) {
				HeaderElement[] codecs = ceheader.getElements();
				for (int i = 0; i < codecs.length; i++) {
					if (codecs[i].getName().equalsIgnoreCase("gzip")) {
						httpResp.setEntity(new GzipEntity(httpEntity));
					}
				}
			}

			// The body is read before the status is stored, so a failure here leaves httpStatus
			// and errorCode from any earlier attempt.
			responseBody = EntityUtils.toString(httpResp.getEntity(),
					HTTP.UTF_8);
			StatusLine statusline = httpResp.getStatusLine();
			// save the http status back to class member
			httpStatus = statusline.getStatusCode();
			// print the response to log
			Logger.debug("MAX INTERFACE <--" + RequestTag.nameOf(requestId),
					httpStatus + " " + responseBody);
			
			// port the http response code to error code
			errorCode = httpStatus;
			// return true if status is 200
			isHttpStatusOK = isHttpOk();
		}

		catch (ClientProtocolException e) {
			e.printStackTrace();
		}

		catch (IOException e) {
			e.printStackTrace();
		}
		finally {
			// Runs for every outcome, releasing the connection; a new client is built for each
			// attempt.
			if (httpclient != null) {
				httpclient.getConnectionManager().shutdown();
			}
		}
		return isHttpStatusOK;

	}

	// the common interface for checking http response code
	public final boolean isHttpOk() {
		return httpStatus == HttpStatus.SC_OK;
	}
	
	// check the error flag for business logic fail
	public final boolean isSuccess(){
		// errorCode is 200 after a bare HTTP success, so this is true only once parsing has read
		// an error attribute of 0.
		return this.errorCode == 0;
	}
	

	// parse the error code and description of the response element
	final protected void parseXmlResponse() {
		// A null responseBody makes the StringReader throw NullPointerException, which is caught
		// below and reported as -102.
		try {
			StringReader input = new StringReader(responseBody);
			XmlPullParser parser = Xml.newPullParser();
			parser.setInput(input);
			int event = parser.getEventType();
			while (event != XmlPullParser.END_DOCUMENT) {
				switch (event) {
				case XmlPullParser.START_DOCUMENT:
					break;
				case XmlPullParser.START_TAG:
					if ("response".equalsIgnoreCase(parser.getName())) {
						String error = parser.getAttributeValue("", "error");
						if (error != null && !"".equals(error)) {
							errorCode = Integer.parseInt(error);
						}
						String msg = parser.getAttributeValue("", "description");
						errorMessage = msg;
					}
					break;
				}
				event = parser.next();
			}
		}

		catch (XmlPullParserException e) {
			errorCode = -102;
			e.printStackTrace();
		} catch (IOException e) {
			errorCode = -102;
			e.printStackTrace();
		}

		catch (NullPointerException e) {
			errorCode = -102;
			e.printStackTrace();
		}
	}
	
	// the named attribute of the first element with the tag, or "" when there is none
	protected final String attributeOf(String tag, String name) {
		// Scans from the top on every call and stops at the first matching start tag; a parse or
		// read error sets errorCode to -102 and returns an empty string.
		try {
			XmlPullParser parser = Xml.newPullParser();
			parser.setInput(new StringReader(responseBody));
			for (int event = parser.getEventType(); event != XmlPullParser.END_DOCUMENT; event = parser.next()) {
				if (event == XmlPullParser.START_TAG && tag.equalsIgnoreCase(parser.getName())) {
					String value = parser.getAttributeValue("", name);
					return value == null ? "" : value;
				}
			}
		} catch (XmlPullParserException e) {
			errorCode = -102;
		} catch (IOException e) {
			errorCode = -102;
		}
		return "";
	}

	public final int getErrorCode(){
		return errorCode;
	}

	// send the result to the handler
	protected final void notifyHandler() {
		// msg.obj is this request, so the receiver can call the subclass getters; handler must not
		// be null.
		Message msg = handler.obtainMessage();
		msg.what = requestId;
		msg.arg1 = errorCode;
		msg.arg2 = httpStatus;
		msg.obj = this;
		handler.sendMessage(msg);
	}

	// build the request, execute it with retries and notify the handler
	protected final void runWithRetry() {
		buildQuery();
		baseUrl = primaryHost;
		buildUrl();
		int count = 0;
		// execute runs before the other checks, so with maxRetries 2: the first failure gives
		// count 1 and a sleep, the second gives count 2, a sleep and a host switch, and a third
		// failure ends the loop because 2 is not below 2. The loop also ends once cancelled is
		// seen.
		while (!execute() && count < maxRetries && !cancelled) {
			++count;
			try {
				Thread.sleep(retryDelayMs);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}

			// switch between the primary and backup host every second retry
			if (count % 2 == 0) {
				if (baseUrl != null && baseUrl.equals(primaryHost)) {
					baseUrl = backupHost;
				} else {
					baseUrl = primaryHost;
				}
				buildUrl();
			}

			Logger.warn("HTTP Request failed", "---------> retry: " + count
					+ " errCode: " + httpStatus);
			// shortcut for 404
			if (httpStatus == HttpStatus.SC_NOT_FOUND) {
				break;
			}
		}
		// A final non-200 status still notifies, with errorCode holding that status or -101, and
		// parseResponse is skipped.
		if (!cancelled) {
			// successful
			if (isHttpOk()) {
				parseResponse();
			}
			notifyHandler();
		}
	}
	
	public final String getErrorMessage(){
		return errorMessage;
	}

	public final String getMessage() {
		return errorMessage;
	}



}
