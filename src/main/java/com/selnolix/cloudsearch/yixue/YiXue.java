/*
 * Adapts the YiXue search service to VideoSource. The constructor keeps the application context
 * and writes the device serial into the static YiXueConstant.serialNumber, which HttpUtil reads on
 * every request. searchVideos and searchTips both run the same page-1, size-32 search and reshape
 * the results. startApk opens the app with a miniProfile that queryKeyword built for each result.
 */
package com.selnolix.cloudsearch.yixue;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.selnolix.common.ResultInfo;
import com.selnolix.common.VideoSource;
import com.selnolix.common.sourcetools.Print;
import com.selnolix.passport.service.UserInfo;

import java.util.ArrayList;
import java.util.List;

public class YiXue extends VideoSource {
    private static final String YIXUE = "com.selnolix.cloudsearch.yixue.YiXue";
    private Context mContext;

    public YiXue(Context c) {
        mContext = c.getApplicationContext();   //避免Context内存泄露
        // Every construction overwrites this shared static value, and it can be null.
        YiXueConstant.serialNumber = Utils.getSerialNumber(mContext.getApplicationContext());
    }

    @Override
    public String getSourceName() {
        return YIXUE;
    }

    @Override
    public List<ResultInfo> searchVideos(String words) {             //搜索视频结果，输入关键字，输出视频信息列表
        return queryKeyword(words);
    }

    @Override
    public List<String> searchTips(String words) {
        Print.d("YiXue searchTips");
        return queryInitial(words);
    }

    @Override
    public List<ResultInfo> searchHot(UserInfo userInfo) {             //获取热门标签，输入用户信息，当前直接返回null
        Print.d("YiXue searchHot");
        return null;
    }

    @Override
    public void startApk(String miniProfile) {            //根据视频的miniProfile唤起易学应用播放
        Print.d("YiXue startApk+" + miniProfile);
        Intent intent = new Intent();
        // Starting an activity from an application context, rather than an Activity, requires
        // FLAG_ACTIVITY_NEW_TASK.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.setPackage("com.selnolix.apkhall.edu");
        intent.setAction("yixue.action.START_OPEN");
        // The miniProfile is appended as further query pairs, matching the
        // "episodeid=..&courseid=.." form that buildYiXuePosProfile produces.
        intent.setData(Uri.parse("yixue://?action=8&" + miniProfile));
        mContext.startActivity(intent);
    }

    private List<ResultInfo> queryKeyword(String text) {                   //带回车的特定关键字搜索，输入用户搜索的关键词，输出视频搜索结果列表
        List<ResultInfo> infos = new ArrayList<>();
        VideoSearchData videoSearchData = HttpUtil.yiXueVideoSearch(text, "test001", 1, 32);
        if (videoSearchData.getData().size()>0) {
            for (VideoSearchData.DataBean dataBean : videoSearchData.getData()) {
                String coverURL;
                // A non-empty kk_image is preferred over image, and either one is prefixed with
                // the server address from the same response.
                if (dataBean.getKk_image() != null && !dataBean.getKk_image().equals(""))
                    coverURL = videoSearchData.getServerAddr() + dataBean.getKk_image();
                else
                    coverURL = videoSearchData.getServerAddr() + dataBean.getImage();
                // The score is left empty, and the last argument is the tabs value turned into a
                // string.
                infos.add(new ResultInfo(
                        dataBean.getName(),
                        coverURL, // imageUrl
                        Utils.buildYiXuePosProfile(dataBean.getEpisodeid(), dataBean.getCourseid()), // miniProfile
                        YIXUE,  //videoSource
                        dataBean.getDescription(), // introduction 简介
                        "",  // score 评分
                        String.valueOf(dataBean.getTabs())
                ));
            }
        }
        return infos;
    }

    private List<String> queryInitial(String text) {                //不带回车的模糊关键字搜索，输入自然语言，输出视频名称列表
        List<String> vidioName_YiXue_list = new ArrayList<>();
        VideoSearchData videoSearchData = HttpUtil.yiXueVideoSearch(text, "test001", 1, 32);
        List<VideoSearchData.DataBean> dataBeanList = videoSearchData.getData();
        // The first four names keep server order; the rest are placed after them by name length.
        int popularNum = 4;
        if (popularNum >= dataBeanList.size()) {
            popularNum = dataBeanList.size();
        }
        for (int i = 0; i < popularNum; i++) {
            vidioName_YiXue_list.add(dataBeanList.get(i).getName());
        }
        // 其余名称按长度由短到长插入到前几个之后
        for (int j = popularNum; j < dataBeanList.size(); j++) {
            int nameLen = dataBeanList.get(j).getName().length();
            int index = vidioName_YiXue_list.size();
            // Walks back from the end while the new name is shorter, but never into the first
            // popularNum names; equal lengths keep arrival order, so lengths 5, 3, 4 after the
            // first four end up as 3, 4, 5.
            while (index > popularNum && nameLen < vidioName_YiXue_list.get(index - 1).length()) {
                index--;
            }
            vidioName_YiXue_list.add(index, dataBeanList.get(j).getName());
        }
        return vidioName_YiXue_list;
    }
}
