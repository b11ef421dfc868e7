/*
 * Keeps the link kinds to look for and, on setAutoLinkText, builds the text's spans for them. Each
 * added mode's pattern is run over the whole text, and each match gets its own ClickableSpan that
 * sends that mode and matched text to the listener. Modes must be added before setAutoLinkText,
 * because spans are built only then; the listener can be set at any time, because it is read on
 * each tap. Matches from different modes may overlap, and then both spans stay.
 */
package com.selvonia.drama.mvp.autolinktextview;

import android.content.Context;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.util.AttributeSet;
import android.util.Patterns;
import android.view.View;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * A TextView whose text (set with setAutoLinkText) has its topics, mentions, web addresses, phone
 * numbers and email addresses, as far as their modes are added, turned into links that report a
 * tap to the {@link AutoLinkListener}.
 */
public class AutoLinkTextView extends TextView {

    /**
     * Needs at least one character between the two '#'. In "#a#b#", "#a#" matches and the search
     * goes on at "b#", which has no opening '#'.
     */
    private static final Pattern HASHTAG = Pattern.compile("#[^#]+#");
    private static final Pattern MENTION = Pattern.compile("@[^\\s@]+");

    /**
     * Kept in insertion order without repeats, so each mode is matched once per text.
     */
    private final List<AutoLinkMode> modes = new ArrayList<>();
    private AutoLinkListener listener;

    public AutoLinkTextView(Context context) {
        super(context);
    }

    public AutoLinkTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void addAutoLinkMode(AutoLinkMode... autoLinkModes) {
        for (AutoLinkMode mode : autoLinkModes) {
            if (!modes.contains(mode)) {
                modes.add(mode);
            }
        }
    }

    public void setAutoLinkOnClickListener(AutoLinkListener listener) {
        this.listener = listener;
    }

    public void setAutoLinkText(String text) {
        // A null text is shown as empty, with no spans.
        SpannableString span = new SpannableString(text == null ? "" : text);
        for (AutoLinkMode mode : modes) {
            Matcher matcher = pattern(mode).matcher(span);
            while (matcher.find()) {
                // Each span keeps its own mode and matched text, so a tap reports that match and
                // not the last one found.
                final AutoLinkMode linkMode = mode;
                final String matched = matcher.group();
                span.setSpan(new ClickableSpan() {
                    @Override
                    public void onClick(View widget) {
                        // With no listener set, a tap does nothing.
                        if (listener != null) {
                            listener.onAutoLinkTextClick(linkMode, matched);
                        }
                    }
                }, matcher.start(), matcher.end(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }
        setText(span);
        // Without this movement method the ClickableSpans get no taps.
        setMovementMethod(LinkMovementMethod.getInstance());
    }

    private static Pattern pattern(AutoLinkMode mode) {
        switch (mode) {
            case MODE_HASHTAG:
                return HASHTAG;
            case MODE_MENTION:
                return MENTION;
            case MODE_URL:
                return Patterns.WEB_URL;
            case MODE_PHONE:
                return Patterns.PHONE;
            // MODE_EMAIL falls through to here, as would any mode the switch does not name.
            default:
                return Patterns.EMAIL_ADDRESS;
        }
    }
}
