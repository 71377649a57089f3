/*
 * Exercises the template features from the main screen: the category grid opens a list, a list
 * item opens the detail screen, and the detail's buttons collect or download the template. Each
 * test starts on a fresh main screen with all-files access granted. Results are checked on screen,
 * in the Downloads folder and in the LitePal table of MubanEntityVo rows, whose downloadFlag and
 * collectionFlag columns record the two actions. The helpers chain: openTemplate goes through
 * openResumes, and download acts on whatever activity is on top.
 */
package com.selredex.meihua;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.os.Environment;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.qmuiteam.qmui.widget.pullLayout.QMUIPullLayout;
import com.selredex.meihua.activity.DownloadActivity;
import com.selredex.meihua.activity.MobanCollectActivity;
import com.selredex.meihua.activity.MubanDetailActivity;
import com.selredex.meihua.activity.TemplateListActivity;
import com.selredex.meihua.entity.MubanEntityVo;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.litepal.LitePal;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class TemplatesTest {

    private Phone phone;

    @Before
    public void startApp() {
        // The permission is granted after launch; tests that write files rely on it being in place
        // before their first download.
        phone = Phone.onMainScreen();
        // the user has granted all-files access before
        org.robolectric.Shadows.shadowOf(RuntimeEnvironment.getApplication()).grantPermissions("android.permission.MANAGE_EXTERNAL_STORAGE");
    }

    /** The first category (简历招聘) from the main screen's grid. */
    private TemplateListActivity openResumes() {
        // Depends on fragment 0 of the main activity being the page that holds R.id.list; a change
        // in fragment order breaks every test that opens a category.
        RecyclerView grid = ((FragmentActivity) phone.top()).getSupportFragmentManager().getFragments().get(0)
                .getView().findViewById(R.id.list);
        return (TemplateListActivity) phone.click(grid, 0);
    }

    private MubanDetailActivity openTemplate(int position) {
        // Positions always refer to the first category's order, and template id is position plus
        // one: position 1 gives 简历模板02, position 4 gives 简历模板05, and openTemplate(0) saves
        // template1.pptx.
        return (MubanDetailActivity) phone.click(openResumes().findViewById(R.id.list), position);
    }

    private Activity download() {
        // Clicks the download button of the top screen and returns what the click leads to;
        // callers use it on a MubanDetailActivity.
        return phone.click(phone.top().findViewById(R.id.down));
    }

    private Activity openSettingsRow(String row) {
        // Taps the 我的 tab, then the row by its label; callers finish the screens above the main
        // one first so the tab bar is on top.
        phone.tap("我的");
        return phone.tap(row);
    }

    private static File saved(int id) {
        // Where a download of a given id is expected, e.g. id 2 gives
        // Downloads/lucky/download/template2.pptx.
        return new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS),
                "lucky/download/template" + id + ".pptx");
    }

    @Test
    public void aTemplateFromTheGridIsCollectedAndDownloaded() throws Exception {
        TemplateListActivity list = openResumes();
        // 20 rows on the first page of the category.
        assertEquals(20, ((RecyclerView) list.findViewById(R.id.list)).getAdapter().getItemCount());

        MubanDetailActivity detail = (MubanDetailActivity) phone.click(list.findViewById(R.id.list), 1);
        assertEquals("简历模板02", ((TextView) detail.findViewById(R.id.tvTitle)).getText().toString());
        phone.click(detail.findViewById(R.id.collectBtn));
        assertTrue(detail.findViewById(R.id.collectBtn).isSelected());

        download();
        // The saved bytes must match this exact text as UTF-8, trailing newline included.
        assertEquals("PPT template 2: 简历模板02\n", new String(Files.readAllBytes(saved(2).toPath()), "UTF-8"));
        // Exactly one row is flagged as downloaded, and it records the same path the file was
        // written to.
        List<MubanEntityVo> rows = LitePal.where("downloadFlag = ?", "1").find(MubanEntityVo.class);
        assertEquals(1, rows.size());
        assertEquals(saved(2).getPath(), rows.get(0).getLocalFilePath());
    }

    @Test
    public void pullingUpLoadsTheNextPageAndStopsAtTheEnd() throws Exception {
        TemplateListActivity list = openResumes();
        QMUIPullLayout pull = list.findViewById(R.id.pull_layout);
        // The bottom pull is fired through QMUIPullLayout's private listener and action by
        // reflection instead of a gesture; renaming those fields in the library breaks this test.
        Field listener = QMUIPullLayout.class.getDeclaredField("mActionListener");
        Field bottom = QMUIPullLayout.class.getDeclaredField("mBottomPullAction");
        listener.setAccessible(true);
        bottom.setAccessible(true);
        // After two pulls the list holds 23 rows, 3 beyond the first page's 20, and the run ends
        // with the 没有更多数据了 notice.
        for (int pulls = 0; pulls < 2; pulls++) {
            ((QMUIPullLayout.ActionListener) listener.get(pull)).onActionTriggered((QMUIPullLayout.PullAction) bottom.get(pull));
            phone.settle();
        }
        assertEquals(23, ((RecyclerView) list.findViewById(R.id.list)).getAdapter().getItemCount());
        assertTrue(Phone.dialogTexts().contains("没有更多数据了"));
    }

    @Test
    public void twoFreeDownloadsThenTheAccessGate() {
        // Finishing each detail screen returns to the list, where positions 1 and 2 open templates
        // 2 and 3 for the second and third downloads.
        openTemplate(0);
        download();
        phone.top().finish();
        phone.settle();
        phone.click(phone.top().findViewById(R.id.list), 1);
        download();
        phone.top().finish();
        phone.settle();
        phone.click(phone.top().findViewById(R.id.list), 2);
        download();
        // The third download is held back, so template3.pptx is not written until the gate is
        // passed.
        assertFalse(saved(3).exists());
        // the gate: no ad is served, so watching one lets the download go on
        phone.tap("观看广告");
        assertTrue(saved(3).exists());
    }

    @Test
    public void anUnknownTemplateGetsNoAddressAndNothingIsSaved() {
        // The detail screen is opened straight from JSON in the entity extra; id 999 is not in the
        // category data, so the download has no address.
        Intent intent = new Intent(phone.top(), MubanDetailActivity.class)
                .putExtra("entity", "{\"entityId\":999,\"title\":\"x\"}");
        phone.top().startActivity(intent);
        phone.settle();
        download();
        assertTrue(Phone.dialogTexts().contains("下载失败"));
        // A failed download must leave no row flagged as downloaded.
        assertEquals(0, LitePal.where("downloadFlag = ?", "1").count(MubanEntityVo.class));
    }

    @Test
    public void unCollectingKeepsTheDownloadAndCollectingAgainIsStored() {
        MubanDetailActivity detail = openTemplate(0);
        download();
        // Two clicks collect and then un-collect; the download row must survive, and a third click
        // must leave one collected row, not a duplicate.
        phone.click(detail.findViewById(R.id.collectBtn));
        phone.click(detail.findViewById(R.id.collectBtn));
        assertEquals(1, LitePal.where("downloadFlag = ?", "1").count(MubanEntityVo.class));
        phone.click(detail.findViewById(R.id.collectBtn));
        assertEquals(1, LitePal.where("collectionFlag = ?", "1").count(MubanEntityVo.class));
    }

    @Test
    public void anEmptyCategoryShowsAnEmptyList() {
        // Category 99 has no templates: the list must come up empty without the request-failed
        // message, so an empty answer is not treated as an error.
        TemplateListActivity.start(phone.top(), "99", "空");
        Activity list = phone.settle();
        assertEquals(0, ((RecyclerView) list.findViewById(R.id.list)).getAdapter().getItemCount());
        assertFalse(Phone.dialogTexts().contains("请求失败，请重试"));
    }

    @Test
    public void aCollectedTemplateIsListedAndOpens() {
        // a template that is only downloaded is no favourite
        openTemplate(3);
        download();
        phone.top().finish();
        phone.settle();
        // Template 4 is only downloaded and template 5 only collected, so the favourites list must
        // hold one row, template 5.
        phone.click(phone.top().findViewById(R.id.list), 4);
        phone.click(phone.top().findViewById(R.id.collectBtn));
        // Two finishes, detail then list, bring the main screen with its tab bar back on top.
        phone.top().finish();
        phone.settle();
        phone.top().finish();
        phone.settle();
        Activity collected = openSettingsRow("模版收藏");
        assertTrue(collected instanceof MobanCollectActivity);
        assertEquals(1, ((RecyclerView) collected.findViewById(R.id.list)).getAdapter().getItemCount());
        Activity detail = phone.click(collected.findViewById(R.id.list), 0);
        assertEquals("简历模板05", ((TextView) detail.findViewById(R.id.tvTitle)).getText().toString());
        // The detail opened from favourites shows the collected state.
        assertTrue(detail.findViewById(R.id.collectBtn).isSelected());
    }

    @Test
    public void aDownloadIsSharedOrDeleted() {
        openTemplate(0);
        download();
        phone.top().finish();
        phone.settle();
        phone.top().finish();
        phone.settle();
        Activity downloads = openSettingsRow("模板下载");
        assertTrue(downloads instanceof DownloadActivity);
        RecyclerView list = downloads.findViewById(R.id.list);
        // Clicking a download row offers 分享 and 删除; sharing is checked through the last intent
        // sent outside the app, which must be a chooser.
        phone.click(list, 0);
        phone.tap("分享");
        assertEquals(Intent.ACTION_CHOOSER, phone.external.get(phone.external.size() - 1).getAction());

        phone.click(list, 0);
        // Deleting removes template 1's file and the list row, while the screen itself stays open.
        phone.tap("删除");
        assertFalse(saved(1).exists());
        assertEquals(0, list.getAdapter().getItemCount());
        assertNotNull(phone.top());
    }
}
