/*
 * Holds a mutable static server URL; ChatClient.init overwrites it with the session state's file
 * URL.
 */
package chat.client;

/**
 * Server configuration.
 */
public class ServerConfig {
    public static String serverUrl = "http://chat-test.example";
}
