/*
 * Starts the app by storing the application context for getContext, then initializing LitePal and
 * setting RxHttp's default domain from a string resource.
 */
package com.selredex.meihua;

import android.app.Application;
import android.content.Context;

import org.litepal.LitePal;

import rxhttp.wrapper.param.RxHttp;

public class App extends Application {

    private static Context context;

    public static Context getContext() {
        return context;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Until this line runs, getContext returns null.
        context = getApplicationContext();
        LitePal.initialize(this);
        // Relative request paths such as "api/queryConfigByKey" go to the config server.
        RxHttp.setDomain(getString(R.string.api_base_url));
    }
}
