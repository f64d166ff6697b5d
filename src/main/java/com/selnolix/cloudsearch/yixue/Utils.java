/*
 * String helpers for the search module. They cover blank checks used by signing, the device serial
 * lookup, the keyword filter applied before searching, and query-string building used for request
 * URLs and play profiles.
 */
package com.selnolix.cloudsearch.yixue;

import android.content.Context;
import android.util.Log;

import com.selnolix.android.tv.KKFactoryManager;
import com.selnolix.common.sourcetools.Print;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

public class Utils {

    // 字符串列表，全部字符串都非空时返回true；列表为空时返回false
    public static boolean StringsAreNotEmpty(String... strings) {
        // A null or zero-length argument array gives false; otherwise the result is true only when
        // each string is non-blank, so ("a", " ") gives false.
        if (strings != null && strings.length != 0) {
            boolean allNotEmpty = true;
            for (String stringValue : strings) {
                // &= keeps looping over every argument instead of stopping at the first blank one.
                allNotEmpty &= !isEmpty(stringValue);

            }
            return allNotEmpty;
        } else {
            return false;
        }
    }

    /**
     * Blank means null, zero length, or only characters that Character.isWhitespace accepts.
     */
    private static boolean isEmpty(String stringValue) {
        if (stringValue != null && (stringValue.length()) != 0) {
            char[] stringArray = stringValue.toCharArray();
            for (char temp : stringArray
                    ) {
                if (!Character.isWhitespace(temp))
                    return false;

            }
            return true;
        } else {
            return true;
        }
    }

    public static String getSerialNumber(Context c) {
        String sn = "unknow";
        byte[] by = null;
        try {
            by = KKFactoryManager.getInstance(c.getApplicationContext()).getSerialNumber();
        } catch (Error ex) {
            // An Error returns null, unlike an Exception, which falls through to the "unknow"
            // default, so callers must handle null.
            return null;
        } catch (Exception ee) {
            ee.printStackTrace();
            by = null;
        }
        if (by == null) {
            Log.i("getSerialNumber##serial", "null");
            return sn;
        }
        // The bytes are decoded with the platform default charset and trimmed.
        sn = new String(by).trim();
        if (sn.equals("")) {
            Log.i("serialNum:", "/serialNum.equals(\"\"):" + sn.equals(""));
            return "unknow";
        } else {
            // Serials containing "_" are cut to their first 20 characters; a 25-character one
            // keeps 20.
            if (sn.contains("_")) {
                sn = sn.substring(0, Math.min(20, sn.length()));
            }
            return sn;
        }
    }

    public static String yiXueIntercept(String str) {
        Print.d("yiXueIntercept过滤前的str是：" + str);
        // \p{Punct} and \p{Space} match ASCII characters only by default, so "C++ 入门" becomes
        // "C入门".
        str = str.replaceAll("[\\p{Punct}\\p{Space}]+", "");
        Print.d("yiXueIntercept过滤后的str是：" + str);
        str = str.toUpperCase();
        Print.d("yiXueIntercept过滤后转大写的str是：" + str);
        return str;
    }

    public static String buildYiXuePosProfile(int episodeId, int courseId) {
        // LinkedHashMap keeps episodeid first, so (12, 34) gives "episodeid=12&courseid=34".
        HashMap<String, String> hashMap = new LinkedHashMap<>();
        hashMap.put("episodeid", String.valueOf(episodeId));
        hashMap.put("courseid", String.valueOf(courseId));
        return buildMap(hashMap);
    }

    // 组装Map到字符串
    public static String buildMap(Map<String, String> properties) {
        StringBuffer sb = new StringBuffer();
        if (properties.size() > 0) {
            for (String name : properties.keySet()) {
                sb.append(name + "=");
                // An empty value still writes "name=" followed by "&"; a null value throws
                // NullPointerException here.
                if (properties.get(name).isEmpty()) {
                    sb.append("&");
                } else {
                    String value = properties.get(name);
                    try {
                        value = URLEncoder.encode(value, "UTF-8");
                    } catch (UnsupportedEncodingException e) {
                        e.printStackTrace();
                    }
                    sb.append(value + "&");
                }
            }
            // Removes the trailing "&"; an empty map skips this and yields "".
            sb.deleteCharAt(sb.length() - 1);
        }
        return sb.toString();
    }

}
