/*
 * Signs in by username only: init reads the trimmed name, turns it into a User through
 * SignInStandIn.signIn and stores it in UserManager, which persists it. The screen then closes,
 * opening VipActivity first when started with toVip, which AdLoginHelper does when a signed-out
 * user chooses VIP.
 */
package com.selredex.meihua.loginAndVip.ui;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.qmuiteam.qmui.widget.QMUITopBarLayout;
import com.selredex.meihua.R;
import com.selredex.meihua.base.BaseActivity;
import com.selredex.meihua.loginAndVip.model.User;
import com.selredex.meihua.manager.UserManager;

import login.SignInStandIn;

/**
 * Sign-in screen. With toVip the VIP screen follows a successful sign-in.
 */
public class LoginIndexActivity extends BaseActivity {

    /**
     * The context is expected to be an activity, since no FLAG_ACTIVITY_NEW_TASK is added.
     */
    public static void start(Context context, boolean toVip) {
        Intent intent = new Intent(context, LoginIndexActivity.class);
        intent.putExtra("toVip", toVip);
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_login;
    }

    @Override
    protected void init() {
        QMUITopBarLayout topBar = findViewById(R.id.topbar);
        topBar.setTitle("登录");
        topBar.addLeftBackImageButton().setOnClickListener(v -> finish());
        EditText nameInput = findViewById(R.id.username);
        Button login = findViewById(R.id.login);
        login.setOnClickListener(v -> {
            String name = nameInput.getText().toString().trim();
            // Trimming first makes a name of only spaces count as empty and stop here.
            if (TextUtils.isEmpty(name)) {
                Toast.makeText(this, "请输入用户名", Toast.LENGTH_SHORT).show();
                return;
            }
            User user = SignInStandIn.signIn(name);
            UserManager.getInstance().setUser(user);
            // A missing extra reads as false, so a plain start just closes after sign-in.
            if (getIntent().getBooleanExtra("toVip", false)) {
                startActivity(new Intent(this, VipActivity.class));
            }
            finish();
        });
    }
}
