package com.sydalix.shaadstutus.statuscollection.Model;

import com.sydalix.shaadstutus.statuscollection.follower.FollowerlistModel;

import java.util.ArrayList;

/**
 * One profile record: the user's details, and the users who follow them and whom they follow.
 * Unannotated, so the field names are the JSON keys.
 */
public class Getprofile_Inner {

    private String name;
    private String email;
    private String phone;
    private ArrayList<FollowerlistModel> followers;
    private ArrayList<FollowerlistModel> following;

    public String getName() {
        return name;
    }

    public String getEmail() {
        return email;
    }

    public String getPhone() {
        return phone;
    }

    public ArrayList<FollowerlistModel> getFollowers() {
        return followers;
    }

    public ArrayList<FollowerlistModel> getFollowing() {
        return following;
    }
}
