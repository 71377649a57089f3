// Stand-in for RxLife (obfuscated name com.rxjava.rxlife.f_2 kept as the callers use it): the
// library is not served by the registry.
package com.rxjava.rxlife;

import android.os.Handler;
import android.os.Looper;

/**
 * One request bound to a lifetime (h_2). Subscribing (a or c) starts it; its result or error is
 * delivered on the main looper, and nothing is delivered once the lifetime has ended (the request
 * is then cancelled).
 */
public final class f_2<T> {

    /** A callback that may throw, so that methods declared "throws Throwable" fit. */
    public interface Consumer<T> {
        void accept(T value) throws Throwable;
    }

    /** Where a running request reports; may be called from any thread. */
    public interface Sink<T> {
        void success(T value);

        void error(Throwable error);
    }

    /** The work: start() begins it and returns the action that cancels it (or null). */
    public interface Source<T> {
        Runnable start(Sink<T> sink) throws Exception;
    }

    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    private final Source<T> source;
    private final h_2 scope;

    public f_2(Source<T> source, h_2 scope) {
        if (source == null || scope == null) {
            throw new NullPointerException(source == null ? "source" : "scope");
        }
        this.source = source;
        this.scope = scope;
    }

    /**
     * Subscribes with two callbacks. A throw from onNext goes to onError; a throw from onError is
     * rethrown on the main thread.
     */
    public void a(Consumer<? super T> onNextAction, Consumer<? super Throwable> onErrorAction) {
        c(new g.a.a.g.a<T>() {
            @Override
            public void f(T value) {
                try {
                    onNextAction.accept(value);
                } catch (Throwable e) {
                    onError(e);
                }
            }

            @Override
            public void onError(Throwable error) {
                try {
                    onErrorAction.accept(error);
                } catch (Throwable e) {
                    throw new RuntimeException("onError callback threw", e);
                }
            }
        });
    }

    /** Subscribes with an observer: a(), then f(value) and b(), or onError(e). */
    public void c(g.a.a.g.a<? super T> observer) {
        if (observer == null) {
            throw new NullPointerException("observer");
        }
        if (Looper.myLooper() != Looper.getMainLooper()) {
            MAIN.post(() -> c(observer));
            return;
        }
        new Subscription<T>(source, scope, observer).begin();
    }

    private static final class Subscription<T> implements Sink<T> {
        private final Source<T> source;
        private final h_2 scope;
        private final g.a.a.g.a<? super T> observer;
        /** Delivered or disposed: nothing more reaches the observer. */
        private volatile boolean done;
        private volatile Runnable cancel;
        /** Touched on the main thread only. */
        private Runnable unbind;

        Subscription(Source<T> source, h_2 scope, g.a.a.g.a<? super T> observer) {
            this.source = source;
            this.scope = scope;
            this.observer = observer;
        }

        void begin() {
            unbind = scope.bind(this::dispose);
            if (unbind == null) {
                done = true; // the lifetime is already over
                return;
            }
            observer.a();
            if (done) {
                return;
            }
            try {
                Runnable c = source.start(this);
                cancel = c;
                if (done && c != null) {
                    c.run();
                }
            } catch (Throwable e) {
                error(e);
            }
        }

        private void dispose() {
            if (done) {
                return;
            }
            done = true;
            Runnable c = cancel;
            if (c != null) {
                c.run();
            }
            release();
        }

        private void release() {
            Runnable u = unbind;
            unbind = null;
            if (u != null) {
                u.run();
            }
        }

        @Override
        public void success(T value) {
            MAIN.post(() -> {
                if (done) {
                    return;
                }
                done = true;
                release();
                observer.f(value);
                observer.b();
            });
        }

        @Override
        public void error(Throwable error) {
            MAIN.post(() -> {
                if (done) {
                    return;
                }
                done = true;
                release();
                observer.onError(error);
            });
        }
    }
}
