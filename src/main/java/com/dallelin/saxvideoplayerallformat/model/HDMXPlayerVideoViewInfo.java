/*
 * Holds eight text values that describe one video. They are set once in the constructor and never
 * changed, since there are no setters, and five of them have getters.
 */
package com.dallelin.saxvideoplayerallformat.model;

/**
 * purpose : one video as the media store lists it
 */
public class HDMXPlayerVideoViewInfo {

    private String id;
    private String title;
    private String filePath;
    private String bucketName;
    private String dateTaken;
    /**
     * Numbers such as duration and size are stored as text. A caller must parse them before
     * passing the duration in milliseconds to Util.getDurationString, which takes a long.
     */
    private String duration;
    private String resolution;
    private String size;

    public HDMXPlayerVideoViewInfo(String id, String title, String filePath, String bucketName, String dateTaken,
                                   String duration, String resolution, String size) {
        this.id = id;
        this.title = title;
        this.filePath = filePath;
        this.bucketName = bucketName;
        this.dateTaken = dateTaken;
        this.duration = duration;
        this.resolution = resolution;
        this.size = size;
    }

    public String getTitle() {
        return title;
    }

    public String getFilePath() {
        return filePath;
    }

    public String getBucketName() {
        return bucketName;
    }

    public String getDuration() {
        return duration;
    }

    public String getSize() {
        return size;
    }
}
