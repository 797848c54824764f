package com.permission.request;

import androidx.annotation.NonNull;

/**
 * Result of PermissionRequester: all granted, some denied, or some denied with "don't ask again".
 */
public interface PermissionCallback {

    void requestPermissionsSuccess();

    void denyPermission(@NonNull String[] permissions);

    void denyNotRemindPermission(@NonNull String[] permissions);
}
