/*
 * It has only a Context constructor, so inflating it from an XML layout would fail.
 */
package com.talvalia.tourist;

import android.content.Context;
import android.widget.FrameLayout;

/**
 * A plain, empty container view.
 */
public class RCTSurfacePlaceholder extends FrameLayout {
    public RCTSurfacePlaceholder(Context context) {
        super(context);
    }
}
