/*
 * Hosts the app's three main pages in a ViewPager switched by a bottom tab bar, with a banner ad
 * below. init builds the tabs first, then attaches the fragments and links the tab bar to the
 * pager. The tab order added in setupTabs must match the fragment order in setupViewPager, since
 * the link pairs tabs and pages by index.
 */
package com.selredex.meihua.activity;

import android.annotation.SuppressLint;
import android.graphics.Typeface;
import android.widget.FrameLayout;

import androidx.core.content.ContextCompat;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.selredex.meihua.R;
import com.selredex.meihua.ad.BaseAdActivity;
import com.selredex.meihua.adapter.MainPagerAdapter;
import com.selredex.meihua.base.BaseFragment;
import com.selredex.meihua.fragment.HomeFragment;
import com.selredex.meihua.fragment.MobanFragment;
import com.selredex.meihua.fragment.SettingFragment;
import com.qmuiteam.qmui.util.QMUIDisplayHelper;
import com.qmuiteam.qmui.widget.tab.QMUITab;
import com.qmuiteam.qmui.widget.tab.QMUITabBuilder;
import com.qmuiteam.qmui.widget.tab.QMUITabSegment;

import java.util.ArrayList;

@SuppressLint("NonConstantResourceId")
public class MainActivity extends BaseAdActivity {


    @BindView(R.id.pager)
    ViewPager viewPager;

    @BindView(R.id.tabs)
    QMUITabSegment tabSegment;

    @BindView(R.id.bannerView)
    FrameLayout bannerView;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_main;
    }

    @Override
    protected void init() {
        // 设置淡入淡出动画
        overridePendingTransition(R.anim.fade_in, R.anim.fade_out);

        // 初始化底部选项卡
        setupTabs();

        // 设置ViewPager和Fragment
        setupViewPager();

        // 显示横幅广告
        showBannerAd(bannerView);

    }

    private void setupViewPager() {
        ArrayList<BaseFragment> fragments = new ArrayList<>();
        // 添加模板页面
        fragments.add(new MobanFragment());
        // 添加首页/教程页面
        fragments.add(new HomeFragment());
        // 添加设置页面
        fragments.add(new SettingFragment());

        MainPagerAdapter pagerAdapter = new MainPagerAdapter(getSupportFragmentManager(), fragments);
        viewPager.setAdapter(pagerAdapter);
        
        // 关联ViewPager与TabSegment
        tabSegment.setupWithViewPager(viewPager, false);
    }

    private void setupTabs() {
        // 创建Tab构建器
        QMUITabBuilder builder = tabSegment.tabBuilder();
        builder.setTypeface(null, Typeface.DEFAULT_BOLD);
        builder.setSelectedIconScale(1f);
        // Normal and selected text are both 13sp, and with an icon scale of 1, selecting a tab
        // doesn't resize it.
        builder.setTextSize(QMUIDisplayHelper.sp2px(this, 13), QMUIDisplayHelper.sp2px(this, 13));
        builder.setAllowIconDrawOutside(false);

        // 创建教程Tab
        builder.setNormalDrawable(ContextCompat.getDrawable(this, R.mipmap.tab1_nor));
        builder.setSelectedDrawable(ContextCompat.getDrawable(this, R.mipmap.tab1_sel));
        builder.setText("教程");
        builder.setAllowIconDrawOutside(false);
        builder.skinChangeWithTintColor(false);
        // The tutorial tab is built first but added second, below.
        QMUITab tutorialTab = builder.build(this);

        // 创建模板Tab
        builder.setNormalDrawable(ContextCompat.getDrawable(this, R.mipmap.tab2_nor));
        builder.setSelectedDrawable(ContextCompat.getDrawable(this, R.mipmap.tab2_sel));
        builder.setText("模版");
        builder.setAllowIconDrawOutside(false);
        builder.skinChangeWithTintColor(false);
        QMUITab mobanTab = builder.build(this);

        // 创建设置Tab
        builder.setNormalDrawable(ContextCompat.getDrawable(this, R.mipmap.tab3_nor));
        builder.setSelectedDrawable(ContextCompat.getDrawable(this, R.mipmap.tab3_sel));
        builder.setText("我的");
        builder.setAllowIconDrawOutside(false);
        builder.skinChangeWithTintColor(false);
        QMUITab settingTab = builder.build(this);
        
        // 配置TabSegment
        tabSegment.addTab(mobanTab);
        tabSegment.addTab(tutorialTab);
        tabSegment.addTab(settingTab);
        // Refreshes the segment after the three addTab calls so the new tabs are drawn.
        tabSegment.notifyDataChanged();
    }
}
