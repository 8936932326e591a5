package com.bradano.dongda.uitls;

import android.text.InputFilter;
import android.text.Spanned;

/**
 * Money input: digits with at most one point and two decimals, no leading zeros.
 */
public class CashierInputFilter implements InputFilter {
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
        return null;
    }
}
