/*
 * Applies the same permission flows to the web variant of the show activity. The location action
 * needs fine and coarse location, and the play action needs camera and microphone. Each check runs
 * the action when everything is granted, passes a PermissionRequest to the activity's tip when a
 * rationale is due, and otherwise asks the system. The activity has to route its results into
 * onRequestPermissionsResult, which then picks the action, the refusal callback or the never-ask
 * callback.
 */
package com.bratetix.onetwo.module.room;

import android.support.v4.app.ActivityCompat;

import java.lang.ref.WeakReference;

import permissions.dispatcher.PermissionRequest;
import permissions.dispatcher.PermissionUtils;

final class WebStartShowActivityPermissionsDispatcher {

  /**
   * Codes 14 and 15 are separate from each other, and from the 12 and 13 used for the other show
   * activity, so each result maps to exactly one flow here.
   */
  private static final int REQUEST_ONLOCATIONPERMISSION = 14;

  private static final String[] PERMISSION_ONLOCATIONPERMISSION = new String[] {"android.permission.ACCESS_FINE_LOCATION", "android.permission.ACCESS_COARSE_LOCATION"};

  private static final int REQUEST_SKIPTOPLAY = 15;

  private static final String[] PERMISSION_SKIPTOPLAY = new String[] {"android.permission.CAMERA", "android.permission.RECORD_AUDIO"};

  private WebStartShowActivityPermissionsDispatcher() {
  }

  /**
   * Runs onLocationPermission right away if both location permissions are held. If not, it shows
   * the tip with a request object when a rationale is due. Otherwise it opens the system dialog,
   * whose answer arrives in onRequestPermissionsResult.
   */
  static void onLocationPermissionWithPermissionCheck(WebStartShowActivity target) {
    if (PermissionUtils.hasSelfPermissions(target, PERMISSION_ONLOCATIONPERMISSION)) {
      target.onLocationPermission();
    } else {
      if (PermissionUtils.shouldShowRequestPermissionRationale(target, PERMISSION_ONLOCATIONPERMISSION)) {
        target.showLocationPermissionTip(new WebStartShowActivityOnLocationPermissionPermissionRequest(target));
      } else {
        ActivityCompat.requestPermissions(target, PERMISSION_ONLOCATIONPERMISSION, REQUEST_ONLOCATIONPERMISSION);
      }
    }
  }

  static void skipToPlayWithPermissionCheck(WebStartShowActivity target) {
    if (PermissionUtils.hasSelfPermissions(target, PERMISSION_SKIPTOPLAY)) {
      target.skipToPlay();
    } else {
      if (PermissionUtils.shouldShowRequestPermissionRationale(target, PERMISSION_SKIPTOPLAY)) {
        target.showMediaPermissionTip(new WebStartShowActivitySkipToPlayPermissionRequest(target));
      } else {
        ActivityCompat.requestPermissions(target, PERMISSION_SKIPTOPLAY, REQUEST_SKIPTOPLAY);
      }
    }
  }

  /**
   * A grant needs all entries in grantResults to be granted. After a denial, a rationale check
   * that is false means the user blocked further prompts, which leads to the never-ask callback; a
   * true check leads to the refuse callback.
   */
  static void onRequestPermissionsResult(WebStartShowActivity target, int requestCode,
      int[] grantResults) {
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
   * The weak reference lets a destroyed activity be collected while its tip is still pending;
   * proceed and cancel silently skip when it is gone.
   */
  private static final class WebStartShowActivityOnLocationPermissionPermissionRequest implements PermissionRequest {

    private final WeakReference<WebStartShowActivity> weakTarget;

    private WebStartShowActivityOnLocationPermissionPermissionRequest(WebStartShowActivity target) {
      this.weakTarget = new WeakReference<>(target);
    }

    @Override
    public void proceed() {
      WebStartShowActivity target = weakTarget.get();
      if (target != null) {
        ActivityCompat.requestPermissions(target, PERMISSION_ONLOCATIONPERMISSION, REQUEST_ONLOCATIONPERMISSION);
      }
    }

    @Override
    public void cancel() {
      WebStartShowActivity target = weakTarget.get();
      if (target != null) {
        target.onLocationPermissionRefuse();
      }
    }
  }

  private static final class WebStartShowActivitySkipToPlayPermissionRequest implements PermissionRequest {

    private final WeakReference<WebStartShowActivity> weakTarget;

    private WebStartShowActivitySkipToPlayPermissionRequest(WebStartShowActivity target) {
      this.weakTarget = new WeakReference<>(target);
    }

    @Override
    public void proceed() {
      WebStartShowActivity target = weakTarget.get();
      if (target != null) {
        ActivityCompat.requestPermissions(target, PERMISSION_SKIPTOPLAY, REQUEST_SKIPTOPLAY);
      }
    }

    /**
     * Cancelling the tip is reported as a media refusal, never as never-ask.
     */
    @Override
    public void cancel() {
      WebStartShowActivity target = weakTarget.get();
      if (target != null) {
        target.onMediaPermissionRefuse();
      }
    }
  }
}
