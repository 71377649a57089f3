// Stand-in for RxHttp (the request's observable; not named by the callers): the library is not
// served by the registry.
package rxhttp.wrapper.param;

import com.rxjava.rxlife.ObservableLife;
import com.rxjava.rxlife.RxLife;

/** A prepared request; to(scope) binds it to a lifetime, ready to subscribe. */
public final class ObservableCall<T> {
    private final ObservableLife.Source<T> source;

    ObservableCall(ObservableLife.Source<T> source) {
        this.source = source;
    }

    /** Results come on the main looper. */
    public ObservableLife<T> to(RxLife scope) {
        return new ObservableLife<>(source, scope);
    }
}
