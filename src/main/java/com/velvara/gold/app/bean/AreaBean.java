/*
 * Holds one area entry; setting its pinyin also stores the uppercased first letter as an initial.
 */
package com.velvara.gold.app.bean;

import java.io.Serializable;
import java.util.Locale;

/**
 * <p>
 * <b>描述：</b><br>
 * 地区列表
 *
 */
public class AreaBean implements Serializable {
    public String id;
    public String name;
    public String shortName;
    public String memo;
    public String lng;
    public String lat;
    public int type;
    public String pinyin;
    public String letter;

    public void setPinyin(String pinyin) {
        this.pinyin = pinyin;
        // pinyin must be non-empty; beijing gives B.
        letter = pinyin.substring(0, 1).toUpperCase(Locale.getDefault());
    }
}
