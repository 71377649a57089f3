/*
 * Checks leave-message form fields, then sends them as one text chat message. It reports
 * validation failures, send errors and success to the ConnectionEvents view.
 */
package app.upload.presenter;

import android.text.TextUtils;

import chat.callback.MessageAdapter;
import chat.client.ChatClient;
import app.chat.form.FormField;
import app.chat.message.ChatMessage;
import app.chat.message.LeaveMessage;
import app.resource.ids.StringResIds;

import chat.events.ConnectionEvents;

import java.util.ArrayList;

public class UploadPresenter extends BasePresenter<ConnectionEvents> {

    private LeaveMessage dataSource;

    public UploadPresenter(ConnectionEvents view) {
        super(view);
    }

    /**
     * setDataSource must be called first, since the fields are read from it here.
     */
    public void submit(){
        ArrayList<FormField> fields=dataSource.getLeaveMessageFields();
        if(fields!=null&&fields.size()>0){
            for(FormField field:fields){
                // The first required field with an empty hint stops submission. Its name is
                // reported with the fieldRequired string, and later fields are not checked.
                if(field.isRequired()&& TextUtils.isEmpty(field.getHint())){
                    view.onEvent(StringResIds.fieldRequired,true,field.getName());
                    return ;
                }
            }
        }
        // A null or empty field list skips validation and is still sent.
        ChatMessage message=ChatMessage.createTextMessage(LeaveMessage.create(fields));
        ChatClient.sendMessage(message, new MessageAdapter() {
            @Override
            public void onMessageError(ChatMessage failedMessage, int code, String error) {
                // The server's error text is shown to the view as a notice.
                view.onNotice(error,true);
            }

            @Override
            public void onMessageProgress(ChatMessage chatMessage, int progress) {

            }

            @Override
            public void onMessageSuccess(ChatMessage sentMessage) {
                // Success is reported through onDisconnected.
                view.onDisconnected();
            }
        });
    }

    public void setDataSource(LeaveMessage leaveMessage) {
        this.dataSource = leaveMessage;
    }
}
