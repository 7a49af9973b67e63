/*
 * Holds one related video as Strings passed in through the constructor and read back through
 * getters; no setter is shown, so only the constructor sets a value.
 */
package com.sydalix.shaadstutus.statuscollection.Model;

/**
 * One related video, built by VideoViewActivity from the "related" records of a video reply. Their
 * dislike count is not read, so it starts at "0".
 */
public class ReletedVideoModel {

    private String id;
    private String categories;
    private String video_title;
    private String video_url;
    /**
     * The thumbnail keeps its own name here, while VideosResult1 holds the same kind of value as
     * imageurl.
     */
    private String related_video_thumbnail;
    private String view;
    private String likes;
    private String downloads;
    private String status;
    private String dislike = "0";

    /**
     * Arguments are stored as given, nulls included; the counts stay Strings, so a caller that
     * compares or adds them must parse them first.
     */
    public ReletedVideoModel(String id, String categories, String video_title, String video_url,
                             String related_video_thumbnail, String view, String likes,
                             String downloads, String status) {
        this.id = id;
        this.categories = categories;
        this.video_title = video_title;
        this.video_url = video_url;
        this.related_video_thumbnail = related_video_thumbnail;
        this.view = view;
        this.likes = likes;
        this.downloads = downloads;
        this.status = status;
    }

    public String getId() {
        return id;
    }

    public String getCategories() {
        return categories;
    }

    public String getVideo_title() {
        return video_title;
    }

    public String getVideo_url() {
        return video_url;
    }

    public String getRelated_video_thumbnail() {
        return related_video_thumbnail;
    }

    public String getView() {
        return view;
    }

    public String getLikes() {
        return likes;
    }

    public String getDownloads() {
        return downloads;
    }

    /**
     * Always returns "0", since the constructor takes no dislike and nothing else assigns it.
     */
    public String getDislike() {
        return dislike;
    }
}
