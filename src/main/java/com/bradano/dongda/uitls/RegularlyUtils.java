package com.bradano.dongda.uitls;

import android.content.Context;
import android.text.TextUtils;

import com.bradano.common.utils.ToastUtil;
import com.bradano.common.weiget.EditTextView;

/**
 * Chained input checks. The first failing check shows its toast; the later ones are skipped, and
 * isPass() then answers false.
 */
public class RegularlyUtils {
    private final Context context;
    private boolean pass = true;

    public RegularlyUtils(Context context) {
        this.context = context;
    }

    private static String text(EditTextView view) {
        return view.getText() == null ? "" : view.getText().toString().trim();
    }

    private RegularlyUtils fail(String msg) {
        pass = false;
        ToastUtil.showToast(context, msg);
        return this;
    }

    public RegularlyUtils isNull(EditTextView view, String msg) {
        if (pass && TextUtils.isEmpty(text(view))) {
            return fail(msg);
        }
        return this;
    }

    public RegularlyUtils isMobile(EditTextView view) {
        if (pass && !text(view).matches("^1\\d{10}$")) {
            return fail("请输入正确的手机号码");
        }
        return this;
    }

    public RegularlyUtils checkPs(EditTextView view) {
        if (pass) {
            String ps = text(view);
            if (ps.length() < 6 || ps.length() > 20) {
                return fail("请输入6-20位密码");
            }
        }
        return this;
    }

    public RegularlyUtils checkPs(EditTextView view, EditTextView confirm) {
        if (pass && !text(view).equals(text(confirm))) {
            return fail("两次输入的密码不一致");
        }
        return this;
    }

    public boolean isPass() {
        return pass;
    }
}
