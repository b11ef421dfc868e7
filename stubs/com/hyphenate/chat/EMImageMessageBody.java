package com.hyphenate.chat;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;

/**
 * Stand-in for the Hyphenate chat SDK's EMImageMessageBody: the sender's local file; sending uploads it to the
 * server stand-in, whose address the receiver gets as the remote url.
 */
public class EMImageMessageBody extends EMMessageBody {
    private final String localUrl;
    private final String fileName;
    private String remoteUrl;

    public EMImageMessageBody(File imageFile) {
        this(imageFile.getAbsolutePath(), imageFile.getName());
    }

    EMImageMessageBody(String localUrl, String fileName) {
        this.localUrl = localUrl;
        this.fileName = fileName;
    }

    public String getLocalUrl() {
        return localUrl;
    }

    public String getRemoteUrl() {
        return remoteUrl;
    }

    void setRemoteUrl(String remoteUrl) {
        this.remoteUrl = remoteUrl;
    }

    public String getFileName() {
        return fileName;
    }

    @Override
    JSONObject toJson() throws JSONException {
        return new JSONObject().put("localUrl", localUrl).put("fileName", fileName).put("remoteUrl", remoteUrl);
    }

    @Override
    public String toString() {
        return "image:" + fileName;
    }
}
