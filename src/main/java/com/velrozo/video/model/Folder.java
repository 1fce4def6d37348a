/*
 * Immutable holder built by FolderRepository: bid is the MediaStore bucket id, bucket its display
 * name, and size the number of video rows counted for it.
 */
package com.velrozo.video.model;

/**
 * One video folder of MediaStore: its bucket id, bucket name and how many videos it holds.
 */
public class Folder {
    public final String bid;
    public final String bucket;
    public final int size;

    public Folder(String bid, String bucket, int size) {
        this.bid = bid;
        this.bucket = bucket;
        this.size = size;
    }

    public String getBid() {
        return bid;
    }

    public String getBucket() {
        return bucket;
    }

    public int getSize() {
        return size;
    }
}
