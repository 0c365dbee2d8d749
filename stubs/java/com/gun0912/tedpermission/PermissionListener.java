/*
 * Stand-in for TedPermission 2.x (com.gun0912.tedpermission; the served 3.x has another API and
 * needs AndroidX): the callback of a permission request.
 */
package com.gun0912.tedpermission;

import java.util.ArrayList;

public interface PermissionListener {

    void onPermissionGranted();

    void onPermissionDenied(ArrayList<String> deniedPermissions);
}
