package com.selredex.meihua.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.b.b;
import butterknife.b.c;

import com.selredex.meihua.R;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;

/**
 * Mirrors SettingFragment's annotations: three fields and ten click ids, all routed to one
 * onClick.
 */
public class SettingFragment_ViewBinding implements Unbinder {
    /**
     * settingFragment is final because every anonymous listener below captures it.
     */
    public SettingFragment_ViewBinding(final SettingFragment settingFragment, View view) {
        settingFragment.topBar = c.c(view, R.id.topbar, "field 'topBar'", QMUITopBarLayout.class);
        settingFragment.username = c.c(view, R.id.nick, "field 'username'", TextView.class);
        // Bound on every channel. initView hides it unless the channel is "vivo", and only then
        // sets its listener.
        settingFragment.notice = c.c(view, R.id.notice, "field 'notice'", ImageView.class);
        // Each listener passes the clicked view on, so onClick can switch on its id. The
        // registration order differs from the @OnClick list with no effect.
        c.b(view, R.id.loginLayout, "method 'onClick'").setOnClickListener(new b() {
            @Override
            public void a(View view2) {
                settingFragment.onClick(view2);
            }
        });
        c.b(view, R.id.userCenter, "method 'onClick'").setOnClickListener(new b() {
            @Override
            public void a(View view2) {
                settingFragment.onClick(view2);
            }
        });
        c.b(view, R.id.vipCenter, "method 'onClick'").setOnClickListener(new b() {
            @Override
            public void a(View view2) {
                settingFragment.onClick(view2);
            }
        });
        c.b(view, R.id.videoCollect, "method 'onClick'").setOnClickListener(new b() {
            @Override
            public void a(View view2) {
                settingFragment.onClick(view2);
            }
        });
        c.b(view, R.id.mobanCollect, "method 'onClick'").setOnClickListener(new b() {
            @Override
            public void a(View view2) {
                settingFragment.onClick(view2);
            }
        });
        c.b(view, R.id.about, "method 'onClick'").setOnClickListener(new b() {
            @Override
            public void a(View view2) {
                settingFragment.onClick(view2);
            }
        });
        c.b(view, R.id.feedback, "method 'onClick'").setOnClickListener(new b() {
            @Override
            public void a(View view2) {
                settingFragment.onClick(view2);
            }
        });
        c.b(view, R.id.privacy, "method 'onClick'").setOnClickListener(new b() {
            @Override
            public void a(View view2) {
                settingFragment.onClick(view2);
            }
        });
        c.b(view, R.id.userrule, "method 'onClick'").setOnClickListener(new b() {
            @Override
            public void a(View view2) {
                settingFragment.onClick(view2);
            }
        });
        // mobanDown is the last of the ten ids; an id added to @OnClick needs its own listener
        // here too.
        c.b(view, R.id.mobanDown, "method 'onClick'").setOnClickListener(new b() {
            @Override
            public void a(View view2) {
                settingFragment.onClick(view2);
            }
        });
    }
}
