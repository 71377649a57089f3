/*
 * Binds a file attachment row: it shows the file name, picks a type icon from the name's suffix,
 * and sends taps on the download view to the listener. The file address comes from the RichMessage
 * rendered against the owning message's content.
 */
package app.holder;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import app.chat.message.ChatMessage;
import app.chat.session.RichMessage;
import app.gallery.listener.ChatActionListener;
import app.resource.ids.DrawableIds;
import app.resource.ids.ViewIds;

public class FileAttachmentHolder extends AttachmentHolder {
    private ImageView typeIcon;
    private TextView nameView;
    private TextView downloadView;

    public FileAttachmentHolder(View itemView, ChatMessage message, ChatActionListener listener) {
        super(itemView, message, listener);
        nameView = itemView.findViewById(ViewIds.fileName);
        downloadView = itemView.findViewById(ViewIds.fileDownload);
        typeIcon = itemView.findViewById(ViewIds.contentImage);
    }

    @Override
    public void bind(RichMessage data) {
        super.bind(data);
        nameView.setText(data.getName());
        // The handler is replaced on every bind. It passes the file address and a display name,
        // using the item's text when the name is empty, and does nothing without a listener.
        downloadView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onFileClick(data.getHtml(message.getMessage()),
                            TextUtils.isEmpty(data.getName()) ? data.getText() : data.getName());
                }
            }
        });

        String fileName = data.getName();

        // Suffix checks run in order, the first match wins, and matching is case-insensitive, so
        // "Report.PDF" gets the PDF icon. The .ppt and .pptx suffixes also map to the PDF icon. An
        // empty or null name gets the unknown icon.
        if (!TextUtils.isEmpty(fileName)) {
            // 根据文件后缀名设置图标
            if (fileName.toLowerCase().endsWith(".pdf")) {
                typeIcon.setImageResource(DrawableIds.iconPdf);
            } else if (fileName.toLowerCase().endsWith(".xls")
                    || fileName.toLowerCase().endsWith(".xlsx")) {
                typeIcon.setImageResource(DrawableIds.iconExcel);
            } else if (fileName.toLowerCase().endsWith(".doc")
                    || fileName.toLowerCase().endsWith(".docx")) {
                typeIcon.setImageResource(DrawableIds.iconDoc);
            } else if (fileName.toLowerCase().endsWith(".ppt")
                    || fileName.toLowerCase().endsWith(".pptx")) {
                typeIcon.setImageResource(DrawableIds.iconPdf);
            } else if (fileName.toLowerCase().endsWith(".mp3")) {
                typeIcon.setImageResource(DrawableIds.iconAudio);
            } else if (fileName.toLowerCase().endsWith(".txt")) {
                typeIcon.setImageResource(DrawableIds.iconText);
            } else {
                // 默认使用文件图标
                typeIcon.setImageResource(DrawableIds.iconUnknown);
            }
        } else {
            typeIcon.setImageResource(DrawableIds.iconUnknown);
        }
    }
}
