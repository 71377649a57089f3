/*
 * Binds one chat message row: sender name and avatar, send progress, retry and status views, click
 * handlers, and an optional timestamp. bind applies the current ChatConfig flags first. It then
 * fills the sender, directly for sender type 2 and otherwise through an asynchronous profile
 * fetch, and then sets the progress, error and status views. bindWithPrevious wraps bind and
 * decides whether the time label shows by comparing this message's time with the previous one.
 * Subclasses override bind, call it first, then fill their own content view.
 */
package app.holder;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import chat.callback.MessageCallback;
import chat.client.ChatClient;
import app.chat.message.ChatMessage;
import app.chat.message.content.MessageContent;
import app.chat.session.UserProfile;
import app.gallery.GalleryHelper;
import app.gallery.config.ChatConfig;
import app.gallery.listener.ChatActionListener;
import app.gallery.util.ChatUtils;
import app.resource.ids.ColorStateIds;
import app.resource.ids.DrawableIds;
import app.resource.ids.StringResIds;
import app.resource.ids.ViewIds;
import app.util.DateUtils;

public class BaseMessageHolder extends BaseHolder<ChatMessage> {
    protected ChatActionListener listener;
    private CardView cardView;
    private TextView timeView;
    private ImageView avatarView;
    private TextView subtitleView;
    private View actionView;
    private ProgressBar progressBar;
    private TextView errorView;
    private final TextView statusView;
    // Configuration flags
    boolean showTextFlag = true;
    /**
     * All four flags start as true. loadConfig overwrites them only when a ChatConfig exists, so
     * without one they keep whatever the last loaded config set.
     */
    boolean showAvatarFlag = true;
    boolean showNameFlag = true;
    boolean showIconFlag = true;

    /**
     * Lookups return null for views the inflated layout lacks; setViewVisibility and setTextSafe
     * skip such views.
     */
    public BaseMessageHolder(View itemView, ChatActionListener listener) {
        super(itemView);
        this.listener = listener;

        // Initialize views
        timeView = itemView.findViewById(ViewIds.timeText);
        subtitleView = itemView.findViewById(ViewIds.titleText);
        cardView = itemView.findViewById(ViewIds.cardContainer);
        avatarView = itemView.findViewById(ViewIds.avatarImage);

        actionView = itemView.findViewById(ViewIds.retryButton);
        progressBar = itemView.findViewById(ViewIds.sendProgress);
        errorView = itemView.findViewById(ViewIds.errorText);
        statusView = itemView.findViewById(ViewIds.statusText);
    }


    /**
     * Copies the four display flags from the global ChatConfig. It runs on every bind, so a config
     * change takes effect the next time each row is bound.
     */
    private void loadConfig() {
        if (ChatUtils.getChatConfig() != null) {
            ChatConfig config = ChatUtils.getChatConfig();
            showTextFlag = config.showText;
            showAvatarFlag = config.showAvatar;
            showNameFlag = config.showName;
            showIconFlag = config.showIcon;
        }
    }

    private void setViewVisibility(View view, int visibility) {
        if (view == null) return;
        view.setVisibility(visibility);
    }

