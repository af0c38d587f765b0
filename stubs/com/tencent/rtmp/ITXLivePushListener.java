/* Stand-in for Tencent's LiteAV SDK (not served): the pusher's event listener. */
package com.tencent.rtmp;

import android.os.Bundle;

public interface ITXLivePushListener {
    void onPushEvent(int event, Bundle param);

    void onNetStatus(Bundle status);
}
