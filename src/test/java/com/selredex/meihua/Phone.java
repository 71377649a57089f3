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

import org.json.JSONObject;
import org.robolectric.RuntimeEnvironment;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Method;
import java.nio.channels.FileChannel;
import java.nio.channels.FileLock;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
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

    private static final java.util.Map<Integer, Process> servers = new java.util.HashMap<>();
    private static Server broker;
    private static FileLock lock;
    private final List<ActivityController<? extends Activity>> stack = new ArrayList<>();
    private static Phone current;

    /** A new phone: the app's screens of the one before are closed, as when the app is ended. */
    public Phone() {
        if (current != null) {
            for (int i = current.stack.size() - 1; i >= 0; i--) {
                current.stack.get(i).pause().stop().destroy();
            }
        }
        current = this;
    }

    /**
     * Starts the stand-ins that are not running: the MQTT broker (moquette, 127.0.0.1:8883 over
     * TLS with stubs/broker/broker.jks) and the servers of stubs/servers.
     */
    public static synchronized void startServers() throws Exception {
        // runs on this machine (other work trees) share these ports: one run at a time holds the
        // lock, till its JVM ends
        if (lock == null) {
            lock = FileChannel.open(Paths.get(System.getProperty("java.io.tmpdir"), "meihua-stand-ins.lock"),
                    StandardOpenOption.CREATE, StandardOpenOption.WRITE).lock();
        }
        if (broker == null) {
            startBroker();
        }
        startServer("api_server.py", 18080);
        startServer("oss_server.py", 18081);
        startServer("chat_server.py", 18090);
    }

    private static void startServer(String script, int port) throws Exception {
        if (servers.containsKey(port)) {
            return;
        }
        Process server = new ProcessBuilder("python3", "stubs/servers/" + script, String.valueOf(port)).inheritIO().start();
        servers.put(port, server);
        Runtime.getRuntime().addShutdownHook(new Thread(server::destroy));
        for (int i = 0; i < 200 && server.isAlive(); i++) {
            if (isOpen(port)) {
                return;
            }
            Thread.sleep(50);
        }
        throw new IllegalStateException(script + " did not start");
    }

    private static boolean isOpen(int port) {
        try (java.net.Socket ignored = new java.net.Socket("127.0.0.1", port)) {
            return true;
        } catch (java.io.IOException e) {
            return false;
        }
    }

    /** Stops the stand-in server on this port, as when it can't be reached; startServers restarts it. */
    public static synchronized void stopServer(int port) throws Exception {
        Process server = servers.remove(port);
        if (server != null) {
            server.destroy();
            server.waitFor();
        }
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

    /** A phone with the app started and the privacy dialog agreed to: the main screen shows. */
    public static Phone onMainScreen() {
        Phone phone = new Phone();
        phone.launch();
        phone.tap("同意");
        return phone;
    }

    /** Starts the stand-in servers and the activity that the launcher would, and lets the app settle. */
    public Activity launch() {
        try {
            startServers();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app.getPackageManager()).setPackagesForUid(android.os.Process.myUid(), app.getPackageName());
        org.robolectric.shadows.ShadowEnvironment.addExternalDir("emulated");
        // the media the app plays: each source lasts ten minutes and prepares at once
        org.robolectric.shadows.ShadowMediaPlayer.setMediaInfoProvider(source -> {
            played.add(sourceText(source));
            return new org.robolectric.shadows.ShadowMediaPlayer.MediaInfo(600000, 0);
        });
        Intent intent = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(app.getPackageName());
        hostServices();
        ResolveInfo info = app.getPackageManager().resolveActivity(intent, 0);
        intent.setClassName(info.activityInfo.packageName, info.activityInfo.name)
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        start(intent);
        return settle();
    }

    /** The media sources (addresses) the app has played. */
    public final List<String> played = new ArrayList<>();

    private static String sourceText(org.robolectric.shadows.util.DataSource source) {
        try {
            java.lang.reflect.Field f = source.getClass().getDeclaredField("dataSource");
            f.setAccessible(true);
            return (String) f.get(source);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Intents for other apps' screens (a chooser, settings), which are not started here. */
    public final List<Intent> external = new ArrayList<>();

    @SuppressWarnings("unchecked")
    private void start(Intent intent) {
        Class<? extends Activity> type;
        try {
            type = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        } catch (Exception e) {
            external.add(intent);
            return;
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
        while (quiet < 20 && System.currentTimeMillis() < end) {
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
            quiet = changed || httpInFlight() || loadingShown() ? 0 : quiet + 1;
            try {
                Thread.sleep(25);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
        return top();
    }

    /** OkHttp names its thread after the URL while a call runs. */
    private static boolean httpInFlight() {
        for (Thread t : Thread.getAllStackTraces().keySet()) {
            if (t.getName().startsWith("OkHttp http")) {
                return true;
            }
        }
        return false;
    }

    /** A person waits while the app's loading spinner shows. */
    private static boolean loadingShown() {
        return dialog() != null && !viewsOf(dialog().getWindow().getDecorView(), com.qmuiteam.qmui.widget.QMUILoadingView.class).isEmpty();
    }

    public Activity top() {
        return stack.isEmpty() ? null : stack.get(stack.size() - 1).get();
    }

    /** The dialog showing over the top activity, if any. */
    public static Dialog dialog() {
        Dialog d = ShadowDialog.getLatestDialog();
        return d != null && d.isShowing() ? d : null;
    }

    /** Clicks the shown view with this text (a button before a label; the dialog first), then lets the app settle. */
    public Activity tap(String text) {
        View view = null;
        for (int pass = 0; pass < 2 && view == null; pass++) {
            if (dialog() != null) {
                view = find(dialog().getWindow().getDecorView(), text, pass == 0);
            }
            if (view == null && top() != null) {
                view = find(top().getWindow().getDecorView(), text, pass == 0);
            }
        }
        if (view == null) {
            throw new AssertionError("nothing shows \"" + text + "\"");
        }
        if (view instanceof QMUITabView) { // a tab takes touches, not clicks
            return touch(view, 1, 1);
        }
        for (View v = view; v.getParent() instanceof View; v = (View) v.getParent()) {
            if (v.getParent() instanceof android.widget.AdapterView) {
                android.widget.AdapterView<?> list = (android.widget.AdapterView<?>) v.getParent();
                int position = list.getPositionForView(v);
                list.performItemClick(v, position, list.getItemIdAtPosition(position));
                return settle();
            }
        }
        while (!view.isClickable() && view.getParent() instanceof View) {
            view = (View) view.getParent();
        }
        view.performClick();
        return settle();
    }

    /** Touches this view at (x, y) and lifts the finger, then lets the app settle. */
    public Activity touch(View view, float x, float y) {
        long t = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0));
        return settle();
    }

    /** Clicks this view, then lets the app settle. */
    public Activity click(View view) {
        view.performClick();
        return settle();
    }

    /** Clicks the item at this position of a list, then lets the app settle. */
    public Activity click(androidx.recyclerview.widget.RecyclerView list, int position) {
        return click(list.findViewHolderForAdapterPosition(position).itemView);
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

    /** The texts of every dialog shown so far, tips that closed again included. */
    public static List<String> dialogTexts() {
        List<String> out = new ArrayList<>();
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            collect(d.getWindow().getDecorView(), out);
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

    private static View find(View v, String text, boolean clickable) {
        if (v.getVisibility() != View.VISIBLE) {
            return null;
        }
        if (v instanceof QMUITabSegment) { // the tab bar draws its tabs' texts
            QMUITabSegment bar = (QMUITabSegment) v;
            for (int i = 0; i < bar.getTabCount(); i++) {
                if (text.contentEquals(bar.getTab(i).getText())) {
                    return viewsOf(bar, QMUITabView.class).get(i);
                }
            }
        }
        CharSequence t = textOf(v);
        if (t != null && text.contentEquals(t) && (v.isClickable() || !clickable)) {
            return v;
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View found = find(((ViewGroup) v).getChildAt(i), text, clickable);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** The views of this type in the tree under v, in tree order. */
    public static <T extends View> List<T> viewsOf(View v, Class<T> type) {
        List<T> out = new ArrayList<>();
        if (type.isInstance(v)) {
            out.add(type.cast(v));
        } else if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                out.addAll(viewsOf(((ViewGroup) v).getChildAt(i), type));
            }
        }
        return out;
    }

    /** The chat backend stand-in's stored state. */
    public static JSONObject chatState() {
        try {
            return new JSONObject(new String(Files.readAllBytes(Paths.get("stubs/runtime/chat/state.json")),
                    StandardCharsets.UTF_8));
        } catch (Exception e) {
            throw new AssertionError(e);
        }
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
