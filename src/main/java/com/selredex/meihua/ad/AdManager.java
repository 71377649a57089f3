/*
 * Loads and shows the SDK's full-screen video and banner ads through one lazily created singleton,
 * and runs the gate that chooses between an ad, login and the VIP screen. Callers must set the
 * host activity with setActivity first, because the full-screen ad and the dislike dialog use that
 * stored activity. The interstitial path posts an AdCloseEvent when it is skipped, fails to load
 * or is closed. BaseAdActivity and BaseAdFragment listen for this event to run the action the ad
 * interrupted.
 */
package com.selredex.meihua.ad;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.DislikeInfo;
import com.bytedance.sdk.openadsdk.FilterWord;
import com.bytedance.sdk.openadsdk.TTAdConstant;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTFullScreenVideoAd;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.selredex.meihua.App;
import com.selredex.meihua.loginAndVip.ui.AdActionCallback;
import com.selredex.meihua.loginAndVip.ui.AdLoginHelper;
import com.selredex.meihua.loginAndVip.ui.LoginIndexActivity;
import com.selredex.meihua.loginAndVip.ui.VipActivity;
import com.selredex.meihua.manager.UserManager;

import org.greenrobot.eventbus.EventBus;

import java.util.List;

public class AdManager {


    /**
     * Set by setActivity and kept between calls, so each show uses whichever activity was set
     * last.
     */
    private Activity activity;
    /**
     * Built when the singleton is created. getInstance creates it again whenever it is still null.
     */
    private TTAdNative mTTAdNative = AdSdkHelper.getAdManager().createAdNative(App.getContext());


    /**
     * Static reference to the singleton, which holds an Activity; the annotation silences lint's
     * static-leak warning for it.
     */
    @SuppressLint("StaticFieldLeak")
    private static AdManager sInstance = null;


    /**
     * Returns the single instance, creating it on first use with no locking. It also retries
     * creating the TTAdNative whenever the stored one is null.
     */
    public static AdManager getInstance() {
        if (sInstance == null) {
            sInstance = new AdManager();
        }
        if (sInstance.mTTAdNative == null) {
            sInstance.mTTAdNative = AdSdkHelper.getAdManager().createAdNative(App.getContext());
        }
        return sInstance;
    }


    /**
     * Loads one full-screen video ad and shows it on the stored activity as soon as it loads. When
     * the loader is missing, ads are off or the user is VIP, it posts AdCloseEvent at once so a
     * waiting screen still proceeds.
     */
    public void loadInterstitialAd(){
        if (mTTAdNative == null || !AdConfig.adEnabled || AdConfig.isVip) {
            postAdClosedEvent();
            return;
        }
        // Starts the cooldown that BaseAdFragment.checkAccessWithCooldown reads.
        BaseAdActivity.lastInterstitialTime = System.currentTimeMillis();
        // The code id comes from AdConfig; the 500x500 accepted size and vertical orientation are
        // passed as given to the SDK.
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(AdConfig.getInterstitialId()) //广告位id
                .setExpressViewAcceptedSize(500,500)
                .setSupportDeepLink(true)
                .setOrientation(TTAdConstant.VERTICAL)
                .build();

        mTTAdNative.loadFullScreenVideoAd(adSlot,new TTAdNative.FullScreenVideoAdListener() {
            @Override
            public void onError(int code, String message) {
                // A load error is treated like a close, so the gated action still runs without an
                // ad.
                Log.i("广告TAG","插屏广告，"+code+" : "+message);
                postAdClosedEvent();
            }

            @Override
            public void onFullScreenVideoAdLoad(TTFullScreenVideoAd ttFullScreenVideoAd) {
                // Only onAdClose moves the flow on, by posting the close event; the other
                // callbacks only log.
                ttFullScreenVideoAd.setFullScreenVideoAdInteractionListener(new TTFullScreenVideoAd.FullScreenVideoAdInteractionListener() {
                    @Override
                    public void onAdShow() {
                        Log.d("广告TAG", "Callback --> " + "插屏广告" + " show");
                    }

                    @Override
                    public void onAdVideoBarClick() {
                        Log.d("广告TAG", "Callback --> " + "插屏广告" + " bar click");
                    }

                    @Override
                    public void onAdClose() {
                        Log.d("广告TAG", "Callback --> " + "插屏广告" + " close");
                        postAdClosedEvent();
                    }

                    @Override
                    public void onVideoComplete() {
                        Log.d("广告TAG", "Callback --> " + "插屏广告" + " complete");
                    }

                    @Override
                    public void onSkippedVideo() {
                        Log.d("广告TAG", "Callback --> " + "插屏广告" + " skipped");
                    }
                });
                // Shows the ad on whichever activity setActivity stored last; if none was ever
                // set, activity is null here.
                ttFullScreenVideoAd.showFullScreenVideoAd(activity);
            }

            @Override
            public void onFullScreenVideoCached(TTFullScreenVideoAd ttFullScreenVideoAd) {

            }

            @Override
            public void onFullScreenVideoCached() {

            }
        });
    }

