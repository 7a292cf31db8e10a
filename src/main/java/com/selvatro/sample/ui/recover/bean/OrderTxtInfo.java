package com.selvatro.sample.ui.recover.bean;

/**
 * One label and value line of a booking's details.
 */
public class OrderTxtInfo {

    private String key;
    private String value;

    /**
     * There are no setters, so to change a line, build a new one.
     */
    public OrderTxtInfo(String key, String value) {
        this.key = key;
        this.value = value;
    }

    public String getKey() {
        return key;
    }

    public String getValue() {
        return value;
    }
}
