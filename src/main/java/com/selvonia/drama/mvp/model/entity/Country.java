package com.selvonia.drama.mvp.model.entity;

/**
 * Country calling code. name is the Chinese name and title the English one. first and quanPin are
 * filled on the client from the pinyin of the shown name, for the letter index.
 */
public class Country {

    private String code;
    private String name;
    private String title;
    private String first;
    private String quanPin;

    public String getCode() {
        return code;
    }

    public String getName() {
        return name;
    }

    public String getTitle() {
        return title;
    }

    public String getFirst() {
        return first;
    }

    public void setFirst(String first) {
        this.first = first;
    }

    public void setQuanPin(String quanPin) {
        this.quanPin = quanPin;
    }
}
