/*
 * Fixes the result type to String for callbacks that receive text results.
 */
package app.callback;

public abstract class StringCallback extends ResponseCallback<String> {
}
