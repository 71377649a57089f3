/*
 * Shows the VIP state from UserManager and sells a year of VIP through PurchaseStandIn.pay for
 * "vip_year". On a paid result with a signed-in user the expiry is set and persisted; the label is
 * refreshed whether or not payment went through.
 */
package com.selredex.meihua.loginAndVip.ui;

import android.widget.TextView;
import android.widget.Toast;

import com.qmuiteam.qmui.widget.QMUITopBarLayout;
import com.selredex.meihua.R;
import com.selredex.meihua.activity.PrivacyActivity;
import com.selredex.meihua.base.BaseActivity;
import com.selredex.meihua.loginAndVip.model.User;
import com.selredex.meihua.manager.UserManager;

import pay.PurchaseStandIn;

/**
 * VIP centre: the VIP state and the purchase of a year of VIP.
 */
public class VipActivity extends BaseActivity {

    /**
     * 365 days: 365 × 86,400,000 ms = 31,536,000,000 ms, beyond int range, so the first factor is
     * a long to keep the product from overflowing.
     */
    private static final long YEAR_MILLIS = 365L * 24 * 60 * 60 * 1000;

    private TextView vipState;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_vip;
    }

    @Override
    protected void init() {
        QMUITopBarLayout topBar = findViewById(R.id.topbar);
        topBar.setTitle("会员中心");
        topBar.addLeftBackImageButton().setOnClickListener(v -> finish());
        vipState = findViewById(R.id.vipState);
        findViewById(R.id.buy).setOnClickListener(v -> buy());
        findViewById(R.id.notes).setOnClickListener(v -> PrivacyActivity.start(this, 2));
        refreshState();
    }

    private void buy() {
        PurchaseStandIn.pay(this, "vip_year", paid -> {
            User user = UserManager.getInstance().getUser();
            if (paid && user != null) {
                // The year counts from now, so buying while still VIP replaces the old expiry
                // rather than adding to it.
                user.setVipExpireTime(System.currentTimeMillis() + YEAR_MILLIS);
                // setUser writes the changed user back to preferences; changing the field alone
                // would be lost on restart.
                UserManager.getInstance().setUser(user);
                Toast.makeText(this, "开通成功", Toast.LENGTH_SHORT).show();
            } else {
                Toast.makeText(this, "支付未完成", Toast.LENGTH_SHORT).show();
            }
            refreshState();
        });
    }

    private void refreshState() {
        vipState.setText(UserManager.getInstance().isVip() ? "您已是会员" : "您还不是会员");
    }
}
