/*
 * Holds one bank card; setBankName splits the code#name form into a lowercase code and a display
 * name.
 */
package com.velvara.gold.app.bean;

import java.util.Locale;

/**
 * <p>
 * <b>描述：</b><br>
 * 银行卡列表
 *
 */
public class BankBean {
    public String id;
    public String name;
    public String code;
    public String bankName;//ICBC#工商银行,CCB#建设银行
    public String cardNo;//银行卡号

    public void setBankName(String bankName) {
        this.bankName = bankName;
        String[] items = bankName.split("\\#");
        // Only exactly two parts are used, so ICBC#工商银行 gives code icbc; other forms leave name
        // and code unchanged.
        if (items != null && items.length == 2) {
            name = items[1];
            code = items[0].toLowerCase(Locale.getDefault());
        }
    }
}
