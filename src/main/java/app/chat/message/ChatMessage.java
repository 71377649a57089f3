/*
 * Adapts an IM message into a chat message whose content is decoded into a typed event object.
 * When built around a source message, the getters for content, direction, ids, sender, receiver,
 * time, status and type read from that source, and setStatus writes to both it and this object.
 * getMessage decodes lazily: it reads the extra JSON of a TextMessage content, picks a subclass by
 * event name and, for chat messages, by numeric message type, and caches the result so later
 * calls, getMessageType and getEventName reuse it.
 */
package app.chat.message;

import android.text.TextUtils;

import app.message.TextMessage;
import im.message.model.Content;
import im.message.model.Message;

public class ChatMessage extends Message {
    /**
     * The wrapped message; set only by the one-argument constructor, and when non-null it supplies
     * most of this object's fields.
     */
    private Message source;
    /**
     * Cached decoded event; set directly by wrapMessage or setMessage, or filled on the first
     * getMessage call, and once non-null it is returned as is even if the content changes.
     */
    private EventMessage message;

    public ChatMessage() {
    }

    public ChatMessage(Message source) {
        this.source = source;
    }

    /**
     * Builds an unwrapped message with msgFrom 3, type text and the given content, so its getters
     * read this object's own fields.
     */
    public static ChatMessage createTextMessage(Content message) {
        ChatMessage chatMessage = new ChatMessage();
        chatMessage.setMsgFrom(3);
        chatMessage.setContent(message);
        chatMessage.setType("text");
        return chatMessage;
    }

    /**
     * Presets the decoded event, so getMessage returns it without looking at any content; no
     * source or content is set.
     */
    public static ChatMessage wrapMessage(InvestigationMessage message) {
        ChatMessage chatMessage = new ChatMessage();
        chatMessage.setMessage(message);
        return chatMessage;
    }

