package examples;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import com.garviren.tencentlive.RYLivePlayer;
import com.garviren.tencentlive.RYLivePusher;
import com.uzmap.pkg.uzcore.UZWebView;
import com.uzmap.pkg.uzcore.uzmodule.UZModule;
import com.uzmap.pkg.uzcore.uzmodule.UZModuleContext;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.InvocationTargetException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.HashMap;
import java.util.Map;

import zshz.vatsliquor.com.apsaravideoshortvideobase.UzApsaravideoshortvideobase;

import static org.robolectric.Shadows.shadowOf;

/**
 * The example host: plays the APICloud engine's part under Robolectric. It reads the JSON array of
 * calls named by -Dcalls, {"module": name, "method": name, "args": {...}}, creates each module once
 * on one UZWebView, calls jsmethod_&lt;method&gt; and prints every reply as
 * "&lt;Module&gt;.&lt;method&gt; success|error &lt;json&gt;", later listener events included. A screen
 * opened for result is started as Android would, so its reply is printed too.
 * Run: mvn test -Dtest=ModuleHost -Dcalls=examples/player.json
 */
@RunWith(RobolectricTestRunner.class)
public class ModuleHost {
    private static final Class<?>[] MODULES = {RYLivePlayer.class, RYLivePusher.class, UzApsaravideoshortvideobase.class};

    @Test
    public void run() throws Exception {
        String text = new String(Files.readAllBytes(Paths.get(System.getProperty("calls"))), StandardCharsets.UTF_8);
        JSONArray calls = new JSONArray(text);
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        UZWebView webView = new UZWebView(activity);
        Map<String, UZModule> modules = new HashMap<>();
        for (int i = 0; i < calls.length(); i++) {
            JSONObject call = calls.getJSONObject(i);
            String name = call.getString("module");
            String label = name + "." + call.getString("method");
            if (!modules.containsKey(name)) {
                modules.put(name, create(name, webView));
            }
            UZModule module = modules.get(name);
            JSONObject args = call.has("args") ? call.getJSONObject("args") : new JSONObject();
            UZModuleContext context = new UZModuleContext(webView, args,
                    (kind, json) -> System.out.println(label + " " + kind + " " + json));
            try {
                module.getClass().getMethod("jsmethod_" + call.getString("method"), UZModuleContext.class)
                        .invoke(module, context);
            } catch (InvocationTargetException e) {
                System.out.println(label + " threw " + e.getCause());
            }
            shadowOf(Looper.getMainLooper()).idle();
            Intent screen;
            while ((screen = shadowOf(activity).getNextStartedActivity()) != null) {
                if (screen.getComponent() == null) {
                    continue; // the system's permission dialog, which this host does not show
                }
                Robolectric.buildActivity(Class.forName(screen.getComponent().getClassName()).asSubclass(Activity.class), screen).create();
                shadowOf(Looper.getMainLooper()).idle();
            }
        }
    }

    private static UZModule create(String name, UZWebView webView) throws Exception {
        for (Class<?> module : MODULES) {
            if (module.getSimpleName().equals(name)) {
                return (UZModule) module.getConstructor(UZWebView.class).newInstance(webView);
            }
        }
        throw new IllegalArgumentException("no module " + name);
    }
}
