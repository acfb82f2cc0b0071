package com.lordafen.complete.utils;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.widget.ImageView;

import com.lordafen.complete.bean.DataInterface;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

/**
 * Fetches from the wall's server on a background thread. execute(url, "data", dataType, "get"|"post"[, softId]) hands the
 * answer's text to the DataInterface ("post" sends the query as the form body); execute(url, "file", dataType, savePath)
 * saves the file and shows it in the ImageView. A failure hands on "faild"; after setStop(true) nothing is handed on.
 */
public class NetworkDataAsync extends AsyncTask<String, Void, String> {
	private final DataInterface callback;
	private final ImageView imageView;
	private String dataType;
	private String softId;
	private boolean stop;

	public NetworkDataAsync(Context context, DataInterface callback, ImageView imageView) {
		this.callback = callback;
		this.imageView = imageView;
	}

	public void setStop(boolean stop) {
		this.stop = stop;
	}

	@Override
	protected String doInBackground(String... params) {
		dataType = params[2];
		softId = params.length > 4 ? params[4] : null;
		String url = params[0];
		boolean post = "post".equals(params[3]);
		try {
			HttpURLConnection connection = (HttpURLConnection) new URL(post ? url.substring(0, url.indexOf('?')) : url).openConnection();
			connection.setConnectTimeout(10000);
			connection.setReadTimeout(20000);
			if (post) {
				connection.setDoOutput(true);
				connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
				OutputStream out = connection.getOutputStream();
				out.write(url.substring(url.indexOf('?') + 1).getBytes(StandardCharsets.UTF_8));
				out.close();
			}
			if (connection.getResponseCode() != 200) {
				return "faild";
			}
			InputStream in = connection.getInputStream();
			File file = new File(params[3]);
			OutputStream out = null;
			boolean done = false;
			try {
				out = "file".equals(params[1]) ? new FileOutputStream(file) : new ByteArrayOutputStream();
				byte[] buffer = new byte[1024];
				int count;
				while ((count = in.read(buffer, 0, buffer.length)) != -1) {
					out.write(buffer, 0, count);
				}
				done = true;
			} finally {
				if (out != null) {
					out.close();
				}
				if (!done && "file".equals(params[1])) {
					file.delete();
				}
				in.close();
			}
			return "file".equals(params[1]) ? file.getPath() : ((ByteArrayOutputStream) out).toString("UTF-8");
		} catch (Exception e) {
			LogOut.outException(e);
			return "faild";
		}
	}

	@Override
	protected void onPostExecute(String result) {
		if (stop) {
			return;
		}
		if (imageView != null && !"faild".equals(result)) {
			imageView.setImageBitmap(BitmapFactory.decodeFile(result));
		}
		callback.dataCallback(result, dataType, softId);
	}
}
