// Stand-in for the host app's search result item: the values a source hands to the host.
package com.selnolix.common;

public class ResultInfo {
    private final String name, imageUrl, miniProfile, videoSource, introduction, score, tabs;

    public ResultInfo(String name, String imageUrl, String miniProfile, String videoSource,
                      String introduction, String score, String tabs) {
        this.name = name;
        this.imageUrl = imageUrl;
        this.miniProfile = miniProfile;
        this.videoSource = videoSource;
        this.introduction = introduction;
        this.score = score;
        this.tabs = tabs;
    }

    public String getName() { return name; }
    public String getImageUrl() { return imageUrl; }
    public String getMiniProfile() { return miniProfile; }
    public String getVideoSource() { return videoSource; }
    public String getIntroduction() { return introduction; }
    public String getScore() { return score; }
    public String getTabs() { return tabs; }
}
