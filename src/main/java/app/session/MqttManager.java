/*
 * Keeps one process-wide MQTT session over SSL on port 8883. init parses credentials, builds a
 * MqttAndroidClient and connects; a successful connect leads to subscribe, which starts a ping
 * every 60 seconds and reports the user id through the StringCallback. Payloads arriving on
 * subscribed topics go to MessageReceiver as strings. Failed connects and lost links set a static
 * state to -1 and call scheduleReconnect, whose Handler loop retries each second while that state
 * stays -1 and the app is in the foreground with a network. publish, connect and subscribe return
 * early until init has built a client.
 */
package app.session;

import android.os.Handler;
import android.util.Log;

import app.api.result.ResultCode;
import app.callback.StringCallback;
import app.config.SdkContext;
import app.util.AppUtils;
import app.util.HashUtils;
import app.util.LogUtil;
import app.util.NetworkUtils;
import app.util.OperationLogger;

import org.eclipse.paho.android.service.MqttAndroidClient;
import org.eclipse.paho.client.mqttv3.DisconnectedBufferOptions;
import org.eclipse.paho.client.mqttv3.IMqttActionListener;
import org.eclipse.paho.client.mqttv3.IMqttDeliveryToken;
import org.eclipse.paho.client.mqttv3.IMqttMessageListener;
import org.eclipse.paho.client.mqttv3.IMqttToken;
import org.eclipse.paho.client.mqttv3.MqttCallbackExtended;
import org.eclipse.paho.client.mqttv3.MqttConnectOptions;
import org.eclipse.paho.client.mqttv3.MqttException;
import org.eclipse.paho.client.mqttv3.MqttMessage;

