/*
 * Adds a disconnection callback to the base event callbacks.
 */
package chat.events;

public interface ConnectionEvents extends BaseEvents {
    void onDisconnected();
}
