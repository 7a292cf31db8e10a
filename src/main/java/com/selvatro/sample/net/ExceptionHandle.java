/*
 * Sorts a failure by its type so that callers such as ModelImpl receive one exception type
 * carrying a numeric code. HTTP errors keep the server's status code, while other failures get
 * 1000 to 1002, which lie outside the HTTP status range.
 */
package com.selvatro.sample.net;

import com.google.gson.JsonParseException;

import org.json.JSONException;

import java.io.IOException;

import retrofit2.HttpException;

/**
 * Maps any failure of a request to a ResponeThrowable with a code and a message.
 */
public class ExceptionHandle {

    public static final int UNKNOWN = 1000;
    public static final int PARSE_ERROR = 1001;
    public static final int NETWORK_ERROR = 1002;

    public static ResponeThrowable handleException(Throwable e) {
        if (e instanceof HttpException) {
            // Example: a 404 reply gives code 404 with the network-error message.
            return new ResponeThrowable(e, ((HttpException) e).code(), "网络错误");
        } else if (e instanceof JsonParseException || e instanceof JSONException) {
            return new ResponeThrowable(e, PARSE_ERROR, "解析错误");
        } else if (e instanceof IOException) {
            // A socket timeout or a refused connection is an IOException, so it gets code 1002.
            return new ResponeThrowable(e, NETWORK_ERROR, "连接失败");
        }
        return new ResponeThrowable(e, UNKNOWN, "未知错误");
    }

    /**
     * message repeats the text passed to super, and the original failure is still available
     * through getCause().
     */
    public static class ResponeThrowable extends Exception {
        public int code;
        public String message;

        public ResponeThrowable(Throwable throwable, int code, String message) {
            super(message, throwable);
            this.code = code;
            this.message = message;
        }
    }
}
