// Stand-in for the host app's plug-in base class: the host creates a source and calls these.
package com.selnolix.common;

import com.selnolix.passport.service.UserInfo;

import java.util.List;

public abstract class VideoSource {
    public abstract String getSourceName();

    public abstract List<ResultInfo> searchVideos(String words);

    public abstract List<String> searchTips(String words);

    public abstract List<ResultInfo> searchHot(UserInfo userInfo);

    public abstract void startApk(String miniProfile);
}
