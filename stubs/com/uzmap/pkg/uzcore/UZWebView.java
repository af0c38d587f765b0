/*
 * Stand-in for the APICloud engine's web view, which is not served. It only holds the Activity
 * that the engine runs in; the modules reach it through UZModule.
 */
package com.uzmap.pkg.uzcore;

import android.app.Activity;

public class UZWebView {
    private final Activity activity;

    public UZWebView(Activity activity) {
        this.activity = activity;
    }

    public Activity getActivity() {
        return activity;
    }
}
