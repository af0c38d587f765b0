/*
 * Drives two utilities under Robolectric from system properties. Each value string goes through
 * both of YogaEnumMapper's parsers, and each integer code goes through every FromInt mapper shown.
 * Then a fake accelerometer is added to the activity's shadow SensorManager, and one built event
 * is delivered to an enabled OrientationDetector whose listener prints the angle. The sensor is
 * added before the detector exists, and the detector is enabled before the event is sent.
 */
package examples;

import android.app.Activity;
import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorManager;

import com.dorrobex.yogamap.YogaEnumMapper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.ShadowSensorManager;

import utils.OrientationDetector;

import static org.robolectric.Shadows.shadowOf;

/**
 * The utilities' example: prints YogaEnumMapper's results for the values and codes given, then
 * the angle that an OrientationDetector's listener reads once the system reports an accelerometer
 * reading (x,y,z in m/s^2).
 * Run: mvn test -Dtest=UtilsExample -Dvalues=12.5,40%,auto -Dcodes=-1,3 -Dgravity=9.8,0,0
 */
@RunWith(RobolectricTestRunner.class)
public class UtilsExample {
    @Test
    public void run() {
        // Values are split on commas and not trimmed, so "12.5, 40%" hands " 40%" with its leading
        // space to both parsers.
        for (String value : System.getProperty("values", "12.5,40%,auto").split(",")) {
            System.out.println("parseValue(" + value + ") = " + YogaEnumMapper.parseValue(value)
                    + ", parseFloatValue = " + YogaEnumMapper.parseFloatValue(value));
        }
        // Each code is trimmed because Integer.parseInt rejects surrounding spaces; any
        // non-integer text ends the run with a NumberFormatException.
        for (String text : System.getProperty("codes", "-1,3").split(",")) {
            int code = Integer.parseInt(text.trim());
            // The same code goes to every mapper, so one out-of-range value such as -1 shows how
            // each mapper handles it; the last item maps the position type back to an int to show
            // whether the round trip keeps the code.
            System.out.println("code " + code + ": selfAlign " + YogaEnumMapper.selfAlignFromInt(code)
                    + ", alignItems " + YogaEnumMapper.alignItemsFromInt(code)
                    + ", alignContent " + YogaEnumMapper.alignContentFromInt(code)
                    + ", justify " + YogaEnumMapper.justifyFromInt(code)
                    + ", flexDirection " + YogaEnumMapper.flexDirectionFromInt(code)
                    + ", wrap " + YogaEnumMapper.wrapFromInt(code)
                    + ", display " + YogaEnumMapper.displayFromInt(code)
                    + ", overflow " + YogaEnumMapper.overflowFromInt(code)
                    + ", positionType " + YogaEnumMapper.positionTypeFromInt(code)
                    + " (back to " + YogaEnumMapper.positionTypeToInt(YogaEnumMapper.positionTypeFromInt(code)) + ")");
        }

        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        ShadowSensorManager sensors = shadowOf((SensorManager) activity.getSystemService(Context.SENSOR_SERVICE));
        Sensor accelerometer = ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER);
        // The accelerometer is registered with the shadow manager before the detector is built and
        // enabled, so it is present when the detector asks the system for sensors.
        sensors.addSensor(accelerometer);
        OrientationDetector detector = new OrientationDetector(activity);
        // The listener takes no arguments, so it reads the angle back from the detector inside the
        // callback.
        detector.setOrientationChangedListener(() -> System.out.println("orientation " + detector.getOrientation()));
        detector.enable();
        String[] xyz = System.getProperty("gravity", "9.8,0,0").split(",");
        // The gravity property needs at least three comma-separated floats; fewer throw
        // ArrayIndexOutOfBoundsException, and extra ones are ignored.
        float[] reading = {Float.parseFloat(xyz[0]), Float.parseFloat(xyz[1]), Float.parseFloat(xyz[2])};
        // The shadow manager hands the event straight to the registered listeners, so the print
        // happens during this call; with the default 9.8,0,0 the detector test expects 270.
        sensors.sendSensorEventToListeners(SensorEventBuilder.newBuilder(accelerometer, reading).build());
    }
}
