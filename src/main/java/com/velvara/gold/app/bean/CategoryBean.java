/*
 * Plain data for one market category entry: creation time, title, brief and detailed text, and a
 * cover.
 */
package com.velvara.gold.app.bean;

import java.io.Serializable;

/**
 * <p>
 * <b>描述：</b><br>
 * 行情分类
 *
 */
public class CategoryBean implements Serializable {
    public long dateCreated;
    public String title;
    public String briefInfo;
    public String detailInfo;
    public String cover;
}
