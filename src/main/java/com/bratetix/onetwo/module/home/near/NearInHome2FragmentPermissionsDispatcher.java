/*
 * Gates NearInHome2Fragment's location feature behind the fine and coarse location permissions.
 * onLocationPermissionWithPermissionCheck runs the feature when both are held; otherwise it shows
 * the fragment's rationale tip with a pending request or asks through the fragment itself. The
 * fragment must forward its result to onRequestPermissionsResult, which handles only request code
 * 8 and reports a grant, a refusal or a permanent denial.
 */
package com.bratetix.onetwo.module.home.near;

import java.lang.ref.WeakReference;

import permissions.dispatcher.PermissionRequest;
import permissions.dispatcher.PermissionUtils;

final class NearInHome2FragmentPermissionsDispatcher {
    private static final int REQUEST_ONLOCATIONPERMISSION = 8;

    private static final String[] PERMISSION_ONLOCATIONPERMISSION = new String[]{"android.permission.ACCESS_FINE_LOCATION", "android.permission.ACCESS_COARSE_LOCATION"};

    private NearInHome2FragmentPermissionsDispatcher() {
    }

    static void onLocationPermissionWithPermissionCheck(NearInHome2Fragment target) {
        // The grant check needs a Context, so it goes through the host activity. The rationale
        // check and the request use the fragment overloads, so the result returns to the fragment
        // rather than the activity.
        if (PermissionUtils.hasSelfPermissions(target.getActivity(), PERMISSION_ONLOCATIONPERMISSION)) {
            target.onLocationPermission();
        } else {
            if (PermissionUtils.shouldShowRequestPermissionRationale(target, PERMISSION_ONLOCATIONPERMISSION)) {
                target.showLocationPermissionTip(new NearInHome2FragmentOnLocationPermissionPermissionRequest(target));
            } else {
                target.requestPermissions(PERMISSION_ONLOCATIONPERMISSION, REQUEST_ONLOCATIONPERMISSION);
            }
        }
    }

    static void onRequestPermissionsResult(NearInHome2Fragment target, int requestCode, int[] grantResults) {
        switch (requestCode) {
            case REQUEST_ONLOCATIONPERMISSION:
                if (PermissionUtils.verifyPermissions(grantResults)) {
                    target.onLocationPermission();
                } else {
                    // Denied with no rationale due means the user chose never to be asked again;
                    // with a rationale due it is an ordinary refusal.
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

    private final static class NearInHome2FragmentOnLocationPermissionPermissionRequest implements PermissionRequest {
        private final WeakReference<NearInHome2Fragment> weakTarget;

        private NearInHome2FragmentOnLocationPermissionPermissionRequest(NearInHome2Fragment target) {
            this.weakTarget = new WeakReference<NearInHome2Fragment>(target);
        }

        @Override
        public void proceed() {
            NearInHome2Fragment target = weakTarget.get();
            if (target == null) return;
            target.requestPermissions(PERMISSION_ONLOCATIONPERMISSION, REQUEST_ONLOCATIONPERMISSION);
        }

        @Override
        public void cancel() {
            NearInHome2Fragment target = weakTarget.get();
            if (target == null) return;
            target.onLocationPermissionRefuse();
        }
    }
}
