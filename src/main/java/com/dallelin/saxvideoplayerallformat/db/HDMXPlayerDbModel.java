package com.dallelin.saxvideoplayerallformat.db;

import java.io.Serializable;

/**
 * purpose : one video of the lists, of the private list and of the resume table (duration_table)
 */
public class HDMXPlayerDbModel implements Serializable {

    /**
     * Serializable, so whole lists can pass through intent extras, as the player reads them.
     */
    private int id;
    private String name;
    /**
     * The saved play position in milliseconds, as the player writes it.
     */
    private long duration;
    /**
     * The share played, as the current position times 100 divided by the length.
     */
    private int percentage;
    private String video_path;
    private String video_duration;   // length of the video in milliseconds
    private int type;                // 1 list row, 4 grid cell

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public long getDuration() {
        return duration;
    }

    public void setDuration(long duration) {
        this.duration = duration;
    }

    public int getPercentage() {
        return percentage;
    }

    public void setPercentage(int percentage) {
        this.percentage = percentage;
    }

    public String getVideo_path() {
        return video_path;
    }

    public void setVideo_path(String video_path) {
        this.video_path = video_path;
    }

    public String getVideo_duration() {
        return video_duration;
    }

    public void setVideo_duration(String video_duration) {
        this.video_duration = video_duration;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }
}
