/*
 * Lazily finds the ad code once and caches it in a singleton. It first scans the asset
 * config_code.dat, split on '#', for a v_adcode entry. If that yields nothing, it falls back to a
 * manifest meta-data value with its first character dropped.
 */
package com.norvarel.jifenqiang;

import android.content.Context;

import com.norvarel.jifenqiang.util.AppUtils;

import java.io.IOException;
import java.io.InputStream;

import org.apache.http.util.EncodingUtils;

public final class ConfigReader {
    private static ConfigReader instance;
    private String adCode;

    private ConfigReader() {
    }

    public final static ConfigReader getInstance() {
        if (instance == null) instance = new ConfigReader();
        return instance;
    }

    public final String getAdCode(Context context) {
        if (adCode == null) {
            InputStream is = null;
            try {
                is = context.getAssets().open("config_code.dat");
                byte[] buffer = new byte[is.available()];
                is.read(buffer);
                String s = EncodingUtils.getString(buffer, "UTF-8");
                String[] strings = s.split("#");
                for (int i = 0; i < strings.length; i++) {
                    if (strings[i].contains("v_adcode")) {
                        // The substring starts 10 characters past the index of the 9-character
                        // "v_adcode:" marker, so one character after the colon is skipped; for
                        // example, "v_adcode: ABC" gives "ABC". A later matching segment
                        // overwrites an earlier one.
                        adCode = strings[i].substring(strings[i].indexOf("v_adcode:") + 10);
                    }
                }
            } catch (IOException e) {
                e.printStackTrace();
            } finally {
                if (is != null) {
                    try {
                        is.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }

            if (adCode == null || "".equals(adCode)) {
                adCode = AppUtils.getMetaData(context, new String(new byte[]{'C', 'N', '_', 'K', 'E', 'Y'})).toString().substring(1);
            }
        }
        return adCode;
    }

}
