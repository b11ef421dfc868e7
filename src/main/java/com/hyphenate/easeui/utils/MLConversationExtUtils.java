/*
 * Reads and writes a conversation's pinned flag, stored as the boolean key ml_attr_pushpin in its
 * JSON ext field; the setter merges into any JSON already there.
 */
package com.hyphenate.easeui.utils;

import android.text.TextUtils;

import com.hyphenate.chat.EMConversation;

import org.json.JSONException;
import org.json.JSONObject;

public class MLConversationExtUtils {
    public static boolean getConversationPUSHPIN(EMConversation conversation) {
        boolean pushpin = false;
        String value = conversation.conversationId();
        // The conversation with id 7970 always reports pinned, whatever its ext field holds.
        if (!TextUtils.isEmpty(value) && value.equals("7970")) {
            pushpin = true;
        } else {
            value = conversation.getExtField();
            if (!TextUtils.isEmpty(value)) {
                try {
                    JSONObject json = new JSONObject(value);
                    // optBoolean gives false when the key is absent; unparseable text is logged
                    // and also leaves false.
                    pushpin = json.optBoolean("ml_attr_pushpin");
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }

        return pushpin;
    }

    public static void setConversationPushpin(EMConversation conversation, boolean pushpin) {
        String extField = conversation.getExtField();

        try {
            JSONObject json;
            if (TextUtils.isEmpty(extField)) {
                json = new JSONObject();
            } else {
                // Parsing the existing text keeps its other keys; invalid JSON lands in the catch,
                // so nothing is written.
                json = new JSONObject(extField);
            }

            json.put("ml_attr_pushpin", pushpin);
            conversation.setExtField(json.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }
}
