/*
 * Asks for fine and coarse location on behalf of NearInHomeFragment before calling its
 * onLocationPermission. The check method runs it straight away when both are held and shows the
 * fragment's rationale tip with a pending request when the system wants an explanation; otherwise
 * it requests through the fragment. The fragment's permission result must be passed to
 * onRequestPermissionsResult, which reacts only to request code 9.
 */
package com.bratetix.onetwo.module.home.near;

import java.lang.ref.WeakReference;

import permissions.dispatcher.PermissionRequest;
import permissions.dispatcher.PermissionUtils;

final class NearInHomeFragmentPermissionsDispatcher {
    private static final int REQUEST_ONLOCATIONPERMISSION = 9;

    private static final String[] PERMISSION_ONLOCATIONPERMISSION = new String[]{"android.permission.ACCESS_FINE_LOCATION", "android.permission.ACCESS_COARSE_LOCATION"};

    private NearInHomeFragmentPermissionsDispatcher() {
    }

    static void onLocationPermissionWithPermissionCheck(NearInHomeFragment target) {
        if (PermissionUtils.hasSelfPermissions(target.getActivity(), PERMISSION_ONLOCATIONPERMISSION)) {
            target.onLocationPermission();
        } else {
            if (PermissionUtils.shouldShowRequestPermissionRationale(target, PERMISSION_ONLOCATIONPERMISSION)) {
                target.showLocationPermissionTip(new NearInHomeFragmentOnLocationPermissionPermissionRequest(target));
            } else {
                target.requestPermissions(PERMISSION_ONLOCATIONPERMISSION, REQUEST_ONLOCATIONPERMISSION);
            }
        }
    }

    static void onRequestPermissionsResult(NearInHomeFragment target, int requestCode, int[] grantResults) {
        switch (requestCode) {
            case REQUEST_ONLOCATIONPERMISSION:
                // Both location permissions must come back granted; a partial grant such as coarse
                // only counts as a denial.
                if (PermissionUtils.verifyPermissions(grantResults)) {
                    target.onLocationPermission();
                } else {
                    if (!PermissionUtils.shouldShowRequestPermissionRationale(target, PERMISSION_ONLOCATIONPERMISSION)) {
                        target.onLocationPermissionNeverAsk();
                    } else {
                        target.onLocationPermissionRefuse();
                    }
                }
                break;
            default:
                break;
        }
    }

    /**
     * Given to the rationale tip so the user's choice decides the next step: proceed asks the
     * system through the fragment with code 9, and cancel reports a refusal. The fragment is
     * weakly held, so if it has been collected before the user answers, neither method does
     * anything.
     */
    private final static class NearInHomeFragmentOnLocationPermissionPermissionRequest implements PermissionRequest {
        private final WeakReference<NearInHomeFragment> weakTarget;

        private NearInHomeFragmentOnLocationPermissionPermissionRequest(NearInHomeFragment target) {
            this.weakTarget = new WeakReference<NearInHomeFragment>(target);
        }

        @Override
        public void proceed() {
            NearInHomeFragment target = weakTarget.get();
            if (target == null) return;
            target.requestPermissions(PERMISSION_ONLOCATIONPERMISSION, REQUEST_ONLOCATIONPERMISSION);
        }

        @Override
        public void cancel() {
            NearInHomeFragment target = weakTarget.get();
            if (target == null) return;
            target.onLocationPermissionRefuse();
        }
    }
}
