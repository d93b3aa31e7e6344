/*
 * Holds one article as Gson decodes it from the JSON keys named in the SerializedName annotations,
 * and passes it between Android components through a Parcel. Text comes in pairs of fields, one
 * plain and one ending in En. The context-taking getters choose between each pair by comparing the
 * saved app language with "en". writeToParcel and the Parcel constructor must move the fields in
 * the same order and with the same types, because a Parcel carries no field names.
 */
package com.fenvitia.mobile.aozao.business.entity.response;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.lannedor.app.base.util.LanguageUtil;
import com.google.gson.annotations.SerializedName;

public class Article implements Parcelable {

    @SerializedName("title")
    public String title;
    @SerializedName("title_en")
    public String titleEn;
    @SerializedName("picture_path")
    public String imgUrl;
    @SerializedName("web_url")
    public String detailUrl;
    @SerializedName("web_url_en")
    public String detailUrlEn;
    @SerializedName("intro")
    public String detail;
    @SerializedName("intro_en")
    public String detailEn;
    @SerializedName("favorite_count")
    public int favoriteCount;
    @SerializedName("favorited")
    public boolean isFavorite;
    /**
     * No SerializedName here, so under Gson's default naming this field reads the JSON key "id".
     */
    public int id;
    @SerializedName("city_id")
    public String cityId;
    @SerializedName("city_name")
    public String cityName;
    @SerializedName("city_name_en")
    public String cityNameEn;
    @SerializedName("view_count")
    public int viewCount;
    @SerializedName("created_at")
    public String createTime;
    @SerializedName("comment_count")
    public int commentCount;
    @SerializedName("like_count")
    public int likeCount;
    @SerializedName("liked")
    public boolean isLiked;

    /**
     * Looks up the saved language on every call, through the application context. Only an exact
     * "en" picks titleEn; any other value, including null, returns title.
     */
    public String getTitle(Context context) {
        return TextUtils.equals("en", LanguageUtil.getSavedLanguage(context.getApplicationContext())) ? titleEn : title;
    }

    public String getDetailUrl(Context context) {
        return TextUtils.equals("en", LanguageUtil.getSavedLanguage(context.getApplicationContext())) ? detailUrlEn
                : detailUrl;
    }

    public String getDetail(Context context) {
        return TextUtils.equals("en", LanguageUtil.getSavedLanguage(context.getApplicationContext())) ? detailEn : detail;
    }

    /**
     * Unlike the other getters, the English branch appends ". " to the name, so a cityNameEn of
     * "Paris" gives "Paris. ". A null cityNameEn gives "null. " through string concatenation,
     * while the other branch returns cityName untouched.
     */
    public String getCityName(Context context) {
        return TextUtils.equals("en", LanguageUtil.getSavedLanguage(context.getApplicationContext())) ? cityNameEn + ". " : cityName;
    }

    @Override
    public int describeContents() {
        // No file descriptors are written, so no content flags are reported.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // This write order is the contract the Parcel constructor reads back, so adding or moving
        // a field means changing both in step.
        dest.writeInt(this.id);
        dest.writeString(this.title);
        dest.writeString(this.titleEn);
        dest.writeString(this.imgUrl);
        dest.writeString(this.detail);
        dest.writeString(this.detailEn);
        dest.writeString(this.detailUrl);
        dest.writeString(this.detailUrlEn);
        dest.writeInt(this.favoriteCount);
        // A boolean travels as one byte, 1 for true and 0 for false, and any non-zero byte reads
        // back as true.
        dest.writeByte(this.isFavorite ? (byte) 1 : (byte) 0);
        dest.writeString(this.cityId);
        dest.writeString(this.cityName);
        dest.writeString(this.cityNameEn);
        dest.writeInt(this.viewCount);
        dest.writeString(this.createTime);
        dest.writeInt(this.commentCount);
        dest.writeInt(this.likeCount);
        dest.writeByte(this.isLiked ? (byte) 1 : (byte) 0);
    }

    /**
     * Leaves every field at its Java default.
     */
    public Article() {
    }

    protected Article(Parcel in) {
        this.id = in.readInt();
        this.title = in.readString();
        this.titleEn = in.readString();
        this.imgUrl = in.readString();
        this.detail = in.readString();
        this.detailEn = in.readString();
        this.detailUrl = in.readString();
        this.detailUrlEn = in.readString();
        this.favoriteCount = in.readInt();
        this.isFavorite = in.readByte() != 0;
        this.cityId = in.readString();
        this.cityName = in.readString();
        this.cityNameEn = in.readString();
        this.viewCount = in.readInt();
        this.createTime = in.readString();
        this.commentCount = in.readInt();
        this.likeCount = in.readInt();
        this.isLiked = in.readByte() != 0;
    }

    /**
     * Android finds this field by name to rebuild articles from a Parcel, including arrays through
     * newArray.
     */
    public static final Creator<Article> CREATOR = new Creator<Article>() {
        public Article createFromParcel(Parcel source) {
            return new Article(source);
        }

        public Article[] newArray(int size) {
            return new Article[size];
        }
    };
}
