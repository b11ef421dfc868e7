package com.hyphenate.chat;

/** Stand-in for the Hyphenate chat SDK's EMOptions: the settings the app passes to init, kept as given. */
public class EMOptions {
    private String appKey;
    private boolean acceptInvitationAlways = true;
    private boolean requireAck = true;
    private boolean requireDeliveryAck;
    private String mipushAppId;
    private String mipushAppKey;

    public void setAppKey(String appKey) {
        this.appKey = appKey;
    }

    public void setAcceptInvitationAlways(boolean value) {
        acceptInvitationAlways = value;
    }

    public void setRequireAck(boolean value) {
        requireAck = value;
    }

    public void setRequireDeliveryAck(boolean value) {
        requireDeliveryAck = value;
    }

    public void setMipushConfig(String appId, String appKey) {
        mipushAppId = appId;
        mipushAppKey = appKey;
    }
}
