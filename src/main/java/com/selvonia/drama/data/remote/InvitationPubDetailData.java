/*
 * Holds a reply's status code and the InvitationPubDetail for one poster, read through getters
 * only.
 */
package com.selvonia.drama.data.remote;

import com.selvonia.drama.data.local.InvitationPubDetail;

/**
 * Reply with who posted an invitation.
 */
public class InvitationPubDetailData {
    private int code;
    private InvitationPubDetail info;

    public int getCode() {
        return code;
    }

    public InvitationPubDetail getInfo() {
        return info;
    }
}
