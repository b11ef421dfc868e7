package com.hyphenate.easeui.domain;

/** Stand-in for EaseUI's EaseAvatarOptions: the avatar shape of the chat screens (1 = round, otherwise square). */
public class EaseAvatarOptions {
    private int avatarShape;

    public int getAvatarShape() {
        return avatarShape;
    }

    public void setAvatarShape(int avatarShape) {
        this.avatarShape = avatarShape;
    }
}
