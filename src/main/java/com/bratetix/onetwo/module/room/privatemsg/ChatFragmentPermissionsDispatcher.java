/*
 * Runs ChatFragment's camera and voice-mode actions only once the matching Android runtime
 * permission is held, following the PermissionsDispatcher pattern. Each WithPermissionCheck method
 * runs the action at once if the permission is granted. If a rationale should be shown, it hands a
 * PermissionRequest to the fragment's tip method; otherwise it asks the system directly. The
 * fragment must forward its onRequestPermissionsResult here so each result is routed by request
 * code to the action, the refusal callback or the never-ask callback.
 */
package com.bratetix.onetwo.module.room.privatemsg;

import java.lang.ref.WeakReference;

import permissions.dispatcher.PermissionRequest;
import permissions.dispatcher.PermissionUtils;

final class ChatFragmentPermissionsDispatcher {

    private static final String[] PERMISSION_TAKECAMERA = new String[]{"android.permission.CAMERA"};

    /**
     * Request codes tell which permission a result belongs to; they must differ from each other
     * and from other codes the fragment passes to requestPermissions.
     */
    private static final int REQUEST_TAKECAMERA = 2;

    private static final String[] PERMISSION_VOICEMODE = new String[]{"android.permission.RECORD_AUDIO"};

    private static final int REQUEST_VOICEMODE = 3;

    private ChatFragmentPermissionsDispatcher() {
    }

    static void voiceModeWithPermissionCheck(ChatFragment target) {
        if (PermissionUtils.hasSelfPermissions(target.getActivity(), PERMISSION_VOICEMODE)) {
            target.voiceMode();
        } else if (PermissionUtils.shouldShowRequestPermissionRationale(target, PERMISSION_VOICEMODE)) {
            target.showAudioPermissionTip(new ChatFragmentVoiceModePermissionRequest(target));
        } else {
            target.requestPermissions(PERMISSION_VOICEMODE, REQUEST_VOICEMODE);
        }
    }

    static void takeCameraWithPermissionCheck(ChatFragment target) {
        if (PermissionUtils.hasSelfPermissions(target.getActivity(), PERMISSION_TAKECAMERA)) {
            target.takeCamera();
        } else if (PermissionUtils.shouldShowRequestPermissionRationale(target, PERMISSION_TAKECAMERA)) {
            target.showCameraPermissionTip(new ChatFragmentTakeCameraPermissionRequest(target));
        } else {
            target.requestPermissions(PERMISSION_TAKECAMERA, REQUEST_TAKECAMERA);
        }
    }

    /**
     * Unknown request codes reach default and are ignored, leaving other requests from the
     * fragment to its own handling.
     */
    static void onRequestPermissionsResult(ChatFragment target, int requestCode, int[] grantResults) {
        switch (requestCode) {
            case REQUEST_TAKECAMERA:
                if (PermissionUtils.verifyPermissions(grantResults)) {
                    target.takeCamera();
                } else if (!PermissionUtils.shouldShowRequestPermissionRationale(target, PERMISSION_TAKECAMERA)) {
                    target.onCameraPermissionNeverAsk();
                } else {
                    target.onCameraPermissionRefuse();
                }
                break;
            case REQUEST_VOICEMODE:
                if (PermissionUtils.verifyPermissions(grantResults)) {
                    target.voiceMode();
                } else if (!PermissionUtils.shouldShowRequestPermissionRationale(target, PERMISSION_VOICEMODE)) {
                    target.onAudioPermissionNeverAsk();
                } else {
                    target.onAudioPermissionRefuse();
                }
                break;
            default:
                break;
        }
    }

    private static final class ChatFragmentTakeCameraPermissionRequest implements PermissionRequest {
        /**
         * Held weakly so a tip dialog keeping this request does not keep the fragment alive; once
         * it is collected, proceed and cancel do nothing.
         */
        private final WeakReference<ChatFragment> weakTarget;

        private ChatFragmentTakeCameraPermissionRequest(ChatFragment target) {
            this.weakTarget = new WeakReference<ChatFragment>(target);
        }

        @Override
        public void proceed() {
            ChatFragment target = weakTarget.get();
            if (target == null) return;
            // Re-issues the same request code, so the answer comes back through
            // onRequestPermissionsResult like a direct request.
            target.requestPermissions(PERMISSION_TAKECAMERA, REQUEST_TAKECAMERA);
        }

        @Override
        public void cancel() {
            ChatFragment target = weakTarget.get();
            if (target == null) return;
            // Declining at the tip is reported the same way as a refusal from the system dialog.
            target.onCameraPermissionRefuse();
        }
    }

    private static final class ChatFragmentVoiceModePermissionRequest implements PermissionRequest {
        private final WeakReference<ChatFragment> weakTarget;

        private ChatFragmentVoiceModePermissionRequest(ChatFragment target) {
            this.weakTarget = new WeakReference<ChatFragment>(target);
        }

        @Override
        public void proceed() {
            ChatFragment target = weakTarget.get();
            if (target == null) return;
            target.requestPermissions(PERMISSION_VOICEMODE, REQUEST_VOICEMODE);
        }

        @Override
        public void cancel() {
            ChatFragment target = weakTarget.get();
            if (target == null) return;
            target.onAudioPermissionRefuse();
        }
    }
}