import java.util.Arrays;
import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class MqttManager {
    /**
     * Topics subscribed together at one QoS; set by init and reused by every subscribe and by the
     * unsubscribe in disconnect.
     */
    private String topics[];
    private String pingMessage;
    private String publishTopic;
    private String clientId;
    /**
     * Kept as a char array because MqttConnectOptions.setPassword takes one.
     */
    private char[] password;
    private String username;
    private String serverUri;
    /**
     * Static, so one value for the whole class: 0 at start and after disconnect, 1 after
     * connectComplete, -1 after a failed connect or lost link, -2 while reconnect drives connect;
     * isConnected, isConnecting and reconnectRunnable all read it.
     */
    private static int connectionState;
    /**
     * Checked by pingRunnable before each ping; disconnect clears it so a run already taken off
     * the queue does not post itself again.
     */
    private boolean pingRunning = true;
    /**
     * A no-argument Handler binds to the Looper of the thread whose getInstance call first builds
     * the singleton, so both runnables run there, and a thread without a Looper throws at that
     * point.
     */
    private Handler handler = new Handler();
    private StringCallback callback;

    /**
     * Example: a lost link sets -1 and schedules this; a second later the app is in the
     * background, reconnect returns without touching the state, so it stays -1 and the run
     * repeats; once reconnect goes ahead it sets -2, and the next run does nothing unless
     * onFailure has set -1 again.
     */
    Runnable reconnectRunnable = new Runnable() {
        @Override
        public void run() {
            //连接断开时每秒尝试重连
            if (connectionState == -1) {
                reconnect();
                handler.postDelayed(this, 1000);
            }
        }
    };

    MqttAndroidClient mqttAndroidClient;

    /**
     * JVM class initialization builds the single instance once, on the first getInstance call.
     */
    private static class SingletonHolder {
        private static MqttManager instance = new MqttManager();
    }

    public static MqttManager getInstance() {
        return SingletonHolder.instance;
    }


    //初始化创建连接
    public void init(String[] topics, String publishTopic, JSONObject config, StringCallback callback) {
        // Order matters: parseConfig fills the clientId and serverUri that createClient needs, and
        // connect returns early without a client. Each call builds a new client in place of the
        // previous one.
        this.topics = topics;
        this.publishTopic = publishTopic;
        this.callback = callback;
        parseConfig(config);
        createClient();
        connect();
    }

    Runnable pingRunnable = new Runnable() {
        @Override
        public void run() {
            if (pingRunning) {
                sendPing(pingMessage);
                handler.postDelayed(this, 60000);
            }
        }
    };

    //创建连接
    private void connect() {
        LogUtil.info("mqtt start connect:");
        if (ConnectionManager.getInstance().getConnectListener() != null) {
            ConnectionManager.getInstance().getConnectListener().onConnecting();
        }
        // Automatic reconnect is off, so recovery comes only from scheduleReconnect; with a clean
        // session the broker keeps no subscriptions, which is why subscribe runs after every
        // successful connect. Timeout is 30 seconds.
        MqttConnectOptions options = new MqttConnectOptions();
        options.setAutomaticReconnect(false);
        options.setCleanSession(true);
        options.setConnectionTimeout(30);
        options.setUserName(username);
        options.setPassword(password);
        if (mqttAndroidClient == null) {
            LogUtil.error("mqttAndroidClient is null ");
            return;
        }
        // If isConnected() is true, success is dispatched at once and no new attempt is made.
        if (mqttAndroidClient != null && mqttAndroidClient.isConnected()) {
            callback.dispatchSuccess(ConnectionManager.getInstance().getConnectOption().getUserId());
            return;
        }
        try {
            // The result is asynchronous: onSuccess leads into subscribe, whose own listener
            // reports success to the caller, while onFailure starts the reconnect loop without
            // calling the callback.
            mqttAndroidClient.connect(options, null, new IMqttActionListener() {
                @Override
                public void onSuccess(IMqttToken asyncActionToken) {
                    LogUtil.info("mqtt connect onSuccess");
                    // While offline, up to 100 published messages are held in memory only, not
                    // persisted, and the oldest are not dropped when that limit is reached.
                    DisconnectedBufferOptions disconnectedBufferOptions = new DisconnectedBufferOptions();
                    disconnectedBufferOptions.setBufferEnabled(true);
                    disconnectedBufferOptions.setBufferSize(100);
                    disconnectedBufferOptions.setPersistBuffer(false);
                    disconnectedBufferOptions.setDeleteOldestMessages(false);
                    if (mqttAndroidClient != null) {
                        mqttAndroidClient.setBufferOpts(disconnectedBufferOptions);
                    }
                    subscribe();
                }

                @Override
                public void onFailure(IMqttToken asyncActionToken, Throwable exception) {
                    connectionState = -1;
                    exception.printStackTrace();
                    LogUtil.error("Failed to connect to 尝试重连: \n" + exception.toString());
                    scheduleReconnect();
                }
            });

        } catch (MqttException e) {
            // A synchronous connect failure reports an error to the callback and, unlike
            // onFailure, starts no reconnect loop.
            LogUtil.error("mqtt connect error:" + e.toString());
            callback.dispatchError(ResultCode.FAILED.getCode(), String.format(ResultCode.FAILED.getMessage(), "连接失败，请重新登录"));
            e.printStackTrace();
        }
    }

    private void createClient() {
        // ConnectionManager must already hold a context; its application context is handed to the
        // client.
        mqttAndroidClient = new MqttAndroidClient(ConnectionManager.getInstance().getContext().getApplicationContext(), serverUri, clientId);
        mqttAndroidClient.setCallback(new MqttCallbackExtended() {
            @Override
            public void connectionLost(Throwable cause) {
                connectionState = -1;
                if (ConnectionManager.getInstance().getConnectListener() != null) {
                    ConnectionManager.getInstance().getConnectListener().onConnectionLost();
                }
                // A null cause schedules nothing, so the state sits at -1 until some other path
                // calls scheduleReconnect.
                if (cause != null) {
                    LogUtil.info("The Connection was lost:" + cause.toString());
                    LogUtil.error(" connectionLost error 异常断开 尝试重连 ：" + cause.toString());
                    scheduleReconnect();
                }
            }

            @Override
            public void messageArrived(String topic, MqttMessage message) throws Exception {
                if (message != null && message.getPayload() != null) {
                    // The bytes are decoded with the platform default charset.
                    String messageContent = new String(message.getPayload());
                    LogUtil.info("Message Arrived: " + "\n topic:" + topic + " \nmessage: \n" + messageContent);
                    MessageReceiver.getInstance().onReceive(messageContent);
                }
            }

            @Override
            public void deliveryComplete(IMqttDeliveryToken token) {
            }

            @Override
            public void connectComplete(boolean reconnect, String serverURI) {
                // The only place that sets state to 1. A reconnect flag from the library triggers
                // a resubscribe here; for a plain connect the subscription comes from the
                // onSuccess in connect instead.
                connectionState = 1;
                if (reconnect) {
                    subscribe();
                    LogUtil.info("Reconnected to : " + serverURI);
                    if (ConnectionManager.getInstance().getConnectListener() != null) {
                        ConnectionManager.getInstance().getConnectListener().onReconnected();
                    }
                } else {
                    LogUtil.info("Connected to: " + serverURI);
                    if (ConnectionManager.getInstance().getConnectListener() != null) {
                        ConnectionManager.getInstance().getConnectListener().onConnected();
                    }
                }
            }
        });
    }

    private void parseConfig(JSONObject config) {
        try {
            this.clientId = config.getString("clientId");
            // The endpoint is wrapped as an ssl scheme URI on fixed port 8883.
            this.serverUri = "ssl://" + config.getString("clientEndPoint") + ":8883";
            this.username = config.getString("username");
            this.password = config.getString("password").toCharArray();
        } catch (JSONException e) {
            // Keys are read in order, so a missing one stops the rest: without "username",
            // clientId and serverUri are set but username and password keep their earlier values,
            // null on the first init.
            e.printStackTrace();
        }

    }

    /**
     * 发布消息
     */
    public void publish(String content) {
        MqttMessage publishMessage = new MqttMessage();
        // A null content throws NullPointerException here, before the client check.
        publishMessage.setPayload(content.getBytes());
        if (mqttAndroidClient == null) {
            LogUtil.error("mqttAndroidClient is null ");
            return;
        }
        // When isConnected() is false the content is dropped, not queued, and a reconnect is scheduled.
        if (mqttAndroidClient.isConnected()) {
            LogUtil.info("mPubTopic:" + publishTopic + "\npublishMessage:\n" + content);
            try {
                mqttAndroidClient.publish(publishTopic, publishMessage);
            } catch (MqttException e) {
                // A failed publish is only printed; the caller is not told.
                e.printStackTrace();
            }
        } else {
            LogUtil.error(" messages publish error 尝试重连");
            scheduleReconnect();
        }
    }

    /**
     * 发布心跳
     */
    private void sendPing(String content) {
        MqttMessage publishMessage = new MqttMessage();
        publishMessage.setPayload(content.getBytes());
        if (mqttAndroidClient == null) {
            LogUtil.error("mqttAndroidClient is null ");
            return;
        }
        if (mqttAndroidClient.isConnected()) {
            Log.i("---Sytenix---", AppUtils.formatTime(System.currentTimeMillis()) + ":" + content);
            try {
                // Sent at QoS 1, not retained, to publishTopic, with the context as the token's
                // user object.
                mqttAndroidClient.publish(publishTopic, content.getBytes(), 1, false, ConnectionManager.getInstance().getContext(), null);
            } catch (MqttException e) {
                e.printStackTrace();
            }
        } else {
            // A disconnected client turns each due ping into a reconnect request, while the ping
            // loop keeps posting.
            scheduleReconnect();
        }
    }

    public void scheduleReconnect() {
        // Removing first keeps at most one pending reconnect, so calls within the same second push
        // the attempt back instead of stacking runs.
        handler.removeCallbacks(reconnectRunnable);
        handler.postDelayed(reconnectRunnable, 1000);
    }

    public void reconnect() {
        // Without foreground and network this returns with the state unchanged; coming from the
        // loop that is -1, so it retries a second later.
        if ((!AppUtils.isAppForeground(ConnectionManager.getInstance().getContext()) || !NetworkUtils.isNetworkAvailable(ConnectionManager.getInstance().getContext().getApplicationContext()))) {
            Log.i("---Sytenix---", "应用处于后台或网络异常，暂时无法重连");
            return;
        }
        LogUtil.info("mqtt服务连接中:");
        // -2 stops reconnectRunnable from repeating until a failure sets -1 again.
        connectionState = -2;
        SdkContext connectOption = ConnectionManager.getInstance().getConnectOption();
        if (connectOption != null) {
            // The extra is stamped with the current time before connectOption is placed in the log
            // entry.
            connectOption.putExtra("TIM_KEY_TIME_MILLIS", String.valueOf(System.currentTimeMillis()));

            HashMap<String, Object> logContent = new HashMap<>();
            logContent.put("KEY_TAG", connectOption);
            logContent.put("KEY_OPERATION", "OPERATION_CONNECT");
            logContent.put("KEY_STEP", "服务重接");
            logContent.put("KEY_CONTENT", connectOption);
            OperationLogger.logEntry(logContent);
        }
        if (ConnectionManager.getInstance().getConnectListener() != null) {
            ConnectionManager.getInstance().getConnectListener().onReconnecting();
        }
        // Reuses the existing client instead of building one, so after disconnect has nulled it
        // this only logs and returns, leaving state at -2.
        connect();
    }

    private void subscribe() {
        // One entry per topic, all 2, and the same listener for each. The three arrays must stay
        // the same length.
        int[] Qos = new int[topics.length];
        Arrays.fill(Qos, 2);
        IMqttMessageListener[] fmqttMessageListener = new IMqttMessageListener[topics.length];
        Arrays.fill(fmqttMessageListener, new IMqttMessageListener() {
            @Override
            public void messageArrived(String topic, MqttMessage message) throws Exception {
                if (message != null && message.getPayload() != null) {
                    String messageContent = new String(message.getPayload());
                    LogUtil.info("Message Arrived: " + "\n topic:" + topic + " \nmessage: \n" + messageContent);
                    MessageReceiver.getInstance().onReceive(messageContent);
                }
            }
        });
        if (mqttAndroidClient == null) {
            LogUtil.error("subscribeToTopic error : mqttAndroidClient is null ");
            callback.dispatchError(ResultCode.FAILED.getCode(), String.format(ResultCode.FAILED.getMessage(), "连接失败，请重新登录"));
            return;
        }
        try {
            // Current subscriptions on these topics are dropped first. The topics are then
            // subscribed twice: this call reports success or failure, and the call below attaches
            // the per-topic listeners.
            mqttAndroidClient.unsubscribe(topics);
            mqttAndroidClient.subscribe(topics, Qos, null, new IMqttActionListener() {
                @Override
                public void onSuccess(IMqttToken asyncActionToken) {
                    LogUtil.info("Subscribed:" + Arrays.toString(asyncActionToken.getTopics()));
                    try {
                        // Each successful subscribe restarts the ping loop, so a resubscribe after
                        // reconnect resumes pings.
                        startPing();
                        // If getConnectOption returns null this throws, and the catch turns it
                        // into an error dispatch.
                        callback.dispatchSuccess(ConnectionManager.getInstance().getConnectOption().getUserId());
                    } catch (Exception e) {
                        LogUtil.error("subscribe error:" + e.toString());
                        callback.dispatchError(ResultCode.FAILED.getCode(), String.format(ResultCode.FAILED.getMessage(), "连接失败，请重新登录"));
                    }
                }

                @Override
                public void onFailure(IMqttToken asyncActionToken, Throwable exception) {
                    LogUtil.info("Failed to subscribe topics:" + Arrays.toString(asyncActionToken.getTopics()));
                    if (exception != null) {
                        LogUtil.info("Failed to subscribe" + exception.toString());
                        callback.dispatchError(ResultCode.FAILED.getCode(), String.format(ResultCode.FAILED.getMessage(), "连接失败，请重新登录"));
                    }
                    // Runs on any failure; the error reaches the callback only when an exception
                    // is given.
                    scheduleReconnect();
                }
            });

            mqttAndroidClient.subscribe(topics, Qos, fmqttMessageListener);
        } catch (MqttException e) {
            LogUtil.error("mqtt subscribe error:" + e.toString());
            callback.dispatchError(ResultCode.FAILED.getCode(), String.format(ResultCode.FAILED.getMessage(), "连接失败，请重新登录"));
            e.printStackTrace();
        }
    }

    public boolean isConnected() {
        // True only from connectComplete until the next failure, loss, reconnect attempt or
        // disconnect changes the static state.
        return connectionState == 1;
    }

    public boolean isConnecting() {
        return connectionState == -2;
    }


    public void startPing() {
        pingRunning = true;
        // Rebuilt on each call. Example: appId a1, userId u9 and device id d give
        // "[PING]|a1|u9|d".
        pingMessage = "[PING]|" + ConnectionManager.getInstance().getConnectOption().getAppId() + '|' + ConnectionManager.getInstance().getConnectOption().getUserId() + '|' + HashUtils.getDeviceId(ConnectionManager.getInstance().getContext());
        // Removing before posting keeps a single ping loop; the first ping goes out at once, then
        // every 60 seconds.
        handler.removeCallbacks(pingRunnable);
        handler.post(pingRunnable);
    }


    public void disconnect() {
        // Acts while a client exists, whether or not pings run; a lost link's reconnect loop goes
        // on. After a connected client's disconnect the client is null, so init must run again
        // before connect can work.
        if (mqttAndroidClient != null) {
            pingRunning = false;
            if (pingRunnable != null && handler != null) {
                handler.removeCallbacks(pingRunnable);
            }
            if (mqttAndroidClient != null && mqttAndroidClient.isConnected()) {
                try {
                    // Unsubscribe runs before disconnect, and an exception from either one skips
                    // the nulling and the state reset.
                    mqttAndroidClient.unsubscribe(topics);
                    mqttAndroidClient.disconnect();
                    mqttAndroidClient = null;
                    // Reached only when disconnect() does not throw. Otherwise the client and state are
                    // left as they were.
                    connectionState = 0;
                    LogUtil.info("已断开IM服务");
                } catch (MqttException e) {
                    LogUtil.error(e.toString());
                    e.printStackTrace();
                }
            }
        }

    }
}
