package com.talsavex.uncompress.bean;

/**
 * Envelope of the backend's JSON answers, read with Gson: a status code, a message and the data.
 */
public class Result<T> {
    private int code;
    private String message;
    private T data;

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public T getData() {
        return data;
    }
}
