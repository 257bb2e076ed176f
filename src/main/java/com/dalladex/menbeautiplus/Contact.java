package com.dalladex.menbeautiplus;

/**
 * One row of DBHelper1's image table: its id and its image bytes.
 */
public class Contact {
    int id;
    byte[] image;

    public void setID(int id) {
        this.id = id;
    }

    public void setImage(byte[] image) {
        this.image = image;
    }
}
