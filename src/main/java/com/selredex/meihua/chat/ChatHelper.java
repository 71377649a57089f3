package com.selredex.meihua.chat;

import android.app.Activity;
import android.widget.Toast;

/**
 * The host app's part of the customer-service chat.
 */
public class ChatHelper {

    public static void startChat(Activity activity) {
        // The chat SDK is not in the build yet (README, "Kept out of the build").
        Toast.makeText(activity, "客服暂不可用", Toast.LENGTH_SHORT).show();
    }
}
