package com.selredex.meihua;

import static android.os.Looper.getMainLooper;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.qmuiteam.qmui.widget.tab.QMUITabSegment;
import com.qmuiteam.qmui.widget.tab.QMUITabView;

import org.robolectric.RuntimeEnvironment;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Method;
import java.nio.channels.FileChannel;
import java.nio.channels.FileLock;
import java.nio.file.Paths;
import java.nio.file.StandardOpenOption;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Properties;
import java.util.function.BooleanSupplier;

import io.moquette.broker.Server;
import io.moquette.broker.config.MemoryConfig;
import org.eclipse.paho.android.service.MqttService;

/**
 * Plays the phone's part under Robolectric: starts the stand-in servers, hosts the services that
 * the app binds, launches the launcher activity, starts each activity the app asks for, runs the
 * main looper until the app settles, and reads or draws what shows.
 */
public class Phone {

    private static Process apiServer;
    private static Server broker;
    private static FileLock lock;
    private final List<ActivityController<? extends Activity>> stack = new ArrayList<>();

    /**
     * Starts the stand-ins once for this JVM: the MQTT broker (moquette, 127.0.0.1:8883 over TLS
     * with stubs/broker/broker.jks) and the servers of stubs/servers.
     */
    public static synchronized void startServers() throws Exception {
        if (apiServer != null) {
            return;
        }
        // runs on this machine (other work trees) share these ports: one run at a time holds the
        // lock, till its JVM ends
        if (lock == null) {
            lock = FileChannel.open(Paths.get(System.getProperty("java.io.tmpdir"), "meihua-stand-ins.lock"),
                    StandardOpenOption.CREATE, StandardOpenOption.WRITE).lock();
        }
        startBroker();
        apiServer = startServer("api_server.py", 18080);
        startServer("chat_server.py", 18090);
    }

    private static Process startServer(String script, int port) throws Exception {
        Process server = new ProcessBuilder("python3", "stubs/servers/" + script, String.valueOf(port)).inheritIO().start();
        Runtime.getRuntime().addShutdownHook(new Thread(server::destroy));
        for (int i = 0; i < 200; i++) {
            try (java.net.Socket ignored = new java.net.Socket("127.0.0.1", port)) {
                return server;
            } catch (java.io.IOException e) {
                Thread.sleep(50);
            }
        }
        throw new IllegalStateException(script + " did not start");
    }

    /** Starts the broker, or stops it and starts it again (the link of every client drops). */
    public static synchronized void startBroker() throws Exception {
        if (broker != null) {
            broker.stopServer();
        }
        Properties config = new Properties();
        config.setProperty("host", "127.0.0.1");
        config.setProperty("port", "disabled");
        config.setProperty("websocket_port", "disabled");
        config.setProperty("ssl_port", "8883");
        config.setProperty("jks_path", "stubs/broker/broker.jks");
        config.setProperty("key_store_password", "standin");
        config.setProperty("key_manager_password", "standin");
        config.setProperty("allow_anonymous", "true");
        config.setProperty("persistence_enabled", "false");
        broker = new Server();
        broker.startServer(new MemoryConfig(config));
    }

