/*
 * Registers the "RCTSurfacePlaceholder" native component and returns a new RCTSurfacePlaceholder
 * for each instance React creates.
 */
package com.talvalia.tourist;

import com.facebook.react.uimanager.ThemedReactContext;
import com.facebook.react.uimanager.ViewGroupManager;

public class RCTSurfacePlaceholderManager extends ViewGroupManager<RCTSurfacePlaceholder> {
    private static final String REACT_CLASS = "RCTSurfacePlaceholder";
    public static RCTSurfacePlaceholder view;

    @Override
    public String getName() {
        return REACT_CLASS;
    }

    @Override
    protected RCTSurfacePlaceholder createViewInstance(ThemedReactContext reactContext) {
        return new RCTSurfacePlaceholder(reactContext);
    }
}
