/*
 * Tests YiXue as a VideoSource against a fresh SearchServer for each test. It covers how the
 * answer maps into ResultInfo, the order of tips, the intent startApk sends, how the device serial
 * is cut, and that connection or parse failures give empty lists instead of exceptions. setUp
 * points YiXueConstant.searchRequestUrl at the new server before it builds the source, so a URL
 * changed inside a test is reset for the next one.
 */
package com.selnolix.cloudsearch.yixue;

import android.content.Intent;

import com.selnolix.common.ResultInfo;
import com.selnolix.common.VideoSource;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowBuild;

import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.List;

import searchserver.SearchServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class YiXueTest {
    private SearchServer server;
    private VideoSource source;

    @Before
    public void setUp() throws Exception {
        // Port 0 lets the system pick a free port, so no fixed port has to be free.
        server = new SearchServer(0, "stubs/catalogue.json", "YOUR_SIGN_KEY");
        YiXueConstant.searchRequestUrl = server.url();
        source = new YiXue(RuntimeEnvironment.getApplication());
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void searchVideosGivesMatchingCourses() {
        List<ResultInfo> results = source.searchVideos("Math, Grade 3!");
        assertEquals(6, results.size());
        ResultInfo first = results.get(0);
        assertEquals("Math, Grade 3: Fractions", first.getName());
        // The first result uses its kk_image address, while results 1 and 3 use image, so the
        // mapping chooses one of the two addresses for each course.
        assertEquals("http://media.example/yixue/kk/fractions.jpg", first.getImageUrl());
        // miniProfile carries the course ids in query form, and startApk later reuses that string.
        assertEquals("episodeid=301&courseid=30", first.getMiniProfile());
        assertEquals(source.getSourceName(), first.getVideoSource());
        // tabs is an int in the answer but is passed on as a string.
        assertEquals("2", first.getTabs());
        assertEquals("http://media.example/yixue/img/times.jpg", results.get(1).getImageUrl());
        assertEquals("http://media.example/yixue/img/review.jpg", results.get(3).getImageUrl());
    }

    @Test
    public void searchTipsKeepsFourThenShortestFirst() {
        // The first four names keep the server's order. The remaining two are sorted by length:
        // "Math Grade 3: Time" has 18 characters and "Math Grade 3: Word Problems" has 27. The
        // lower-case keyword matches the same courses.
        assertEquals(Arrays.asList("Math, Grade 3: Fractions", "Math Grade 3 - Multiplication",
                "Math Grade 3: Geometry and Shapes", "Math Grade 3 Review",
                "Math Grade 3: Time", "Math Grade 3: Word Problems"), source.searchTips("math grade 3"));
    }

    @Test
    public void startApkOpensTheEducationApp() {
        source.startApk(source.searchVideos("Word Problems").get(0).getMiniProfile());
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals("com.selnolix.apkhall.edu", intent.getPackage());
        assertEquals("yixue.action.START_OPEN", intent.getAction());
        // Android requires NEW_TASK when an activity is started from an application context rather
        // than from an activity.
        assertTrue((intent.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
        assertEquals("yixue://?action=8&episodeid=305&courseid=30", intent.getDataString());
    }

    @Test
    public void serialWithUnderscoreIsCut() {
        // The serial has 23 characters, and after construction YiXueConstant.serialNumber keeps
        // the first 20.
        ShadowBuild.setSerial("KK_0123456789ABCDEFGHIJ");
        new YiXue(RuntimeEnvironment.getApplication());
        assertEquals("KK_0123456789ABCDEFG", YiXueConstant.serialNumber);
    }

    @Test
    public void searchWithNoServerGivesNoResults() {
        // With the server stopped the connection fails, yet searchVideos still returns an empty
        // list.
        server.stop();
        assertTrue(source.searchVideos("Math").isEmpty());
    }

    @Test
    public void searchWithEmptyOrBrokenAnswerGivesNoResults() throws Exception {
        // Both a truncated JSON body and an empty body must give empty result and tip lists.
        for (String body : new String[] {"{\"data\": [", ""}) {
            HttpServer broken = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
            broken.createContext("/", exchange -> {
                byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
                // A length of -1 tells HttpServer that no body follows, which is used for the
                // empty case.
                exchange.sendResponseHeaders(200, bytes.length == 0 ? -1 : bytes.length);
                exchange.getResponseBody().write(bytes);
                exchange.close();
            });
            broken.start();
            // The context is "/", so any path is answered and only the port matters; setUp resets
            // this URL before the next test.
            YiXueConstant.searchRequestUrl = "http://127.0.0.1:" + broken.getAddress().getPort() + "/?";
            assertTrue(source.searchVideos("Math").isEmpty());
            assertTrue(source.searchTips("Math").isEmpty());
            broken.stop(0);
        }
    }
}
