/*
 * Fragment counterpart of BaseAdActivity. It shares that class's static pendingAdClass and timers
 * and uses the same proceed-on-close protocol. checkAccess always goes through the ad gate with a
 * user check. checkAccessWithCooldown skips the gate within adIntervalMillis of the last
 * interstitial load, and otherwise calls the gate with no user check and forceAd false.
 */
package com.selredex.meihua.ad;

import android.content.Intent;
import android.os.Bundle;

import com.selredex.meihua.base.BaseFragment;
import com.selredex.meihua.loginAndVip.ui.LoginIndexActivity;
import com.selredex.meihua.loginAndVip.ui.VipActivity;
import com.selredex.meihua.manager.UserManager;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public abstract class BaseAdFragment extends BaseFragment {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Needed for adClose below to receive AdCloseEvent.
        registerEventBus();
    }

    protected void proceed() {
    }

    protected void checkAccess() {
        if (AdConfig.isVip) {
            if (!UserManager.getInstance().isLoggedIn()) {
                LoginIndexActivity.start(getActivity(), true);
            } else if (UserManager.getInstance().isVip()) {
                proceed();
            } else {
                startActivity(new Intent(getActivity(), VipActivity.class));
            }
            return;
        }
        BaseAdActivity.pendingAdClass = this.getClass().getName();
        AdManager manager = AdManager.getInstance();
        manager.setActivity(getActivity());
        manager.showAdGate(true, true);
    }

    /**
     * For example, if an interstitial load started 60 s ago, 60000 < 120000, so proceed runs with
     * no ad. AdManager.loadInterstitialAd stamps lastInterstitialTime when a load starts.
     */
    protected void checkAccessWithCooldown() {
        if (AdConfig.isVip) {
            proceed();
            return;
        }
        long now = System.currentTimeMillis();
        if (now - BaseAdActivity.lastInterstitialTime < BaseAdActivity.adIntervalMillis) {
            proceed();
            return;
        }
        BaseAdActivity.pendingAdClass = this.getClass().getName();
        AdManager manager = AdManager.getInstance();
        manager.setActivity(getActivity());
        // With checkUser false, the ads-off branch posts the close event instead of redirecting to
        // login or VIP; forceAd false is passed on to AdLoginHelper.
        manager.showAdGate(false, false);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void adClose(AdCloseEvent event) {
        // The shared slot is cleared before proceeding, so a later close event cannot run the
        // action again.
        if (this.getClass().getName().equals(BaseAdActivity.pendingAdClass)) {
            BaseAdActivity.pendingAdClass = null;
            proceed();
        }
    }
}
