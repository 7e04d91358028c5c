package com.raltedex.hybrid.utils;

import android.hardware.Camera;

public class CameraProvider
{
    /** Whether the device has a camera to scan codes with. */
    public static boolean hasCamera()
    {
        // Counts cameras of any facing, so a device with only a front camera also counts.
        return Camera.getNumberOfCameras() > 0;
    }
}
