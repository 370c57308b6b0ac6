/*
 * Read-only description of one membership option; the price and original price are strings, and no
 * arithmetic is done on them here.
 */
package com.pelvano.licai.entry;

/**
 * 会员开通套餐：type 为开通类型，commend 为 1 时推荐
 */
public class MutiOpen {
    private Integer type;
    private String desc;
    private String price;
    private String originalPrice;
    private int commend;

    public Integer getType() {
        return type;
    }

    public String getDesc() {
        return desc;
    }

    public String getPrice() {
        return price;
    }

    public String getOriginalPrice() {
        return originalPrice;
    }

    public int getCommend() {
        return commend;
    }
}
