package com.bradano.common.base;

/**
 * Reply envelope without data: code and message.
 */
public class BaseBean {
	private int code;
	private String message;

	public int getCode() {
		return code;
	}

	public String getMessage() {
		return message;
	}
}
