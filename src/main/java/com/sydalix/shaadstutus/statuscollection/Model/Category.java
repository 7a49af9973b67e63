/*
 * Holds a parsed category list: the array under the JSON key URDU_STATUS_APP is read into
 * CategoryResult rows, and each row carries five string fields. The @SerializedName values decide
 * which keys bind, not the Java field names. @Expose matters only when the Gson instance is built
 * to exclude unannotated fields.
 */
package com.sydalix.shaadstutus.statuscollection.Model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class Category {

    /**
     * Package-private with no initializer, so it stays null until Gson or the setter fills it.
     */
    @Expose
    @SerializedName("URDU_STATUS_APP")
    ArrayList<CategoryResult> categoryResults ;



    public ArrayList<CategoryResult> getCategoryResults() {
        return categoryResults;
    }

    public void setCategoryResults(ArrayList<CategoryResult> categoryResults) {
        this.categoryResults = categoryResults;
    }

    /**
     * Static, so rows can be created without an enclosing Category instance.
     */
    public static  class CategoryResult{
        @Expose
        @SerializedName("c_status")
        String c_status;
        /**
         * The Java name differs from the key: cat_id binds to c_id, and cat_name and cat_image
         * bind to c_name and c_image. Renaming a field is harmless, but changing an annotation
         * string changes which key is read.
         */
        @Expose
        @SerializedName("c_id")
        String cat_id;

        @Expose
        @SerializedName("c_image_thumb")
        String c_image_thumb;

        @Expose
        @SerializedName("c_name")
        String cat_name;

        @Expose
        @SerializedName("c_image")
        String cat_image;


        public String getC_status() {
            return c_status;
        }

        public void setC_status(String c_status) {
            this.c_status = c_status;
        }

        public String getCat_id() {
            return cat_id;
        }

        public void setCat_id(String cat_id) {
            this.cat_id = cat_id;
        }

        public String getC_image_thumb() {
            return c_image_thumb;
        }

        public void setC_image_thumb(String c_image_thumb) {
            this.c_image_thumb = c_image_thumb;
        }

        public String getCat_name() {
            return cat_name;
        }

        public void setCat_name(String cat_name) {
            this.cat_name = cat_name;
        }

        public String getCat_image() {
            return cat_image;
        }

        public void setCat_image(String cat_image) {
            this.cat_image = cat_image;
        }
    }

}
