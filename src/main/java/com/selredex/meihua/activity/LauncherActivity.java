/*
 * Runs the launch screen: it decides from remote config whether ads are shown, sets the ad
 * interval, may show a splash ad, and then opens MainActivity and closes itself. init calls
 * queryAppConfig when the app id or splash id isn't usable yet, and queryAdConfig otherwise. Both
 * write into the static AdConfig and BaseAdActivity fields and then call proceedToSplash. That
 * waits 500 ms before checkAdAndLaunch, which initialises the ad SDK if needed and calls
 * loadSplashAd unless AdConfig.isVip is set. A load failure, a render failure or the splash
 * closing each end in startMainActivity.
 */
package com.selredex.meihua.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;

import butterknife.BindView;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.CSJAdError;
import com.bytedance.sdk.openadsdk.CSJSplashAd;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.selredex.meihua.R;
import com.selredex.meihua.ad.AdConfig;
import com.selredex.meihua.ad.AdSdkHelper;
import com.selredex.meihua.ad.BaseAdActivity;
import com.selredex.meihua.ad.ScreenUtils;
import com.selredex.meihua.base.BaseActivity;
import com.selredex.meihua.loginAndVip.model.AdConfigModel;
import com.selredex.meihua.manager.LaunchState;
import com.selredex.meihua.manager.UserManager;
import com.rxjava.rxlife.RxLife;
import com.umeng.analytics.MobclickAgent;
import com.umeng.commonsdk.UMConfigure;

import io.reactivex.rxjava3.observers.DefaultObserver;

import java.util.Map;

import rxhttp.wrapper.param.RxHttp;
import rxhttp.wrapper.param.RxHttpFormParam;

public class LauncherActivity extends BaseActivity {
    
    @BindView(R.id.splash_container)
    @SuppressLint("NonConstantResourceId")
    FrameLayout mSplashContainer;


    /**
     * Shared by both config queries. Starting at 1, a failed request is retried while the count is
     * at most 2, so at most three requests are made before proceedToSplash runs with whatever
     * AdConfig already holds.
     */
    private int retryCount = 1;


    @Override
    protected int getLayoutId() {
        return R.layout.activity_launcher;
    }

    @Override
    protected void init() {
        // 应用已在运行时被带到前台，直接关闭此Activity
        int flags = getIntent().getFlags();
        // Returning here skips all the static resets below, so the running session keeps its ad
        // timers and config.
        if ((flags & Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT) != 0) {
            finish();
            return;
        }

        // 初始化友盟统计
        initUmeng();

        // Resets the static last-shown times kept in BaseAdActivity, which outlive this activity
        // within the process.
        BaseAdActivity.lastInterstitialTime = 0;
        BaseAdActivity.lastBannerTime = 0;
        if (LaunchState.active) {
            LaunchState.reset();
        }
        // 加载用户数据
        UserManager.getInstance().load();

        // 如果广告功能已开启，则根据配置策略查询广告信息
        if (AdConfig.adEnabled) {
            // An app id of "1" or an empty splash id means the ad ids are not set yet, so
            // queryAppConfig fetches them; otherwise only the ad policy is queried.
            if ("1".equals(AdConfig.getAppId()) || TextUtils.isEmpty(AdConfig.getSplashId())) {
                queryAppConfig();
            } else {
                queryAdConfig();
            }
        } else {
            // With ads off, no request is made and MainActivity opens after a fixed one-second
            // delay.
            new Handler(getMainLooper()).postDelayed(this::startMainActivity, 1000);
        }
    }
    
    /**
     * 初始化友盟统计
     */
    private void initUmeng() {
        // 初始化友盟SDK
        UMConfigure.init(this, "YOUR_UMENG_APP_KEY", getString(R.string.channel), UMConfigure.DEVICE_TYPE_PHONE, "");
        // 启用页面统计
        MobclickAgent.setPageCollectionMode(MobclickAgent.PageMode.AUTO);
    }

    /**
     * 启动主Activity
     */
    private void startMainActivity() {
        startActivity(new Intent(context, MainActivity.class));
        finish();
    }

