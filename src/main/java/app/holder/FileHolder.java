/*
 * Shows a file-like chat message as a title, a type icon and an action view; a click on the action
 * view hands a URL and a title to the ChatActionListener. The constructor looks up the views once.
 * bind fills them from an ArticleMessage (its URL and title) or from a FileAttachmentMessage (its
 * attachment URL and file name). It then picks the icon from the lowercased extension at the end
 * of the title, falling back to a default icon.
 */
package app.holder;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.kit.core.chat.message.ChatMessage;
import app.chat.message.ArticleMessage;
import app.chat.message.FileAttachmentMessage;
import app.kit.core.chat.message.content.MessageContent;
import app.kit.res.DrawableIds;
import app.resource.ids.ViewIds;
import app.kit.ui.listener.ChatActionListener;

/**
 * FileHolder 用于显示ArticleMessage和FileAttachmentMessage
 */
public class FileHolder extends BaseMessageHolder {

    private TextView titleView;
    private TextView actionView;
    private ImageView iconView;

    public FileHolder(View itemView, ChatActionListener listener) {
        super(itemView, listener);

        LinearLayout contentLayout = (LinearLayout) itemView.findViewById(ViewIds.contentLayout);
        actionView = (TextView) itemView.findViewById(ViewIds.fileAction);
        titleView = (TextView) itemView.findViewById(ViewIds.fileName);
        iconView = (ImageView) itemView.findViewById(ViewIds.contentImage);
    }

    /**
     * 子类使用的数据类型为ChatMessage
     */
    @Override
    public void bind(final ChatMessage message) {
        super.bind(message);
        MessageContent chatMessage = message.getMessage();

        // Starts empty, so content of any other type ends with the default icon below.
        String fileTitle = "";
        if (chatMessage instanceof ArticleMessage) {
            final ArticleMessage articleMessage = (ArticleMessage) chatMessage;
            fileTitle = articleMessage.getTitle();
            titleView.setText(fileTitle);
            if (this.actionView != null) {
                // Setting a new listener replaces the one from any earlier bind, so a click always
                // acts on the message bound last.
                this.actionView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The listener is read when the click happens, not at bind time, so the
                        // null check runs then.
                        if (FileHolder.this.listener != null) {
                            // The title is read again from the captured message at click time, not
                            // taken from fileTitle.
                            FileHolder.this.listener.onAction(articleMessage.getUrl(), articleMessage.getTitle());
                        }
                    }
                });
            }
        } else if (chatMessage instanceof FileAttachmentMessage) {
            final FileAttachmentMessage fileMessage = (FileAttachmentMessage) chatMessage;

            fileTitle = fileMessage.getFileName();
            titleView.setText(fileMessage.getFileName());

            this.actionView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (FileHolder.this.listener != null) {
                        FileHolder.this.listener.onAction(fileMessage.getAttachmentUrl(), fileMessage.getFileName());
                    }
                }
            });
        }
        // Extensions match case-insensitively at the end of the title. For example, "Report.PDF"
        // lowercases to "report.pdf" and gets the PDF icon, while "notes.md" matches nothing and
        // gets the default. A null title also counts as empty here.
        if (!TextUtils.isEmpty(fileTitle)) {
            if (fileTitle.toLowerCase().endsWith(".pdf")) {
                // PDF and PowerPoint files share one icon.
                iconView.setImageResource(DrawableIds.pdfOrPptIcon);
            } else if (fileTitle.toLowerCase().endsWith(".xls") || fileTitle.toLowerCase().endsWith(".xlsx")) {
                iconView.setImageResource(DrawableIds.excelIcon);
            } else if (fileTitle.toLowerCase().endsWith(".doc") || fileTitle.toLowerCase().endsWith(".docx")) {
                iconView.setImageResource(DrawableIds.wordIcon);
            } else if (fileTitle.toLowerCase().endsWith(".ppt") || fileTitle.toLowerCase().endsWith(".pptx")) {
                iconView.setImageResource(DrawableIds.pdfOrPptIcon);
            } else if (fileTitle.toLowerCase().endsWith(".mp3")) {
                iconView.setImageResource(DrawableIds.audioIcon);
            } else if (fileTitle.toLowerCase().endsWith(".txt")) {
                iconView.setImageResource(DrawableIds.textIcon);
            } else {
                iconView.setImageResource(DrawableIds.defaultFileIcon);
            }
        } else {
            // Every path sets an icon, so an icon from an earlier bind never stays on the row.
            iconView.setImageResource(DrawableIds.defaultFileIcon);
        }
    }
}
