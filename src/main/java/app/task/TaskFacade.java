/*
 * Static entry point to the session layer. Each static method forwards to the single TaskFacade
 * held by InstanceHolder, which delegates to the ConnectionManager and MessageQueue singletons it
 * captures in its constructor. Connection work goes to the ConnectionManager and outgoing messages
 * go to the MessageQueue. getConnectOption calls ConnectionManager.getInstance() directly rather
 * than going through the holder.
 */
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

public class TaskFacade {
    private final MessageQueue messageQueue;
    private ConnectionManager connectionManager;

    public TaskFacade() {
        connectionManager = ConnectionManager.getInstance();
        messageQueue = MessageQueue.getInstance();
    }

    public static void connect(SdkContext taskContext, boolean autoReconnect, StringCallback callback) {
        connectWithTimestamp(taskContext, autoReconnect, callback);
    }

    /**
     * Stamps the context with the current time in milliseconds under TIM_KEY_TIME_MILLIS, stored
     * as a decimal string, before connecting. The connection manager therefore receives the
     * context already carrying that extra.
     */
    private static void connectWithTimestamp(SdkContext taskContext, boolean autoReconnect, StringCallback callback) {
        // prepare
        taskContext.putExtra("TIM_KEY_TIME_MILLIS", String.valueOf(System.currentTimeMillis()));

        // connect
        InstanceHolder.instance.connectionManager.connect(taskContext, autoReconnect, callback);
    }

    /**
     * The keepPush flag is passed through to disconnect unchanged.
     */
    public static void disconnect(boolean keepPush, Callback callback) {
        InstanceHolder.instance.connectionManager.disconnect(keepPush, callback);
    }

    public static SdkContext getConnectOption() {
        return ConnectionManager.getInstance().getConnectOption();
    }

    public static void init(Context context, ClientConfig config) {
        InstanceHolder.instance.connectionManager.init(context, config);
    }

    public static void sendMessage(TargetInfo configTarget, TaskCallback listener) {
        InstanceHolder.instance.messageQueue.enqueue(configTarget, listener);
    }

    public static void setConnectListener(ConnectListener listener) {
        InstanceHolder.instance.connectionManager.setConnectListener(listener);
    }

    public static void setMessageListener(ProgressListener listener) {
        InstanceHolder.instance.connectionManager.setMessageListener(listener);
    }

    // holder
    static class InstanceHolder {
        /**
         * The JVM initializes this nested class on first access to instance, so the facade and its
         * two singletons are created lazily and only once, with no explicit locking.
         */
        static TaskFacade instance = new TaskFacade();
    }
}