    /**
     * Fills name and avatar from a fetched profile, or from fallbacks when user is null. Sender
     * types 1, 3 and 5 fall back to the unknown-sender string. Type 4 falls back to the
     * unknown-user string and uses ColorStateIds.colorError as the default image. Any other type
     * keeps the profile's nickname even when it is empty. Example: type 3 with a null user shows
     * the unknown-sender text and the placeholder icon.
     */
    private void applyStatus(int senderType, UserProfile user) {
        String avatarUrl = "";
        String nick = "";
        int defaultAvatar = DrawableIds.iconPlaceholder;

        // Extract user information if available
        if (user != null) {
            avatarUrl = user.getAvatar();
            nick = user.getNickName();
        }

        // Name visibility
        if (subtitleView != null) {
            subtitleView.setVisibility(showNameFlag ? View.VISIBLE : View.GONE);
        }

        if (senderType == 1 || senderType == 3 || senderType == 5) {
            if (TextUtils.isEmpty(nick)) {
                nick = itemView.getResources().getString(StringResIds.stringUnknownSender);
            }
        }
        else if (senderType == 4) {
            if (TextUtils.isEmpty(nick)) {
                nick = itemView.getResources().getString(StringResIds.stringUnknownUser);
            }
            defaultAvatar = ColorStateIds.colorError;

        }

        // Configure avatar visibility
        if (avatarView != null) {
            avatarView.setVisibility(showIconFlag ? View.VISIBLE : View.GONE);
        }

        // Load avatar image if available, otherwise show default
        if (avatarView != null && !TextUtils.isEmpty(avatarUrl) && !"null".equals(avatarUrl)) {
            final int fallbackImage = defaultAvatar;
            Integer p = defaultAvatar;

            GalleryHelper.getImageLoader().display(avatarView, avatarUrl, p, fallbackImage);
        } else if (avatarView != null) {
            avatarView.setImageResource(defaultAvatar);
        }

        // Set the user's name
        setTextSafe(subtitleView, nick);
    }


    private void setTextSafe(TextView textView, String text) {
        if (textView == null) return;
        textView.setText(text);
    }

    /**
     * Resets the avatar to the placeholder and the name to the unknown-sender text before anything
     * else, so a recycled row does not keep the previous message's sender while the real values
     * load.
     */
    protected void bindSender(ChatMessage data) {
        if (avatarView != null) {
            avatarView.setImageResource(DrawableIds.iconPlaceholder);
        }
        if (ChatUtils.getChatConfig() != null) {
            ChatConfig config = ChatUtils.getChatConfig();

            int cardColor = config.cardColor;
            ChatUtils.setCardColor(cardView, cardColor);

        }

        setTextSafe(subtitleView, itemView.getResources().getString(StringResIds.stringUnknownSender));

        MessageContent message = data.getMessage();

        // With no content or no sender type, only the placeholders stay.
        if (message == null || message.getSenderType() == null) return;

        // Handle different sender types
        if (message.getSenderType().intValue() == 2) {
            // Sender type 2 is filled synchronously from the current ChatClient user. It falls
            // back to the message's own visitor name when the nickname is empty. With no current
            // user, the placeholders set above stay.
            if (ChatClient.getCurrentUser() == null) return;

            String visitorName = ChatClient.getCurrentUser().getNickName();
            if (TextUtils.isEmpty(visitorName)) {
                visitorName = message.getVisitorName();
            }
            if (subtitleView != null) {
                subtitleView.setVisibility(showTextFlag ? View.VISIBLE : View.GONE);
            }
            setTextSafe(subtitleView, visitorName);

            // The avatar changes only when getCurrentUser returns a non-empty URL; otherwise the
            // placeholder stays.
            if (avatarView != null && !TextUtils.isEmpty(GalleryHelper.getCurrentUser().getAvatarUrl())) {
                if (avatarView != null) {
                    avatarView.setVisibility(showAvatarFlag ? View.VISIBLE : View.GONE);
                }
                GalleryHelper.getImageLoader().display(avatarView, GalleryHelper.getCurrentUser().getAvatarUrl(), DrawableIds.iconPlaceholder, DrawableIds.iconPlaceholder);
            }
        } else {
            // Other sender types need both a sender id and a type to fetch a profile; otherwise
            // the unknown-sender placeholder stays.
            String sender = message.getSender();
            final Integer senderType = message.getSenderType();
            if (TextUtils.isEmpty(sender) || senderType == null) return;

            // The fetch is asynchronous. Both outcomes go through applyStatus, so a failed fetch
            // still sets a fallback name; a row since bound to another message ignores the result.
            ChatClient.fetchUserProfile(sender, senderType, new MessageCallback<UserProfile>() {
                @Override
                public void onSuccess(UserProfile userProfile) {
                    if (BaseMessageHolder.this.data != data) return;
                    applyStatus(senderType, userProfile);
                }

                @Override
                public void onError(Exception e) {
                    if (BaseMessageHolder.this.data != data) return;
                    applyStatus(senderType, null);
                }
            });
        }
    }

