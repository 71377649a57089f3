/*
 * Shows the user's page: a name line that reflects login state, a vivo-only toggle for
 * personalised recommendations, and entries that open account, VIP, collection, download,
 * feedback, about and policy screens. The name is refreshed on every resume. When no user is
 * logged in, the account and VIP entries go to login first.
 */
package com.selredex.meihua.fragment;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.selredex.meihua.R;
import com.selredex.meihua.activity.AboutUsActivity;
import com.selredex.meihua.activity.DownloadActivity;
import com.selredex.meihua.activity.MobanCollectActivity;
import com.selredex.meihua.activity.PrivacyActivity;
import com.selredex.meihua.activity.VideoListActivity;
import com.selredex.meihua.ad.AdSdkHelper;
import com.selredex.meihua.base.BaseFragment;
import com.selredex.meihua.chat.ChatHelper;
import com.selredex.meihua.manager.UserManager;
import com.selredex.meihua.loginAndVip.ui.LoginIndexActivity;
import com.selredex.meihua.loginAndVip.ui.UserActivity;
import com.selredex.meihua.loginAndVip.ui.VipActivity;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;

@SuppressLint("NonConstantResourceId")
public class SettingFragment extends BaseFragment {

	@BindView(R.id.topbar)
	QMUITopBarLayout topBar;
	@BindView(R.id.nick)
	TextView username;
	/**
	 * This view is hidden unless the channel string resource equals "vivo".
	 */
	@BindView(R.id.notice)
	ImageView notice;

	@Override
	protected int getLayoutId() {
		return R.layout.activity_set_ui;
	}

	/**
	 * Flips the flag held by AdSdkHelper, swaps the icon to match the new state, and confirms the
	 * change with a toast.
	 */
	private void toggleNotice(View view) {
		if(AdSdkHelper.isAdNoticeOpen()) {
			notice.setImageResource(R.mipmap.icon_set_notice_close);
			AdSdkHelper.setAdNoticeOpen(false);
			Toast.makeText(context, "个性化推荐已关闭", Toast.LENGTH_SHORT).show();
		} else {
			notice.setImageResource(R.mipmap.icon_set_notice_open);
			AdSdkHelper.setAdNoticeOpen(true);
			Toast.makeText(context, "个性化推荐已开启", Toast.LENGTH_SHORT).show();
		}
	}

	private void refreshUsername() {
		if(UserManager.getInstance().isLoggedIn()) {
			// Login type "1" shows the username; any other type shows the nickname.
			if("1".equals(UserManager.getInstance().getUser().getLoginType())) {
				username.setText(UserManager.getInstance().getUser().getUsername());
			} else {
				username.setText(UserManager.getInstance().getUser().getNickName());
			}
		} else {
			username.setText("登录注册");
		}
	}

	@Override
	public void onResume() {
		// Refreshing here rather than in initView picks up logins and logouts made in screens
		// opened from this one.
		super.onResume();
		refreshUsername();
	}

	@Override
	protected void initView() {
		topBar.setTitle("我的");
		if(!"vivo".equals(getString(R.string.channel))) {
			notice.setVisibility(View.GONE);
		} else {
			notice.setOnClickListener(this::toggleNotice);
		}
	}
	@OnClick({R.id.loginLayout, R.id.userCenter, R.id.vipCenter, R.id.videoCollect, R.id.mobanCollect, R.id.feedback, R.id.about, R.id.privacy, R.id.userrule, R.id.mobanDown})
	public void onClick(View view) {

		switch (view.getId()) {
			// The login row and the user-centre entry both fall through to the same handling.
			case R.id.userCenter:
			case R.id.loginLayout:
				if(UserManager.getInstance().isLoggedIn()) {
					startActivity(new Intent(getActivity(), UserActivity.class));
				} else {
					LoginIndexActivity.start(context, false);
				}
				break;
			case R.id.vipCenter:
				if(UserManager.getInstance().isLoggedIn()) {
					startActivity(new Intent(getActivity(), VipActivity.class));
				} else {
					// This opens the same login screen as above but passes true, and only the VIP
					// entry does so.
					LoginIndexActivity.start(context, true);
				}
				break;

			case R.id.videoCollect:
				startActivity(new Intent(getActivity(), VideoListActivity.class));
				break;

			case R.id.mobanCollect:
				startActivity(new Intent(getActivity(), MobanCollectActivity.class));
				break;

			case R.id.mobanDown:
				startActivity(new Intent(getActivity(), DownloadActivity.class));
				break;

			case R.id.feedback:
				ChatHelper.startChat(getActivity());
				break;

			case R.id.about:
				startActivity(new Intent(getActivity(), AboutUsActivity.class));
				break;

			case R.id.privacy:
				// Both policy entries use one activity: the privacy entry passes 0 and the
				// userrule entry passes 1.
				PrivacyActivity.start(getActivity(), 0);
				break;

			case R.id.userrule:
				PrivacyActivity.start(getActivity(), 1);
				break;
		}

	}
}
