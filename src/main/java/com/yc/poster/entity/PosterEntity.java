/*
 * A serializable poster template passed between screens, holding a name, images, a group flag and
 * its text layers.
 */
package com.yc.poster.entity;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class PosterEntity implements Serializable {

    public int isGroup;

    public String name;

    public String photo;

    public String bg;

    public List<TxtEntity> txtList = new ArrayList<>();
}
