package com.sydalix.shaadstutus.statuscollection.follower;

import java.io.Serializable;

/**
 * One follower row. Serializable: the lists travel as the "followerlist" / "followinglist"
 * extras. user_image is a full URL, a file name under the image folder, or "" for none.
 */
public class FollowerlistModel implements Serializable {

    private String user_id;
    private String user_name;
    private String user_image;

    public String getUser_id() {
        return user_id;
    }

    public String getUser_name() {
        return user_name;
    }

    public String getUser_image() {
        return user_image;
    }
}