    /**
     * Runs only while nothing is cached. Content that is not a TextMessage leaves the cache null,
     * so each call checks again. Otherwise the extra JSON is first wrapped in a plain EventMessage
     * just to read its event and type, and that object is then replaced by the matching subclass
     * built from the same JSON; an event name matching none of the branches keeps the plain
     * EventMessage.
     */
    public EventMessage getMessage() {
        if (this.message == null) {
            Content content = getContent();
            if (content instanceof TextMessage) {
                EventMessage textMessage = new EventMessage(((TextMessage) content).getExtra());
                this.message = textMessage;
                if ("chatBridge".equals(textMessage.getEvent())) {
                    this.message = new ClientIntroMessage(this.message.getJson());
                } else if ("chatMessage".equals(this.message.getEvent())) {
                    // A chatMessage with no type at all is shown as plain text, the same as an
                    // unlisted type.
                    if (this.message.getMessageType() == null) {
                        this.message = new PlainTextMessage(this.message.getJson());
                    } else {
                        switch (this.message.getMessageType()) {
                            case 2:
                                // When the content object is already of the target class it is
                                // reused as the result, keeping its own state, instead of building
                                // a fresh object from the JSON; types 3, 4, 7 and 8 and the
                                // offline, online and leave-queue events follow the same pattern.
                                if (content instanceof ImageMessage) {
                                    this.message = (ImageMessage) content;
                                    break;
                                }

                                this.message = new ImageMessage(this.message.getJson());
                                break;
                            case 3:
                                if (content instanceof ArticleMessage) {
                                    this.message = (ArticleMessage) content;
                                    break;
                                }

                                MediaMessage mediaMessage = new ArticleMessage(this.message.getJson());
                                // && binds tighter than ||, so either a non-empty file name or a
                                // non-empty file key ending in .mp4 turns the message into a
                                // StatusMessage; for example name photo.jpg with key
                                // media/clip.mp4 gives a StatusMessage, while photo.jpg with key
                                // media/pic.png keeps the ArticleMessage. The check is
                                // case-sensitive, so CLIP.MP4 does not match.
                                if (!TextUtils.isEmpty(mediaMessage.getFileName()) && mediaMessage.getFileName().endsWith(".mp4") || !TextUtils.isEmpty(mediaMessage.getFileKey()) && mediaMessage.getFileKey().endsWith(".mp4")) {
                                    this.message = new StatusMessage(this.message.getJson());
                                    break;
                                } else {
                                    this.message = mediaMessage;
                                    break;
                                }
                            case 4:
                                if (content instanceof StatusMessage) {
                                    this.message = (StatusMessage) content;
                                    break;
                                }

                                this.message = new StatusMessage(this.message.getJson());
                                break;
                            case 7:
                                if (content instanceof ShareLinkMessage) {
                                    this.message = (ShareLinkMessage) content;
                                    break;
                                }

                                this.message = new ShareLinkMessage(this.message.getJson());
                                break;
                            case 8:
                                if (content instanceof FileAttachmentMessage) {
                                    this.message = (FileAttachmentMessage) content;
                                    break;
                                }

                                FileAttachmentMessage fileAttachmentMessage = new FileAttachmentMessage(this.message.getJson());
                                // Same .mp4 rule as type 3, applied to the file attachment's name
                                // and key.
                                if (!TextUtils.isEmpty(fileAttachmentMessage.getFileName()) && fileAttachmentMessage.getFileName().endsWith(".mp4") || !TextUtils.isEmpty(fileAttachmentMessage.getFileKey()) && fileAttachmentMessage.getFileKey().endsWith(".mp4")) {
                                    this.message = new StatusMessage(this.message.getJson());
                                    break;
                                } else {
                                    this.message = fileAttachmentMessage;
                                    break;
                                }
                            // Types 12, 14, 27 and 30 always build a new object from the JSON,
                            // with no reuse of the content.
                            case 12:
                                this.message = new MapContentMessage(this.message.getJson());
                                break;
                            case 14:
                                this.message = new CardListMessage(this.message.getJson());
                                break;
                            case 27:
                                this.message = new InvestigationMessage(this.message.getJson());
                                break;
                            case 30:
                                this.message = new MultiDataMessage(this.message.getJson());
                                break;
                            // Any other type, for example 5, falls back to plain text.
                            default:
                                this.message = new PlainTextMessage(this.message.getJson());
                        }
                    }
                } else {
                    // Events other than chatBridge and chatMessage are matched by exact,
                    // case-sensitive name; each builds its subclass from the same JSON.
                    if ("chatClose".equals(this.message.getEvent())) {
                        this.message = new ChatCloseMessage(this.message.getJson());

                    } else if ("chatLeaveMessage".equals(this.message.getEvent())) {
                        this.message = new LeaveMessage(this.message.getJson());

                    } else if ("robotBridge".equals(this.message.getEvent())) {
                        this.message = new RobotNickNameMessage(this.message.getJson());

                    } else if ("chatOpen".equals(this.message.getEvent())) {
                        this.message = new SystemMessage(this.message.getJson());

                    } else if ("chatQueue".equals(this.message.getEvent())) {
                        this.message = new CachedLocationMessage(this.message.getJson());

                    } else if ("chatLocation".equals(this.message.getEvent())) {
                        this.message = new LocationMessage(this.message.getJson());

                    } else if ("chatInvestigation".equals(this.message.getEvent())) {
                        this.message = new InvestigationMessage(this.message.getJson());

                    } else if ("withdraw".equals(this.message.getEvent())) {
                        this.message = new WithdrawMessage(this.message.getJson());

                    } else if ("chatSwitch".equals(this.message.getEvent())) {
                        this.message = new ContentMessage(this.message.getJson());

                    } else if ("chatLeadingWords".equals(this.message.getEvent())) {
                        this.message = new PlaceholderMessage(this.message.getJson());

                    } else if ("chatInquiry".equals(this.message.getEvent())) {
                        this.message = new EmptyMessage(this.message.getJson());

                    } else if ("chatOffline".equals(this.message.getEvent())) {
                        if (content instanceof OfflineMessage) {
                            this.message = (OfflineMessage) content;
                        } else {
                            this.message = new OfflineMessage(this.message.getJson());
                        }
                    } else if ("chatOnline".equals(this.message.getEvent())) {
                        if (content instanceof OnlineMessage) {
                            this.message = (OnlineMessage) content;
                        } else {
                            this.message = new OnlineMessage(this.message.getJson());
                        }
                    } else if ("chatLeaveQueue".equals(this.message.getEvent())) {
                        if (content instanceof LeaveQueueMessage) {
                            this.message = (LeaveQueueMessage) content;
                        } else {
                            this.message = new LeaveQueueMessage(this.message.getJson());
                        }
                    } else if ("chatSwitchNext".equals(this.message.getEvent())) {
                        this.message = new SwitchNextMessage(this.message.getJson());

                    } else if ("chatSubmitInvestigation".equals(this.message.getEvent())) {
                        this.message = new SubmitInvestigationMessage(this.message.getJson());

                    } else if ("chatSubmitInquiry".equals(this.message.getEvent())) {
                        this.message = new SubmitInquiryMessage(this.message.getJson());

                    } else if ("response".equals(this.message.getEvent())) {
                        this.message = new AckMessage(this.message.getJson());

                    } else if ("inputHint".equals(this.message.getEvent())) {
                        this.message = new InputHintMessage(this.message.getJson());
                    }
                }
            }

        }
        // Null only when nothing was cached and the content is not a TextMessage.
        return this.message;
    }

