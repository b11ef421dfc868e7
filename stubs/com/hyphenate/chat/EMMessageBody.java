package com.hyphenate.chat;

import org.json.JSONException;
import org.json.JSONObject;

/** Stand-in for the Hyphenate chat SDK's EMMessageBody: the content of a message, by type. */
public abstract class EMMessageBody {
    /** The body as it travels to the chat server stand-in. */
    abstract JSONObject toJson() throws JSONException;

    static EMMessageBody fromJson(EMMessage.Type type, JSONObject json) {
        if (json == null) json = new JSONObject();
        switch (type) {
            case IMAGE: {
                EMImageMessageBody body = new EMImageMessageBody(json.optString("localUrl"), json.optString("fileName"));
                body.setRemoteUrl(json.optString("remoteUrl", null));
                return body;
            }
            case LOCATION:
                return new EMLocationMessageBody(json.optString("address"), json.optDouble("latitude", 0), json.optDouble("longitude", 0));
            case CMD:
                return new EMCmdMessageBody(json.optString("action"));
            default:
                return new EMTextMessageBody(json.optString("text"));
        }
    }
}
