package com.example.aspirationpc_3.videodownloadecopy.adapter;

/**
 * One file of the downloads list.
 */
public class recylerview_map_adapter {
    private String path, title;
    private Long lastModifed;

    public recylerview_map_adapter(String path, String title, long lastModified) {
        this.path = path;
        this.title = title;
        this.lastModifed = lastModified;
    }

    public String getPath() {
        return path;
    }

    public String getTitle() {
        return title;
    }

    public Long getLastModifed() {
        return lastModifed;
    }
}
