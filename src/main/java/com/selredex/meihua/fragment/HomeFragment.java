/*
 * Builds the tutorial home screen: a list whose header holds seven fixed lesson buttons and a
 * "more" link, followed by the first four extra lessons. A tap stores the chosen lesson in
 * selectedLesson and then goes through the base class's access check. proceed opens the stored
 * lesson's videos and then clears it.
 */
package com.selredex.meihua.fragment;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.selredex.meihua.R;
import com.selredex.meihua.activity.OssVideosActivity;
import com.selredex.meihua.activity.VideoMoreActivity;
import com.selredex.meihua.ad.AdConfig;
import com.selredex.meihua.ad.BaseAdFragment;
import com.selredex.meihua.adapter.LessonAdapter;
import com.selredex.meihua.entity.LessonModel;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;

import java.util.List;

@SuppressLint("NonConstantResourceId")
public class HomeFragment extends BaseAdFragment implements View.OnClickListener {

	@BindView(R.id.topbar)
	QMUITopBarLayout topBar;
	@BindView(R.id.list)
	RecyclerView list;
	/**
	 * Unlike the two bound fields, these six are looked up in initView from the header, which is
	 * inflated separately.
	 */
	TextView titleLesson1;
	TextView descLesson1;
	TextView titleLesson2;
	TextView descLesson2;
	TextView titleLesson3;
	TextView descLesson3;
	@Override
	protected int getLayoutId() {
		return R.layout.fragment_home_ui;
	}


	/**
	 * These are the header lessons; onClick and initView read indices 0 to 6 of this list.
	 */
	private List<LessonModel> lessons;
	/**
	 * A tap sets this and proceed consumes it, resetting it to null so a repeated proceed call
	 * opens nothing.
	 */
	private LessonModel selectedLesson;


	@Override
	public void onClick(View view) {
		// The "more" link is handled before the switch, so it opens the full list without any
		// access check.
		if (view.getId() == R.id.more) {
			startActivity(new Intent(getActivity(), VideoMoreActivity.class));
			return;
		}
		switch (view.getId()) {
			// lesson1 to lesson7 map to indices 0 to 6, so getHeaderLessons must return at least seven
			// items.
			case R.id.lesson1:
				selectedLesson = lessons.get(0);
				break;
			case R.id.lesson2:
				selectedLesson = lessons.get(1);
				break;
			case R.id.lesson3:
				selectedLesson = lessons.get(2);
				break;
			case R.id.lesson4:
				selectedLesson = lessons.get(3);
				break;
			case R.id.lesson5:
				selectedLesson = lessons.get(4);
				break;
			case R.id.lesson6:
				selectedLesson = lessons.get(5);
				break;
			case R.id.lesson7:
				selectedLesson = lessons.get(6);
				break;
		}
		// Header buttons use the cooldown variant of the access check, while list rows use
		// checkAccess or skip it for VIP users.
		checkAccessWithCooldown();
	}

	@Override
	protected void proceed() {
		if (selectedLesson != null) {
			OssVideosActivity.start(getActivity(), selectedLesson.getTag(), selectedLesson.getTitle());
			selectedLesson = null;
		}
	}

	@Override
	protected void initView() {
		topBar.setTitle("教程");

		lessons = LessonModel.getHeaderLessons();
		List<LessonModel> moreLessons = LessonModel.getMoreLessons();

		list.setLayoutManager(new LinearLayoutManager(getActivity()));

		// The header is inflated with the list as parent but not attached, so it can be handed to
		// the adapter as a header view.
		View header = LayoutInflater.from(getActivity()).inflate(R.layout.home_header, list, false);


		header.findViewById(R.id.lesson1).setOnClickListener(this);
		header.findViewById(R.id.lesson2).setOnClickListener(this);
		header.findViewById(R.id.lesson3).setOnClickListener(this);
		header.findViewById(R.id.lesson4).setOnClickListener(this);
		header.findViewById(R.id.lesson5).setOnClickListener(this);
		header.findViewById(R.id.lesson6).setOnClickListener(this);
		header.findViewById(R.id.lesson7).setOnClickListener(this);
		header.findViewById(R.id.more).setOnClickListener(this);

		// subList is a view over moreLessons and throws if moreLessons holds fewer than four items.
		BaseQuickAdapter<?, ?> adapter = new LessonAdapter(moreLessons.subList(0, 4));//只显示前4个
		// The header becomes the adapter's leading row, and the four lesson rows follow it.
		adapter.addHeaderView(header);
		list.setAdapter(adapter);

		titleLesson1 = header.findViewById(R.id.text1);
		descLesson1 = header.findViewById(R.id.des1);
		titleLesson2 = header.findViewById(R.id.text2);
		descLesson2 = header.findViewById(R.id.des2);
		titleLesson3 = header.findViewById(R.id.text3);
		descLesson3 = header.findViewById(R.id.des3);
		// Header text slots 1 to 3 show the lessons at indices 4 to 6, which are the same items
		// that lesson5 to lesson7 select.
		titleLesson1.setText(lessons.get(4).getTitle());
		descLesson1.setText(lessons.get(4).getDes());
		titleLesson2.setText(lessons.get(5).getTitle());
		descLesson2.setText(lessons.get(5).getDes());
		titleLesson3.setText(lessons.get(6).getTitle());
		descLesson3.setText(lessons.get(6).getDes());

		adapter.setOnItemClickListener(this::onLessonItemClick);

	}

	private void onLessonItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
		// The adapter was built from moreLessons, so this item is a LessonModel from that list.
		selectedLesson = (LessonModel) adapter.getItem(position);
		// VIP users open the lesson directly, without any access check.
		if(AdConfig.isVip) {
			proceed();
		} else {
			checkAccess();
		}
	}
}
