/*
 * Builds a signed GET request and returns the response body as a string. The signature covers
 * appKey, the parameters sorted by key, and appSecret. The query carries appkey, sign and the
 * URL-encoded parameters after dpUrl. An IOException gives an empty string, and the connections
 * are shut down in every case.
 */
package com.welrolix.app.dianpin;

import java.io.IOException;
import java.net.URLEncoder;
import java.util.Arrays;
import java.util.Map;
import java.util.Set;

import app.crypto.ShaDigest;

import org.apache.commons.codec.binary.Hex;
import org.apache.http.HttpResponse;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;
import org.apache.http.params.HttpProtocolParams;
import org.apache.http.util.EntityUtils;

public final class SignedRequest {
	
	public static String fetchSignedUrl(String dpUrl, String appKey, String appSecret, Map parameter) {
		String result = "";
		DefaultHttpClient httpClient = null;
		try {
			String[] keyArray = (String[]) parameter.keySet().toArray(new String[0]);
			Arrays.sort(keyArray);

			// Keys and values are joined with no separators. For example, appKey "k", secret "s"
			// and {sort=2, city=sh} give "kcityshsort2s". Values must be Strings, or the cast
			// throws.
			StringBuilder paramstr = new StringBuilder();
			paramstr.append(appKey);
			for (String key : keyArray) {
				paramstr.append(key).append((String) parameter.get(key));
			}
			paramstr.append(appSecret);

			// The digest is hex-encoded and upper-cased to form sign.
			String sign = new String(Hex.encodeHex(ShaDigest.digest(paramstr.toString()))).toUpperCase();
			
			StringBuilder sb = new StringBuilder();
			sb.append("?appkey=").append(appKey);
			sb.append("&sign=").append(sign);
			// Parameters follow the map's own order here. Only the signature depends on sorting,
			// and it is computed over the raw values, not the encoded ones.
			for (Map.Entry entry : (Set<Map.Entry>) parameter.entrySet()) {
				sb.append('&').append(URLEncoder.encode((String) entry.getKey(), "UTF-8")).append('=').append(URLEncoder.encode((String) entry.getValue(), "UTF-8"));
			}
			String url = sb.toString();
			
			HttpParams httpParams = new BasicHttpParams();
			HttpProtocolParams.setHttpElementCharset(httpParams, "utf-8");
			// Only the connection timeout is set, at 2000 ms.
			HttpConnectionParams.setConnectionTimeout(httpParams, 2000);
			httpClient = new DefaultHttpClient(httpParams);
			
			HttpGet get = new HttpGet(dpUrl + url);
			HttpResponse resp = httpClient.execute(get);
			return EntityUtils.toString(resp.getEntity(), "utf-8");
		} catch (IOException e) {
			// an empty string is returned when the request fails
		} finally {
			if (httpClient != null) httpClient.getConnectionManager().shutdown();
		}
		return result;
	}
	
}
