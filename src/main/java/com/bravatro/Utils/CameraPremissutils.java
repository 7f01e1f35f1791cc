package com.bravatro.Utils;

import android.hardware.Camera;

/**
 * Camera permission check: opening the camera and writing back its parameters fails when the
 * camera is refused or busy. The camera is always released.
 */
public class CameraPremissutils {
    public static boolean isCameraUseable() {
        boolean canUse = true;
        Camera mCamera = null;
        try {
            mCamera = Camera.open();
            Camera.Parameters mParameters = mCamera.getParameters();
            mCamera.setParameters(mParameters);
        } catch (Exception e) {
            canUse = false;
        }
        if (mCamera != null) {
            mCamera.release();
        }
        return canUse;
    }
}
