/*
 * Update record filled by Gson; each field reads the snake_case JSON key named in its annotation,
 * and every value, the force flag included, is kept as a String.
 */
package com.prinovik.wallpaper.self_update.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class UpdateInfoBean implements Serializable {

    @SerializedName("channel_id")
    public String channelId;
    @SerializedName("id")
    public String id;
    @SerializedName("is_force")
    public String isForce;
    @SerializedName("md5")
    public String md5;
    @SerializedName("message")
    public String message;
    @SerializedName("url")
    public String url;
}
