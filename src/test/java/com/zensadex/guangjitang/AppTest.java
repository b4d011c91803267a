package com.zensadex.guangjitang;

import static org.robolectric.Shadows.shadowOf;

import java.io.IOException;
import java.util.function.BooleanSupplier;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import android.os.Looper;

import com.zensadex.guangjitang.Util.DataHelper;

import backend.Backend;

/** Base of the app's tests: a fresh backend stand-in for each test, and a way to wait for its replies. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {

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
