package chat.callback;

import app.chat.session.ChatSettings;

/**
 * 配置回调
 */

public interface SettingCallback {

    void onSuccess(ChatSettings chatSettings);
}
