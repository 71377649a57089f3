/*
 * Shows a three-column grid of template category icons; tapping a cell opens the template list for
 * the category at the same position. loadTemplates fills two parallel lists of names and ids, and
 * initView builds one icon per category from numbered mipmap resources.
 */
package com.selredex.meihua.fragment;

import android.annotation.SuppressLint;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.selredex.meihua.R;
import com.selredex.meihua.activity.TemplateListActivity;
import com.selredex.meihua.adapter.IconAdapter;
import com.selredex.meihua.base.BaseFragment;
import com.selredex.meihua.decoration.GridSpacingItemDecoration;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;

import com.qmuiteam.qmui.util.QMUIDisplayHelper;

import java.util.ArrayList;
import java.util.List;

@SuppressLint("NonConstantResourceId")
public class MobanFragment extends BaseFragment {

    @BindView(R.id.topbar)
    QMUITopBarLayout topBar;
    @BindView(R.id.list)
    RecyclerView list;

    /**
     * This list runs parallel to templateNames: entry k of each belongs to the same category, and
     * grid position indexes both.
     */
    private List<String> templateIds;
    private List<String> templateNames;

    private void loadTemplates() {

        //名称与id交替排列
        String []names = {"简历招聘", "2", "述职报告", "9", "年会颁奖",
                "10", "节日典礼", "11", "新年新春", "19",
                "商业计划书", "3", "企业宣传", "4", "金融融资", "5",
                "毕业答辩", "6", "商务图表", "7", "旅游风景", "8",
                "党政军警", "12", "教育培训", "13", "卡通相册", "14",
                "中国风复古", "15", "游戏竞技", "16", "假期作业",
                "17", "季节节气", "18", "安全消防", "20", "医疗护理",
                "21", "清新文艺", "22", "营销策划", "23", "事业单位",
                "24", "婚庆表白", "25", "产品介绍", "26", "音乐乐器",
                "27", "酒店餐饮", "28", "网络科技", "29", "职业生涯",
                "30", "法律道德", "31", "环保公益", "32", "商务通用",
                "33", "快闪抖音", "34"};

        templateNames = new ArrayList<>();
        templateIds = new ArrayList<>();

        // The loop steps by two; the array holds 66 entries, or 33 name-id pairs, so names[i + 1]
        // stays in range.
        for(int i = 0; i < names.length; i = i + 2) {
            templateNames.add(names[i]);
            templateIds.add(names[i + 1]);
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_moban_ui;
    }


    @Override
    protected void initView() {
        topBar.setTitle("精选模版");

        loadTemplates();
        List<Integer> icons = new ArrayList<>();
        // The loop runs for i = 1 to 33, giving 33 icons to match the 33 categories; getIdentifier
        // returns 0 for a missing resource name.
        for(int i = 1; i < 34; i++) {
            icons.add(getResources().getIdentifier("fenlei" + i, "mipmap", context.getPackageName()));
        }
        BaseQuickAdapter<?, ?> adapter = new IconAdapter(icons);
        list.setLayoutManager(new GridLayoutManager(context, 3));
        // The vertical and horizontal gaps are both 17dp, converted to pixels for this screen's
        // density.
        list.addItemDecoration(new GridSpacingItemDecoration(3, QMUIDisplayHelper.dp2px(context, 17), QMUIDisplayHelper.dp2px(context, 17)));
        list.setAdapter(adapter);
        adapter.setOnItemClickListener(this::onTemplateClick);
    }

    private void onTemplateClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
        // Position indexes both lists directly, so the cell showing icon fenlei(k+1) opens the
        // k-th name-id pair.
        TemplateListActivity.start(getActivity(), templateIds.get(position), templateNames.get(position));
    }
}