    /**
     * Reads the type from the decoded message, so the first call triggers decoding. Content that
     * decodes to no message gives null.
     */
    public Integer getMessageType() {
        return getMessage() != null ? getMessage().getMessageType() : null;
    }

    public void setMessage(EventMessage message) {
        this.message = message;
    }

    /**
     * This and the getters after it follow one rule: the wrapped source message wins when present,
     * otherwise the value stored on this object itself is used.
     */
    @Override
    public Content getContent() {
        Message message = this.source;
        if (message != null) {
            return message.getContent();
        }
        return super.getContent();
    }

    @Override
    public int getMessageDirection() {
        Message message = this.source;
        if (message != null) {
            return message.getMessageDirection();
        }
        return super.getMessageDirection();
    }

    @Override
    public String getMessageUuid() {
        Message message = this.source;
        if (message != null) {
            return message.getMessageUuid();
        }
        return super.getMessageUuid();
    }

    @Override
    public int getMsgFrom() {
        Message message = this.source;
        if (message != null) {
            return message.getMsgFrom();
        }
        return super.getMsgFrom();
    }

    @Override
    public String getMsgId() {
        Message message = this.source;
        if (message != null) {
            return message.getMsgId();
        }
        return super.getMsgId();
    }

    @Override
    public String getReceiverId() {
        Message message = this.source;
        if (message != null) {
            return message.getReceiverId();
        }
        return super.getReceiverId();
    }

    @Override
    public Long getSendTime() {
        Message message = this.source;
        if (message != null) {
            return message.getSendTime();
        }
        return super.getSendTime();
    }

    @Override
    public String getSenderId() {
        Message message = this.source;
        if (message != null) {
            return message.getSenderId();
        }
        return super.getSenderId();
    }

    /**
     * With a source, its status is returned unless an EventMessage content carries a non-null
     * status; for example source status 1 and content status 3 give 3. Without a source the own
     * status is used and the content is not consulted.
     */
    @Override
    public int getStatus() {
        Message message = this.source;
        if (message != null) {
            int status = message.getStatus();
            // a status carried by the wrapped chat content takes precedence
            if (this.source.getContent() instanceof EventMessage) {
                EventMessage body = (EventMessage) this.source.getContent();
                if (body.getStatus() != null) {
                    status = body.getStatus().intValue();
                }
            }
            return status;
        }
        return super.getStatus();
    }

    @Override
    public String getType() {
        Message message = this.source;
        if (message != null) {
            return message.getType();
        }
        return super.getType();
    }

    /**
     * Writes the status to this object and to the source, but getStatus can still report a
     * different value while the source's content carries its own status.
     */
    @Override
    public void setStatus(int status) {
        super.setStatus(status);
        Message message = this.source;
        if (message != null) {
            message.setStatus(status);
        }
    }

    /**
     * Like getMessageType, this decodes the message on first use, and gives null without one.
     */
    public String getEventName() {
        return getMessage() != null ? getMessage().getEvent() : null;
    }
}
