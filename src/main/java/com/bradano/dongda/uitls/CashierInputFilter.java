package com.bradano.dongda.uitls;

import android.text.InputFilter;
import android.text.Spanned;

/**
 * Money input: digits with at most one point and two decimals, no leading zeros, up to
 * MAX_VALUE.
 */
public class CashierInputFilter implements InputFilter {
    private static final double MAX_VALUE = 99999999.99;

    @Override
    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
        String result = dest.subSequence(0, dstart).toString() + source.subSequence(start, end)
                + dest.subSequence(dend, dest.length());
        if (result.isEmpty()) {
            return null;
        }
        if (!result.matches("^(0|[1-9]\\d*)?(\\.\\d{0,2})?$")) {
            return dest.subSequence(dstart, dend);
        }
        if (!result.equals(".") && Double.parseDouble(result.startsWith(".") ? "0" + result : result) > MAX_VALUE) {
            return dest.subSequence(dstart, dend);
        }
        return null;
    }
}
