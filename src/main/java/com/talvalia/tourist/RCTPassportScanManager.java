/*
 * Manages the "RCTPassport" native component. The public view field holds the most recently
 * created view, which PassportScanModule reads, and the field is cleared when a view is dropped.
 * Each view's scan results are passed through a listener and dispatched as PassportResultEvent on
 * the UI manager's event dispatcher. The exported "PassportResult" event reaches JavaScript as the
 * onResult prop.
 */
package com.talvalia.tourist;

import android.app.Activity;
import android.util.Log;

import com.facebook.react.common.MapBuilder;
import com.facebook.react.common.SystemClock;
import com.facebook.react.uimanager.ThemedReactContext;
import com.facebook.react.uimanager.UIManagerModule;
import com.facebook.react.uimanager.ViewGroupManager;
import com.facebook.react.uimanager.annotations.ReactProp;
import com.intsig.ppcardscansdk.ResultData;
import com.talvalia.tourist.passport.PassportResultEvent;
import com.talvalia.tourist.passport.RCTPassport;

import java.util.Map;

public class RCTPassportScanManager extends ViewGroupManager<RCTPassport> {
    private static final String REACT_CLASS = "RCTPassport";
    /**
     * Only one view is tracked. Creating a second view replaces this reference, and dropping
     * either view sets it to null.
     */
    public RCTPassport view = null;
    private final String TAG = REACT_CLASS;

    @Override
    public String getName() {
        return REACT_CLASS;
    }

    @Override
    protected RCTPassport createViewInstance(ThemedReactContext reactContext) {
        Log.e("RCTPassportScanManager", "createViewInstance");
        Activity activity = reactContext.getCurrentActivity();
        view = new RCTPassport(reactContext, activity);
        return view;
    }

    @Override
    public void onDropViewInstance(RCTPassport view) {
        Log.e("RCTPassportScanManager", "onDropViewInstance");
        super.onDropViewInstance(view);
        this.view = null;
    }

    /**
     * When JavaScript leaves offsetY unset, the view receives 0.
     */
    @ReactProp(name = "offsetY", defaultInt = 0)
    public void setOffsetY(RCTPassport view, int offsetY) {
        view.setOffsetY(offsetY);
    }

    @Override
    protected void addEventEmitters(final ThemedReactContext reactContext, final RCTPassport view) {
        super.addEventEmitters(reactContext, view);

        view.setOnResultListener(new RCTPassport.OnResultListener() {
            @Override
            public void onPassportResult(ResultData result) {
                Log.e(TAG, "Result is " + result.toString());
                Log.e(TAG, "View id is " + view.getId());
                // The event is tagged with the view's id so React routes it to that component's
                // onResult handler.
                reactContext.getNativeModule(UIManagerModule.class).getEventDispatcher().dispatchEvent(
                        new PassportResultEvent(view.getId(), SystemClock.nanoTime(), result));

            }
        });

    }

    @Override
    public Map<String, Object> getExportedCustomDirectEventTypeConstants() {
        // This maps the native event name used by PassportResultEvent to the prop name that
        // JavaScript components use.
        return MapBuilder.<String, Object>builder()
                .put("PassportResult", MapBuilder.of("registrationName", "onResult"))
                .build();
    }

}
