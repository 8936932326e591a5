/*
 * A titleless dialog with one text field and cancel and confirm buttons. Confirm passes the click
 * to the listener set by setOnclickListener only when the trimmed text is not empty, and shows a
 * toast otherwise. Cancel and a touch outside close the dialog.
 */
package com.bradano.dongda.weiget;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.TextView;

import com.bradano.common.utils.ToastUtil;
import com.bradano.dongda.R;

public class EditShopCartDialog extends Dialog {

    private View view;
    private EditText edit_name;
    private TextView text_cancel;
    private TextView text_confirm;
    private android.view.View.OnClickListener onclickListener;

    public EditShopCartDialog(Context context) {
        super(context);
        init(context);
    }

    private void init(final Context context) {
        view = LayoutInflater.from(context).inflate(R.layout.dialog_editname, null);
        edit_name = (EditText) view.findViewById(R.id.edit_name);
        text_cancel = (TextView) view.findViewById(R.id.text_cancel);
        text_confirm = (TextView) view.findViewById(R.id.text_confirm);
        // A window feature must be requested before setContentView adds the content, which happens
        // at the end of init.
        requestWindowFeature(Window.FEATURE_NO_TITLE);

        text_confirm.setOnClickListener(new android.view.View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With no listener set, confirm does nothing, not even the empty-text toast; it
                // never dismisses the dialog itself, so the listener has to do that.
                if (onclickListener != null) {
                    if (TextUtils.isEmpty(getEditText())) {
                        ToastUtil.showToast(context, context.getString(R.string.please_et_content));
                        return;
                    }
                    onclickListener.onClick(v);
                }
            }
        });

        text_cancel.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                EditShopCartDialog.this.dismiss();
            }
        });
        setCanceledOnTouchOutside(true);
        setContentView(view);

    }

    public void setEditText(String editTextString) {
        edit_name.setText(editTextString);
    }

    public String getEditText() {
        // Trimmed, so text made only of spaces counts as empty for the confirm check.
        return edit_name.getText().toString().trim();
    }

    public android.view.View.OnClickListener getOnclickListener() {
        return onclickListener;
    }

    public void setOnclickListener(android.view.View.OnClickListener onclickListener) {
        this.onclickListener = onclickListener;
    }

}
