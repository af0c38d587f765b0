/*
 * Checks under Robolectric that one accelerometer event, sent through the shadow SensorManager,
 * reaches the OrientationDetector's listener once and that getOrientation already holds the new
 * angle when the listener runs.
 */
package utils;

import android.app.Activity;
import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.ShadowSensorManager;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class OrientationDetectorTest {
    @Test
    public void theReportedAngleReachesTheListener() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        ShadowSensorManager sensors = shadowOf((SensorManager) activity.getSystemService(Context.SENSOR_SERVICE));
        Sensor accelerometer = ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER);
        sensors.addSensor(accelerometer);
        OrientationDetector detector = new OrientationDetector(activity);
        List<Integer> seen = new ArrayList<>();
        // The listener records getOrientation() at callback time, so the list shows both how many
        // callbacks ran and the angle each one saw.
        detector.setOrientationChangedListener(() -> seen.add(detector.getOrientation()));
        detector.enable();
        // Gravity along +x: the device stands on its side, which the system reports as 270 degrees.
        sensors.sendSensorEventToListeners(SensorEventBuilder.newBuilder(accelerometer, new float[]{9.8f, 0, 0}).build());
        // A list with a single 270 rules out both a missing callback and a duplicate one.
        assertEquals(List.of(270), seen);
    }
}
