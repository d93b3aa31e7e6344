/*
 * Holds a user profile decoded from JSON and carries it between Android components in a Parcel.
 * Helper methods turn raw server fields into answers: the bind-mobile flag, the reminder flag and
 * the gift check each compare against fixed values. getDisplayName picks the first non-empty name
 * field. writeToParcel and the Parcel constructor must list fields in the same order and with the
 * same types, because the Parcel is read back by position.
 */
package com.fenvitia.mobile.aozao.business.entity.response;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;

public class Userinfo implements Parcelable {

    public static final String GENDER_MAN = "Man";
    public static final String GENDER_FEMALE = "Female";

    public String id;
    public String mobile;
    public String username;
    public String nickname;
    public String realname;
    public String birthday;
    public String email;
    public String gender;
    public String avatar;
    public int integral;
    @SerializedName("remember_token")
    public String token;
    @SerializedName("go_to_bed_time")
    public String sleepTime;
    @SerializedName("get_up_time")
    public String getUpTime;
    @SerializedName("latest_login_time")
    public String lastLoginTime;
    @SerializedName("created_at")
    public String createdTime;
    @SerializedName("is_perfect")
    public boolean isPerfect;
    @SerializedName("medal_num")
    public int medalNum;
    @SerializedName("weixinopenid")
    public String wechatOpenid;
    @SerializedName("qqopenid")
    public String qqOpenid;
    @SerializedName("weiboopenid")
    public String weiboOpenid;
    /**
     * Kept private as a raw string, so callers read it only through isNeedBindMobile.
     */
    @SerializedName("oauth-login-mobile")
    private String needBindMobile;
    @SerializedName("is_remind")
    public int isRemind;
    @SerializedName("gift_integral")
    public int giftIntegral;
    @SerializedName("task_num")
    public int signDays;


    public boolean isNeedOptimezeUserinfo() {
        return isPerfect;
    }

    /**
     * TextUtils.equals handles null, so a missing value gives false. Only the exact string "1"
     * gives true, not "true" or " 1".
     */
    public boolean isNeedBindMobile() {
        return TextUtils.equals(needBindMobile, "1");
    }

    /**
     * Falls through nickname, username and realname, skipping any that are null or empty, and
     * returns mobile as the last resort even if it is null or empty too. Example: a nickname of ""
     * and a username of "u42" give "u42".
     */
    public String getDisplayName() {
        return (!TextUtils.isEmpty(nickname)) ? nickname : ((!TextUtils.isEmpty(username)) ? username : ((!TextUtils.isEmpty(realname)) ? realname : mobile));
    }

    /**
     * Only 1 counts as set; 0, 2 or a missing key all give false.
     */
    public boolean isRemind(){
        return isRemind == 1;
    }

    /**
     * True only when giftIntegral equals exactly 7. Any other value gives false, including a
     * missing key, which is left at 0.
     */
    public boolean isCanGetGift(){
        return giftIntegral == 7;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // This order differs from the field declarations: integral comes before gender, and
        // getUpTime before sleepTime. The constructor below mirrors this order, so both must
        // change together.
        dest.writeString(this.id);
        dest.writeString(this.mobile);
        dest.writeString(this.username);
        dest.writeString(this.nickname);
        dest.writeString(this.realname);
        dest.writeString(this.birthday);
        dest.writeString(this.email);
        dest.writeInt(this.integral);
        dest.writeString(this.gender);
        dest.writeString(this.avatar);
        dest.writeString(this.getUpTime);
        dest.writeString(this.sleepTime);
        dest.writeString(this.token);
        dest.writeString(this.lastLoginTime);
        dest.writeString(this.createdTime);
        // Stored as one byte, 1 or 0, and restored as true for any non-zero byte.
        dest.writeByte(this.isPerfect ? (byte) 1 : (byte) 0);
        dest.writeInt(this.medalNum);
        dest.writeString(this.wechatOpenid);
        dest.writeString(this.qqOpenid);
        dest.writeString(this.weiboOpenid);
        // The private flag is parcelled too, so isNeedBindMobile gives the same answer on the
        // receiving side.
        dest.writeString(this.needBindMobile);
        dest.writeInt(this.isRemind);
        dest.writeInt(this.giftIntegral);
        dest.writeInt(this.signDays);
    }

    public Userinfo() {
    }

    protected Userinfo(Parcel in) {
        this.id = in.readString();
        this.mobile = in.readString();
        this.username = in.readString();
        this.nickname = in.readString();
        this.realname = in.readString();
        this.birthday = in.readString();
        this.email = in.readString();
        this.integral = in.readInt();
        this.gender = in.readString();
        this.avatar = in.readString();
        this.getUpTime = in.readString();
        this.sleepTime = in.readString();
        this.token = in.readString();
        this.lastLoginTime = in.readString();
        this.createdTime = in.readString();
        this.isPerfect = in.readByte() != 0;
        this.medalNum = in.readInt();
        this.wechatOpenid = in.readString();
        this.qqOpenid = in.readString();
        this.weiboOpenid = in.readString();
        this.needBindMobile = in.readString();
        this.isRemind = in.readInt();
        this.giftIntegral = in.readInt();
        this.signDays = in.readInt();
    }

    /**
     * Android looks up this field by name to recreate Userinfo objects and arrays from a Parcel.
     */
    public static final Creator<Userinfo> CREATOR = new Creator<Userinfo>() {
        public Userinfo createFromParcel(Parcel source) {
            return new Userinfo(source);
        }

        public Userinfo[] newArray(int size) {
            return new Userinfo[size];
        }
    };
}
