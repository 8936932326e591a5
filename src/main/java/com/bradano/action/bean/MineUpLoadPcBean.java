package com.bradano.action.bean;

public class MineUpLoadPcBean {
    private String code;
    private String message;

    public String getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }
}
