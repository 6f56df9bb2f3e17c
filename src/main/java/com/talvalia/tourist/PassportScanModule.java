/*
 * Exposes passport-scanner controls to JavaScript, acting on whichever RCTPassport view the shared
 * RCTPassportScanManager currently holds. The JavaScript methods hop to the UI thread and re-check
 * that view, because it can be dropped between the call and the run. Host lifecycle events drive
 * the same view directly: resume starts scanning, pause stops it and destroy ends it. Each action
 * does nothing when no view is mounted.
 */
package com.talvalia.tourist;

import com.facebook.react.bridge.Callback;
import com.facebook.react.bridge.LifecycleEventListener;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;

public class PassportScanModule extends ReactContextBaseJavaModule
        implements LifecycleEventListener {

    private static final String APP_KEY = "YOUR_APP_KEY";
    private static final int REQ_CODE_CAPTURE = 100;
    private Callback callback;
    private ReactApplicationContext context;
    RCTPassportScanManager passportManager;

    /**
     * The manager is passed in so this module can reach the view that manager created. Registering
     * as a lifecycle listener is what makes the onHost callbacks below arrive.
     */
    public PassportScanModule(ReactApplicationContext reactContext, RCTPassportScanManager passportManager) {
        super(reactContext);
        context = reactContext;
        this.passportManager = passportManager;
        reactContext.addLifecycleEventListener(this);
    }

    @Override
    public String getName() {
        // JavaScript reaches these methods under this module name.
        return "PassportScan";
    }

    @ReactMethod
    public void toggleLight(Boolean flag, Callback fn) {
        if (passportManager.view != null) {
            getCurrentActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // This is checked again because the manager sets view to null when the view is
                    // dropped, which can happen after the outer check but before this Runnable
                    // runs.
                    if (passportManager.view == null) return;
                    if (flag) { passportManager.view.OpenFlash(); }
                    else { passportManager.view.CloseFlash(); }

                    // The callback receives no error and the requested state, and only after the
                    // flash has changed. It is never invoked when no view exists, so JavaScript
                    // should not wait on it in that case.
                    fn.invoke(null, flag);
                }
            });
        }
    }

    @ReactMethod
    public void startSession() {
        if (passportManager.view != null) {
            getCurrentActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (passportManager.view == null) return;
                    passportManager.view.startScan();
                }
            });
        }
    }

    @ReactMethod
    public void stopSession() {
        if (passportManager.view != null) {
            getCurrentActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (passportManager.view == null) return;
                    passportManager.view.stopScan();
                }
            });
        }
    }

    @Override
    public void onHostResume() {
        if (passportManager.view != null) {
            passportManager.view.startScan();
        }
    }

    @Override
    public void onHostPause() {
        if (passportManager.view != null) {
            passportManager.view.stopScan();
        }
    }

    @Override
    public void onHostDestroy() {
        // endScan is used here rather than stopScan because the host is going away for good.
        if (passportManager.view != null) {
            passportManager.view.endScan();
        }
    }
}