    /**
     * 查询广告配置
     */
    private void queryAdConfig() {
        // Posts the current app id as the key; the response's status, closeAd and vacation fields
        // then decide isVip and the ad interval.
        RxHttpFormParam request = RxHttp.postForm("api/queryConfigByKey");
        request.add("key", AdConfig.getAppId());
        // RxLife disposes the subscription when this activity is destroyed, so a late response
        // doesn't run these callbacks.
        request.asClass(AdConfigModel.class).to(RxLife.to(this)).subscribe(new DefaultObserver<AdConfigModel>() {
            @Override
            public void onStart() {
            }

            @Override
            public void onNext(AdConfigModel response) {
                if (response.getCode() == 200) {
                    Map<String, String> config = response.getObj();
                    if (config != null) {
                        String status = config.get("status");
                        // Status "0" together with a channel entry equal to "1.9" (case ignored)
                        // turns ads off; the channel string from R.string.channel is the config
                        // key.
                        if ("0".equals(status) && 
                            "1.9".equalsIgnoreCase(config.get(LauncherActivity.this.getString(R.string.channel)))) {
                            AdConfig.isVip = true;
                        }
                        // In this branch isVip is only ever set to true, never cleared. The else
                        // branches below assign it outright, so there closeAd alone decides.
                        if (response.getCloseAd() == 1) {
                            AdConfig.isVip = true;
                        }
                        AdConfig.adType = response.getVacation();
                        // Status "0" forces adType 0 with 120000 ms. Otherwise adType 0, 1 and 2
                        // give 120000, 60000 and 30000 ms, so a vacation value of 1 yields a 60 s
                        // interval; any other adType leaves adIntervalMillis unchanged.
                        if ("0".equals(status)) {
                            BaseAdActivity.adIntervalMillis = 120000;
                            AdConfig.adType = 0;
                        } else if (AdConfig.adType == 0) {
                            BaseAdActivity.adIntervalMillis = 120000;
                        } else if (AdConfig.adType == 1) {
                            BaseAdActivity.adIntervalMillis = 60000;
                        } else if (AdConfig.adType == 2) {
                            BaseAdActivity.adIntervalMillis = 30000;
                        }
                    } else {
                        AdConfig.isVip = response.getCloseAd() == 1;
                    }
                } else {
                    AdConfig.isVip = response.getCloseAd() == 1;
                }
                proceedToSplash();
            }

            @Override
            public void onError(Throwable throwable) {
                if (retryCount > 2) {
                    proceedToSplash();
                } else {
                    retryCount++;
                    queryAdConfig();
                }
            }

            @Override
            public void onComplete() {
            }
        });
    }
    
    /**
     * 继续执行闪屏广告流程
     */
    private void proceedToSplash() {
        // No splash ad can be requested without a splash id, so isVip is forced true and
        // checkAdAndLaunch goes straight to MainActivity.
        if (TextUtils.isEmpty(AdConfig.getSplashId())) {
            AdConfig.isVip = true;
        }
        // Runs 500 ms later on the main looper, after the network callback has returned.
        new Handler(getMainLooper()).postDelayed(() -> checkAdAndLaunch(), 500);
    }

    /**
     * 检查广告并启动主界面
     */
    private void checkAdAndLaunch() {
        if (!AdConfig.isVip) {
            Log.i("广告TAG", "开始初始化");
            // The SDK is initialised only when not already done. A failed init sets isVip true,
            // which stays set in the static AdConfig for the rest of the process.
            if (TTAdSdk.isInitSuccess()) {
                Log.i("广告TAG", "初始化成功1");
                loadSplashAd();
            } else {
                AdSdkHelper.initSdk(new TTAdSdk.InitCallback() {
                    @Override
                    public void success() {
                        Log.i("广告TAG", "初始化成功");
                        loadSplashAd();
                    }

                    @Override
                    public void fail(int code, String msg) {
                        Log.i("广告TAG", "初始化失败");
                        AdConfig.isVip = true;
                        startMainActivity();
                    }
                });
            }
        } else {
            startMainActivity();
        }
    }

