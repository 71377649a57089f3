/*
 * Launch gate that settles privacy consent before the app opens. init asks PrivacyHelper to check
 * the policy and passes a callback. Agreeing, or a false return from checkPrivacy, leads to
 * enterMain. Declining only closes the page.
 */
package com.selredex.meihua.activity;

import android.content.Intent;

import com.selredex.meihua.App;
import com.selredex.meihua.R;
import com.selredex.meihua.launch.LaunchBaseActivity;
import com.selredex.meihua.view.PrivacyHelper;
import com.umeng.commonsdk.UMConfigure;

/**
 * 隐私协议检查以及跳转页面，处理UMENG友盟统计的隐私协议问题
 */
public class StartActivity extends LaunchBaseActivity {

    /**
     * Consent is reported to UMConfigure as granted before navigating. finish() keeps this start
     * page out of the back stack.
     */
    private void enterMain() {
        UMConfigure.submitPolicyGrantResult(App.getContext(), true);
        startActivity(new Intent(StartActivity.this, LauncherActivity.class));
        finish();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_start_ui;
    }

    @Override
    protected void init() {
        // A false return means no prompt is pending, so enterMain runs at once; otherwise the page
        // waits for onAgree or onDecline.
        if (!PrivacyHelper.checkPrivacy(this, new PrivacyHelper.PrivacyCallback() {
            @Override
            public void onAgree() {
                enterMain();
            }

            @Override
            public void onDecline() {
                finish();
            }
        })) {
            //直接进入
            enterMain();
        }
    }
}
