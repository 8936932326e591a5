/*
 * Combines decimal strings exactly with BigDecimal, then converts to double. sub(0.3, 0.1) goes
 * through "0.3" and "0.1" and gives 0.2, where plain double subtraction gives 0.19999999999999998.
 */
package com.bradano.common.utils;

import java.math.BigDecimal;

/**
 * Exact decimal sums of money amounts.
 */
public class MathUtil {
	public static double add(String v1, String v2) {
		return new BigDecimal(v1.trim()).add(new BigDecimal(v2.trim())).doubleValue();
	}

	public static double sub(String v1, String v2) {
		return new BigDecimal(v1.trim()).subtract(new BigDecimal(v2.trim())).doubleValue();
	}

	public static double sub(double v1, double v2) {
		return sub(Double.toString(v1), Double.toString(v2));
	}
}
