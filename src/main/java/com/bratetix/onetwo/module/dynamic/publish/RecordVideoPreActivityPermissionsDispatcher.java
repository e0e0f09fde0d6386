/*
 * Runs the next step of RecordVideoPreActivity only once CAMERA and RECORD_AUDIO are granted.
 * nextActivityWithPermissionCheck proceeds at once when both are held; otherwise it shows the
 * activity's rationale tip with a pending request or asks the system. The activity must pass its
 * permission result to onRequestPermissionsResult, which acts only on request code 11.
 */
package com.bratetix.onetwo.module.dynamic.publish;

import android.support.v4.app.ActivityCompat;

import java.lang.ref.WeakReference;

import permissions.dispatcher.PermissionRequest;
import permissions.dispatcher.PermissionUtils;

final class RecordVideoPreActivityPermissionsDispatcher {
    private static final int REQUEST_NEXTACTIVITY = 11;

    private static final String[] PERMISSION_NEXTACTIVITY = new String[]{"android.permission.CAMERA", "android.permission.RECORD_AUDIO"};

    private RecordVideoPreActivityPermissionsDispatcher() {
    }

    static void nextActivityWithPermissionCheck(RecordVideoPreActivity target) {
        if (PermissionUtils.hasSelfPermissions(target, PERMISSION_NEXTACTIVITY)) {
            target.nextActivity();
        } else {
            if (PermissionUtils.shouldShowRequestPermissionRationale(target, PERMISSION_NEXTACTIVITY)) {
                target.showMediaPermissionTip(new RecordVideoPreActivityNextActivityPermissionRequest(target));
            } else {
                ActivityCompat.requestPermissions(target, PERMISSION_NEXTACTIVITY, REQUEST_NEXTACTIVITY);
            }
        }
    }

    static void onRequestPermissionsResult(RecordVideoPreActivity target, int requestCode, int[] grantResults) {
        switch (requestCode) {
            case REQUEST_NEXTACTIVITY:
                // nextActivity runs only if every requested permission came back granted.
                if (PermissionUtils.verifyPermissions(grantResults)) {
                    target.nextActivity();
                } else {
                    if (!PermissionUtils.shouldShowRequestPermissionRationale(target, PERMISSION_NEXTACTIVITY)) {
                        target.onMediaPermissionNeverAsk();
                    } else {
                        target.onMediaPermissionRefuse();
                    }
                }
                break;
            default:
                break;
        }
    }

    /**
     * Handed to the rationale tip: proceed re-asks with the same code 11 so the answer comes back
     * through onRequestPermissionsResult, while cancel counts as a refusal. The activity is held
     * weakly so a pending tip does not keep it alive, and if it has been collected both methods do
     * nothing.
     */
    private final static class RecordVideoPreActivityNextActivityPermissionRequest implements PermissionRequest {
        private final WeakReference<RecordVideoPreActivity> weakTarget;

        private RecordVideoPreActivityNextActivityPermissionRequest(RecordVideoPreActivity target) {
            this.weakTarget = new WeakReference<RecordVideoPreActivity>(target);
        }

        @Override
        public void proceed() {
            RecordVideoPreActivity target = weakTarget.get();
            if (target == null) return;
            ActivityCompat.requestPermissions(target, PERMISSION_NEXTACTIVITY, REQUEST_NEXTACTIVITY);
        }

        @Override
        public void cancel() {
            RecordVideoPreActivity target = weakTarget.get();
            if (target == null) return;
            target.onMediaPermissionRefuse();
        }
    }
}
