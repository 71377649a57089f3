/*
 * Full-screen overlay that reflects the state of the shared AudioRecordManager while a voice clip
 * is recorded. Construction inflates the layout, creates the audio cache directory, sets a maximum
 * duration of 60 and registers this popup as the manager's listener. The manager's callbacks then
 * drive the popup. onStartRecord shows it, the tip methods swap the icon, title and countdown
 * text, and onAudioLevelChanged steps through level icons. onFinish forwards an existing file's
 * path to the OnRecordListener, dismissing also stops any recording in progress, and clearListener
 * unregisters the popup.
 */
package app.recorder.popup;

import android.content.Context;
import android.net.Uri;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import app.audio.AudioRecordListener;
import app.audio.AudioRecordManager;
import app.resource.ids.DrawableIds;
import app.resource.ids.LayoutIds;
import app.resource.ids.StringResIds;
import app.resource.ids.ViewIds;
import app.util.FileUtils;

import java.io.File;

public class RecordingPopup extends PopupWindow implements AudioRecordListener {

    private View anchor;
    private TextView title ,status;
    private ImageView icon;
    private Context context;
    private OnRecordListener listener;
    /**
     * Static, so each new popup overwrites this path for every reader.
     */
    public static String audioDir;

    public interface OnRecordListener{
        void onRecorded(String filePath);
    }

    public RecordingPopup(Context context, View anchor){
        super();
        this.anchor=anchor;
        this.context=context;
        View v=LayoutInflater.from(context).inflate(LayoutIds.recordPopup,null,false);
        setContentView(v);
        icon=getContentView().findViewById(ViewIds.recordIcon);
        title=getContentView().findViewById(ViewIds.recordTitle);
        status=getContentView().findViewById(ViewIds.recordStatus);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        // Not focusable or touchable, so touches and keys keep reaching the window beneath this
        // full-screen overlay.
        setFocusable(false);
        setOutsideTouchable(false);
        setTouchable(false);
        prepareStorage(context);
    }

    private void prepareStorage(Context context){
        audioDir= FileUtils.getCacheSubDirPath(context,"audio");
        AudioRecordManager.getInstance(context).setMaxDuration(60);
        File audioDirFile =new File(audioDir);
        // mkdirs also creates missing parent directories; an existing directory is left as is.
        if(!audioDirFile.exists()){
            audioDirFile.mkdirs();
        }
        AudioRecordManager.getInstance(context).setAudioSavePath(audioDirFile.getAbsolutePath());
        AudioRecordManager.getInstance(context).setAudioRecordListener(this);
    }

    @Override
    public void showAlertTip() {
        status.setVisibility(View.GONE);
        icon.setVisibility(View.VISIBLE);
        icon.setImageResource(DrawableIds.recordAlert);
        title.setVisibility(View.VISIBLE);
        title.setText(StringResIds.recordAlertHint);
    }

    @Override
    public void onFinish(Uri uri, int length) {
        // A null uri or a file that no longer exists ends here with no callback; so does a missing
        // listener.
        if(uri!=null){
            File audioFile=new File(uri.getPath());
            if(audioFile.exists()&&listener!=null){
                listener.onRecorded(uri.getPath());
            }
        }
    }

    @Override
    public void showRecordingTip() {
        icon.setVisibility(View.VISIBLE);
        icon.setImageResource(DrawableIds.recordLevel0);
        title.setVisibility(View.VISIBLE);
        title.setText(StringResIds.recordingHint);
        status.setVisibility(View.GONE);
    }

    @Override
    public void destroyTip() {
        dismiss();
    }

    @Override
    public void showCountdownTip(int time) {
        icon.setVisibility(View.GONE);
        title.setVisibility(View.VISIBLE);
        title.setText(StringResIds.recordingHint);
        status.setText(String.format("%s",time));
        status.setVisibility(View.VISIBLE);
    }

    @Override
    public void onStartRecord() {
        showAtAnchor();
    }

    /**
     * Changes only the image and text; visibility stays as the previous tip left it.
     */
    @Override
    public void showCancelTip() {
        icon.setImageResource(DrawableIds.recordCancel);
        title.setText(StringResIds.recordCancelHint);
    }

    @Override
    public void onAudioLevelChanged(int twinkle) {
        // one icon step per 5 units of level
        switch (twinkle/5){
            case 0:icon.setImageResource(DrawableIds.recordLevel0);break;
            case 1:icon.setImageResource(DrawableIds.recordLevel1);break;
            case 2:icon.setImageResource(DrawableIds.recordLevel2);break;
            case 3:icon.setImageResource(DrawableIds.recordLevel3);break;
            case 4:icon.setImageResource(DrawableIds.recordLevel4);break;
            case 5:icon.setImageResource(DrawableIds.recordLevel5);break;
            case 6:icon.setImageResource(DrawableIds.recordLevel6);break;
            default:icon.setImageResource(DrawableIds.recordLevel7);break;
        }
    }

    /**
     * Stops the shared manager's callbacks from reaching this popup.
     */
    public void clearListener(){
        AudioRecordManager.getInstance(context).setAudioRecordListener(null);
    }

    public void setListener(OnRecordListener listener) {
        this.listener = listener;
    }

    public void showAtAnchor(){
        // The anchor only supplies the window; CENTER with zero offsets centers the full-screen
        // popup in it.
        showAtLocation(anchor, Gravity.CENTER,0,0);
    }

    /**
     * Preparation needs no UI change; the popup appears on onStartRecord.
     */
    @Override
    public void onRecordPrepared() {
    }

    @Override
    public void dismiss() {
        super.dismiss();
        // Every path that closes the popup, including destroyTip, therefore also ends an ongoing
        // recording.
        if(AudioRecordManager.getInstance(context).isRecording()){
            AudioRecordManager.getInstance(context).stopRecord();
        }
    }
}
