package chat.callback;

public abstract class SimpleCallback {

    public void onText(String text) {
    }

    public abstract void onError(int code, String message);

    public abstract void onDone();
}
