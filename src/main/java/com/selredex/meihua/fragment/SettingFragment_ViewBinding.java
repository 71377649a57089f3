/*
 * Wires SettingFragment's views: three view fields are filled from the inflated layout, and ten
 * entries forward clicks to the fragment's onClick. Each listener is a DebouncingOnClickListener,
 * so a rapid second tap on any of these entries is dropped until a posted re-enable runs on the
 * main thread. unbind clears the three fields, but the click listeners stay set on their views.
 */
package com.selredex.meihua.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.selredex.meihua.R;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;

public class SettingFragment_ViewBinding implements Unbinder {
    private SettingFragment target;

    /**
     * The fragment parameter is final so the anonymous listeners can capture it and call its
     * onClick.
     */
    public SettingFragment_ViewBinding(final SettingFragment settingFragment, View view) {
        this.target = settingFragment;
        settingFragment.topBar = Utils.findRequiredViewAsType(view, R.id.topbar, "field 'topBar'", QMUITopBarLayout.class);
        settingFragment.username = Utils.findRequiredViewAsType(view, R.id.nick, "field 'username'", TextView.class);
        // The notice view gets no click binding here; the fragment attaches its own listener in
        // initView, and only for the vivo channel.
        settingFragment.notice = Utils.findRequiredViewAsType(view, R.id.notice, "field 'notice'", ImageView.class);
        // Every binding passes the clicked view through unchanged, so the fragment's switch on
        // view id chooses the action.
        Utils.findRequiredView(view, R.id.loginLayout, "method 'onClick'").setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view2) {
                settingFragment.onClick(view2);
            }
        });
        Utils.findRequiredView(view, R.id.userCenter, "method 'onClick'").setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view2) {
                settingFragment.onClick(view2);
            }
        });
        Utils.findRequiredView(view, R.id.vipCenter, "method 'onClick'").setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view2) {
                settingFragment.onClick(view2);
            }
        });
        Utils.findRequiredView(view, R.id.videoCollect, "method 'onClick'").setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view2) {
                settingFragment.onClick(view2);
            }
        });
        Utils.findRequiredView(view, R.id.mobanCollect, "method 'onClick'").setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view2) {
                settingFragment.onClick(view2);
            }
        });
        // Here about is bound before feedback, unlike the annotation order; the binding order does
        // not change which action a view triggers.
        Utils.findRequiredView(view, R.id.about, "method 'onClick'").setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view2) {
                settingFragment.onClick(view2);
            }
        });
        Utils.findRequiredView(view, R.id.feedback, "method 'onClick'").setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view2) {
                settingFragment.onClick(view2);
            }
        });
        Utils.findRequiredView(view, R.id.privacy, "method 'onClick'").setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view2) {
                settingFragment.onClick(view2);
            }
        });
        Utils.findRequiredView(view, R.id.userrule, "method 'onClick'").setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view2) {
                settingFragment.onClick(view2);
            }
        });
        // mobanDown is the last of the ten entries listed in the fragment's OnClick annotation.
        Utils.findRequiredView(view, R.id.mobanDown, "method 'onClick'").setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view2) {
                settingFragment.onClick(view2);
            }
        });
    }

    @Override
    public void unbind() {
        SettingFragment target = this.target;
        // After the first unbind target is null, so a second call throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;
        target.topBar = null;
        target.username = null;
        target.notice = null;
    }
}
