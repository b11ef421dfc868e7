package com.hyphenate.chat;

import com.hyphenate.exceptions.HyphenateException;

/**
 * Stand-in for the Hyphenate chat SDK's EMContactManager: the blacklist, kept by the chat server stand-in, which
 * refuses messages from a blocked account.
 */
public class EMContactManager {
    private final EMClient client;

    EMContactManager(EMClient client) {
        this.client = client;
    }

    public void addUserToBlackList(String username, boolean both) throws HyphenateException {
        client.post("im/blacklist/add", "token", client.token(), "username", username);
    }

    public void removeUserFromBlackList(String username) throws HyphenateException {
        client.post("im/blacklist/remove", "token", client.token(), "username", username);
    }
}
