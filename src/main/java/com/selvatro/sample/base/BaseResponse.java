package com.selvatro.sample.base;

/**
 * Reply with no typed payload (address and favourite writes); data is whatever JSON value the
 * server sends.
 */
public class BaseResponse {

    private int code;
    private String msg;
    /**
     * Typed Object, so Gson gives a map, list, string, number or boolean as the JSON holds;
     * numbers come as Double.
     */
    private Object data;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public Object getData() {
        return data;
    }
}
