/*
 * Holds the averages and per-day entries of a sleep record, decoded from JSON as plain strings
 * with no parsing or unit handling here.
 */
package com.fenvitia.mobile.aozao.business.entity.response;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class SleepTime {

    @SerializedName("avg_get_up_time")
    public String avgGetupTime;
    @SerializedName("avg_go_to_bed_time")
    public String avgGotoBedTime;
    @SerializedName("avg_sleep_long")
    public String avgSleepDuration;

    @SerializedName("footprint_list")
    public List<SleepTimeItem> itemList;

    /**
     * Holds one entry of "footprint_list", and its id field maps from the JSON key "id" by field
     * name.
     */
    public static class SleepTimeItem {

        public int id;
        @SerializedName("arrive_date")
        public String date;
        @SerializedName("get_up_time")
        public String getupTime;
        @SerializedName("go_to_bed_time")
        public String gotoBedTime;
        @SerializedName("sleep_long")
        public String sleepDuration;
    }
}
