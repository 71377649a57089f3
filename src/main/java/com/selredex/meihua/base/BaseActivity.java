/*
 * Template for the app's screens. onCreate stores this screen as context and activity, sets the
 * layout from getLayoutId, binds the annotated views and only then calls init, so init may use the
 * bound views. One loading dialog at a time is kept in loadingDialog, and short tips close
 * themselves. onDestroy closes the loading dialog, unregisters from EventBus when registered and
 * unbinds the views, so subclasses that call registerEventBus need not unregister.
 */
package com.selredex.meihua.base;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.qmuiteam.qmui.widget.dialog.QMUITipDialog;

import org.greenrobot.eventbus.EventBus;

/**
 * Base screen: sets the layout of getLayoutId, binds the views, then runs init.
 */
public abstract class BaseActivity extends AppCompatActivity {

    protected Context context;
    protected Activity activity;
    private Unbinder unbinder;
    private QMUITipDialog loadingDialog;

    protected abstract int getLayoutId();

    protected abstract void init();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = this;
        activity = this;
        setContentView(getLayoutId());
        unbinder = ButterKnife.bind(this);
        init();
    }

    /**
     * Guarded by isRegistered because EventBus throws when the same subscriber registers twice.
     */
    protected void registerEventBus() {
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    public void showLoading(String message) {
        // Closes any dialog still showing first, so repeated calls never leave an older one open
        // without a reference to dismiss it.
        hideLoading();
        loadingDialog = new QMUITipDialog.Builder(this)
                .setIconType(QMUITipDialog.Builder.ICON_TYPE_LOADING)
                .setTipWord(message)
                .create();
        loadingDialog.show();
    }

    public void hideLoading() {
        if (loadingDialog != null) {
            loadingDialog.dismiss();
            loadingDialog = null;
        }
    }

    protected void showSuccessTip(View anchor, String message) {
        showTip(anchor, QMUITipDialog.Builder.ICON_TYPE_SUCCESS, message);
    }

    protected void showCompleteTip(View anchor, String message) {
        showTip(anchor, QMUITipDialog.Builder.ICON_TYPE_SUCCESS, message);
    }

    protected void showFailTip(View anchor, String message) {
        showTip(anchor, QMUITipDialog.Builder.ICON_TYPE_FAIL, message);
    }

    protected void showInfoTip(View anchor, String message) {
        showTip(anchor, QMUITipDialog.Builder.ICON_TYPE_INFO, message);
    }

    /**
     * Shows a short tip that the anchor view closes again after 1.5 s.
     */
    private void showTip(View anchor, int iconType, String message) {
        // Once the screen is finishing no tip is shown, since its window is going away.
        if (isFinishing()) {
            return;
        }
        QMUITipDialog tip = new QMUITipDialog.Builder(this).setIconType(iconType).setTipWord(message).create();
        tip.show();
        anchor.postDelayed(tip::dismiss, 1500);
    }

    @Override
    public void onBackPressed() {
        doOnBackPressed();
    }

    /**
     * Subclasses override this to change the back action; calling super keeps the default close.
     */
    protected void doOnBackPressed() {
        super.onBackPressed();
    }

    @Override
    protected void onDestroy() {
        hideLoading();
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        if (unbinder != null) {
            unbinder.unbind();
        }
        super.onDestroy();
    }
}
