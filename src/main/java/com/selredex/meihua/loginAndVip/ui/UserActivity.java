/*
 * Shows the signed-in user's nickname and whether UserManager counts them as VIP, and signs out by
 * storing a null user, which also clears the saved copy.
 */
package com.selredex.meihua.loginAndVip.ui;

import android.widget.TextView;

import com.qmuiteam.qmui.widget.QMUITopBarLayout;
import com.selredex.meihua.R;
import com.selredex.meihua.base.BaseActivity;
import com.selredex.meihua.manager.UserManager;

/**
 * User centre: the account's name and VIP state, and sign-out.
 */
public class UserActivity extends BaseActivity {

    @Override
    protected int getLayoutId() {
        return R.layout.activity_user;
    }

    @Override
    protected void init() {
        QMUITopBarLayout topBar = findViewById(R.id.topbar);
        topBar.setTitle("个人中心");
        topBar.addLeftBackImageButton().setOnClickListener(v -> finish());
        UserManager manager = UserManager.getInstance();
        // A signed-out user has nothing to show, so the screen closes at once; returning keeps the
        // lines below from reading a null user.
        if (!manager.isLoggedIn()) {
            finish();
            return;
        }
        ((TextView) findViewById(R.id.nick)).setText(manager.getUser().getNickName());
        ((TextView) findViewById(R.id.vipState)).setText(manager.isVip() ? "会员" : "非会员");
        findViewById(R.id.logout).setOnClickListener(v -> {
            manager.setUser(null);
            finish();
        });
    }
}
