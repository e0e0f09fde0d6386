/*
 * Gates the app's start on three runtime permissions, using PermissionsDispatcher, whose generated
 * LauncherActivityPermissionsDispatcher does the checking and requests. If the permissions are
 * granted, it opens MainActivity and closes itself. If Android asks for a rationale, a tip dialog
 * lets the user continue or cancel. Any refusal, including "never ask again", just closes the
 * activity.
 */
package com.bratetix.onetwo.module.launcher;

import android.Manifest;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.app.AppCompatActivity;

import com.bratetix.onetwo.module.main.MainActivity;

import permissions.dispatcher.NeedsPermission;
import permissions.dispatcher.OnNeverAskAgain;
import permissions.dispatcher.OnPermissionDenied;
import permissions.dispatcher.OnShowRationale;
import permissions.dispatcher.PermissionRequest;
import permissions.dispatcher.RuntimePermissions;

/**
 * The start: asks for storage and phone-state permissions, then opens the main screen.
 */
@RuntimePermissions
public class LauncherActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // If all three are already granted, onPermissionOK runs at once. Otherwise the dispatcher
        // either shows the rationale or asks the system.
        LauncherActivityPermissionsDispatcher.onPermissionOKWithPermissionCheck(this);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Without forwarding the result, the dispatcher never learns the answer and none of the
        // annotated methods would run.
        LauncherActivityPermissionsDispatcher.onRequestPermissionsResult(this, requestCode, grantResults);
    }

    @NeedsPermission({Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.READ_PHONE_STATE})
    void onPermissionOK() {
        startActivity(new Intent(this, MainActivity.class));
        // Finishing removes this screen from the back stack, so Back from MainActivity leaves the
        // app.
        finish();
    }

    @OnShowRationale({Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.READ_PHONE_STATE})
    void showPermissionTip(final PermissionRequest request) {
        RequestPermissionTip tip = new RequestPermissionTip(this);
        tip.setListener(new PermissionListener() {
            @Override
            public void onConfirm() {
                request.proceed();
            }

            @Override
            public void onCancel() {
                request.cancel();
            }
        });
        tip.show();
    }

    @OnPermissionDenied({Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.READ_PHONE_STATE})
    void onPermissionRefuse() {
        finish();
    }

    @OnNeverAskAgain({Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.READ_PHONE_STATE})
    void onPermissionNeverAsk() {
        // Runs when the system will no longer show the request; the app closes with no message.
        finish();
    }
}
