/*
 * Holds one user address, with equality and hashing based only on id, so copies of the same saved
 * address match.
 */
package com.velvara.gold.app.bean;

import java.io.Serializable;

/**
 * <p>
 * <b>描述：</b><br>
 * 地址
 *
 */
public class AddressBean implements Serializable {
    public String id;
    public String contact;
    public String phone;
    public String address;
    public String appUserId;
    public int type = 1;//1、自提，2、邮寄
    public int isDefault = 0;//是否默认，1、默认，0、不是默认
    public String postalCode = "";//邮政编码
    public String areaId = "";
    public String areaData = "";

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        AddressBean that = (AddressBean) o;

        // Two addresses with null ids are equal; other fields are ignored, so an edited copy still
        // matches.
        return id != null ? id.equals(that.id) : that.id == null;

    }

    @Override
    public int hashCode() {
        return id != null ? id.hashCode() : 0;
    }
}
