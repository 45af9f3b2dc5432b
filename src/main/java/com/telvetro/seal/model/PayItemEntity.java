package com.telvetro.seal.model;

/**
 * One VIP plan of seal_viplist: months, an HTML description and the fee.
 */
public class PayItemEntity {
    private String month;
    private String content;
    private String fee;

    public String getMonth() {
        return month;
    }

    public void setMonth(String month) {
        this.month = month;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getFee() {
        return fee;
    }

    public void setFee(String fee) {
        this.fee = fee;
    }
}
