/*
 * Base response model holding only a numeric status code, serializable so it can travel between
 * components.
 */
package com.prinovik.wallpaper.self_update.model;

import java.io.Serializable;

public class Result implements Serializable {

    public static final long serialVersionUID = 1L;

    public int code;
}
