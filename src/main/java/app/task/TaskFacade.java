package app.task;

import android.content.Context;

import app.callback.StringCallback;
import app.callback.TaskCallback;
import app.callback.Callback;
import app.callback.ConnectListener;
import app.callback.ProgressListener;
import app.config.ClientConfig;
import app.config.SdkContext;
import app.config.TargetInfo;
import app.session.ConnectionManager;
import app.session.MessageQueue;

/**
 * Static entry points over one lazily built instance. The holder class delays construction until
 * first use.
 */
public class TaskFacade {
    private final MessageQueue helper;
    private ConnectionManager engine;

    public TaskFacade() {
        engine = ConnectionManager.getInstance();
        helper = MessageQueue.getInstance();
    }

    public static void upload(SdkContext taskContext, boolean queue, StringCallback callback) {
        uploadWithTimestamp(taskContext, queue, callback);
    }

    /**
     * The timestamp is added before connect so this request carries the time it was issued.
     */
    private static void uploadWithTimestamp(SdkContext taskContext, boolean queue, StringCallback callback) {
        // prepare
        taskContext.putExtra("TIM_KEY_TIME_MILLIS", String.valueOf(System.currentTimeMillis()));

        // upload
        InstanceHolder.instance.engine.connect(taskContext, queue, callback);
    }

    /**
     * The cancel flag is passed through to disconnect unchanged.
     */
    public static void removeCallback(boolean cancel, Callback callback) {
        InstanceHolder.instance.engine.disconnect(cancel, callback);
    }

    public static SdkContext getLastTask() {
        // Reads the ConnectionManager singleton directly rather than through the holder instance.
        return ConnectionManager.getInstance().getConnectOption();
    }

    public static void init(Context context, ClientConfig config) {
        InstanceHolder.instance.engine.init(context, config);
    }

    public static void sendCallback(TargetInfo configTarget, TaskCallback listener) {
        InstanceHolder.instance.helper.enqueue(configTarget, listener);
    }

    public static void addListener(ConnectListener listener) {
        InstanceHolder.instance.engine.setConnectListener(listener);
    }

    public static void removeListener(ProgressListener listener) {
        InstanceHolder.instance.engine.setUploadListener(listener);
    }

    // holder
    static class InstanceHolder {
        /**
         * Built on the first access to InstanceHolder. JVM class initialisation makes this run
         * once across threads.
         */
        static TaskFacade instance = new TaskFacade();
    }
}
