/*
 * Gates LauncherActivity's onPermissionOK behind the storage-write, storage-read and phone-state
 * runtime permissions. A caller starts with onPermissionOKWithPermissionCheck. That call either
 * runs the callback at once, hands the activity a PermissionRequest so it can show a rationale, or
 * asks the system directly under request code 7. The activity must pass its permission result to
 * onRequestPermissionsResult, which maps that code back to a grant, refusal or never-ask outcome.
 */
package com.bratetix.onetwo.module.launcher;

import android.support.v4.app.ActivityCompat;

import java.lang.ref.WeakReference;

import permissions.dispatcher.PermissionRequest;
import permissions.dispatcher.PermissionUtils;

final class LauncherActivityPermissionsDispatcher {
    private static final String[] PERMISSION_ONPERMISSIONOK = new String[]{"android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.READ_EXTERNAL_STORAGE", "android.permission.READ_PHONE_STATE"};
    private static final int REQUEST_ONPERMISSIONOK = 7;

    private LauncherActivityPermissionsDispatcher() {
    }

    /**
     * Permissions already held skip any prompt. Otherwise a rationale comes before the system
     * dialog whenever the platform says one should be shown.
     */
    static void onPermissionOKWithPermissionCheck(LauncherActivity target) {
        if (PermissionUtils.hasSelfPermissions(target, PERMISSION_ONPERMISSIONOK)) {
            target.onPermissionOK();
        } else if (PermissionUtils.shouldShowRequestPermissionRationale(target, PERMISSION_ONPERMISSIONOK)) {
            target.showPermissionTip(new LauncherActivityOnPermissionOKPermissionRequest(target));
        } else {
            ActivityCompat.requestPermissions(target, PERMISSION_ONPERMISSIONOK, REQUEST_ONPERMISSIONOK);
        }
    }

    /**
     * Only request code 7 is handled, and other codes are ignored. After a denial, a rationale
     * that is still allowed means a plain refusal, while no rationale means the user chose not to
     * be asked again.
     */
    static void onRequestPermissionsResult(LauncherActivity target, int requestCode, int[] grantResults) {
        switch (requestCode) {
            case REQUEST_ONPERMISSIONOK:
                if (PermissionUtils.verifyPermissions(grantResults)) {
                    target.onPermissionOK();
                } else if (PermissionUtils.shouldShowRequestPermissionRationale(target, PERMISSION_ONPERMISSIONOK)) {
                    target.onPermissionRefuse();
                } else {
                    target.onPermissionNeverAsk();
                }
                break;
        }
    }

    /**
     * Holds the activity weakly so that a pending rationale does not keep it alive. Once the
     * activity is collected, proceed and cancel do nothing.
     */
    private static final class LauncherActivityOnPermissionOKPermissionRequest implements PermissionRequest {
        private final WeakReference<LauncherActivity> weakTarget;

        private LauncherActivityOnPermissionOKPermissionRequest(LauncherActivity target) {
            this.weakTarget = new WeakReference(target);
        }

        public void proceed() {
            LauncherActivity target = (LauncherActivity) this.weakTarget.get();
            if (target != null) {
                ActivityCompat.requestPermissions(target, LauncherActivityPermissionsDispatcher.PERMISSION_ONPERMISSIONOK, REQUEST_ONPERMISSIONOK);
            }

        }

        public void cancel() {
            LauncherActivity target = (LauncherActivity) this.weakTarget.get();
            if (target != null) {
                target.onPermissionRefuse();
            }

        }
    }
}
