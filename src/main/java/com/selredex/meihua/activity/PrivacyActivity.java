/*
 * Shows one of three legal texts in a WebView, chosen by the int "type" extra that start puts on
 * the Intent. init sets the title and either loads a bundled asset or, for the privacy policy,
 * calls loadPolicy, which fetches the text from the server and renders it or falls back to a
 * bundled asset. Whichever page loads, the WebViewClient runs page functions after it finishes to
 * insert the company name, app name and contact value, plus extra text for some types and
 * channels.
 */
package com.selredex.meihua.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import butterknife.BindView;

import com.selredex.meihua.R;
import com.selredex.meihua.launch.LaunchBaseActivity;
import com.selredex.meihua.manager.AppConfig;
import com.selredex.meihua.loginAndVip.model.PolicyModel;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;
import com.rxjava.rxlife.RxLife;

import io.reactivex.rxjava3.observers.DefaultObserver;
import rxhttp.wrapper.param.RxHttp;
import rxhttp.wrapper.param.RxHttpFormParam;

/**
 * 隐私政策、用户协议与购买须知
 */
@SuppressLint("NonConstantResourceId")
public class PrivacyActivity extends LaunchBaseActivity {

    @BindView(R.id.webView)
    WebView webView;
    @BindView(R.id.topbar)
    QMUITopBarLayout topBar;

    /**
     * Privacy text comes from the server; an error, a non-200 code, a null obj or empty content
     * falls back to the bundled privacy_policy.html.
     */
    private void loadPolicy() {
        showLoading("加载中...");
        RxHttpFormParam param = RxHttp.postForm("api/getPolicy");
        param.add("umengid", "YOUR_APP_ID");
        // The response is parsed into PolicyModel, and RxLife.to(this) ties the subscription to
        // the activity's lifecycle, so the callbacks below are not delivered after it is
        // destroyed.
        param.asClass(PolicyModel.class)
                .to(RxLife.to(this))
                .subscribe(new DefaultObserver<PolicyModel>() {
                    @Override
                    public void onComplete() {
                        // On success onComplete follows onNext, so loading is hidden again here;
                        // the call also covers a stream that completes without emitting.
                        hideLoading();
                    }

                    @Override
                    public void onNext(PolicyModel policyModel) {
                        hideLoading();
                        boolean loadLocalFile = true; //默认加载本地文件
                        // Any code other than 200 keeps loadLocalFile true, and the bundled page
                        // is shown.
                        if (policyModel.code == 200) {
                            PolicyModel.Obj obj = policyModel.obj;
                            if (obj != null) {
                                String html = obj.privContent;
                                if (!TextUtils.isEmpty(html)) {
                                    // fromHtml decodes entities and drops tags, so escaped markup
                                    // such as &lt;p&gt; becomes <p>, which the WebView then parses
                                    // as real HTML.
                                    String content = Html.fromHtml(html).toString();
                                    // With a null base URL the page gets the about:blank origin;
                                    // onPageFinished still fires, so the injected calls below run
                                    // on this content as well.
                                    webView.loadDataWithBaseURL(null, content, "text/html", "UTF-8", null);
                                    loadLocalFile = false;
                                }
                            }
                        }
                        if (loadLocalFile) {
                            webView.loadUrl("file:///android_asset/privacy_policy.html");
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        hideLoading();
                        // Network or parse failures show the same bundled page as a bad response.
                        webView.loadUrl("file:///android_asset/privacy_policy.html");
                    }
                });
    }

    private void onBackClick(View v) {
        finish();
    }

    /**
     * type 0 is the privacy policy, 2 the purchase notes, any other value the user agreement.
     */
    public static void start(Context context, int type) {
        Intent intent = new Intent(context, PrivacyActivity.class);
        intent.putExtra("type", type);
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.privacy_ui;
    }

    @Override
    protected void init() {
        //0隐私政策，1用户协议，2购买须知
        int type = getIntent().getIntExtra("type", 0);
        // Needed because each page is filled in after load by calling functions it defines.
        webView.getSettings().setJavaScriptEnabled(true);
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                // Each value is wrapped in single quotes inside the script text, and the result
                // callbacks are empty because nothing is read back.
                webView.evaluateJavascript("setCompany('" + getString(R.string.companyname) + "')", s -> {
                });
                webView.evaluateJavascript("textModify('" + getString(R.string.app_name) + "')", s -> {
                });
                // AppConfig.QQ is passed to the page's setqq function the same way as the string
                // resources above.
                webView.evaluateJavascript("setqq('" + AppConfig.QQ + "')", s -> {
                });
                // Only the purchase-notes page gets the VIP content.
                if(type == 2){ //VIP
                    webView.evaluateJavascript("setVipContent('海量PPT模版、PPT视频教学课程、纯净无广告')", s -> {
                    });
                }
                // The extra notice is added only for one channel value in R.string.channel.
                if ("vivo".equals(getString(R.string.channel))) { //vivo渠道加上广告设置
                    webView.evaluateJavascript("setNotice('3.若您不想接受个性化广告服务，您可以在【我的-个性化推荐】进行关闭管理。若您选择关闭，您看到的广告数量不会减少，但本产品将不再向您展示个性化广告，您看到的广告将可能与您的偏好相关度降低')", s -> {
                    });
                }
            }
        });
        // Only type 0 goes to the network; the others load bundled assets.
        if (type == 0) {
            topBar.setTitle("隐私政策");
            loadPolicy();
        } else if (type == 2) {
            topBar.setTitle("购买须知");
            webView.loadUrl("file:///android_asset/vip.html");
        } else {
            topBar.setTitle("用户协议");
            webView.loadUrl("file:///android_asset/user_agreement.html");
        }
        // The back button only finishes the activity; nothing is returned to the caller.
        topBar.addLeftBackImageButton().setOnClickListener(view -> onBackClick(view));
    }
}
