/*
 * Holds one category title; the empty constructor and setter let a tab be built directly.
 */
package com.selvonia.drama.mvp.model.entity;

/**
 * One artist category tab.
 */
public class ArtistType {

    private String title;

    public ArtistType() {
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
