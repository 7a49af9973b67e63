/*
 * Holds one GIF entry as parsed by Gson, with each @SerializedName mapping a JSON key to the field
 * below it. Being Serializable lets the adapter pass a list of these as an Intent extra.
 */
package com.sydalix.shaadstutus.statuscollection.GifModule;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class GifDetails implements Serializable {

  @SerializedName("gf_id")
  @Expose
  private String gf_id;
  @SerializedName("gc_id")
  @Expose
  private String gc_id;
  @SerializedName("gc_name")
  @Expose
  private String gc_name;
  @SerializedName("gf_name")
  @Expose
  private String gf_name;
  @SerializedName("gf_image")
  @Expose
  private String gf_image;
  /**
   * Every field is a String, so a GifDetails made with the no-argument constructor has all fields
   * null. The adapter adds such an instance as its loading footer.
   */
  @SerializedName("gf_status")
  @Expose
  private String gf_status;

  public String getGf_id() {
    return gf_id;
  }

  public void setGf_id(String gf_id) {
    this.gf_id = gf_id;
  }

  public String getGc_id() {
    return gc_id;
  }

  public void setGc_id(String gc_id) {
    this.gc_id = gc_id;
  }

  public String getGc_name() {
    return gc_name;
  }

  public void setGc_name(String gc_name) {
    this.gc_name = gc_name;
  }

  public String getGf_name() {
    return gf_name;
  }

  public void setGf_name(String gf_name) {
    this.gf_name = gf_name;
  }

  public String getGf_image() {
    return gf_image;
  }

  public void setGf_image(String gf_image) {
    this.gf_image = gf_image;
  }

  public String getGf_status() {
    return gf_status;
  }

  public void setGf_status(String gf_status) {
    this.gf_status = gf_status;
  }
}
