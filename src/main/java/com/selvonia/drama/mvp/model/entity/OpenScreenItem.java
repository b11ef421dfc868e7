package com.selvonia.drama.mvp.model.entity;

/**
 * One start screen image.
 */
public class OpenScreenItem {

    private String image;

    public String getImage() {
        return image;
    }
}
