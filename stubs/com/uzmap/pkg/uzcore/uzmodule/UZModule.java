/*
 * Stand-in for the APICloud engine's module base class, which is not served. It gives a module
 * the app's Activity and adds views to, or removes them from, that Activity's window.
 */
package com.uzmap.pkg.uzcore.uzmodule;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.uzmap.pkg.uzcore.UZWebView;

public class UZModule {
    private final UZWebView webView;

    public UZModule(UZWebView webView) {
        this.webView = webView;
    }

    public Activity context() {
        return webView.getActivity();
    }

    public Activity getContext() {
        return webView.getActivity();
    }

    /** Adds the view to the window's content, placed by the margins of params. */
    public void insertViewToCurWindow(View view, RelativeLayout.LayoutParams params) {
        context().addContentView(view, params);
    }

    /**
     * The engine would attach the view to the frame named fixedOn, scrolling with it unless fixed;
     * this host has one window, so the view goes there.
     */
    public void insertViewToCurWindow(View view, RelativeLayout.LayoutParams params, String fixedOn, boolean fixed) {
        insertViewToCurWindow(view, params);
    }

    public void removeViewFromCurWindow(View view) {
        if (view != null && view.getParent() instanceof ViewGroup) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
    }

    protected void onClean() {
    }
}
