package chat.callback;

import app.callback.ResponseCallback;
import app.chat.message.ChatMessage;

import java.util.List;

/**
 * 消息回调
 */

public abstract class MessageListCallback extends ResponseCallback<List<ChatMessage>> {

}
