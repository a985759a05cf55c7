/*
 * Drives the flashlight through the camera2 torch API and keeps a flag of its state. The
 * constructor registers a torch callback on the main thread that updates flashOn for the chosen
 * camera. setTorch only asks the system to switch, so the flag changes when the callback reports
 * it, not when setTorch returns. The two AsyncTask subclasses run setTorch off the main thread
 * and, being inner classes, must be created from a controller instance.
 */
package app.controlcenter.device;

import android.content.Context;
import android.hardware.camera2.CameraAccessException;
import android.hardware.camera2.CameraCharacteristics;
import android.hardware.camera2.CameraManager;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

/**
 * The flashlight: the torch of the first back camera that has a flash. flashOn follows the
 * torch, also when another app switches it.
 */
public final class CameraFlashController {
    public final CameraManager cameraManager;
    public boolean flashOn;

    public CameraFlashController(Context context) {
        cameraManager = (CameraManager) context.getSystemService(Context.CAMERA_SERVICE);
        cameraManager.registerTorchCallback(new CameraManager.TorchCallback() {
            @Override
            public void onTorchModeChanged(String cameraId, boolean enabled) {
                // The flash camera is looked up again on each callback; if there is none,
                // equals(null) is false and flashOn stays false.
                if (cameraId.equals(findFlashCamera())) {
                    flashOn = enabled;
                }
            }
        }, new Handler(Looper.getMainLooper()));
    }

    public boolean isOn() {
        return flashOn;
    }

    public String findFlashCamera() {
        try {
            // Returns the first match in the system's list order, or null when no back camera has
            // a flash or the list cannot be read.
            for (String id : cameraManager.getCameraIdList()) {
                CameraCharacteristics characteristics = cameraManager.getCameraCharacteristics(id);
                Boolean flash = characteristics.get(CameraCharacteristics.FLASH_INFO_AVAILABLE);
                Integer facing = characteristics.get(CameraCharacteristics.LENS_FACING);
                if (Boolean.TRUE.equals(flash) && facing != null && facing == CameraCharacteristics.LENS_FACING_BACK) {
                    return id;
                }
            }
        } catch (CameraAccessException e) {
            Log.e("CameraFlashController", "camera list", e);
        }
        return null;
    }

    public void setTorch(boolean on) {
        String id = findFlashCamera();
        // With no flash camera this is a no-op.
        if (id == null) {
            return;
        }
        try {
            cameraManager.setTorchMode(id, on);
        } catch (CameraAccessException e) {
            Log.e("CameraFlashController", "torch", e);
        }
    }

    public final class TurnOnTask extends AsyncTask<Void, Void, Void> {
        @Override
        protected Void doInBackground(Void... params) {
            setTorch(true);
            return null;
        }
    }

    public final class TurnOffTask extends AsyncTask<Void, Void, Void> {
        @Override
        protected Void doInBackground(Void... params) {
            setTorch(false);
            return null;
        }
    }
}
