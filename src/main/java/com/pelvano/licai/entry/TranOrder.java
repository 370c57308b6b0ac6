/*
 * Plain holder for a transaction order: an id string, a short and a long description, and a total
 * amount. There are no defaults, so every field is null until its setter is called.
 */
package com.pelvano.licai.entry;

public class TranOrder {
    private String tranOrderId;
    private String tranSimpleDesc;
    private String tranDesc;
    /**
     * Boxed Double, so it is null when never set. Unboxing it in arithmetic would then throw.
     */
    private Double totalMoney;

    @Override
    public String toString() {
        // Prints every field, and unset ones show as "null".
        return "TranOrder{" +
                "tranOrderId='" + tranOrderId + '\'' +
                ", tranSimpleDesc='" + tranSimpleDesc + '\'' +
                ", tranDesc='" + tranDesc + '\'' +
                ", totalMoney=" + totalMoney +
                '}';
    }

    public String getTranOrderId() {
        return tranOrderId;
    }

    public void setTranOrderId(String tranOrderId) {
        this.tranOrderId = tranOrderId;
    }

    public String getTranSimpleDesc() {
        return tranSimpleDesc;
    }

    public void setTranSimpleDesc(String tranSimpleDesc) {
        this.tranSimpleDesc = tranSimpleDesc;
    }

    public String getTranDesc() {
        return tranDesc;
    }

    public void setTranDesc(String tranDesc) {
        this.tranDesc = tranDesc;
    }

    public Double getTotalMoney() {
        return totalMoney;
    }

    public void setTotalMoney(Double totalMoney) {
        // Stores the boxed value as given, null included.
        this.totalMoney = totalMoney;
    }
}
