/*
 * Holds the image and video string lists and a text value for one piece of media content. The
 * constructor and setters store the given list references directly, so later changes to those
 * lists by the caller show through the getters.
 */
package com.example.aspirationpc_3.videodownloadecopy.model;

import java.util.ArrayList;

public class MediaObjects {
    private ArrayList<String> imagelist = new ArrayList<String>();
    private ArrayList<String> videolist = new ArrayList<String>();
    private String text;

    /**
     * The field initializers are replaced here, so a null argument leaves that list null.
     */
    public MediaObjects(ArrayList<String> images, ArrayList<String> videos, String text) {
        imagelist = images;
        videolist=videos;
        this.text=text;
    }

    public ArrayList<String> getImagelist() {
        return imagelist;
    }

    public void setImagelist(ArrayList<String> images) {
        imagelist = images;
    }

    public ArrayList<String> getVideolist() {
        return videolist;
    }

    public void setVideolist(ArrayList<String> videos) {
        videolist=videos;
    }

    public String getText() {
        return text;
    }

    public void setText(String text){
this.text=text;
}
}
