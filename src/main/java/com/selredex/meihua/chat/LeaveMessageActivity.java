/*
 * A bare screen whose only content is the SDK's LeaveMessageFragment, added into
 * android.R.id.content with all of this screen's intent extras as its arguments.
 */
package com.selredex.meihua.chat;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.sytenix.oskit.fragment.LeaveMessageFragment;

/**
 * Hosts the chat SDK's leave-message form; the "chatLeaveMessage" extra is the service's
 * leave-message event, handed on to the form as its argument.
 */
public class LeaveMessageActivity extends AppCompatActivity {

    public static void start(Context context, String leaveMessage) {
        Intent intent = new Intent(context, LeaveMessageActivity.class).putExtra("chatLeaveMessage", leaveMessage);
        // A non-activity context, such as the application context ChatHelper passes, can start an
        // activity only with FLAG_ACTIVITY_NEW_TASK.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // After recreation the fragment manager restores the fragment itself; adding again would
        // stack a second form.
        if (savedInstanceState == null) {
            LeaveMessageFragment fragment = new LeaveMessageFragment();
            fragment.setArguments(getIntent().getExtras());
            getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commit();
        }
    }
}
