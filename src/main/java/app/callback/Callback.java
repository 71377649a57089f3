/*
 * A completion callback with no result value: success, or failure carrying an exception.
 */
package app.callback;

public interface Callback {

    void onSuccess();

    void onFailure(Exception e);

}
