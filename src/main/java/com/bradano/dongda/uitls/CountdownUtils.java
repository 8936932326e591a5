package com.bradano.dongda.uitls;

import android.os.CountDownTimer;
import android.widget.Button;

/**
 * Verification-code button countdown: disables the button and shows the seconds left for 60 s,
 * then restores its text.
 */
public class CountdownUtils {
    private static final int SECONDS = 60;
    private final Button button;

    public CountdownUtils(Button button) {
        this.button = button;
    }

    public void startCountdown() {
        final CharSequence text = button.getText();
        button.setEnabled(false);
        button.setText(SECONDS + "s");
        new CountDownTimer(SECONDS * 1000L, 1000L) {
            @Override
            public void onTick(long millisUntilFinished) {
                button.setText((millisUntilFinished + 999) / 1000 + "s");
            }

            @Override
            public void onFinish() {
                button.setText(text);
                button.setEnabled(true);
            }
        }.start();
    }
}
