/*
 * Builds a signed keyword-search GET request and parses the JSON reply into a VideoSearchData. The
 * signature covers deviceid, userid, keyword, page and pagesize. The request also carries the
 * sign, a channel and a timestamp, and Utils.buildMap joins the parameters onto
 * YiXueConstant.searchRequestUrl. The device id is read from the shared
 * YiXueConstant.serialNumber, so a YiXue instance should set it first.
 */
package com.selnolix.cloudsearch.yixue;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.selnolix.cloudsearch.yixue.sign.Signature;
import com.selnolix.common.sourcetools.Print;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class HttpUtil {
    /**
     * Returns an empty VideoSearchData, without any request, when pagenum or pagesize is not
     * positive or signing fails. It also returns an empty one when the request throws, the
     * response is not a success or its body is empty or not valid JSON.
     */
    public static VideoSearchData yiXueVideoSearch(String queryWord, String userid, int pagenum, int pagesize) {
        VideoSearchData videoSearchData = new VideoSearchData();
        // 组装http参数
        Map<String, String> data = new HashMap<>();
        String serialNum = YiXueConstant.serialNumber;
        // The same filtered word goes into both the signed map and the query, so the signature
        // matches what is sent; a null queryWord throws NullPointerException inside
        // yiXueIntercept.
        String filteredWord = Utils.yiXueIntercept(queryWord);

        // Utils.getSerialNumber returns null when the serial lookup throws an Error, so null falls
        // back to the same "unknow" default.
        if (serialNum == null) {
            serialNum = "unknow";
        }

        if (pagenum > 0 && pagesize > 0) {
            data.put("deviceid", serialNum);
            if (userid != null) {
                data.put("userid", userid);
            }
            data.put("keyword", filteredWord);
            // Page values are sent as plain decimal strings, for example 1 becomes "1".
            data.put("page", "" + pagenum);
            data.put("pagesize", "" + pagesize);

            // 调用 签名类api对参数进行签名
            String sign;
            String signKey = "YOUR_SIGN_KEY";
            try {
                // doSign sorts the keys, skips blank keys and values, joins them as k=v pairs with
                // "&", appends "&key=" plus the key, and returns the upper-case MD5 hex; it
                // returns null instead of throwing on internal failure.
                sign = Signature.doSign(data, signKey, "UTF-8");
            } catch (Signature.BusinessException e) {
                Print.d("getVideoSearch#YiXue#签名异常，获取数据失败");
                e.printStackTrace();
                return videoSearchData;
            }

            // 发起http请求，解析返回的数据
            if (sign != null) {
                // channel and timestamp are added only here, so they are not part of the signed
                // string.
                Map<String, String> getMap = new HashMap<String, String>();
                getMap.put("sign", sign);
                getMap.put("deviceid", serialNum);
                if (userid != null) {
                    getMap.put("userid", userid);
                }
                getMap.put("keyword", filteredWord);
                getMap.put("channel", "1");
                getMap.put("page", "" + pagenum);
                getMap.put("pagesize", "" + pagesize);
                getMap.put("timestamp", String.valueOf(System.currentTimeMillis()));
                // buildMap URL-encodes each value; HashMap iteration gives no fixed parameter
                // order.
                String getURL = YiXueConstant.searchRequestUrl + Utils.buildMap(getMap);
                Print.d("getVideoSearch##YiXue##"+getURL);
                // execute() is synchronous and blocks the calling thread until the response
                // arrives or fails.
                OkHttpClient okHttpClient = new OkHttpClient();
                Request request = new Request.Builder().url(getURL).build();
                // try-with-resources closes the response and its body on every path.
                try (Response response = okHttpClient.newCall(request).execute()) {
                    if (response.isSuccessful()) {
                        Gson gson = new Gson();
                        try {
                            // If the body is empty or parsing fails, the empty default object is
                            // kept.
                            VideoSearchData parsed = gson.fromJson(response.body().string(), VideoSearchData.class);
                            if (parsed != null) {
                                videoSearchData = parsed;
                            }
                        } catch (IllegalStateException | JsonParseException ill) {
                            ill.printStackTrace();
                        }
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                }
            } else {
                Print.d("getVideoSearch#YiXue#签名数据为null，获取数据失败");
            }
        }
        return videoSearchData;
    }
}
