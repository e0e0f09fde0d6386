/*
 * Gates the chat screen's voice mode and camera actions behind the RECORD_AUDIO and CAMERA runtime
 * permissions. Each WithPermissionCheck call runs the action at once when the permission is held.
 * Otherwise it either hands the activity a request object so it can show its tip first, or asks
 * the system directly. The activity must forward its permission result to
 * onRequestPermissionsResult, which matches the request code and then runs the action or the
 * refusal or never-ask callback.
 */
package com.bratetix.onetwo.module.message.chat;

import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;

import java.lang.ref.WeakReference;

import permissions.dispatcher.PermissionRequest;
import permissions.dispatcher.PermissionUtils;

final class ChatActivityPermissionsDispatcher {
    /**
     * Request codes must differ so onRequestPermissionsResult can tell which flow a system answer
     * belongs to.
     */
    private static final int REQUEST_TAKECAMERA = 0;

    private static final int REQUEST_VOICEMODE = 1;

    private static final String[] PERMISSION_TAKECAMERA = {"android.permission.CAMERA"};

    private static final String[] PERMISSION_VOICEMODE = {"android.permission.RECORD_AUDIO"};

    private ChatActivityPermissionsDispatcher() {
    }

    static void voiceModeWithPermissionCheck(@NonNull ChatActivity target) {
        if (PermissionUtils.hasSelfPermissions(target, PERMISSION_VOICEMODE)) {
            target.voiceMode();
        } else {
            // True when the user denied before without blocking further prompts, so the activity
            // gets to explain the need before the system dialog appears.
            if (PermissionUtils.shouldShowRequestPermissionRationale(target, PERMISSION_VOICEMODE)) {
                target.showAudioPermissionTip(new ChatActivityVoiceModePermissionRequest(target));
            } else {
                // The literal 1 equals REQUEST_VOICEMODE, so the answer is routed to the
                // voice-mode case below.
                ActivityCompat.requestPermissions(target, PERMISSION_VOICEMODE, 1);
            }
        }
    }

    static void takeCameraWithPermissionCheck(@NonNull ChatActivity target) {
        if (PermissionUtils.hasSelfPermissions(target, PERMISSION_TAKECAMERA)) {
            target.takeCamera();
        } else {
            if (PermissionUtils.shouldShowRequestPermissionRationale(target, PERMISSION_TAKECAMERA)) {
                target.showCameraPermissionTip(new ChatActivityTakeCameraPermissionRequest(target));
            } else {
                ActivityCompat.requestPermissions(target, PERMISSION_TAKECAMERA, REQUEST_TAKECAMERA);
            }
        }
    }

    static void onRequestPermissionsResult(@NonNull ChatActivity target, int requestCode, @NonNull int[] grantResults) {
        switch (requestCode) {
            case REQUEST_VOICEMODE:
                // verifyPermissions checks that every entry in grantResults is a grant.
                if (PermissionUtils.verifyPermissions(grantResults)) {
                    target.voiceMode();
                } else {
                    // After a denial, a false rationale flag is read as the user having blocked
                    // future prompts, which gets its own callback rather than the plain refusal.
                    if (!PermissionUtils.shouldShowRequestPermissionRationale(target, PERMISSION_VOICEMODE)) {
                        target.onAudioPermissionNeverAsk();
                    } else {
                        target.onAudioPermissionRefuse();
                    }
                }
                break;
            case REQUEST_TAKECAMERA:
                if (PermissionUtils.verifyPermissions(grantResults)) {
                    target.takeCamera();
                } else {
                    if (!PermissionUtils.shouldShowRequestPermissionRationale(target, PERMISSION_TAKECAMERA)) {
                        target.onCameraPermissionNeverAsk();
                    } else {
                        target.onCameraPermissionRefuse();
                    }
                }
                break;
            // Codes from other requests are ignored here.
            default:
                break;
        }
    }

    /**
     * Handed to the activity's audio tip: proceed asks the system for the permission, and cancel
     * reports a refusal.
     */
    private static final class ChatActivityVoiceModePermissionRequest implements PermissionRequest {
        /**
         * Held weakly so a tip that outlives the activity does not keep it alive.
         */
        private final WeakReference<ChatActivity> weakTarget;

        private ChatActivityVoiceModePermissionRequest(ChatActivity target) {
            this.weakTarget = new WeakReference<>(target);
        }

        @Override
        public void proceed() {
            ChatActivity target = weakTarget.get();
            // If the activity has already been collected, the choice is dropped silently.
            if (target == null) return;
            ActivityCompat.requestPermissions(target, PERMISSION_VOICEMODE, 1);
        }

        @Override
        public void cancel() {
            ChatActivity target = weakTarget.get();
            if (target == null) return;
            // Declining the tip is reported the same way as denying the system dialog.
            target.onAudioPermissionRefuse();
        }
    }

    /**
     * Camera counterpart of the voice-mode request, with the same weak hold and the same proceed
     * and cancel rules.
     */
    private static final class ChatActivityTakeCameraPermissionRequest implements PermissionRequest {
        private final WeakReference<ChatActivity> weakTarget;

        private ChatActivityTakeCameraPermissionRequest(ChatActivity target) {
            this.weakTarget = new WeakReference<>(target);
        }

        @Override
        public void proceed() {
            ChatActivity target = weakTarget.get();
            if (target == null) return;
            ActivityCompat.requestPermissions(target, PERMISSION_TAKECAMERA, REQUEST_TAKECAMERA);
        }

        @Override
        public void cancel() {
            ChatActivity target = weakTarget.get();
            if (target == null) return;
            target.onCameraPermissionRefuse();
        }
    }
}
