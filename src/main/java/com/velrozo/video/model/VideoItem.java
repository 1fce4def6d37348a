/*
 * Mutable bean filled one field at a time through setters. Every field is a String, so the whole
 * item serializes when the list is put into an intent extra. _ID has a setter but no getter. The
 * player reads getDATA as the media path.
 */
package com.velrozo.video.model;

import java.io.Serializable;

/**
 * One video file as read from MediaStore, with its size, date and duration already formatted for
 * display. Travels to the player inside a Serializable list.
 */
public class VideoItem implements Serializable {
    public String _ID;
    public String SIZE;
    public String DATE;
    public String DATA;
    public String DISPLAY_NAME;
    public String DURATION;

    public void set_ID(String id) {
        this._ID = id;
    }

    public String getSIZE() {
        return SIZE;
    }

    public void setSIZE(String size) {
        this.SIZE = size;
    }

    public String getDATE() {
        return DATE;
    }

    public void setDATE(String date) {
        this.DATE = date;
    }

    public String getDATA() {
        return DATA;
    }

    public void setDATA(String data) {
        this.DATA = data;
    }

    public String getDISPLAY_NAME() {
        return DISPLAY_NAME;
    }

    public void setDISPLAY_NAME(String displayName) {
        this.DISPLAY_NAME = displayName;
    }

    public String getDURATION() {
        return DURATION;
    }

    public void setDURATION(String duration) {
        this.DURATION = duration;
    }
}