    /**
     * 加载开屏广告
     */
    private void loadSplashAd() {
        // 获取屏幕尺寸
        int screenWidth = ScreenUtils.getScreenWidth(this);
        int screenHeight = ScreenUtils.getScreenHeight(this);
        float expressWidth = ScreenUtils.getExpressWidth(this);
        // The express size comes from ScreenUtils using the full screen height, while the image
        // size below uses the raw pixel dimensions.
        float expressHeight = ScreenUtils.getExpressHeight(this, screenHeight);

        // 创建广告请求
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(AdConfig.getSplashId())
                .setExpressViewAcceptedSize(expressWidth, expressHeight)
                .setImageAcceptedSize(screenWidth, screenHeight)
                .build();


        // The trailing 3000 is the SDK's load timeout in milliseconds.
        AdSdkHelper.getAdManager().createAdNative(this).loadSplashAd(adSlot, new TTAdNative.CSJSplashAdListener() {
            @Override
            public void onSplashRenderSuccess(CSJSplashAd splashAd) {
                if (splashAd == null) {
                    return;
                }
                // The container is made visible only once an ad has rendered.
                mSplashContainer.setVisibility(View.VISIBLE);
                splashAd.showSplashView(mSplashContainer);
                splashAd.setSplashAdListener(new CSJSplashAd.SplashAdListener() {
                    @Override
                    public void onSplashAdClose(CSJSplashAd ad, int closeType) {
                        // Any closeType leads to MainActivity; click and show only log.
                        startMainActivity();
                    }

                    @Override
                    public void onSplashAdClick(CSJSplashAd ad) {
                        Log.d("广告TAG", "onAdClicked");
                    }

                    @Override
                    public void onSplashAdShow(CSJSplashAd ad) {
                        Log.d("广告TAG", "onAdShow");
                    }
                });
            }

            @Override
            public void onSplashRenderFail(CSJSplashAd ad, CSJAdError error) {
                startMainActivity();
            }

            @Override
            public void onSplashLoadSuccess() {
            }

            @Override
            public void onSplashLoadFail(CSJAdError error) {
                startMainActivity();
            }
        }, 3000);
    }

    /**
     * Used when the ad ids are missing. It queries with the app's package name as the key and
     * copies five config entries into AdConfig as app id, splash id, ad slot, interstitial id and
     * banner id. It then applies the same closeAd and interval rules as queryAdConfig, without the
     * channel check.
     */
    private void queryAppConfig() {
        RxHttpFormParam request = RxHttp.postForm("api/queryConfigByKey");
        request.add("key", "com.selredex.meihua");

        request.asClass(AdConfigModel.class).to(RxLife.to(this)).subscribe(new DefaultObserver<AdConfigModel>() {
            @Override
            public void onStart() {
            }

            @Override
            public void onNext(AdConfigModel response) {
                if (response.getCode() == 200) {
                    Map<String, String> config = response.getObj();
                    if (config != null) {
                        AdConfig.setAppId(config.get("appName"));
                        AdConfig.setSplashId(config.get("huawei"));
                        AdConfig.setAdSlot(config.get("vivo"));
                        AdConfig.setInterstitialId(config.get("xiaomi"));
                        AdConfig.setBannerId(config.get("oppo"));
                        if (response.getCloseAd() == 1) {
                            AdConfig.isVip = true;
                        }
                        AdConfig.adType = response.getVacation();
                        if ("0".equals(config.get("status"))) {
                            BaseAdActivity.adIntervalMillis = 120000;
                            AdConfig.adType = 0;
                        } else if (AdConfig.adType == 0) {
                            BaseAdActivity.adIntervalMillis = 120000;
                        } else if (AdConfig.adType == 1) {
                            BaseAdActivity.adIntervalMillis = 60000;
                        } else if (AdConfig.adType == 2) {
                            BaseAdActivity.adIntervalMillis = 30000;
                        }
                    } else {
                        AdConfig.isVip = response.getCloseAd() == 1;
                    }
                } else {
                    AdConfig.isVip = response.getCloseAd() == 1;
                }
                proceedToSplash();
            }

            @Override
            public void onError(Throwable throwable) {
                if (retryCount <= 2) {
                    retryCount++;
                    queryAppConfig();
                } else {
                    proceedToSplash();
                }
            }

            @Override
            public void onComplete() {
            }
        });
    }

    @Override
    public void finish() {
        super.finish();
        // Passing 0, 0 removes the exit transition; MainActivity sets its own fade in its init.
        overridePendingTransition(0, 0);
    }

    @Override
    protected void onDestroy() {
        if (mSplashContainer != null) {
            // Detaches the splash ad's views from the container before the activity is torn down.
            mSplashContainer.removeAllViews();
        }
        super.onDestroy();
    }

}