    /**
     * Hides the error label unconditionally; the message argument is not read.
     */
    protected void hideErrorView(ChatMessage info) {
        if (errorView == null) return;
        errorView.setVisibility(View.GONE);
    }


    /**
     * Only for sender type 2: the status label shows for state -2 and is hidden for every other
     * state. Other sender types leave it as it was.
     */
    protected void updateStatusView(ChatMessage data) {
        if (data.getMessage() == null || !Integer.valueOf(2).equals(data.getMessage().getSenderType())) {
            return;
        }
        if (statusView == null) return;

        int state = data.getState();
        if (state == -2) {
            statusView.setVisibility(View.VISIBLE);
        } else {
            statusView.setVisibility(View.GONE);
        }
    }

    /**
     * Maps send state to views for sender type 2: 0 shows the spinner, -1 and -2 show the retry
     * action, and any other value, for example 1, hides both. Rows of other sender types are left
     * untouched.
     */
    protected void updateProgressView(ChatMessage data) {
        if (data.getMessage() == null || !Integer.valueOf(2).equals(data.getMessage().getSenderType())) {
            return;
        }

        int state = data.getState();

        if (state == 0) {
            setViewVisibility(progressBar, View.VISIBLE);
            setViewVisibility(actionView, View.GONE);
            return;
        }
        if (state == -1 || state == -2) {
            setViewVisibility(progressBar, View.GONE);
            setViewVisibility(actionView, View.VISIBLE);
        } else {
            setViewVisibility(progressBar, View.GONE);
            setViewVisibility(actionView, View.GONE);
        }
    }

    /**
     * The row's long-click and click handlers are replaced on every bind and capture this call's
     * data. After wiring them, bind runs the binding steps in a fixed order.
     */
    @Override
    public void bind(ChatMessage data) {
        super.bind(data);
        MessageContent message = data.getMessage();
        // The retry handler is attached in exactly the cases where updateProgressView shows the
        // retry action: sender type 2 with state -1 or -2.
        if (null != message && Integer.valueOf(2).equals(message.getSenderType())) {
            int state = data.getState();
            if (state == -1 || state == -2) {
                actionView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        listener.onRetryClick(data);
                    }
                });
            }
        }

        // Set up long-click listener for the message bubble
        itemView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                listener.onLongClick(itemView, data);
                return true;
            }
        });
        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onItemClick(itemView, data);
            }
        });
        // loadConfig must run before bindSender and the later steps, since they read the display
        // flags it sets.
        loadConfig();
        bindSender(data);
        updateProgressView(data);
        hideErrorView(data);
        updateStatusView(data);
    }

    public void bindWithPrevious(ChatMessage data, ChatMessage previous) {
        String eventName = data.getEventName();
        // Messages with the robotBridge event are not bound at all, so the row keeps whatever it
        // showed before, handlers included.
        if ("robotBridge".equals(eventName)) {
            return;
        }
        bind(data);
        // If there is no time view, or this message's time or a previous message's time is missing,
        // the time view's visibility and text are left as they were.
        if (timeView != null && data.getTime() != null && (previous == null || previous.getTime() != null)) {
            long currentTime = data.getTime();

            // Only show timestamp if it's the first message or if sufficient time has passed
            if (previous == null) {
                timeView.setVisibility(View.VISIBLE);
            } else {
                // Example: previous at 1,000,000 and current at 1,120,000 gives 120,000, so the
                // label hides. Current at 1,200,000 gives 200,000 and shows it. A negative gap,
                // from a message older than its predecessor, also hides it.
                long timeDiff = currentTime - previous.getTime();
                // Show timestamp if the gap exceeds three minutes or is zero
                if (timeDiff > 180000 || timeDiff == 0) {
                    timeView.setVisibility(View.VISIBLE);
                } else {
                    timeView.setVisibility(View.GONE);
                }
            }
            timeView.setText(DateUtils.formatSmartTime(currentTime));

            if (ChatUtils.getChatConfig() != null) {
                ChatConfig config = ChatUtils.getChatConfig();

                ChatUtils.setTimeColor(timeView, config.timeColor);
            }
        }
    }
}
