// Stand-in for RxLife's ObservableLife: the library is not served by the registry.
package com.rxjava.rxlife;

import android.os.Handler;
import android.os.Looper;

import io.reactivex.rxjava3.core.Observer;
import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.functions.Consumer;
import io.reactivex.rxjava3.observers.DefaultObserver;

/**
 * One request bound to a lifetime (RxLife). Subscribing starts it; its result or error is
 * delivered on the main looper, and nothing is delivered once the lifetime has ended (the request
 * is then cancelled).
 */
public final class ObservableLife<T> {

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
    private final RxLife scope;

    public ObservableLife(Source<T> source, RxLife scope) {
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
    public void subscribe(Consumer<? super T> onNextAction, Consumer<? super Throwable> onErrorAction) {
        subscribe(new DefaultObserver<T>() {
            @Override
            public void onNext(T value) {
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

            @Override
            public void onComplete() {
            }
        });
    }

    /** Subscribes with an observer: onSubscribe, then onNext(value) and onComplete(), or onError(e). */
    public void subscribe(Observer<? super T> observer) {
        if (observer == null) {
            throw new NullPointerException("observer");
        }
        if (Looper.myLooper() != Looper.getMainLooper()) {
            MAIN.post(() -> subscribe(observer));
            return;
        }
        new Subscription<T>(source, scope, observer).begin();
    }

    private static final class Subscription<T> implements Sink<T> {
        private final Source<T> source;
        private final RxLife scope;
        private final Observer<? super T> observer;
        /** Delivered or disposed: nothing more reaches the observer. */
        private volatile boolean done;
        private volatile Runnable cancel;
        /** Touched on the main thread only. */
        private Runnable unbind;

        Subscription(Source<T> source, RxLife scope, Observer<? super T> observer) {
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
            observer.onSubscribe(Disposable.fromRunnable(this::dispose));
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
                observer.onNext(value);
                observer.onComplete();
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
