/*
 * Holds the search server's parsed answer: a server address string and a list of course entries,
 * each with a name, two image addresses, a description and three integer fields, read only through
 * getters.
 */
package com.selnolix.cloudsearch.yixue;

import java.util.ArrayList;
import java.util.List;

/**
 * The search server's answer, filled by Gson in HttpUtil. A new object has no results.
 */
public class VideoSearchData {
    private String serverAddr;
    private List<DataBean> data = new ArrayList<>();

    public String getServerAddr() {
        return serverAddr;
    }

    public List<DataBean> getData() {
        return data;
    }

    /**
     * One element of the answer's data array; Gson matches fields to JSON keys by name, so
     * kk_image, episodeid and courseid must keep the spelling the answer uses.
     */
    public static class DataBean {
        private String name;
        private String image;
        private String kk_image;
        private String description;
        private int episodeid;
        private int courseid;
        private int tabs;

        public String getName() {
            return name;
        }

        public String getImage() {
            return image;
        }

        public String getKk_image() {
            return kk_image;
        }

        public String getDescription() {
            return description;
        }

        public int getEpisodeid() {
            return episodeid;
        }

        public int getCourseid() {
            return courseid;
        }

        public int getTabs() {
            return tabs;
        }
    }
}
