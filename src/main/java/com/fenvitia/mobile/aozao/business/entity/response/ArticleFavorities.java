/*
 * Wraps one favorited article together with its record id, a collection time and a type string,
 * all decoded from JSON. It parcels these in a fixed order, with the article nested inside.
 */
package com.fenvitia.mobile.aozao.business.entity.response;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class ArticleFavorities implements Parcelable {

    public String id;
    @SerializedName("created_at")
    public String collectTime;

    /**
     * The JSON key "target" carries a full Article object, which is decoded by the same
     * annotations as a standalone article.
     */
    @SerializedName("target")
    public Article article;
    public String type;

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.id);
        dest.writeString(this.collectTime);
        // writeParcelable records the Article class name ahead of its data, and readParcelable
        // uses Article's class loader to resolve it. A null article round-trips as null.
        dest.writeParcelable(this.article, flags);
        dest.writeString(this.type);
    }

    public ArticleFavorities() {
    }

    protected ArticleFavorities(Parcel in) {
        this.id = in.readString();
        this.collectTime = in.readString();
        this.article = in.readParcelable(Article.class.getClassLoader());
        this.type = in.readString();
    }

    public static final Creator<ArticleFavorities> CREATOR = new Creator<ArticleFavorities>() {
        public ArticleFavorities createFromParcel(Parcel source) {
            return new ArticleFavorities(source);
        }

        public ArticleFavorities[] newArray(int size) {
            return new ArticleFavorities[size];
        }
    };
}
