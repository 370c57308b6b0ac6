/*
 * Pairs an intention's text with a numeric id; only the text can change after construction.
 */
package com.pelvano.licai.entry;

/**
 * 合作意向的一行；值为 "addLinear" 的一行是添加按钮
 */
public class Intention {
    private String value;
    private long id;

    public Intention(String value, long id) {
        this.value = value;
        this.id = id;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public long getId() {
        return id;
    }
}
