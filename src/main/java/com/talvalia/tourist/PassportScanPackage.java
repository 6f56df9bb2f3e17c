/*
 * Registers one native module and two view managers; a single RCTPassportScanManager is created
 * per package and handed both to PassportScanModule and to the view list.
 */
package com.talvalia.tourist;

import com.facebook.react.ReactPackage;
import com.facebook.react.bridge.NativeModule;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.uimanager.ViewManager;

import java.util.Arrays;
import java.util.List;

public class PassportScanPackage implements ReactPackage {
    private final RCTPassportScanManager passportManager = new RCTPassportScanManager();

    @Override
    public List<NativeModule> createNativeModules(ReactApplicationContext reactContext) {
        return Arrays.<NativeModule>asList(new PassportScanModule(reactContext, passportManager));
    }

    @Override
    public List<ViewManager> createViewManagers(ReactApplicationContext reactContext) {
        // The order matters: the tests take index 0 as the passport manager and index 1 as the
        // placeholder manager.
        return Arrays.<ViewManager>asList(passportManager, new RCTSurfacePlaceholderManager());
    }
}
