package chat.callback;

public interface ErrorCallback {

    void onError(int code, String message);
}
