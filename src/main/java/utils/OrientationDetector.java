/*
 * Relays device-orientation events from the sensor-driven OrientationEventListener to one optional
 * callback. It keeps the latest angle so the callback can fetch it through getOrientation, since
 * the callback itself gets no argument.
 */
package utils;

import android.content.Context;
import android.view.OrientationEventListener;

public class OrientationDetector extends OrientationEventListener {

    public interface OrientationChangedListener {
        void onOrientationChanged();
    }
    /**
     * Stays 0 until the first event arrives.
     */
    int orientation;

    private OrientationChangedListener listener;

    public void setOrientationChangedListener(OrientationChangedListener listener) {
        this.listener = listener;

    }

    public OrientationDetector(Context context) {
        super(context);
    }

    public void onOrientationChanged(int orientation)
    {
        this.orientation = orientation;
        if (listener != null) {
            listener.onOrientationChanged();
        }

    }


    public int getOrientation() {
        return orientation;
    }
}
