/*
 * Gates EditLiveCoverActivity's camera action behind the CAMERA runtime permission. When the
 * permission is granted takeCamera runs at once. When a rationale is due the activity shows a tip
 * backed by a request object; otherwise the system is asked with code 6, and
 * onRequestPermissionsResult routes the answer back.
 */
package com.bratetix.onetwo.module.personal.edit;

import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;

import java.lang.ref.WeakReference;

import permissions.dispatcher.PermissionRequest;
import permissions.dispatcher.PermissionUtils;

final class EditLiveCoverActivityPermissionsDispatcher {
  /**
   * Only this code is acted on in onRequestPermissionsResult; other codes are ignored.
   */
  private static final int REQUEST_TAKECAMERA = 6;

  private static final String[] PERMISSION_TAKECAMERA = {"android.permission.CAMERA"};

  private EditLiveCoverActivityPermissionsDispatcher() {
  }

  static void takeCameraWithPermissionCheck(@NonNull EditLiveCoverActivity target) {
    if (PermissionUtils.hasSelfPermissions(target, PERMISSION_TAKECAMERA)) {
      target.takeCamera();
    } else {
      if (PermissionUtils.shouldShowRequestPermissionRationale(target, PERMISSION_TAKECAMERA)) {
        target.showCameraPermissionTip(new EditLiveCoverActivityTakeCameraPermissionRequest(target));
      } else {
        ActivityCompat.requestPermissions(target, PERMISSION_TAKECAMERA, REQUEST_TAKECAMERA);
      }
    }
  }

  static void onRequestPermissionsResult(@NonNull EditLiveCoverActivity target, int requestCode,
      @NonNull int[] grantResults) {
    switch (requestCode) {
      case REQUEST_TAKECAMERA:
      // verifyPermissions checks that every entry in grantResults is a grant.
      if (PermissionUtils.verifyPermissions(grantResults)) {
        target.takeCamera();
      } else {
        // No rationale after a denial is treated as a blocked prompt and reported through the
        // never-ask callback, not the refusal one.
        if (!PermissionUtils.shouldShowRequestPermissionRationale(target, PERMISSION_TAKECAMERA)) {
          target.onCameraPermissionNeverAsk();
        } else {
          target.onCameraPermissionRefuse();
        }
      }
      break;
      default:
      break;
    }
  }

  /**
   * Lets the activity's tip continue or abandon the request, holding the activity weakly so a
   * lingering tip does not retain it.
   */
  private static final class EditLiveCoverActivityTakeCameraPermissionRequest implements PermissionRequest {
    private final WeakReference<EditLiveCoverActivity> weakTarget;

    private EditLiveCoverActivityTakeCameraPermissionRequest(EditLiveCoverActivity target) {
      this.weakTarget = new WeakReference<EditLiveCoverActivity>(target);
    }

    @Override
    public void proceed() {
      EditLiveCoverActivity target = weakTarget.get();
      // A collected activity means the tip's choice is dropped.
      if (target == null) return;
      ActivityCompat.requestPermissions(target, PERMISSION_TAKECAMERA, REQUEST_TAKECAMERA);
    }

    @Override
    public void cancel() {
      EditLiveCoverActivity target = weakTarget.get();
      if (target == null) return;
      // Declining the tip is reported the same way as denying the system dialog.
      target.onCameraPermissionRefuse();
    }
  }
}
