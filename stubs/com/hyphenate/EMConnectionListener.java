package com.hyphenate;

/**
 * Stand-in for the Hyphenate chat SDK's EMConnectionListener: told on the main thread when the chat server
 * stops or starts answering while an account is signed in.
 */
public interface EMConnectionListener {
    void onConnected();

    void onDisconnected(int errorCode);
}
