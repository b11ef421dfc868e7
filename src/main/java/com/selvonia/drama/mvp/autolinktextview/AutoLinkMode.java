package com.selvonia.drama.mvp.autolinktextview;

/**
 * The kinds of text an {@link AutoLinkTextView} turns into links.
 */
public enum AutoLinkMode {
    /** A topic between two '#'. */
    MODE_HASHTAG,
    /** '@' and a name. */
    MODE_MENTION,
    MODE_URL,
    MODE_PHONE,
    MODE_EMAIL
}
