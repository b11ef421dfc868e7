/*
 * Read-only holder for a reply's status code and profile.
 */
package com.selvonia.drama.data.remote;

import com.selvonia.drama.data.local.PersonalCenter;

/**
 * Reply with a profile.
 */
public class PsesonalCenterData {
    private int code;
    /**
     * Stays null unless filled from outside.
     */
    private PersonalCenter info;

    public int getCode() {
        return code;
    }

    public PersonalCenter getInfo() {
        return info;
    }
}
