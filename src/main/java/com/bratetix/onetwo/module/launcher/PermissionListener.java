/*
 * Callbacks for the two buttons of the permission rationale dialog.
 */
package com.bratetix.onetwo.module.launcher;

public interface PermissionListener {
    void onConfirm();

    void onCancel();
}