    /**
     * The event reaches every registered subscriber. Subscribers compare it with pendingAdClass,
     * so only the screen that started the gate proceeds.
     */
    private void postAdClosedEvent() {
        EventBus.getDefault().post(new AdCloseEvent());
    }

    /**
     * Private, so getInstance is the only way to obtain the manager.
     */
    private AdManager() {

    }





    /**
     * Returns this so calls can be chained, e.g. getInstance().setActivity(a).showBannerAd(v).
     */
    public AdManager setActivity(Activity activity) {
        this.activity = activity;
        return this;
    }


    /**
     * Requests three 600x90 banner express ads and renders only the first. On a successful render,
     * that view replaces everything in container. Does nothing when ads are off or the user is
     * VIP. Load errors are only logged, which leaves container as it was.
     */
    public void showBannerAd(final ViewGroup container) {
        if (mTTAdNative == null || !AdConfig.adEnabled || AdConfig.isVip) {
            return;
        }

        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(AdConfig.getBannerId())
                .setSupportDeepLink(true)
                .setAdCount(3)
                .setExpressViewAcceptedSize(600, 90)
                .build();


        mTTAdNative.loadBannerExpressAd(adSlot, new TTAdNative.NativeExpressAdListener() {
            @Override
            public void onError(int code, String message) {
                Log.d("广告TAG", "showBannerBottom" + " code==" + code + ", message = " + message);
            }

            @Override
            public void onNativeExpressAdLoad(List<TTNativeExpressAd> list) {
                if (list.get(0) == null) {
                    return;
                }
                TTNativeExpressAd ad = list.get(0);
                //设置轮询策略
                ad.setSlideIntervalTime(15 * 1000);
                ad.setExpressInteractionListener(new TTNativeExpressAd.ExpressAdInteractionListener() {
                    @Override
                    public void onAdClicked(View view, int i) {
                    }

                    @Override
                    public void onAdShow(View view, int i) {
                    }

                    @Override
                    public void onRenderFail(View view, String s, int i) {
                    }

                    @Override
                    public void onRenderSuccess(View view, float v, float v1) {
                        // Clearing first keeps exactly one banner view in the container when a new
                        // render succeeds.
                        if (container != null) {
                            container.removeAllViews();
                            container.addView(view);
                        }
                    }
                });

                // The custom dislike dialog is attached only when the ad offers at least one
                // filter word.
                final DislikeInfo dislikeInfo = ad.getDislikeInfo();
                if (dislikeInfo != null) {
                    List<FilterWord> filterWords = dislikeInfo.getFilterWords();
                    if (filterWords != null && !filterWords.isEmpty()) {
                        // The dialog is built on the stored activity, so setActivity must run
                        // before showBannerAd.
                        final DislikeDialog dislikeDialog = new DislikeDialog(activity, dislikeInfo);
                        dislikeDialog.setCallback(new DislikeDialog.FilterCallback() {
                            @Override
                            public void onFilterSelected(FilterWord filterWord) {
                                //dislike后移除广告view
                                container.removeAllViews();
                            }
                        });
                        ad.setDislikeDialog(dislikeDialog);
                    }
                }

                // Rendering is asynchronous; the view reaches container only through
                // onRenderSuccess above.
                ad.render();

            }
        });

    }

    /**
     * Decides what happens before a gated action. If ads are off or the user is VIP, a user check
     * with ads enabled sends a logged-out user to login and a logged-in one to the VIP screen,
     * with no close event. Any other case in that branch posts AdCloseEvent at once: for example,
     * adEnabled false with checkUser true still posts it, because the login branch needs
     * adEnabled. Otherwise AdLoginHelper receives forceAd and leads either to loadInterstitialAd
     * or to a direct close event.
     */
    public void showAdGate(final boolean checkUser,final boolean forceAd) {
        if (!AdConfig.adEnabled || AdConfig.isVip) {
            if (checkUser && AdConfig.adEnabled) {
                if (!UserManager.getInstance().isLoggedIn()) {
                    LoginIndexActivity.start(activity,true);
                } else {
                    activity.startActivity(new Intent(activity, VipActivity.class));
                }
            } else {
                postAdClosedEvent();
            }
            return;
        }
        AdLoginHelper.show(activity, new AdActionCallback() {
            @Override
            public void onShowAd() {
                loadInterstitialAd();
            }

            @Override
            public void onSkipAd() {
                postAdClosedEvent();
            }
        },forceAd);
    }


}
