package com.bradano.action.bean;

public class JsonMessageBean2 {
    private int code;
    private String message;

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }
}
