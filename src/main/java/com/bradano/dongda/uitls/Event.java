package com.bradano.dongda.uitls;

public class Event<T> {
    private String scode;
    private T data;

    public Event(String scode, T data) {
        this.scode = scode;
        this.data = data;
    }

    public String getScode() {
        return scode;
    }

    public T getData() {
        return data;
    }
}
