package com.selvonia.drama.data.local;

/**
 * An album of a profile: its cover (pic), title and picture count.
 */
public class PhotoGallery {
    private String id;
    private String title;
    private String pic;
    private String num;

    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getPic() {
        return pic;
    }

    public String getNum() {
        return num;
    }
}
