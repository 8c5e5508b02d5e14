package com.galravan.photon.im.messagebody;

/**
 * Text payload. The app puts its JSON commands and chat texts in content; it travels as the
 * TextMessage of a ChatMessage.
 */
public class PhotonIMTextBody extends PhotonIMBaseBody {
    public String content;

    public PhotonIMTextBody() {
    }

    public PhotonIMTextBody(String content) {
        this.content = content;
    }
}
