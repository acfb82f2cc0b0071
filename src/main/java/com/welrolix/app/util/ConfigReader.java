package com.welrolix.app.util;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.HashMap;
import java.util.Map;
import java.util.Properties;

import sqw.max.MaxApplication;

/**
 * Reads "key=value" settings from the asset named by the section (e.g. "domain_config").
 */
public final class ConfigReader {
	private static final Map<String, Properties> sections = new HashMap<String, Properties>();

	public static synchronized String getValue(String section, String key) {
		Properties values = sections.get(section);
		if (values == null) {
			values = new Properties();
			try {
				InputStream in = MaxApplication.getAppContext().getAssets().open(section);
				try {
					values.load(new InputStreamReader(in, "UTF-8"));
				} finally {
					in.close();
				}
			} catch (IOException e) {
				// a missing section reads as empty
			}
			sections.put(section, values);
		}
		return values.getProperty(key, "");
	}
}
