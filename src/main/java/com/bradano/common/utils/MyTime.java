package com.bradano.common.utils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class MyTime {
	/** The current time as yyyyMMddHHmmssSSS, usable as a file name. */
	public static String getTime() {
		return new SimpleDateFormat("yyyyMMddHHmmssSSS", Locale.US).format(new Date());
	}
}
