/*
 * Reports permission names in two lists, one granted and one denied.
 */
package com.dornenia.framework.activities.premission;

import java.util.List;

public interface PermissionCallback {
    void onPermissionsGranted(List<String> granted);

    void onPermissionsDenied(List<String> denied);
}
