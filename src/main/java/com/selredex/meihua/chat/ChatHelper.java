/*
 * Opens the customer-service chat from any screen. The first startChat configures the SDK from
 * string resources, hands it the Glide image loader and adds one LeaveMessageOpener; later calls
 * skip that, so the listener is registered once per process. Every call then builds a VisitorInfo
 * from the signed-in user, passes it to GalleryHelper.loadImage and, when that reports done, calls
 * ChatClient.login; a failure at either step shows a short toast. The static context links the
 * listener to the latest startChat.
 */
package com.selredex.meihua.chat;

import android.app.Activity;
import android.content.Context;
import android.widget.ImageView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.selredex.meihua.R;
import com.selredex.meihua.loginAndVip.model.User;
import com.selredex.meihua.manager.UserManager;

import app.chat.message.ChatMessage;
import app.chat.message.LeaveMessage;
import app.chat.session.SessionInfo;
import app.gallery.GalleryHelper;
import app.kit.gallery.callback.EmptyCallback;
import app.kit.gallery.callback.ImageLoader;
import app.model.SessionState;
import app.model.VisitorInfo;
import chat.callback.MessageListener;
import chat.callback.ResultCallback;
import chat.callback.SimpleCallback;
import chat.client.ChatClient;

/**
 * The host app's part of the customer-service chat: sets the SDK up with the app's settings,
 * authenticates the visitor (which connects), starts the session, and shows the leave-message form
 * when the service answers with it.
 */
public class ChatHelper {

    /**
     * Set only after every setup step has run, so a setup that throws is tried again on the next
     * startChat.
     */
    private static boolean initialised;
    /** The application context of the latest startChat, which the leave-message form opens from. */
    private static Context context;

    /** Loads the SDK's pictures through Glide; Integer.MIN_VALUE sizes keep the picture's own. */
    private static final ImageLoader IMAGE_LOADER = new ImageLoader() {
        @Override
        public void load(ImageView view, String url) {
            Glide.with(view).load(url).into(view);
        }

        @Override
        public void loadImage(ImageView view, String url, int width, int height, EmptyCallback callback) {
            Glide.with(view).load(url).override(width, height).into(view);
        }
    };

    public static void startChat(Activity activity) {
        // The application context, not the activity, is kept in the static field so it outlives
        // the screen; LeaveMessageActivity.start then adds FLAG_ACTIVITY_NEW_TASK for it.
        context = activity.getApplicationContext();
        if (!initialised) {
            SessionState state = new SessionState();
            state.setSessionId(context.getString(R.string.chat_access_id));
            state.setMainUniqueId(context.getString(R.string.chat_app_secret));
            // Long.parseLong throws NumberFormatException if this resource is not a plain decimal
            // number, which ends startChat before initialised is set.
            state.setLastTime(Long.parseLong(context.getString(R.string.chat_enterprise_id)));
            state.setFileUrl(context.getString(R.string.chat_server_url));
            state.setMessage(context.getString(R.string.chat_im_url));
            GalleryHelper.init(context, state, IMAGE_LOADER);
            ChatClient.addStatusListener(new LeaveMessageOpener());
            initialised = true;
        }
        // Without a signed-in user no id or nickname is set on the visitor.
        VisitorInfo visitor = new VisitorInfo();
        User user = UserManager.getInstance().getUser();
        if (user != null) {
            visitor.setId(user.getUsername());
            visitor.setNickname(user.getNickName());
        }
        GalleryHelper.loadImage(visitor, new SimpleCallback() {
            @Override
            public void onDone() {
                // Login is attempted only after loadImage reports onDone; its onSuccess does
                // nothing here.
                ChatClient.login(new ResultCallback() {
                    @Override
                    public void onSuccess(SessionInfo sessionInfo) {
                    }

                    @Override
                    public void onFailure(Exception e) {
                        unavailable();
                    }
                });
            }

            @Override
            public void onError(int code, String message) {
                unavailable();
            }
        });
    }

    /**
     * Uses the stored application context, so the toast still shows if the starting screen has
     * closed.
     */
    private static void unavailable() {
        Toast.makeText(context, R.string.chat_unavailable, Toast.LENGTH_SHORT).show();
    }

    /** Opens the leave-message form for the service's leave-message event; other events are the chat screen's. */
    private static class LeaveMessageOpener implements MessageListener {

        @Override
        public void onLeaveMessage(ChatMessage message) {
            // The cast requires the event's payload to be a LeaveMessage; its JSON becomes the
            // extra the form is built from.
            LeaveMessageActivity.start(context, ((LeaveMessage) message.getMessage()).toJsonString());
        }

        @Override
        public void onWithdraw(String messageUniqueId) {
        }

        @Override
        public void onOpen(ChatMessage message) {
        }

        @Override
        public void onQueue(ChatMessage message) {
        }

        @Override
        public void onInquiry(ChatMessage message) {
        }

        @Override
        public void onLeadingWords(ChatMessage message) {
        }

        @Override
        public void onInvestigation(ChatMessage message) {
        }

        @Override
        public void onSwitch(ChatMessage message) {
        }

        @Override
        public void onResponse(ChatMessage message) {
        }

        @Override
        public void onLocation(ChatMessage message) {
        }

        @Override
        public void onRobotBridge(ChatMessage message) {
        }

        @Override
        public void onChatBridge(ChatMessage message) {
        }

        @Override
        public void onClose(ChatMessage message) {
        }
    }
}
