package app.session;

import android.os.Handler;
import android.util.Log;

import app.api.result.ResultCode;
import app.callback.StringCallback;
import app.config.SdkContext;
import app.util2.AppUtils;
import app.util2.HashUtils;
import app.util2.LogUtil;
import app.util2.NetworkUtils;
import app.util2.OperationLogger;

import j.c.b.a.a.b;
import j.c.b.a.a.c;
import j.c.b.a.a.e_2;
import j.c.b.a.a.f_2;
import j.c.b.a.a.g_2;
import j.c.b.a.a.j_2;
import j.c.b.a.a.l;
import j.c.b.a.a.n;
import j.c.b.a.a.o;

import java.util.Arrays;
import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Singleton holding one connection at a time. connectionState is static and uses 1 = connected, -1
 * = lost or failed, -2 = reconnect in progress, 0 = disconnected.
 */
public class MqttManager {
    private String topics[];
    private String pingMessage;
    private String publishTopic;
    private String clientId;
    private char[] password;
    private String username;
    private String serverUri;
    private static int connectionState;
    private boolean pingRunning = true;
    /**
     * Created with the no-argument constructor, so it runs its posts on the looper of the thread
     * that first calls getInstance().
     */
    private Handler handler = new Handler();
    private StringCallback callback;

    /**
     * Reposts itself every 1000 ms only while the state stays -1. reconnect() sets -2, which ends
     * the loop after one attempt. When reconnect() returns early (app in background or no
     * network), the state stays -1 and polling goes on each second.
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

    org.sytenix.paho.android.service.d_2 mqttAndroidClient;

    private static class SingletonHolder {
        private static MqttManager instance = new MqttManager();
    }

    public static MqttManager getInstance() {
        return SingletonHolder.instance;
    }


    //初始化创建连接
    public void init(String[] topics, String publishTopic, JSONObject config, StringCallback callback) {
        this.topics = topics;
        this.publishTopic = publishTopic;
        this.callback = callback;
        parseConfig(config);
        createClient();
        connect();
    }

    /**
     * Publishes the ping every 60000 ms (60 s) while pingRunning is true. disconnect() clears the
     * flag and removes the pending post.
     */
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
        // The listener is optional; every notification in this class checks it for null.
        if (ConnectionManager.getInstance().getConnectListener() != null) {
            ConnectionManager.getInstance().getConnectListener().onConnecting();
        }
        l options = new l();
        options.s(false);
        options.t(true);
        options.u(30);
        options.x(username);
        options.w(password);
        // Without a client, connect does nothing and no callback fires.
        if (mqttAndroidClient == null) {
            LogUtil.error("mqttAndroidClient is null ");
            return;
        }
        // If n0() is true, success is dispatched at once and no new attempt is made.
        if (mqttAndroidClient != null && mqttAndroidClient.n0()) {
            callback.dispatchSuccess(ConnectionManager.getInstance().getConnectOption().getUserId());
            return;
        }
        try {
            mqttAndroidClient.Q(options, null, new c() {
                @Override
                public void a(g_2 asyncActionToken) {
                    LogUtil.info("mqtt connect onSuccess");
                    b disconnectedBufferOptions = new b();
                    disconnectedBufferOptions.e(true);
                    disconnectedBufferOptions.f(100);
                    disconnectedBufferOptions.h(false);
                    disconnectedBufferOptions.g(false);
                    if (mqttAndroidClient != null) {
                        mqttAndroidClient.w0(disconnectedBufferOptions);
                    }
                    subscribe();
                }

                @Override
                public void b(g_2 asyncActionToken, Throwable exception) {
                    connectionState = -1;
                    exception.printStackTrace();
                    LogUtil.error("Failed to connect to 尝试重连: \n" + exception.toString());
                    scheduleReconnect();
                }
            });

        } catch (n e) {
            LogUtil.error("mqtt connect error:" + e.toString());
            callback.dispatchError(ResultCode.FAILED.getCode(), String.format(ResultCode.FAILED.getMessage(), "连接失败，请重新登录"));
            e.printStackTrace();
        }
    }

    private void createClient() {
        mqttAndroidClient = new org.sytenix.paho.android.service.d_2(ConnectionManager.getInstance().getContext().getApplicationContext(), serverUri, clientId);
        mqttAndroidClient.x0(new j_2() {
            @Override
            public void c(Throwable cause) {
                connectionState = -1;
                if (ConnectionManager.getInstance().getConnectListener() != null) {
                    ConnectionManager.getInstance().getConnectListener().onConnectionLost();
                }
                if (cause != null) {
                    LogUtil.info("The Connection was lost:" + cause.toString());
                    LogUtil.error(" connectionLost error 异常断开 尝试重连 ：" + cause.toString());
                    scheduleReconnect();
                }
            }

            @Override
            public void a(String topic, o message) throws Exception {
                if (message != null && message.b() != null) {
                    String messageContent = new String(message.b());
                    LogUtil.info("Message Arrived: " + "\n topic:" + topic + " \nmessage: \n" + messageContent);
                    MessageReceiver.getInstance().onReceive(messageContent);
                }
            }

            @Override
            public void b(e_2 token) {
            }

            @Override
            public void d(boolean reconnect, String serverURI) {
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
            this.serverUri = "ssl://" + config.getString("clientEndPoint") + ":8883";
            this.username = config.getString("username");
            this.password = config.getString("password").toCharArray();
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    /**
     * 发布消息
     */
    public void publish(String content) {
        o publishMessage = new o();
        publishMessage.h(content.getBytes());
        if (mqttAndroidClient == null) {
            LogUtil.error("mqttAndroidClient is null ");
            return;
        }
        // When n0() is false the content is dropped, not queued, and a reconnect is scheduled.
        if (mqttAndroidClient.n0()) {
            LogUtil.info("mPubTopic:" + publishTopic + "\npublishMessage:\n" + content);
            try {
                mqttAndroidClient.q0(publishTopic, publishMessage);
            } catch (n e) {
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
        o publishMessage = new o();
        publishMessage.h(content.getBytes());
        if (mqttAndroidClient == null) {
            LogUtil.error("mqttAndroidClient is null ");
            return;
        }
        if (mqttAndroidClient.n0()) {
            Log.i("---Sytenix---", AppUtils.formatTime(System.currentTimeMillis()) + ":" + content);
            try {
                mqttAndroidClient.s0(publishTopic, content.getBytes(), 1, false, ConnectionManager.getInstance().getContext(), null);
            } catch (n e) {
                e.printStackTrace();
            }
        } else {
            scheduleReconnect();
        }
    }

    /**
     * Removing first keeps at most one pending reconnect, however many callers ask within the same
     * second.
     */
    public void scheduleReconnect() {
        handler.removeCallbacks(reconnectRunnable);
        handler.postDelayed(reconnectRunnable, 1000);
    }

    public void reconnect() {
        if ((!AppUtils.isAppForeground(ConnectionManager.getInstance().getContext()) || !NetworkUtils.isNetworkAvailable(ConnectionManager.getInstance().getContext().getApplicationContext()))) {
            Log.i("---Sytenix---", "应用处于后台或网络异常，暂时无法重连");
            return;
        }
        LogUtil.info("mqtt服务连接中:");
        // Set before connect() so isConnecting() is true and reconnectRunnable stops reposting.
        connectionState = -2;
        SdkContext connectOption = ConnectionManager.getInstance().getConnectOption();
        if (connectOption != null) {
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
        connect();
    }

    private void subscribe() {
        // One entry per topic, all 2. The two arrays must stay the same length.
        int[] Qos = new int[topics.length];
        Arrays.fill(Qos, 2);
        f_2[] fmqttMessageListener = new f_2[1];
        fmqttMessageListener[0] = new f_2() {
            @Override
            public void a(String topic, o message) throws Exception {
                if (message != null && message.b() != null) {
                    String messageContent = new String(message.b());
                    LogUtil.info("Message Arrived: " + "\n topic:" + topic + " \nmessage: \n" + messageContent);
                    MessageReceiver.getInstance().onReceive(messageContent);
                }
            }
        };
        if (mqttAndroidClient == null) {
            LogUtil.error("subscribeToTopic error : mqttAndroidClient is null ");
            callback.dispatchError(ResultCode.FAILED.getCode(), String.format(ResultCode.FAILED.getMessage(), "连接失败，请重新登录"));
            return;
        }
        try {
            mqttAndroidClient.G0(topics);
            mqttAndroidClient.A0(topics, Qos, null, new c() {
                @Override
                public void a(g_2 asyncActionToken) {
                    LogUtil.info("Subscribed:" + Arrays.toString(asyncActionToken.a()));
                    try {
                        // Runs after every successful subscribe, so each reconnect restarts the
                        // ping chain and dispatches success again.
                        startPing();
                        callback.dispatchSuccess(ConnectionManager.getInstance().getConnectOption().getUserId());
                    } catch (Exception e) {
                        LogUtil.error("subscribe error:" + e.toString());
                        callback.dispatchError(ResultCode.FAILED.getCode(), String.format(ResultCode.FAILED.getMessage(), "连接失败，请重新登录"));
                    }
                }

                @Override
                public void b(g_2 asyncActionToken, Throwable exception) {
                    LogUtil.info("Failed to subscribe topics:" + Arrays.toString(asyncActionToken.a()));
                    // An error reaches the caller only when an exception is given, but a reconnect
                    // is always scheduled.
                    if (exception != null) {
                        LogUtil.info("Failed to subscribe" + exception.toString());
                        callback.dispatchError(ResultCode.FAILED.getCode(), String.format(ResultCode.FAILED.getMessage(), "连接失败，请重新登录"));
                    }
                    scheduleReconnect();
                }
            });

            mqttAndroidClient.C0(topics, Qos, fmqttMessageListener);
        } catch (n e) {
            LogUtil.error("mqtt subscribe error:" + e.toString());
            callback.dispatchError(ResultCode.FAILED.getCode(), String.format(ResultCode.FAILED.getMessage(), "连接失败，请重新登录"));
            e.printStackTrace();
        }
    }

    public boolean isConnected() {
        return connectionState == 1;
    }

    public boolean isConnecting() {
        return connectionState == -2;
    }


    public void startPing() {
        pingRunning = true;
        // Format "[PING]|appId|userId|deviceId". Requires a connect option to be present.
        pingMessage = "[PING]|" + ConnectionManager.getInstance().getConnectOption().getAppId() + '|' + ConnectionManager.getInstance().getConnectOption().getUserId() + '|' + HashUtils.getDeviceId(ConnectionManager.getInstance().getContext());
        // Removing before posting keeps a single ping chain. The first ping goes out at once, then
        // every 60 s.
        handler.removeCallbacks(pingRunnable);
        handler.post(pingRunnable);
    }


    public void disconnect() {
        // Acts only while pings run. After a disconnect the client is null, so init must run again
        // before connect can work.
        if (pingRunning) {
            pingRunning = false;
            if (pingRunnable != null && handler != null) {
                handler.removeCallbacks(pingRunnable);
            }
            if (mqttAndroidClient != null && mqttAndroidClient.n0()) {
                try {
                    mqttAndroidClient.G0(topics);
                    mqttAndroidClient.j0();
                    mqttAndroidClient = null;
                    // Reached only when j0() does not throw. Otherwise the client and state are
                    // left as they were.
                    connectionState = 0;
                    LogUtil.info("已断开IM服务");
                } catch (n e) {
                    LogUtil.error(e.toString());
                    e.printStackTrace();
                }
            }
        }

    }
}
