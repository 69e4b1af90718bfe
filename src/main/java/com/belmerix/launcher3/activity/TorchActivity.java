/*
 * Each launch flips a flag kept for the process, asks the camera service to set the torch to
 * match, shows a toast when no flash camera is found or access fails, and finishes within
 * onCreate.
 */
package com.belmerix.launcher3.activity;

import android.app.Activity;
import android.hardware.camera2.CameraAccessException;
import android.hardware.camera2.CameraCharacteristics;
import android.hardware.camera2.CameraManager;
import android.os.Bundle;
import android.widget.Toast;

import com.android.launcher3.R;

/**
 * Turns the flashlight of the first camera that has one on or off, then closes. The flashlight
 * widget starts it with "fast_toggle".
 */
public class TorchActivity extends Activity {

    /**
     * Static, so it outlives each short-lived instance; it starts false, so the first launch in a
     * process asks for the torch on.
     */
    private static boolean torchOn;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        CameraManager cameraManager = getSystemService(CameraManager.class);
        try {
            String cameraId = findFlashCamera(cameraManager);
            if (cameraId == null) {
                Toast.makeText(this, R.string.torch_unavailable, Toast.LENGTH_SHORT).show();
            } else {
                cameraManager.setTorchMode(cameraId, !torchOn);
                // Flipped only after setTorchMode returns, so a CameraAccessException leaves it
                // unchanged.
                torchOn = !torchOn;
            }
        } catch (CameraAccessException e) {
            Toast.makeText(this, R.string.torch_unavailable, Toast.LENGTH_SHORT).show();
        }
        finish();
    }

    private static String findFlashCamera(CameraManager cameraManager) throws CameraAccessException {
        for (String cameraId : cameraManager.getCameraIdList()) {
            Boolean flash = cameraManager.getCameraCharacteristics(cameraId).get(CameraCharacteristics.FLASH_INFO_AVAILABLE);
            // A missing characteristic reads as null and counts as no flash.
            if (Boolean.TRUE.equals(flash)) {
                return cameraId;
            }
        }
        return null;
    }
}
