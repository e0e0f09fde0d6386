/*
 * Runs the app headless under Robolectric. It starts a BackendStub if the default port is free,
 * grants storage and phone-state permissions, and takes LauncherActivity through its lifecycle. It
 * then reads the intent the launcher started and builds that activity with the same intent. After
 * about three seconds of main-looper idling it prints every visible non-empty text in the window's
 * view tree and stops the backend it started.
 */
package com.bratetix.onetwo;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.bratetix.onetwo.module.launcher.LauncherActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.IOException;

import backend.BackendStub;

/**
 * The app's start, not a test (surefire's default run leaves it out): README's start command runs it.
 * It starts the backend stand-in, launches LauncherActivity with its permissions granted, follows it
 * to the screen it opens and prints the texts that screen shows.
 */
@RunWith(RobolectricTestRunner.class)
public class AppStart {

    @Test
    public void start() throws Exception {
        BackendStub backend = startBackend();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions("android.permission.WRITE_EXTERNAL_STORAGE",
                "android.permission.READ_EXTERNAL_STORAGE", "android.permission.READ_PHONE_STATE");
        Activity launcher = Robolectric.buildActivity(LauncherActivity.class).setup().get();
        // This is the intent the launcher passed to startActivity; the next line reads its
        // component, so the launcher has to open a screen.
        Intent next = shadowOf(launcher).getNextStartedActivity();
        System.out.println("LauncherActivity finishing: " + launcher.isFinishing() + ", opens " + next.getComponent().getClassName());
        // The class is loaded by name, so whichever screen the launcher chose is built, and it
        // receives the launcher's intent and extras.
        Activity screen = Robolectric.buildActivity(Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next).setup().get();
        for (int i = 0; i < 30; i++) {
            // Sleeping between idles gives replies from other threads time to reach the main
            // looper: 30 × 100 ms.
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idle();
        }
        System.out.println(screen.getClass().getSimpleName() + " shows:");
        print(screen.getWindow().getDecorView(), "  ");
        // Null means a backend was already listening, and that one is left running.
        if (backend != null) {
            backend.stop();
        }
    }

    /** The stand-in, unless one already listens on its port. */
    private static BackendStub startBackend() {
        try {
            return new BackendStub(BackendStub.DEFAULT_PORT, new File("stubs/backend"));
        } catch (IOException alreadyRunning) {
            return null;
        }
    }

    private static void print(View view, String indent) {
        // A hidden or gone view skips its whole subtree.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println(indent + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                // Every depth uses the same indent, so the output is a flat list of texts.
                print(group.getChildAt(i), indent);
            }
        }
    }
}
