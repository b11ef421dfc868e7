package com.hyphenate.easeui;

/** Stand-in for EaseUI's EaseConstant: the chat screen's extras and the message attributes EaseUI writes. */
public class EaseConstant {
    public static final String EXTRA_USER_ID = "userId";
    public static final String EXTRA_CHAT_TYPE = "chatType";

    public static final int CHATTYPE_SINGLE = 1;
    public static final int CHATTYPE_GROUP = 2;
    public static final int CHATTYPE_CHATROOM = 3;

    /** Attribute of a big-expression message: the emojicon's identity code. */
    public static final String MESSAGE_ATTR_EXPRESSION_ID = "em_expression_id";
    /** Attribute of a group text message: JSON array of the accounts it mentions with "@". */
    public static final String MESSAGE_ATTR_AT_MSG = "em_at_list";
}
