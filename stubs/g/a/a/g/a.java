// Stand-in for the RxJava observer that RxHttp / RxLife callers subscribe with (obfuscated name
// g.a.a.g.a kept as the callers use it): the libraries are not served by the registry.
package g.a.a.g;

/**
 * Observer of one request: a() when it starts, then f(value) followed by b() on success, or
 * onError(e) on failure. All are called on the main thread.
 */
public abstract class a<T> {

    /** Start (called on subscribe, before the request goes out). */
    public void a() {
    }

    /** Complete (called after f on success). */
    public void b() {
    }

    /** The value (onNext). */
    public abstract void f(T value);

    public abstract void onError(Throwable error);
}
