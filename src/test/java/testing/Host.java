package testing;

import android.app.Activity;
import android.os.Looper;

import com.uzmap.pkg.uzcore.UZWebView;
import com.uzmap.pkg.uzcore.uzmodule.UZModule;
import com.uzmap.pkg.uzcore.uzmodule.UZModuleContext;

import org.json.JSONObject;
import org.robolectric.Robolectric;

import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.util.ArrayList;
import java.util.List;

import static org.robolectric.Shadows.shadowOf;

/** Calls modules as the engine does and records every reply as "method kind json", with the
 * JSON quoted by ' for readable expectations. */
public final class Host {
    public final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
    public final UZWebView webView = new UZWebView(activity);
    public final List<String> replies = new ArrayList<>();

    /** Calls jsmethod_method with the JSON args and returns the replies that followed. */
    public List<String> call(UZModule module, String method, String args) {
        int from = replies.size();
        try {
            UZModuleContext context = new UZModuleContext(webView, new JSONObject(args),
                    (kind, json) -> replies.add(method + " " + kind + " " + json.toString().replace('"', '\'')));
            module.getClass().getMethod("jsmethod_" + method, UZModuleContext.class).invoke(module, context);
        } catch (InvocationTargetException e) {
            throw new RuntimeException(e.getCause());
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
        return idle(from);
    }

    public List<String> call(UZModule module, String method) {
        return call(module, method, "{}");
    }

    /** Runs what the main thread has queued and returns the replies since from. */
    public List<String> idle(int from) {
        shadowOf(Looper.getMainLooper()).idle();
        return new ArrayList<>(replies.subList(from, replies.size()));
    }

    @SuppressWarnings("unchecked")
    public static <T> T field(Object owner, String name) {
        try {
            Field field = owner.getClass().getDeclaredField(name);
            field.setAccessible(true);
            return (T) field.get(owner);
        } catch (ReflectiveOperationException e) {
            throw new RuntimeException(e);
        }
    }
}
