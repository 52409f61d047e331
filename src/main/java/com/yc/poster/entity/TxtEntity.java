/*
 * A serializable text layer with its content, alignment, colour, size and x, y, w, h box.
 */
package com.yc.poster.entity;

import java.io.Serializable;

public class TxtEntity implements Serializable {

    public String text;

    public int alignment;

    public int color;

    public int size;

    public float x;
    public float y;
    public float w;
    public float h;
}
