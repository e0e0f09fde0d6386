/*
 * Gates opening the camera in PublishPicActivity behind the CAMERA and RECORD_AUDIO runtime
 * permissions. The activity calls startCameraWithPermissionCheck, which does one of three things:
 * starts the camera at once, shows the activity's rationale tip holding a pending request, or asks
 * the system directly. The activity must forward its permission result to
 * onRequestPermissionsResult, which acts only on request code 10. That method then starts the
 * camera or reports a refusal or a permanent denial.
 */
package com.bratetix.onetwo.module.dynamic.publish;

import android.support.v4.app.ActivityCompat;

import java.lang.ref.WeakReference;

import permissions.dispatcher.PermissionRequest;
import permissions.dispatcher.PermissionUtils;

final class PublishPicActivityPermissionsDispatcher {
    private static final int REQUEST_STARTCAMERA = 10;

    private static final String[] PERMISSION_STARTCAMERA = new String[]{"android.permission.CAMERA", "android.permission.RECORD_AUDIO"};

    private PublishPicActivityPermissionsDispatcher() {
    }

    /**
     * The camera starts only when both permissions are already held. Otherwise the rationale tip
     * is shown only if the system says an explanation is due, and the tip's request object decides
     * whether to ask.
     */
    static void startCameraWithPermissionCheck(PublishPicActivity target) {
        if (PermissionUtils.hasSelfPermissions(target, PERMISSION_STARTCAMERA)) {
            target.startCamera();
        } else {
            if (PermissionUtils.shouldShowRequestPermissionRationale(target, PERMISSION_STARTCAMERA)) {
                target.showMediaPermissionTip(new PublishPicActivityStartCameraPermissionRequest(target));
            } else {
                ActivityCompat.requestPermissions(target, PERMISSION_STARTCAMERA, REQUEST_STARTCAMERA);
            }
        }
    }

    static void onRequestPermissionsResult(PublishPicActivity target, int requestCode, int[] grantResults) {
        switch (requestCode) {
            case REQUEST_STARTCAMERA:
                if (PermissionUtils.verifyPermissions(grantResults)) {
                    target.startCamera();
                } else {
                    // After a denial, a false rationale flag means the user chose not to be asked
                    // again, so the never-ask callback runs instead of the plain refusal.
                    if (!PermissionUtils.shouldShowRequestPermissionRationale(target, PERMISSION_STARTCAMERA)) {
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

    private final static class PublishPicActivityStartCameraPermissionRequest implements PermissionRequest {
        private final WeakReference<PublishPicActivity> weakTarget;

        private PublishPicActivityStartCameraPermissionRequest(PublishPicActivity target) {
            this.weakTarget = new WeakReference<PublishPicActivity>(target);
        }

        @Override
        public void proceed() {
            PublishPicActivity target = weakTarget.get();
            if (target == null) return;
            ActivityCompat.requestPermissions(target, PERMISSION_STARTCAMERA, REQUEST_STARTCAMERA);
        }

        @Override
        public void cancel() {
            PublishPicActivity target = weakTarget.get();
            if (target == null) return;
            target.onMediaPermissionRefuse();
        }
    }
}
