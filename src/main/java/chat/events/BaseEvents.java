/*
 * Declares callbacks for notices with an error flag, numbered events with a result flag and
 * optional extras, and state changes.
 */
package chat.events;

/**
 * 事件监听器基础接口
 */

public interface BaseEvents {

    void onNotice(String message, boolean isError);

    /**
     * Extra is varargs, so callers may pass no extra values.
     */
    void onEvent(int eventId, boolean result, Object... extra);

    void onStateChanged(int newState, boolean isConnected);
}
