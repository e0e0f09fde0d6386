/*
 * Callbacks for the download, go and skip actions of the update dialog.
 */
package com.bratetix.onetwo.module.launcher;

public interface UpDateListener {
    void onDownLoad();

    void onGO();

    void onCancel();
}
