/*
 * Base for activities that gate an action behind an ad or a login/VIP check and show rate-limited
 * banners. A subclass overrides proceed with the gated action and calls checkAccess. checkAccess
 * stores the class name in the static pendingAdClass. When AdManager posts AdCloseEvent, the
 * MAIN-thread subscriber runs proceed only in an instance whose class name matches. The static
 * fields are shared with BaseAdFragment.
 */
package com.selredex.meihua.ad;

import android.content.Intent;
import android.os.Bundle;
import android.view.ViewGroup;

import com.selredex.meihua.base.BaseActivity;
import com.selredex.meihua.loginAndVip.ui.LoginIndexActivity;
import com.selredex.meihua.loginAndVip.ui.VipActivity;
import com.selredex.meihua.manager.UserManager;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public abstract class BaseAdActivity extends BaseActivity {

    /**
     * Class name of the screen waiting for an ad to close, or null when none is waiting. It is
     * shared with fragments, so only one pending action exists at a time.
     */
    public static String pendingAdClass;
    /**
     * 2 * 60 * 1000 = 120000 ms. This is the gap between banner loads here and between
     * interstitials in BaseAdFragment.checkAccessWithCooldown.
     */
    public static long adIntervalMillis = 2 * 60 * 1000L;
    public static long lastBannerTime = 0;
    public static long lastInterstitialTime = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registration is needed for adClose below to receive AdCloseEvent.
        registerEventBus();
    }

    protected void proceed() {
    }

    protected void showBannerAd(ViewGroup viewGroup) {
        if (AdConfig.isVip) {
            return;
        }
        long now = System.currentTimeMillis();
        // The timer is shared by all activities. For example, with a banner at t=0 and another
        // screen at t=90 s, 90000 < 120000, so no banner is loaded on that screen.
        if (now - lastBannerTime < adIntervalMillis) {
            return;
        }
        // Stamped before the load, so a failed load still starts the interval.
        lastBannerTime = now;
        AdManager manager = AdManager.getInstance();
        manager.setActivity(this);
        manager.showBannerAd(viewGroup);
    }

    protected void checkAccess() {
        // When isVip is set, the ad is replaced by account checks. A logged-out user goes to
        // login; a VIP user proceeds at once; anyone else goes to the VIP screen.
        if (AdConfig.isVip) {
            if (!UserManager.getInstance().isLoggedIn()) {
                LoginIndexActivity.start(this, true);
            } else if (UserManager.getInstance().isVip()) {
                proceed();
            } else {
                activity.startActivity(new Intent(activity, VipActivity.class));
            }
            return;
        }
        pendingAdClass = this.getClass().getName();
        AdManager manager = AdManager.getInstance();
        manager.setActivity(activity);
        manager.showAdGate(true, true);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void adClose(AdCloseEvent event) {
        // Matching is by class name, so every registered instance of that class proceeds on the
        // same event.
        if (this.getClass().getName().equals(pendingAdClass)) {
            pendingAdClass = null;
            proceed();
        }
    }
}
