/*
 * Shows the phone-verification layout when created and does nothing else; unlike the other
 * screens, it extends AppCompatActivity directly rather than BaseActivity.
 */
package com.bradano.dongda.activity.login;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.bradano.dongda.R;

/**
 * 验证手机号码界面
 *
 */
public class VerifyPhoneNumberActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_verify_phone_number);
    }

}
