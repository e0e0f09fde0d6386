/*
 * Gates EditInfoActivity's camera action behind the CAMERA runtime permission. A check runs
 * takeCamera when the permission is granted, lets the activity show a tip through a request object
 * when a rationale is due, or asks the system with code 5. The activity's result is routed back
 * through onRequestPermissionsResult.
 */
package com.bratetix.onetwo.module.personal.edit;

import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;

import java.lang.ref.WeakReference;

import permissions.dispatcher.PermissionRequest;
import permissions.dispatcher.PermissionUtils;

final class EditInfoActivityPermissionsDispatcher {
  /**
   * Only this code is handled below; any other code falls to default and is ignored.
   */
  private static final int REQUEST_TAKECAMERA = 5;

  private static final String[] PERMISSION_TAKECAMERA = {"android.permission.CAMERA"};

  private EditInfoActivityPermissionsDispatcher() {
  }

  static void takeCameraWithPermissionCheck(@NonNull EditInfoActivity target) {
    if (PermissionUtils.hasSelfPermissions(target, PERMISSION_TAKECAMERA)) {
      target.takeCamera();
    } else {
      if (PermissionUtils.shouldShowRequestPermissionRationale(target, PERMISSION_TAKECAMERA)) {
        target.showCameraPermissionTip(new EditInfoActivityTakeCameraPermissionRequest(target));
      } else {
        ActivityCompat.requestPermissions(target, PERMISSION_TAKECAMERA, REQUEST_TAKECAMERA);
      }
    }
  }

  static void onRequestPermissionsResult(@NonNull EditInfoActivity target, int requestCode,
      @NonNull int[] grantResults) {
    switch (requestCode) {
      case REQUEST_TAKECAMERA:
      // verifyPermissions checks that every entry in grantResults is a grant.
      if (PermissionUtils.verifyPermissions(grantResults)) {
        target.takeCamera();
      } else {
        // With no rationale due after a denial, the activity is told the user blocked further
        // prompts rather than just refused.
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
   * Held by the activity's camera tip: proceed asks the system with the same code, and cancel
   * reports a refusal.
   */
  private static final class EditInfoActivityTakeCameraPermissionRequest implements PermissionRequest {
    private final WeakReference<EditInfoActivity> weakTarget;

    private EditInfoActivityTakeCameraPermissionRequest(EditInfoActivity target) {
      this.weakTarget = new WeakReference<EditInfoActivity>(target);
    }

    @Override
    public void proceed() {
      EditInfoActivity target = weakTarget.get();
      // Does nothing if the activity has already been collected.
      if (target == null) return;
      ActivityCompat.requestPermissions(target, PERMISSION_TAKECAMERA, REQUEST_TAKECAMERA);
    }

    @Override
    public void cancel() {
      EditInfoActivity target = weakTarget.get();
      if (target == null) return;
      target.onCameraPermissionRefuse();
    }
  }
}
