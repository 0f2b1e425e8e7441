/*
 * Holds one menu entry for MenuAdapter: an icon drawable resource id and its title.
 */
package com.velvara.gold.app.bean;

/**
 * <p>
 * <b>描述：</b><br>
 * 金融实物类菜单
 *
 */
public class MenuBean {
    public int icon;
    public String title;

    public MenuBean(int icon, String title) {
        this.icon = icon;
        this.title = title;
    }

    public MenuBean() {
    }
}
