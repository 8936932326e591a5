/*
 * Feedback screen with a text box, a live character counter and a submit button, titled through
 * setTopTitle. Each text change rewrites the counter as the current length over 200 and turns it
 * red once the length reaches 200. Views are bound in initView before initParams attaches the
 * watcher that uses them.
 */
package com.bradano.dongda.ybq.ui.activity;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.bradano.common.base.BaseActivity;
import com.bradano.dongda.R;

public class SuggestionActivity extends BaseActivity implements View.OnClickListener{

    protected EditText etSuggestion;
    protected TextView tvLimit;
    protected Button btnSubmit;


    @Override
    public int setLayout() {
        return R.layout.activity_suggestion;
    }

    @Override
    public void init() {
        loadAagin();
        initView();
        initParams();
    }

    @Override
    public void loadData() {

    }

    private void initView() {
        etSuggestion = (EditText) findViewById(R.id.et_suggestion);
        tvLimit = (TextView) findViewById(R.id.tv_limit);
        btnSubmit = (Button) findViewById(R.id.btn_submit);
        btnSubmit.setOnClickListener(this);
    }

    private void initParams() {
        etSuggestion.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Null or empty text counts as 0. For example, 57 characters show "57/200" in the
                // base colour, and 200 characters show "200/200" in red.
                int currentTimes = TextUtils.isEmpty(s) ? 0 : s.length();
                tvLimit.setText(currentTimes + "/200");
                // The comparison is >=, so reaching exactly 200 already switches to red; dropping
                // below 200 restores the base colour on the next change.
                if (currentTimes >= 200) {
                    tvLimit.setTextColor(ContextCompat.getColor(SuggestionActivity.this, R.color.red_c0));
                } else {
                    tvLimit.setTextColor(ContextCompat.getColor(SuggestionActivity.this, R.color.baseTextColor));
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {

        }
    }

    @Override
    public String setTopTitle() {
        // This string is the title shown by the base activity.
        return "投诉建议";
    }

    @Override
    public OnLoadingAgainClickListener setOnLoadingAgainClickListener() {
        return null;
    }
}
