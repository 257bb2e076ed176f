package com.dalladex.menbeautiplus;

/**
 * One sticker of ImageEdit's grid: the image bytes read from the sticker database, handed to
 * Glide's load as its thumbnail.
 */
public class datainout {
    byte[] thumbnail;

    public datainout(byte[] thumbnail) {
        this.thumbnail = thumbnail;
    }

    public byte[] getThumbnail() {
        return thumbnail;
    }
}
