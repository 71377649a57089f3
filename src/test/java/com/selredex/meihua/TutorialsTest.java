/*
 * Covers the tutorial videos: lesson pages list files from the listing at VIDEOS and play the
 * first one, and one can be collected as an OssFile row. The 课程收藏 page lists those rows and plays
 * them in SimplePlayer. Playback is checked through played, which compares the last URL the Phone
 * recorded, decoded, with VIDEOS plus the file key. Two tests cover failure: one with a lesson
 * that has no videos and one with the listing server stopped.
 */
package com.selredex.meihua;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.net.Uri;

import androidx.recyclerview.widget.RecyclerView;

import com.selredex.meihua.activity.OssVideosActivity;
import com.selredex.meihua.activity.SimplePlayer;
import com.selredex.meihua.activity.VideoListActivity;
import com.selredex.meihua.util.oss.OssFile;
import com.xiao.nicevideoplayer.NiceVideoPlayer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.litepal.LitePal;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class TutorialsTest {

    private static final String VIDEOS = "http://127.0.0.1:18081/lessons/";
    private Phone phone;

    @Before
    public void startApp() {
        phone = Phone.onMainScreen();
    }

    private boolean played(String key) {
        // Decoding lets a percent-encoded URL match a key with Chinese characters such as
        // basic/第1课.mp4.
        return Uri.decode(phone.played.get(phone.played.size() - 1)).equals(VIDEOS + key);
    }

    @Test
    public void aLessonPlaysItsVideosAndOneIsCollected() {
        phone.tap("教程");
        phone.tap("入门");
        // 跳过 passes the screen shown before a lesson, after which the first video is expected to
        // be playing with no further tap.
        Activity videos = phone.tap("跳过");
        assertTrue(videos instanceof OssVideosActivity);
        assertTrue(phone.texts().contains("第2课.mp4"));
        assertTrue(played("basic/第1课.mp4"));
        assertTrue(((NiceVideoPlayer) videos.findViewById(R.id.video_player)).isPlaying());

        phone.click(videos.findViewById(R.id.list), 1);
        assertTrue(played("basic/第2课.mp4"));
        phone.click(videos.findViewById(R.id.collectBtn));
        // The collect button stores the playing video's key, not its displayed name.
        assertEquals("basic/第2课.mp4", LitePal.findAll(OssFile.class).get(0).getFileId());
    }

    @Test
    public void aCollectedVideoIsListedAndPlayed() {
        // The favourite is seeded straight into LitePal instead of being collected through the UI.
        new OssFile("chart/第1课.mp4", "第1课.mp4").save();
        phone.tap("我的");
        Activity list = phone.tap("课程收藏");
        assertTrue(list instanceof VideoListActivity);
        Activity player = phone.click(list.findViewById(R.id.list), 0);
        assertTrue(player instanceof SimplePlayer);
        assertTrue(played("chart/第1课.mp4"));
    }

    @Test
    public void aLessonWithoutVideosSaysSo() {
        phone.tap("教程");
        RecyclerView lessons = phone.tap("更多教程").findViewById(R.id.list);
        // The 简历制作 lesson sits at position 4 and is scrolled into view before it is tapped by its
        // text.
        lessons.scrollToPosition(4);
        phone.settle();
        phone.tap("简历制作");
        phone.tap("观看广告");
        assertTrue(phone.top() instanceof OssVideosActivity);
        assertEquals("数据加载失败", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aFailedListingSaysSo() throws Exception {
        // Stopping the port that VIDEOS uses makes the listing fail; the finally block restarts
        // the servers so later tests still have them.
        Phone.stopServer(18081);
        try {
            phone.tap("教程");
            phone.tap("图片");
            phone.tap("跳过");
            assertEquals("数据加载失败", ShadowToast.getTextOfLatestToast());
        } finally {
            Phone.startServers();
        }
    }
}
