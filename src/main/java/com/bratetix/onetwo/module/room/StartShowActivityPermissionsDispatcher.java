/*
 * Guards two activity actions behind Android runtime permissions. The location action needs fine
 * and coarse location, and the play action needs camera and microphone. Each WithPermissionCheck
 * entry point either runs the action at once when every permission is held, hands a
 * PermissionRequest to the activity's rationale tip, or asks the system directly. The activity
 * must pass its permission results to onRequestPermissionsResult. That method matches the request
 * code to a flow and then calls the action, a refuse callback or a never-ask callback.
 */
package com.bratetix.onetwo.module.room;

import android.support.v4.app.ActivityCompat;

import java.lang.ref.WeakReference;

import permissions.dispatcher.PermissionRequest;
import permissions.dispatcher.PermissionUtils;

final class StartShowActivityPermissionsDispatcher {

  /**
   * Request codes 12 and 13 differ so onRequestPermissionsResult can tell the two flows apart; a
   * code matching neither falls through the switch and nothing happens.
   */
  private static final int REQUEST_ONLOCATIONPERMISSION = 12;

  private static final String[] PERMISSION_ONLOCATIONPERMISSION = new String[] {"android.permission.ACCESS_FINE_LOCATION", "android.permission.ACCESS_COARSE_LOCATION"};

  private static final int REQUEST_SKIPTOPLAY = 13;

  private static final String[] PERMISSION_SKIPTOPLAY = new String[] {"android.permission.CAMERA", "android.permission.RECORD_AUDIO"};

  private StartShowActivityPermissionsDispatcher() {
  }

  /**
   * Has three outcomes. If all permissions are held, onLocationPermission runs now. If a rationale
   * is wanted, a request object goes to showLocationPermissionTip, which later calls proceed or
   * cancel on it. Otherwise the system dialog opens and the answer comes back through
   * onRequestPermissionsResult.
   */
  static void onLocationPermissionWithPermissionCheck(StartShowActivity target) {
    if (PermissionUtils.hasSelfPermissions(target, PERMISSION_ONLOCATIONPERMISSION)) {
      target.onLocationPermission();
    } else {
      if (PermissionUtils.shouldShowRequestPermissionRationale(target, PERMISSION_ONLOCATIONPERMISSION)) {
        target.showLocationPermissionTip(new StartShowActivityOnLocationPermissionPermissionRequest(target));
      } else {
        ActivityCompat.requestPermissions(target, PERMISSION_ONLOCATIONPERMISSION, REQUEST_ONLOCATIONPERMISSION);
      }
    }
  }

  /**
   * Follows the same three-way path as the location check, with the camera and microphone set and
   * the media tip and callbacks.
   */
  static void skipToPlayWithPermissionCheck(StartShowActivity target) {
    if (PermissionUtils.hasSelfPermissions(target, PERMISSION_SKIPTOPLAY)) {
      target.skipToPlay();
    } else {
      if (PermissionUtils.shouldShowRequestPermissionRationale(target, PERMISSION_SKIPTOPLAY)) {
        target.showMediaPermissionTip(new StartShowActivitySkipToPlayPermissionRequest(target));
      } else {
        ActivityCompat.requestPermissions(target, PERMISSION_SKIPTOPLAY, REQUEST_SKIPTOPLAY);
      }
    }
  }

  /**
   * Success needs every grant result to be granted. On denial, a false rationale check means the
   * system will no longer show its dialog, so the never-ask callback fires; a true check counts as
   * a plain refusal.
   */
  static void onRequestPermissionsResult(StartShowActivity target, int requestCode, int[] grantResults) {
    switch (requestCode) {
      case REQUEST_ONLOCATIONPERMISSION:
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
      case REQUEST_SKIPTOPLAY:
      if (PermissionUtils.verifyPermissions(grantResults)) {
        target.skipToPlay();
      } else {
        if (!PermissionUtils.shouldShowRequestPermissionRationale(target, PERMISSION_SKIPTOPLAY)) {
          target.onMediaPermissionNeverAsk();
        } else {
          target.onMediaPermissionRefuse();
        }
      }
      break;
    }
  }

  /**
   * Holds the activity only weakly, so a pending tip does not keep a destroyed activity alive; if
   * it has been collected, proceed and cancel do nothing.
   */
  private static final class StartShowActivityOnLocationPermissionPermissionRequest implements PermissionRequest {

    private final WeakReference<StartShowActivity> weakTarget;

    private StartShowActivityOnLocationPermissionPermissionRequest(StartShowActivity target) {
      this.weakTarget = new WeakReference<>(target);
    }

    @Override
    public void proceed() {
      StartShowActivity target = weakTarget.get();
      if (target != null) {
        ActivityCompat.requestPermissions(target, PERMISSION_ONLOCATIONPERMISSION, REQUEST_ONLOCATIONPERMISSION);
      }
    }

    /**
     * Dismissing the tip counts as a refusal, never as never-ask, since the system dialog was not
     * shown.
     */
    @Override
    public void cancel() {
      StartShowActivity target = weakTarget.get();
      if (target != null) {
        target.onLocationPermissionRefuse();
      }
    }
  }

  private static final class StartShowActivitySkipToPlayPermissionRequest implements PermissionRequest {

    private final WeakReference<StartShowActivity> weakTarget;

    private StartShowActivitySkipToPlayPermissionRequest(StartShowActivity target) {
      this.weakTarget = new WeakReference<>(target);
    }

    @Override
    public void proceed() {
      StartShowActivity target = weakTarget.get();
      if (target != null) {
        ActivityCompat.requestPermissions(target, PERMISSION_SKIPTOPLAY, REQUEST_SKIPTOPLAY);
      }
    }

    @Override
    public void cancel() {
      StartShowActivity target = weakTarget.get();
      if (target != null) {
        target.onMediaPermissionRefuse();
      }
    }
  }
}
