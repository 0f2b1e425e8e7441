/*
 * Plain profile data for one user: names, account, avatar, gender, gold total, contact and
 * identity details, and integer status flags, where isTradePwdYN 1 means a trade password is set.
 */
package com.velvara.gold.app.bean;

import java.io.Serializable;

/**
 * <p>
 * <b>描述：</b><br>
 * 用户信息
 *
 */
public class UserBean implements Serializable {
    public String id;
    public String name;
    public String account;
    public String avatar = "";
    public int gender = 0;//性别，0：男；1：女
    public double totalGold = 0;
    public String cellphone;//手机号码
    public int isCellphoneYN = 0;
    public String email;//邮箱
    public int isEmailYN = 0;
    public String realName;//身份证名字
    public String credentialNumber;//身份证号码
    public int isIdentityYN = 0;
    public int isTradePwdYN = 0;//交易密码状态：0、未设置，1、已设置
}
