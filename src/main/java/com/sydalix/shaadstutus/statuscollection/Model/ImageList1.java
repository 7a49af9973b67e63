/*
 * Carries one image row bound through Gson annotations, with nine string fields covering image and
 * category ids, names, the image reference, status, like and download values and the uploader id.
 * Implementing Serializable lets a whole row go through Java object serialization, which works
 * because every field is a String. Except for u_id, every field has both a getter and a setter.
 */
package com.sydalix.shaadstutus.statuscollection.Model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class ImageList1 implements Serializable {
    /**
     * im_like and im_download are Strings as well. Arithmetic on them needs parsing first, and
     * Integer.parseInt throws NumberFormatException on null or non-numeric text.
     */
    @Expose
    @SerializedName("im_like")
    private String im_like;
    @Expose
    @SerializedName("im_download")
    private String im_download;

    @Expose
    @SerializedName("im_status")
    private String im_status;
    @Expose
    @SerializedName("ic_id")
    private String ic_id;
    @Expose
    @SerializedName("im_image")
    private String im_image;
    @Expose
    @SerializedName("im_name")
    private String im_name;
    @Expose
    @SerializedName("im_id")
    private String im_id;
    @Expose
    @SerializedName("ic_name")
    private String ic_name;
    /**
     * The uploader's user id; sent only in the users' image lists.
     */
    @Expose
    @SerializedName("u_id")
    private String u_id;

    public String getIm_status() {
        return im_status;
    }

    public void setIm_status(String im_status) {
        this.im_status = im_status;
    }

    public String getIc_id() {
        return ic_id;
    }

    public String getIm_like() {
        return im_like;
    }

    public void setIm_like(String im_like) {
        this.im_like = im_like;
    }

    public String getIm_download() {
        return im_download;
    }

    public void setIm_download(String im_download) {
        this.im_download = im_download;
    }

    public void setIc_id(String ic_id) {
        this.ic_id = ic_id;
    }

    public String getIm_image() {
        return im_image;
    }

    public void setIm_image(String im_image) {
        this.im_image = im_image;
    }

    public String getIm_name() {
        return im_name;
    }

    public void setIm_name(String im_name) {
        this.im_name = im_name;
    }

    public String getIm_id() {
        return im_id;
    }

    public void setIm_id(String im_id) {
        this.im_id = im_id;
    }

    public String getIc_name() {
        return ic_name;
    }

    public void setIc_name(String ic_name) {
        this.ic_name = ic_name;
    }

    /**
     * There is no setter, so u_id is filled only by Gson's reflective field access. It stays null
     * when the JSON omits the key.
     */
    public String getU_id() {
        return u_id;
    }

    @Override
    public String toString() {
        // Only six fields are printed; im_like, im_download and u_id are not shown.
        return "ClassPojo [im_status = " + im_status + ", ic_id = " + ic_id + ", im_image = " + im_image + ", im_name = " + im_name + ", im_id = " + im_id + ", ic_name = " + ic_name + "]";
    }

}
