/*
 * Mutable holder for two strings, each assigned through its own setter.
 */
package com.selvonia.drama.mvp.model;

public class PairHolder {
    private String first;
    private String second;

    public void setFirst(String first) {
        this.first = first;
    }

    public void setSecond(String second) {
        this.second = second;
    }
}
