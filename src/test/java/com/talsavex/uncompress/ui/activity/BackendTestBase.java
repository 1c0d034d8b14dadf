package com.talsavex.uncompress.ui.activity;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.talsavex.backend.BackendServer;
import com.talsavex.backend.Hosts;
import com.talsavex.library.util.PreferenceStore;
import com.talsavex.uncompress.app.BootApplication;

import org.junit.After;
import org.junit.Before;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.IOException;
import java.util.function.BooleanSupplier;

/**
 * A screen of the app's backend under test: the replacement backend runs on loopback with its
 * data files, and the one setting points the app's hosts at it.
 */
public abstract class BackendTestBase extends ScreenTestBase {
    BackendServer server;
    PreferenceStore prefs;

    @Before
    public void startBackend() throws IOException {
        server = BackendServer.start(0, new File("stubs/com/talsavex/backend/data"));
        System.setProperty(Hosts.SETTING, server.url());
        prefs = BootApplication.getInstance().getPreferences();
    }

    @After
    public void stopBackend() {
        server.stop();
        System.setProperty(Hosts.SETTING, "http://127.0.0.1:9");
    }

    /** Runs the main looper until the condition holds; requests run on LiteHttp's pool thread. */
    static void await(BooleanSupplier condition) {
        for (int i = 0; i < 250 && !condition.getAsBoolean(); i++) {
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue("timed out", condition.getAsBoolean());
    }

    static void awaitToast(String text) {
        await(() -> text.equals(ShadowToast.getTextOfLatestToast()));
    }
}
