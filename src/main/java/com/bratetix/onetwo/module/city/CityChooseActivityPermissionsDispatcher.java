/*
 * Checks the location permissions for CityChooseActivity and routes the outcome to the activity's
 * callbacks. If the permissions are held, onLocationPermission runs at once. If a rationale is
 * due, the activity is shown a tip with a request object. Otherwise the system dialog opens. The
 * activity must forward its onRequestPermissionsResult here so the answer reaches the grant,
 * refuse or never-ask callback.
 */
package com.bratetix.onetwo.module.city;

import android.support.v4.app.ActivityCompat;

import java.lang.ref.WeakReference;

import permissions.dispatcher.PermissionRequest;
import permissions.dispatcher.PermissionUtils;

@SuppressWarnings("all")
final class CityChooseActivityPermissionsDispatcher {
  /**
   * This code tags the system request. onRequestPermissionsResult ignores any other code.
   */
  private static final int REQUEST_ONLOCATIONPERMISSION = 4;

  /**
   * Both fine and coarse location are requested together, and the grant check needs every entry
   * granted.
   */
  private static final String[] PERMISSION_ONLOCATIONPERMISSION = new String[] {"android.permission.ACCESS_FINE_LOCATION", "android.permission.ACCESS_COARSE_LOCATION"};

  private CityChooseActivityPermissionsDispatcher() {
  }

  static void onLocationPermissionWithPermissionCheck(CityChooseActivity target) {
    if (PermissionUtils.hasSelfPermissions(target, PERMISSION_ONLOCATIONPERMISSION)) {
      target.onLocationPermission();
    } else {
      if (PermissionUtils.shouldShowRequestPermissionRationale(target, PERMISSION_ONLOCATIONPERMISSION)) {
        target.showLocationPermissionTip(new CityChooseActivityOnLocationPermissionPermissionRequest(target));
      } else {
        ActivityCompat.requestPermissions(target, PERMISSION_ONLOCATIONPERMISSION, REQUEST_ONLOCATIONPERMISSION);
      }
    }
  }

  static void onRequestPermissionsResult(CityChooseActivity target, int requestCode,
      int[] grantResults) {
    switch (requestCode) {
      case REQUEST_ONLOCATIONPERMISSION:
      if (PermissionUtils.verifyPermissions(grantResults)) {
        target.onLocationPermission();
      } else {
        // A denial with no rationale due is treated as never-ask; a denial with a rationale due is
        // treated as a plain refusal.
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
   * A weak reference lets the activity be collected while the tip is pending. Proceed and cancel
   * then do nothing.
   */
  private static final class CityChooseActivityOnLocationPermissionPermissionRequest implements PermissionRequest {
    private final WeakReference<CityChooseActivity> weakTarget;

    private CityChooseActivityOnLocationPermissionPermissionRequest(CityChooseActivity target) {
      this.weakTarget = new WeakReference<CityChooseActivity>(target);
    }

    @Override
    public void proceed() {
      CityChooseActivity target = weakTarget.get();
      if (target == null) return;
      ActivityCompat.requestPermissions(target, PERMISSION_ONLOCATIONPERMISSION, REQUEST_ONLOCATIONPERMISSION);
    }

    @Override
    public void cancel() {
      CityChooseActivity target = weakTarget.get();
      if (target == null) return;
      target.onLocationPermissionRefuse();
    }
  }
}
