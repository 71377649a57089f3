/*
 * About screen that BaseActivity builds from getLayoutId and that init fills in. It shows a top
 * bar with a back button, the app name with the installed version name, the company name, and two
 * rows that open PrivacyActivity.
 */
package com.selredex.meihua.activity;

import android.widget.TextView;

import com.qmuiteam.qmui.widget.QMUITopBarLayout;
import com.selredex.meihua.R;
import com.selredex.meihua.base.BaseActivity;

/**
 * App name, version and company, with the policy pages.
 */
public class AboutUsActivity extends BaseActivity {

    @Override
    protected int getLayoutId() {
        return R.layout.activity_about;
    }

    @Override
    protected void init() {
        QMUITopBarLayout topBar = findViewById(R.id.topbar);
        topBar.setTitle("关于我们");
        topBar.addLeftBackImageButton().setOnClickListener(v -> finish());
        String version;
        try {
            version = getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
        } catch (Exception e) {
            version = "";
        }
        ((TextView) findViewById(R.id.version)).setText(getString(R.string.app_name) + " v" + version);
        ((TextView) findViewById(R.id.company)).setText(getString(R.string.companyname));
        // PrivacyActivity.start receives 0 for the privacy row and 1 for the user-rule row.
        findViewById(R.id.privacy).setOnClickListener(v -> PrivacyActivity.start(this, 0));
        findViewById(R.id.userrule).setOnClickListener(v -> PrivacyActivity.start(this, 1));
    }
}
