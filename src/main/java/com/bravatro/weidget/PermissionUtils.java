/*
 * Checks the external storage write and camera permissions against context and collects each one
 * not yet granted into mPermissionList.
 */
package com.bravatro.weidget;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.support.v4.content.ContextCompat;

import java.util.ArrayList;
import java.util.List;

/**
 * 权限申请
 */

public class PermissionUtils {
    String[]permissions = new String[]{
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.CAMERA};

    List<String> mPermissionList = new ArrayList<>();
    /**
     * Must be assigned before checkPermissions runs, since it is passed to
     * ContextCompat.checkSelfPermission.
     */
    Context context;


    /**
     * Entries accumulate across calls, because the list is not cleared here.
     */
    public void checkPermissions(){
        for (String per :permissions) {
            if (ContextCompat.checkSelfPermission(context, per) != PackageManager.PERMISSION_GRANTED) {
                //记录尚未授予的权限
            mPermissionList.add(per);
            }

        }

    }

    private void startRequestPermissions(List<String> mPermissionList) {
        if (mPermissionList.size() != 0) {
        }
    }


}
