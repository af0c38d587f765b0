/*
 * Stand-in for Tencent's LiteAV SDK (not served): the view that the SDK renders video into. Here
 * it is a plain view that shows nothing but can be placed in a window and measured.
 */
package com.tencent.rtmp.ui;

import android.content.Context;
import android.widget.FrameLayout;

public class TXCloudVideoView extends FrameLayout {
    public TXCloudVideoView(Context context) {
        super(context);
    }
}
