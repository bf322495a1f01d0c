// Stand-in for the EaseUI kit's EaseAvatarOptions: how the chat UI shapes avatars (a shape code).
package com.hyphenate.easeui.domain;

public class EaseAvatarOptions {
    private int avatarShape;

    public void setAvatarShape(int avatarShape) {
        this.avatarShape = avatarShape;
    }
}
