package com.selvonia.drama.app;

/**
 * App-wide settings.
 */
public class AppConfig {

    /**
     * The server the app talks to and serves its uploaded files from, without a trailing slash: the
     * system property "drama.server", by default the server on this machine.
     */
    public static String getBaseUrl() {
        return System.getProperty("drama.server", "http://127.0.0.1:8899");
    }
}
