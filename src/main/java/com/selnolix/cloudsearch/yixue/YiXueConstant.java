/*
 * Shared mutable search endpoint base and device serial, read by HttpUtil.
 */
package com.selnolix.cloudsearch.yixue;

public class YiXueConstant {
    public static  String searchRequestUrl = "http://api.vendor.example/searchserver/SearchInfo/getSearchInfoByKeyword.do?";
    public static String serialNumber = "unknow";
}
