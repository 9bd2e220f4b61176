/*
 * Turns a button into a 60-second countdown, disabling it on each tick and restoring its original
 * label when finished; start() must be called to begin.
 */
package com.selrato.yichat.widget;

import android.os.CountDownTimer;
import android.widget.Button;

/**
 * Counts 60 seconds down on the button, which stays disabled until the end.
 */
public class SetTelCountTimer extends CountDownTimer {
    private final Button button;
    private final CharSequence text;

    public SetTelCountTimer(Button button) {
        super(60000, 1000);
        this.button = button;
        this.text = button.getText();
    }

    @Override
    public void onTick(long millisUntilFinished) {
        button.setEnabled(false);
        // Whole seconds left, truncated: 59400 ms shows as "59s".
        button.setText((millisUntilFinished / 1000) + "s");
    }

    @Override
    public void onFinish() {
        button.setEnabled(true);
        button.setText(text);
    }
}
