// Stand-in for RxHttp (the request's observable; not named by the callers): the library is not
// served by the registry.
package k.f.i;

import com.rxjava.rxlife.f_2;
import com.rxjava.rxlife.h_2;

/** A prepared request; h(scope) or g(scope) binds it to a lifetime, ready to subscribe. */
public final class ObservableCall<T> {
    private final f_2.Source<T> source;

    ObservableCall(f_2.Source<T> source) {
        this.source = source;
    }

    public f_2<T> h(h_2 scope) {
        return new f_2<>(source, scope);
    }

    /** Same as h: results come on the main looper either way. */
    public f_2<T> g(h_2 scope) {
        return new f_2<>(source, scope);
    }
}
