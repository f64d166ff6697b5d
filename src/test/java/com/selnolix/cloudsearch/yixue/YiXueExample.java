/*
 * Runs the YiXue source end to end against a local SearchServer and prints what a host app would
 * see: every field of each result, the tips, the hot list, and the intent that startApk starts.
 * The keyword comes from the keyword system property and falls back to the phrase the tests use,
 * so one run shows the whole search, tip and launch path.
 */
package com.selnolix.cloudsearch.yixue;

import android.content.Intent;

import com.selnolix.common.ResultInfo;
import com.selnolix.common.VideoSource;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

import searchserver.SearchServer;

import static org.robolectric.Shadows.shadowOf;

/**
 * Does the host app's part: mvn -B test -Dtest=YiXueExample -Dkeyword="Math, Grade 3!"
 */
@RunWith(RobolectricTestRunner.class)
public class YiXueExample {
    @Test
    public void run() throws Exception {
        String keyword = System.getProperty("keyword", "Math, Grade 3!");
        // Port 0 takes any free port, and the sign key has to match the one YiXue signs with, or
        // else the server answers 403 and no results are printed.
        SearchServer server = new SearchServer(0, "stubs/catalogue.json", "YOUR_SIGN_KEY");
        // Sends every later search request to the local server instead of the configured one.
        YiXueConstant.searchRequestUrl = server.url();
        VideoSource source = new YiXue(RuntimeEnvironment.getApplication());
        System.out.println("source: " + source.getSourceName());
        List<ResultInfo> results = source.searchVideos(keyword);
        for (ResultInfo r : results) {
            System.out.println("result: " + r.getName() + " | " + r.getImageUrl() + " | " + r.getMiniProfile()
                    + " | " + r.getVideoSource() + " | " + r.getIntroduction() + " | " + r.getScore() + " | " + r.getTabs());
        }
        System.out.println("tips: " + source.searchTips(keyword));
        System.out.println("hot: " + source.searchHot(null));
        // startApk needs a result's miniProfile, so the launch step runs only when the search
        // found something.
        if (!results.isEmpty()) {
            source.startApk(results.get(0).getMiniProfile());
            // Robolectric records started activities instead of launching them, so this reads back
            // the intent that startApk just sent.
            Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            System.out.println("started: package=" + intent.getPackage() + " action=" + intent.getAction()
                    + " data=" + intent.getDataString() + " flags=0x" + Integer.toHexString(intent.getFlags()));
        }
        server.stop();
    }
}
