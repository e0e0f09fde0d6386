/*
 * Checks how the launcher handles the storage and phone-state permissions. With all of them
 * granted it starts MainActivity and finishes. Otherwise it requests them with code 7 and finishes
 * on a denied result. When a rationale is due, it first shows a RequestPermissionTip: confirm
 * sends the request and cancel finishes. Grants and rationale flags go into Robolectric's shadows
 * before launch(), because the launcher has already made its choice by the time setup returns.
 */
package com.bratetix.onetwo.module.launcher;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.pm.PackageManager;

import com.bratetix.onetwo.R;
import com.bratetix.onetwo.module.main.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class LauncherActivityTest {

    /**
     * The same array is granted, flagged and passed back in results, and its order lines up with
     * the three-entry grant arrays below.
     */
    private static final String[] PERMISSIONS = {"android.permission.WRITE_EXTERNAL_STORAGE",
            "android.permission.READ_EXTERNAL_STORAGE", "android.permission.READ_PHONE_STATE"};

    private LauncherActivity launch() {
        // setup() takes the activity through create, start and resume, so whatever the launcher
        // does on starting has already happened when this returns.
        ActivityController<LauncherActivity> controller = Robolectric.buildActivity(LauncherActivity.class).setup();
        return controller.get();
    }

    /**
     * Flags each permission in the shadow package manager as needing a rationale, which is the
     * state that makes the launcher show its tip instead of asking the system.
     */
    private void rationaleDue() {
        Application app = RuntimeEnvironment.getApplication();
        for (String p : PERMISSIONS) {
            shadowOf(app.getPackageManager()).setShouldShowRequestPermissionRationale(p, true);
        }
    }

    @Test
    public void grantedOpensMainScreenAndFinishes() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(PERMISSIONS);
        LauncherActivity activity = launch();
        assertEquals(MainActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void notGrantedAsksTheSystemAndADeniedResultCloses() {
        LauncherActivity activity = launch();
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        assertNotNull(request);
        // The result callbacks below must echo this code, 7.
        assertEquals(7, request.requestCode);
        assertFalse(activity.isFinishing());
        // Feeding the result callback directly with all three denied must finish the launcher; the
        // request alone left it open.
        activity.onRequestPermissionsResult(7, PERMISSIONS, new int[]{PackageManager.PERMISSION_DENIED,
                PackageManager.PERMISSION_DENIED, PackageManager.PERMISSION_DENIED});
        assertTrue(activity.isFinishing());
    }

    @Test
    public void grantedResultOpensMainScreen() {
        LauncherActivity activity = launch();
        activity.onRequestPermissionsResult(7, PERMISSIONS, new int[]{PackageManager.PERMISSION_GRANTED,
                PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_GRANTED});
        assertEquals(MainActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void rationaleTipConfirmAsksTheSystemAgain() {
        rationaleDue();
        LauncherActivity activity = launch();
        // No system request has been made yet, so the tip comes before any request.
        assertEquals(null, shadowOf(activity).getLastRequestedPermission());
        Dialog tip = ShadowDialog.getLatestDialog();
        assertTrue(tip instanceof RequestPermissionTip);
        assertTrue(tip.isShowing());
        tip.findViewById(R.id.tv_confirm).performClick();
        // Confirm closes the tip and only then issues the request with code 7, keeping the
        // launcher open.
        assertFalse(tip.isShowing());
        assertEquals(7, shadowOf(activity).getLastRequestedPermission().requestCode);
        assertFalse(activity.isFinishing());
    }

    @Test
    public void rationaleTipCancelClosesTheLauncher() {
        rationaleDue();
        LauncherActivity activity = launch();
        Dialog tip = ShadowDialog.getLatestDialog();
        tip.findViewById(R.id.tv_cancel).performClick();
        assertFalse(tip.isShowing());
        // Cancel finishes the launcher without the system ever being asked.
        assertEquals(null, shadowOf(activity).getLastRequestedPermission());
        assertTrue(activity.isFinishing());
    }
}
