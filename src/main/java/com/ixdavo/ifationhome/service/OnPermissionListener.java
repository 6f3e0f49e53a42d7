/*
 * Single-method callback that delivers the boolean outcome of a permission request.
 */
package com.ixdavo.ifationhome.service;

public interface OnPermissionListener {
    void onPermissionRequest(boolean result);
}
