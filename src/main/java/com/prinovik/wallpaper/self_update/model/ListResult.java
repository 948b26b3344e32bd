/*
 * Response model that adds a JSON "data" list of generic items to the status code inherited from
 * Result.
 */
package com.prinovik.wallpaper.self_update.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class ListResult<T> extends Result implements Serializable {

    public static final long serialVersionUID = 1L;

    @SerializedName("data")
    public List<T> data;
}
