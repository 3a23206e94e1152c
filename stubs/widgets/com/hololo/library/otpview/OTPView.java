/*
 * Small stand-in written for this project for the OTPView widget of the OTPView library
 * (com.hololo.library.otpview); only what the app calls.
 */
package com.hololo.library.otpview;

import android.content.Context;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.EditText;
import android.widget.LinearLayout;

/**
 * A row of single-digit boxes. Typing a digit moves to the next box; the listener gets the code
 * each time every box is filled.
 */
public class OTPView extends LinearLayout {

    // Length of the codes the server sends.
    private static final int BOX_COUNT = 4;

    private final EditText[] boxes = new EditText[BOX_COUNT];
    private OTPListener listener;
    // Set while setOtp writes several boxes, so the listener is not told about half-written codes.
    private boolean filling;

    public OTPView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER);
        float density = getResources().getDisplayMetrics().density;
        for (int i = 0; i < BOX_COUNT; i++) {
            EditText box = new EditText(context);
            box.setInputType(InputType.TYPE_CLASS_NUMBER);
            box.setFilters(new InputFilter[]{new InputFilter.LengthFilter(1)});
            box.setGravity(Gravity.CENTER);
            box.setTextSize(20);
            LayoutParams params = new LayoutParams((int) (48 * density), LayoutParams.WRAP_CONTENT);
            params.setMargins((int) (4 * density), 0, (int) (4 * density), 0);
            addView(box, params);
            boxes[i] = box;

            final int next = i + 1;
            box.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                }

                @Override
                public void afterTextChanged(Editable s) {
                    if (filling || s.length() == 0) {
                        return;
                    }
                    if (next < BOX_COUNT) {
                        boxes[next].requestFocus();
                    }
                    notifyIfFilled();
                }
            });
        }
    }

    /**
     * Puts the cursor in the first empty box (the first box when all are filled).
     */
    public void setFocus() {
        for (EditText box : boxes) {
            if (box.length() == 0) {
                box.requestFocus();
                return;
            }
        }
        boxes[0].requestFocus();
    }

    public void setListener(OTPListener listener) {
        this.listener = listener;
    }

    /**
     * Writes one digit per box; boxes past the end of otp are cleared, so "" empties them all.
     */
    public void setOtp(String otp) {
        filling = true;
        for (int i = 0; i < BOX_COUNT; i++) {
            boxes[i].setText(i < otp.length() ? otp.substring(i, i + 1) : "");
        }
        filling = false;
        setFocus();
        notifyIfFilled();
    }

    private void notifyIfFilled() {
        StringBuilder otp = new StringBuilder();
        for (EditText box : boxes) {
            if (box.length() == 0) {
                return;
            }
            otp.append(box.getText());
        }
        if (listener != null) {
            listener.otpFinished(otp.toString());
        }
    }
}
