/*
 * Tests the feedback path from the settings page to the chat SDK's leave-message screen, checking
 * both what shows on screen and what the backend kept for the current visitor. openForm brings
 * each test to LeaveMessageActivity, and inputs finds the form's two text fields in its recycler
 * view. lastStored reads the backend's message log from Phone.chatState, newest entry first.
 */
package com.selredex.meihua.chat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.fragment.app.FragmentActivity;

import com.sytenix.oskit.fragment.ImagePreviewFragment;

import com.selredex.meihua.Phone;
import com.selredex.meihua.R;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.List;

import app.resource.ids.ViewIds;
import chat.client.ChatClient;

/**
 * The feedback job from the settings page: the chat SDK is set up and the visitor signed in, the
 * backend stand-in (no agent online) answers with the leave-message form, which is filled in and
 * sent.
 */
@RunWith(RobolectricTestRunner.class)
public class FeedbackTest {

    @BeforeClass
    public static void servers() throws Exception {
        // Started once before any test, since every test reaches the backend through the chat SDK.
        Phone.startServers();
    }

    @Test
    public void theFeedbackRowOpensTheLeaveMessageFormWhoseSubmitIsStoredByTheBackend() throws Exception {
        Phone phone = openForm();
        // The form's texts in screen order: header, the two required field labels, then the submit
        // button.
        assertEquals(List.of("请留下您的联系方式和问题", "* 手机", "* 留言内容", "提交"), phone.texts());

        List<EditText> inputs = inputs(phone);
        // Field 0 is the phone number and field 1 the message, matching the label order above.
        inputs.get(0).setText("13800000000");
        inputs.get(1).setText("下载的模板打不开");
        phone.tap("提交");
        // The answer arrives asynchronously, so the test waits for the tip instead of settling
        // once.
        Phone.await(() -> phone.texts().contains("客服不在线，请留言，我们会尽快联系您。"));
        // the form gives way to the leave tip under the title
        assertEquals(List.of("请留下您的联系方式和问题", "客服不在线，请留言，我们会尽快联系您。"), phone.texts());

        // The stored payload is keyed by the field labels without the leading asterisk.
        JSONObject stored = lastStored(ChatClient.getCurrentUser().getVisitorId());
        assertEquals("chatLeaveMessage", stored.getString("event"));
        assertEquals("下载的模板打不开", stored.getJSONObject("payloads").getString("留言内容"));
        assertEquals("13800000000", stored.getJSONObject("payloads").getString("手机"));
    }

    @Test
    public void aRequiredFieldLeftEmptyIsNamedAndNothingIsSent() throws Exception {
        Phone phone = openForm();
        inputs(phone).get(0).setText("13800000000");
        // Snapshot of the last stored message; comparing it after the tap shows nothing new was
        // sent.
        String before = lastStored(ChatClient.getCurrentUser().getVisitorId()).toString();
        phone.tap("提交");
        // The toast names the empty field, and the submit button stays on screen.
        assertEquals("请填写留言内容", ShadowToast.getTextOfLatestToast());
        assertTrue(phone.texts().contains("提交"));
        assertEquals(before, lastStored(ChatClient.getCurrentUser().getVisitorId()).toString());
    }

    @Test
    public void aSubmitThatTheBackendRefusesKeepsTheForm() throws Exception {
        Phone phone = openForm();
        // the session ends (the visitor leaves the queue) before the form is sent
        ChatClient.sendCustomMessage(null);
        String visitor = ChatClient.getCurrentUser().getVisitorId();
        // Waits until the close is stored, so the submit below meets an ended session.
        Phone.await(() -> "chatClose".equals(lastStored(visitor).optString("event")));
        List<EditText> inputs = inputs(phone);
        inputs.get(0).setText("13800000000");
        inputs.get(1).setText("会员");
        phone.tap("提交");
        phone.settle();
        assertTrue(phone.texts().contains("提交"));
        assertFalse(phone.texts().contains("客服不在线，请留言，我们会尽快联系您。"));
        // Nothing new is stored: the close remains the visitor's latest entry.
        assertEquals("chatClose", lastStored(visitor).getString("event"));
    }

    /** Launch, agree to the privacy dialog, the "我的" tab, the feedback row: the form shows. */
    private static Phone openForm() {
        Phone phone = Phone.onMainScreen();
        phone.tap("我的");
        phone.tap("意见反馈");
        // Up to four settle rounds for sign-in and the form to appear; the assert below fails if
        // it has not shown by then.
        for (int i = 0; i < 4 && !(phone.top() instanceof LeaveMessageActivity); i++) {
            phone.settle();
        }
        assertTrue(phone.top() instanceof LeaveMessageActivity);
        return phone;
    }

    private static List<EditText> inputs(Phone phone) {
        // Every EditText inside the form's list, in view order.
        return Phone.viewsOf(phone.top().findViewById(R.id.recycler_view), EditText.class);
    }

    /** The last message that the backend stand-in stored for this visitor. */
    private static JSONObject lastStored(String visitorId) {
        try {
            JSONArray messages = Phone.chatState().getJSONArray("messages");
            // Walks from the end so the newest entry for the visitor wins; if none matches, an
            // empty object is returned, on which optString gives an empty string.
            for (int i = messages.length() - 1; i >= 0; i--) {
                if (visitorId.equals(messages.getJSONObject(i).optString("visitorId"))) {
                    return messages.getJSONObject(i);
                }
            }
            return new JSONObject();
        } catch (Exception e) {
            // Checked JSON exceptions are rethrown unchecked so callers and await lambdas need no
            // throws clause.
            throw new RuntimeException(e);
        }
    }

    @Test
    public void theImagePreviewShowsItsPathAndATapOnThePhotoClosesIt() throws Exception {
        Phone phone = openForm();
        File picture = new File(RuntimeEnvironment.getApplication().getCacheDir(), "picture.png");
        // A 40 by 30 PNG is written to the cache so the preview has a real file to load from its
        // path argument.
        Bitmap bitmap = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888);
        try (FileOutputStream out = new FileOutputStream(picture)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        ImagePreviewFragment preview = new ImagePreviewFragment();
        Bundle arguments = new Bundle();
        arguments.putString("path", picture.getPath());
        preview.setArguments(arguments);
        FragmentActivity host = (FragmentActivity) phone.top();
        // commitNow attaches the fragment synchronously, so requireView works on the next line.
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, preview).commitNow();

        ImageView photo = preview.requireView().findViewById(ViewIds.photo_view);
        // Image loading and layout may finish later; the touch needs a drawable and a non-zero
        // width to land on the photo.
        Phone.await(() -> photo.getDrawable() != null && photo.getWidth() > 0);
        phone.touch(photo, photo.getWidth() / 2f, photo.getHeight() / 2f);
        // The tap finishes the hosting activity, not only the fragment.
        assertTrue(host.isFinishing());
    }
}
