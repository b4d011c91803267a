package com.zensadex.guangjitang;

import static org.robolectric.Shadows.shadowOf;
import static org.junit.Assert.assertEquals;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.function.BooleanSupplier;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWebView;

import android.app.Activity;
import android.os.Looper;
import android.webkit.WebView;

import com.zensadex.guangjitang.Util.DataHelper;

import backend.Backend;

/**
 * Base of the app's tests: a fresh backend stand-in for each test, a way to wait for its replies, and the pages it
 * renders for what a screen's WebView loads.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = AppTest.PostingWebView.class)
public abstract class AppTest {

    /** Keeps what a screen posts to its WebView, so the test can ask the backend stand-in for that page. */
    @Implements(WebView.class)
    public static class PostingWebView extends ShadowWebView {
        String url;
        byte[] body;

        @Implementation
        protected void postUrl(String url, byte[] body) {
            this.url = url;
            this.body = body;
        }
    }

    protected Backend backend;

    @Before
    public void startBackend() throws IOException {
        backend = Backend.start();
    }

    /** Runs the main looper (where Volley hands its replies) until the condition holds; fails after 15 s. */
    public static void waitFor(BooleanSupplier done) {
        long end = System.currentTimeMillis() + 15000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (done.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out waiting");
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** Waits until the given text is the latest toast. */
    public static void waitForToast(String text) {
        waitFor(() -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    /** The page that the stand-in renders for what the screen's WebView posted (or loaded). */
    protected static String page(Activity a, int id, String host) throws IOException {
        PostingWebView web = Shadow.extract(a.findViewById(id));
        waitFor(() -> web.url != null || web.getLastLoadedUrl() != null);
        String url = web.url != null ? web.url : web.getLastLoadedUrl();
        assertEquals(host, new URL(url).getHost());
        return fetch(url, web.body);
    }

    protected static String fetch(String url, byte[] body) throws IOException {
        HttpURLConnection c = (HttpURLConnection) new URL(url).openConnection();
        if (body != null) {
            c.setDoOutput(true);
            c.getOutputStream().write(body);
        }
        return new String(c.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
    }

    /** Stores a session for the seeded user with this phone, as a login through LoginActivity does. */
    protected String loginAs(String phone) {
        String token = backend.login(backend.find("users", "phone", phone));
        DataHelper data = DataHelper.getInstance(GuangjitangApplication.app);
        data.putString("token", token);
        data.putString("phone", phone);
        data.putString("normal_login", "logined_everywhere");
        return token;
    }
}
