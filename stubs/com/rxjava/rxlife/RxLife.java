// Stand-in for RxLife: the library is not served by the registry.
package com.rxjava.rxlife;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.view.View;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;

/**
 * A lifetime that a request is bound to (see ObservableLife): a LifecycleOwner until ON_DESTROY, a View
 * until it is detached from its window, an Activity until it is destroyed.
 */
public final class RxLife {

    interface Binder {
        /** Calls onEnd when the lifetime ends; returns the unbind action, or null if already over. */
        Runnable bind(Runnable onEnd);
    }

    private final Binder binder;

    private RxLife(Binder binder) {
        this.binder = binder;
    }

    Runnable bind(Runnable onEnd) {
        return binder.bind(onEnd);
    }

    public static RxLife to(LifecycleOwner owner) {
        if (owner == null) {
            throw new NullPointerException("owner");
        }
        return new RxLife(onEnd -> {
            Lifecycle lifecycle = owner.getLifecycle();
            if (lifecycle.getCurrentState() == Lifecycle.State.DESTROYED) {
                return null;
            }
            LifecycleEventObserver observer = (source, event) -> {
                if (event == Lifecycle.Event.ON_DESTROY) {
                    onEnd.run();
                }
            };
            lifecycle.addObserver(observer);
            return () -> lifecycle.removeObserver(observer);
        });
    }

    public static RxLife to(View view) {
        if (view == null) {
            throw new NullPointerException("view");
        }
        return new RxLife(onEnd -> {
            View.OnAttachStateChangeListener listener = new View.OnAttachStateChangeListener() {
                @Override
                public void onViewAttachedToWindow(View v) {
                }

                @Override
                public void onViewDetachedFromWindow(View v) {
                    onEnd.run();
                }
            };
            view.addOnAttachStateChangeListener(listener);
            return () -> view.removeOnAttachStateChangeListener(listener);
        });
    }

    /** Any of the above given as Object, or an Activity that is no LifecycleOwner. */
    public static RxLife to(Object scope) {
        if (scope instanceof LifecycleOwner) {
            return to((LifecycleOwner) scope);
        }
        if (scope instanceof View) {
            return to((View) scope);
        }
        if (scope instanceof Activity) {
            Activity activity = (Activity) scope;
            return new RxLife(onEnd -> bindActivity(activity, onEnd));
        }
        throw new IllegalArgumentException("not a lifetime scope: " + scope);
    }

    private static Runnable bindActivity(Activity activity, Runnable onEnd) {
        if (activity.isDestroyed()) {
            return null;
        }
        Application app = activity.getApplication();
        if (app == null) {
            return () -> { };
        }
        Application.ActivityLifecycleCallbacks callbacks = new Application.ActivityLifecycleCallbacks() {
            @Override
            public void onActivityDestroyed(Activity a) {
                if (a == activity) {
                    onEnd.run();
                }
            }

            @Override
            public void onActivityCreated(Activity a, Bundle savedInstanceState) {
            }

            @Override
            public void onActivityStarted(Activity a) {
            }

            @Override
            public void onActivityResumed(Activity a) {
            }

            @Override
            public void onActivityPaused(Activity a) {
            }

            @Override
            public void onActivityStopped(Activity a) {
            }

            @Override
            public void onActivitySaveInstanceState(Activity a, Bundle outState) {
            }
        };
        app.registerActivityLifecycleCallbacks(callbacks);
        return () -> app.unregisterActivityLifecycleCallbacks(callbacks);
    }
}
