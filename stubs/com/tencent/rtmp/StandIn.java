/*
 * Part of the stand-in for Tencent's LiteAV SDK (not served): how the stand-in delivers what the
 * SDK would, on the main thread after the call that caused it, and the frames it captures.
 */
package com.tencent.rtmp;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

final class StandIn {
    private StandIn() {}

    static void post(Runnable runnable) {
        new Handler(Looper.getMainLooper()).post(runnable);
    }

    static Bundle message(String msg) {
        Bundle bundle = new Bundle();
        bundle.putString("EVT_MSG", msg);
        return bundle;
    }

    /** A blank frame the size of the view, or of its layout params before it is laid out. */
    static Bitmap frameOf(View view) {
        int w = view.getWidth() > 0 ? view.getWidth() : view.getLayoutParams().width;
        int h = view.getHeight() > 0 ? view.getHeight() : view.getLayoutParams().height;
        return Bitmap.createBitmap(Math.max(1, w), Math.max(1, h), Bitmap.Config.ARGB_8888);
    }
}
