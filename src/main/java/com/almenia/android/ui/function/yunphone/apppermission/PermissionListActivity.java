package com.almenia.android.ui.function.yunphone.apppermission;

/**
 * Permission list page: the same app list as AppPermissionActivity.
 */
public class PermissionListActivity extends AppPermissionActivity {
}
