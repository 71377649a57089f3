package com.selredex.meihua.entity;

import java.util.ArrayList;
import java.util.List;

/**
 * A tutorial lesson; its tag is the folder of its videos in the OSS store.
 */
public class LessonModel {
    private final String tag;
    private final String title;
    private final String des;

    public LessonModel(String tag, String title, String des) {
        this.tag = tag;
        this.title = title;
        this.des = des;
    }

    public String getTag() {
        return tag;
    }

    public String getTitle() {
        return title;
    }

    public String getDes() {
        return des;
    }

    /**
     * The header lessons of the tutorial page, in the order of lesson1 to lesson7.
     */
    public static List<LessonModel> getHeaderLessons() {
        List<LessonModel> lessons = new ArrayList<>();
        lessons.add(new LessonModel("basic", "PPT入门", "从零开始认识PPT"));
        lessons.add(new LessonModel("text", "文字排版", "标题与正文的排版技巧"));
        lessons.add(new LessonModel("image", "图片处理", "裁剪、抠图与图片排版"));
        lessons.add(new LessonModel("chart", "图表制作", "让数据一目了然"));
        lessons.add(new LessonModel("animation", "动画效果", "页面切换与动画设置"));
        lessons.add(new LessonModel("color", "配色方案", "学会搭配好看的颜色"));
        lessons.add(new LessonModel("report", "工作汇报", "做一份清晰的汇报PPT"));
        return lessons;
    }

    /**
     * All lessons of the "more" list; the tutorial page shows the first four.
     */
    public static List<LessonModel> getMoreLessons() {
        List<LessonModel> lessons = new ArrayList<>();
        lessons.add(new LessonModel("skill", "实用技巧", "提高效率的小技巧"));
        lessons.add(new LessonModel("template", "模板使用", "快速套用模板"));
        lessons.add(new LessonModel("master", "母版设计", "统一整套PPT的风格"));
        lessons.add(new LessonModel("speech", "演讲展示", "放映与演讲的技巧"));
        lessons.add(new LessonModel("resume", "简历制作", "做一份出彩的简历"));
        return lessons;
    }
}
