/*
 * Shows a camera preview in a SurfaceView and runs every preview frame through PassportRecognizer,
 * passing only non-null results to a single listener. startScan opens the camera on first use and
 * starts the preview. stopScan pauses it while still holding the camera, and endScan releases it
 * so that the next startScan opens a fresh one. The torch flag is kept apart from the camera, so a
 * flash request made while no camera is open is remembered and applied when one opens.
 */
package com.talvalia.tourist.passport;

import android.app.Activity;
import android.hardware.Camera;
import android.util.Log;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.widget.FrameLayout;

import com.facebook.react.uimanager.ThemedReactContext;
import com.intsig.ppcardscansdk.PassportRecognizer;
import com.intsig.ppcardscansdk.ResultData;

import java.io.IOException;

/**
 * The camera preview; each passport that the recognizer reads in a frame goes to the listener.
 */
public class RCTPassport extends FrameLayout implements Camera.PreviewCallback, SurfaceHolder.Callback {
    public interface OnResultListener {
        void onPassportResult(ResultData result);
    }

    private final SurfaceView preview;
    private OnResultListener listener;
    private boolean torch;
    /**
     * Read once when the camera opens; its width and height are passed to the recognizer with
     * every frame.
     */
    private Camera.Size size;
    /**
     * Package-private and read by the tests; it is null whenever no camera is held.
     */
    Camera camera;

    public RCTPassport(ThemedReactContext context, Activity activity) {
        super(context);
        preview = new SurfaceView(context);
        preview.getHolder().addCallback(this);
        addView(preview);
    }

    public void setOnResultListener(OnResultListener listener) {
        this.listener = listener;
    }

    public void setOffsetY(int offsetY) {
        preview.setTranslationY(offsetY);
    }

    public void startScan() {
        if (camera == null) {
            camera = Camera.open();
            size = camera.getParameters().getPreviewSize();
            // Attaches the display here in case the surface already exists, because the holder
            // callback fires only when a surface is created.
            surfaceCreated(preview.getHolder());
            applyFlash();
        }
        camera.setPreviewCallback(this);
        camera.startPreview();
    }

    public void stopScan() {
        if (camera != null) {
            // Clearing the callback before stopping means no further frames reach the recognizer.
            camera.setPreviewCallback(null);
            camera.stopPreview();
        }
    }

    public void endScan() {
        if (camera != null) {
            camera.release();
            camera = null;
        }
    }

    public void OpenFlash() {
        torch = true;
        applyFlash();
    }

    public void CloseFlash() {
        torch = false;
        applyFlash();
    }

    /**
     * With no camera this does nothing, and the flag waits for startScan to call it after opening.
     */
    private void applyFlash() {
        if (camera != null) {
            Camera.Parameters parameters = camera.getParameters();
            parameters.setFlashMode(torch ? Camera.Parameters.FLASH_MODE_TORCH : Camera.Parameters.FLASH_MODE_OFF);
            camera.setParameters(parameters);
        }
    }

    @Override
    public void onPreviewFrame(byte[] data, Camera camera) {
        ResultData result = PassportRecognizer.recognize(data, size.width, size.height);
        if (result != null && listener != null) {
            listener.onPassportResult(result);
        }
    }

    /** Called again when the surface exists, if startScan() came first. */
    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        if (camera != null) {
            try {
                camera.setPreviewDisplay(holder);
            } catch (IOException e) {
                Log.e("RCTPassport", "setPreviewDisplay", e);
            }
        }
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
    }
}
