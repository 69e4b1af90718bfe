/*
 * Holds one page of mobile-web article results as parsed from JSON with Gson: paging fields, an
 * errors list and a list of MobileWebArticle entries carrying link, image, text and placement
 * data. All fields are public and mutable; when Gson uses the no-argument constructor, lists start
 * empty and numbers start at 0 if a key is absent.
 */
package com.belmerix.spoco.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class MobileWebArticlesResponse {
    @SerializedName("errors")
    @Expose
    public List<Object> errors = new ArrayList();
    @SerializedName("resultId")
    @Expose
    public String resultId;
    @SerializedName("startResult")
    @Expose
    public int startResult;
    @SerializedName("endResult")
    @Expose
    public int endResult;
    @SerializedName("totalResults")
    @Expose
    public int totalResults;
    @SerializedName("validFor")
    @Expose
    public int validFor;
    @SerializedName("articles")
    @Expose
    public List<MobileWebArticle> articles = new ArrayList();

    public static class MobileWebArticle {
        @SerializedName("link")
        @Expose
        public String link;
        @SerializedName("tags")
        @Expose
        public List<Object> tags = new ArrayList();
        @SerializedName("image")
        @Expose
        public String image;
        /**
         * rpm is read as a double, so a fractional JSON number keeps its decimals.
         */
        @SerializedName("rpm")
        @Expose
        public double rpm;
        @SerializedName("image_scaled")
        @Expose
        public String imageScaled;
        @SerializedName("description")
        @Expose
        public String description;
        @SerializedName("pubDate")
        @Expose
        public String pubDate;
        @SerializedName("headline")
        @Expose
        public String headline;
        @SerializedName("icon")
        @Expose
        public String icon;
        @SerializedName("uid")
        @Expose
        public String uid;
        @SerializedName("target")
        @Expose
        public String target;
        @SerializedName("affiliate")
        @Expose
        public String affiliate;
        @SerializedName("slot")
        @Expose
        public int slot;
    }
}
