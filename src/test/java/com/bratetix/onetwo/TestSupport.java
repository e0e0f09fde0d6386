package com.bratetix.onetwo;

import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.support.v7.app.AppCompatActivity;

import com.bratetix.onetwo.config.NetConfig;

import org.robolectric.Robolectric;

import java.io.File;
import java.io.IOException;
import java.util.concurrent.Callable;

import backend.BackendStub;

/**
 * Shared set-up of the tests: a real activity to show things on, the backend stand-in, and waiting for
 * replies that arrive on the main looper.
 */
public final class TestSupport {

    private TestSupport() {
    }

    public static AppCompatActivity activity() {
        return Robolectric.buildActivity(AppCompatActivity.class).setup().get();
    }

    /** A fresh backend stand-in on a free port, with NetConfig.HOST pointed at it; stop it after the test. */
    public static BackendStub backend() throws IOException {
        BackendStub backend = new BackendStub(0, new File("stubs/backend"));
        NetConfig.HOST = backend.getHost();
        return backend;
    }

    /** Shows the dialog, clicks each control in turn and checks that every click closes it. */
    public static void clickAll(Dialog dialog, int... ids) {
        for (int id : ids) {
            dialog.show();
            dialog.findViewById(id).performClick();
            assertFalse(dialog.isShowing());
        }
    }

    /** Runs the main looper until the condition holds, failing after 10 s. */
    public static void waitFor(Callable<Boolean> condition) throws Exception {
        long end = System.currentTimeMillis() + 10000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.call()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out waiting");
            }
            Thread.sleep(20);
        }
    }
}
