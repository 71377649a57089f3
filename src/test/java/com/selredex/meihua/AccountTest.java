/*
 * Robolectric UI tests that run the app through Phone the way a person would: tap a shown text,
 * let the app settle, then check the top activity, the texts, toasts and dialogs. Each test starts
 * on the main screen with the privacy dialog agreed to. Payment results come from
 * PurchaseStandIn.setPaidForTest, and unpaid resets it and AdConfig.isVip so paid or VIP state
 * does not leak into the next test. Building a new Phone closes the previous one's screens, which
 * stands in for an app restart when checking that state persists.
 */
package com.selredex.meihua;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.FrameLayout;

import com.selredex.meihua.activity.MubanDetailActivity;
import com.selredex.meihua.activity.OssVideosActivity;
import com.selredex.meihua.activity.PrivacyActivity;
import com.selredex.meihua.ad.AdConfig;
import com.selredex.meihua.ad.AdSdkHelper;
import com.selredex.meihua.loginAndVip.ui.LoginIndexActivity;
import com.selredex.meihua.loginAndVip.ui.VipActivity;
import com.selredex.meihua.manager.UserManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWebView;

import pay.PurchaseStandIn;

@RunWith(RobolectricTestRunner.class)
public class AccountTest {

    /**
     * Replaced during a test to simulate restarting the app.
     */
    private Phone phone;

    @Before
    public void startApp() {
        phone = Phone.onMainScreen();
    }

    @After
    public void unpaid() {
        PurchaseStandIn.setPaidForTest(false);
        AdConfig.isVip = false;
    }

    /**
     * Expects the login screen on top: fills the username field, then taps the login button.
     */
    private void signIn(String name) {
        ((EditText) phone.top().findViewById(R.id.username)).setText(name);
        phone.tap("登录");
    }

    @Test
    public void theSignedInNameStaysAcrossStartsAndVipNeedsAPayment() {
        phone.tap("我的");
        assertTrue(phone.tap("登录注册") instanceof LoginIndexActivity);
        signIn("小明");
        assertTrue(phone.texts().contains("小明"));

        // The new Phone destroys the old screens; the name shown after the relaunch must therefore
        // come from stored state.
        phone = new Phone();
        phone.launch();
        phone.tap("我的");
        assertTrue(phone.texts().contains("小明"));
        assertTrue(phone.tap("会员中心") instanceof VipActivity);
        // While unpaid, the purchase only shows the unfinished-payment toast and grants no VIP.
        phone.tap("开通会员（一年）");
        assertEquals("支付未完成", ShadowToast.getTextOfLatestToast());
        assertFalse(UserManager.getInstance().isVip());

        PurchaseStandIn.setPaidForTest(true);
        phone.tap("开通会员（一年）");
        assertTrue(UserManager.getInstance().isVip());
        assertTrue(phone.texts().contains("您已是会员"));
    }

    @Test
    public void withAdsOffTheGateAsksForSignInThenVip() {
        AdConfig.isVip = true;
        // Stores a download count of 2 in the DownRecord preferences before the detail screen
        // opens.
        RuntimeEnvironment.getApplication().getSharedPreferences("DownRecord", Context.MODE_PRIVATE)
                .edit().putInt("DownCount", 2).commit();
        // Starts the detail screen with a JSON entity extra; settle picks up the started intent
        // and pushes that activity.
        phone.top().startActivity(new android.content.Intent(phone.top(), MubanDetailActivity.class)
                .putExtra("entity", "{\"entityId\":7,\"title\":\"简历模板07\"}"));
        phone.settle();
        assertTrue(phone.click(phone.top().findViewById(R.id.down)) instanceof LoginIndexActivity);
        signIn("小红");
        assertTrue(phone.top() instanceof VipActivity);

        // settle drops the finishing VIP screen and restarts the detail screen below it before the
        // next click.
        phone.top().finish();
        assertTrue(phone.click(phone.settle().findViewById(R.id.down)) instanceof VipActivity);
        PurchaseStandIn.setPaidForTest(true);
        phone.tap("开通会员（一年）");
        phone.top().finish();
        // After payment, the download keeps the detail screen on top. dialogTexts includes dialogs
        // that have already closed, so the success tip is found even if it has gone.
        phone.click(phone.settle().findViewById(R.id.down));
        assertTrue(phone.top() instanceof MubanDetailActivity);
        assertTrue(Phone.dialogTexts().contains("下载成功"));
    }

    @Test
    public void afterAnAdGateTheNextLessonOpensWithinTheCooldown() {
        phone.tap("教程");
        phone.tap("入门");
        Activity videos = phone.tap("观看广告");
        assertTrue(videos instanceof OssVideosActivity);
        // The video screen opened from the ad gate shows no banner child.
        assertEquals(0, ((FrameLayout) videos.findViewById(R.id.bannerView)).getChildCount());
        videos.finish();
        phone.settle();
        // Within the cooldown, the next lesson opens straight onto the video screen with no
        // dialog.
        phone.tap("排版");
        assertTrue(phone.top() instanceof OssVideosActivity);
        assertNull(Phone.dialog());
    }

    @Test
    public void aboutAndThePolicyPagesWithTheBundledFallback() throws Exception {
        phone.tap("我的");
        phone.tap("关于我们");
        assertTrue(phone.texts().contains("美化模板 v1.0"));
        phone.tap("隐私政策");
        ShadowWebView web = shadowOf((WebView) phone.top().findViewById(R.id.webView));
        // The policy comes from the server as data loaded with a base URL; calling onPageFinished
        // by hand makes the client run its setNotice script.
        assertTrue(web.getLastLoadDataWithBaseURL().data.contains("我们只收集提供服务所需的信息"));
        web.getWebViewClient().onPageFinished((WebView) phone.top().findViewById(R.id.webView), "");
        assertTrue(web.getLastEvaluatedJavascript().startsWith("setNotice("));

        phone.top().finish();
        phone.settle();
        Phone.stopServer(18080);
        try {
            PrivacyActivity.start(phone.top(), 0);
            phone.settle();
            assertEquals("file:///android_asset/privacy_policy.html",
                    shadowOf((WebView) phone.top().findViewById(R.id.webView)).getLastLoadedUrl());
        } finally {
            Phone.startServers();
        }
        // With argument 2, the page loads the bundled vip.html even though the server is back.
        PrivacyActivity.start(phone.top(), 2);
        phone.settle();
        assertEquals("file:///android_asset/vip.html", shadowOf((WebView) phone.top().findViewById(R.id.webView)).getLastLoadedUrl());
    }

    @Test
    public void thePersonalisedAdSwitchFlipsAndKeepsItsState() {
        phone.tap("我的");
        // Tapping the notice switch turns personalised recommendations off; after the relaunch,
        // isAdNoticeOpen must still be false.
        phone.click(phone.top().findViewById(R.id.notice));
        assertEquals("个性化推荐已关闭", ShadowToast.getTextOfLatestToast());
        phone = new Phone();
        phone.launch();
        assertFalse(AdSdkHelper.isAdNoticeOpen());
    }
}