    /**
     * The host's part for Paho's MqttService, which Robolectric does not bind by itself: creates
     * the service and hands its binder to whoever binds it.
     */
    public static void hostServices() {
        Application app = RuntimeEnvironment.getApplication();
        MqttService service = Robolectric.setupService(MqttService.class);
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, MqttService.class),
                service.onBind(new Intent(app, MqttService.class)));
    }

    /** Runs the main looper, its clock following the real one, until the condition holds (20 s). */
    public static void await(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 20000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out");
            }
            shadowOf(getMainLooper()).idleFor(Duration.ofMillis(20));
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
    }

    /** Starts the activity that the launcher would, and lets the app settle. */
    public Activity launch() {
        Intent intent = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(RuntimeEnvironment.getApplication().getPackageName());
        ResolveInfo info = RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(intent, 0);
        intent.setClassName(info.activityInfo.packageName, info.activityInfo.name)
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        hostServices();
        start(intent);
        return settle();
    }

    @SuppressWarnings("unchecked")
    private void start(Intent intent) {
        Class<? extends Activity> type;
        try {
            type = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        } catch (Exception e) {
            return; // another app's screen (a chooser, settings): not started here
        }
        if (!stack.isEmpty()) {
            stack.get(stack.size() - 1).pause();
        }
        stack.add(Robolectric.buildActivity(type, intent).setup());
    }

    /** Runs the main looper, starting requested activities, until nothing happens for a while. */
    public Activity settle() {
        long end = System.currentTimeMillis() + 20000;
        int quiet = 0;
        while (quiet < 40 && System.currentTimeMillis() < end) {
            shadowOf(getMainLooper()).idleFor(Duration.ofMillis(100));
            Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            boolean changed = next != null;
            if (next != null) {
                start(next);
            }
            for (int i = stack.size() - 1; i >= 0; i--) {
                ActivityController<? extends Activity> c = stack.get(i);
                if (c.get().isFinishing()) {
                    stack.remove(i);
                    c.pause().stop().destroy();
                    changed = true;
                    if (i == stack.size() && i > 0) {
                        stack.get(i - 1).restart().resume();
                    }
                }
            }
            quiet = changed ? 0 : quiet + 1;
            try {
                Thread.sleep(25);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
        return top();
    }

    public Activity top() {
        return stack.isEmpty() ? null : stack.get(stack.size() - 1).get();
    }

    /** The dialog showing over the top activity, if any. */
    public static Dialog dialog() {
        Dialog d = ShadowDialog.getLatestDialog();
        return d != null && d.isShowing() ? d : null;
    }

    /** Clicks the shown view with this text (the dialog first), then lets the app settle. */
    public Activity tap(String text) {
        View view = null;
        if (dialog() != null) {
            view = find(dialog().getWindow().getDecorView(), text);
        }
        if (view == null && top() != null) {
            view = find(top().getWindow().getDecorView(), text);
        }
        if (view == null) {
            throw new AssertionError("nothing shows \"" + text + "\"");
        }
        if (view instanceof QMUITabView) { // a tab takes touches, not clicks
            long t = SystemClock.uptimeMillis();
            view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 1, 1, 0));
            view.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, 1, 1, 0));
        } else {
            view.performClick();
        }
        return settle();
    }

    /** The texts that show, the dialog's after the activity's. */
    public List<String> texts() {
        List<String> out = new ArrayList<>();
        if (top() != null) {
            collect(top().getWindow().getDecorView(), out);
        }
        if (dialog() != null) {
            collect(dialog().getWindow().getDecorView(), out);
        }
        return out;
    }

    private static CharSequence textOf(View v) {
        try {
            Method m = v.getClass().getMethod("getText");
            Object t = m.invoke(v);
            return t instanceof CharSequence ? (CharSequence) t : null;
        } catch (Exception e) {
            return null;
        }
    }

    private static void collect(View v, List<String> out) {
        if (v.getVisibility() != View.VISIBLE) {
            return;
        }
        CharSequence t = textOf(v);
        if (t != null && t.length() > 0) {
            out.add(t.toString());
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                collect(((ViewGroup) v).getChildAt(i), out);
            }
        }
    }

    private static View find(View v, String text) {
        if (v.getVisibility() != View.VISIBLE) {
            return null;
        }
        if (v instanceof QMUITabSegment) { // the tab bar draws its tabs' texts
            QMUITabSegment bar = (QMUITabSegment) v;
            for (int i = 0; i < bar.getTabCount(); i++) {
                if (text.contentEquals(bar.getTab(i).getText())) {
                    return tabViews(bar).get(i);
                }
            }
        }
        CharSequence t = textOf(v);
        if (t != null && text.contentEquals(t)) {
            View clickable = v;
            while (!clickable.isClickable() && clickable.getParent() instanceof View) {
                clickable = (View) clickable.getParent();
            }
            return clickable;
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View found = find(((ViewGroup) v).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private static List<View> tabViews(View v) {
        List<View> out = new ArrayList<>();
        if (v instanceof QMUITabView) {
            out.add(v);
        } else if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                out.addAll(tabViews(((ViewGroup) v).getChildAt(i)));
            }
        }
        return out;
    }

    /** Draws the top activity, and the dialog over it, into a PNG file. */
    public void screenshot(File file, int width, int height) throws Exception {
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        canvas.drawColor(Color.WHITE);
        draw(top().getWindow().getDecorView(), canvas, width, height, false);
        if (dialog() != null) {
            canvas.drawColor(0x99000000);
            draw(dialog().getWindow().getDecorView(), canvas, width, height, true);
        }
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }

    private static void draw(View root, Canvas canvas, int width, int height, boolean centered) {
        int hMode = centered ? View.MeasureSpec.AT_MOST : View.MeasureSpec.EXACTLY;
        root.measure(View.MeasureSpec.makeMeasureSpec(width - (centered ? 48 : 0), View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(height, hMode));
        root.layout(0, 0, root.getMeasuredWidth(), root.getMeasuredHeight());
        canvas.save();
        if (centered) {
            canvas.translate(24, (height - root.getMeasuredHeight()) / 2f);
        }
        root.draw(canvas);
        canvas.restore();
    }
}
