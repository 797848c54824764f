package com.almenia.android.widget;

import android.content.Context;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * A row of four digit boxes. Digits come from addContent or from the soft keyboard (through a
 * hidden EditText); every change is reported by onTextChange and a full row also by onComplete.
 * The box that takes the next digit is marked with setCursorVisible(true).
 */
public class VerificationCodeView extends LinearLayout {
    private static final int CODE_LENGTH = 4;

    private final TextView[] boxes = new TextView[CODE_LENGTH];
    private final EditText input;
    private final StringBuilder content = new StringBuilder();
    private OnCodeFinishListener onCodeFinishListener;

    public VerificationCodeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER);
        input = new EditText(context);
        input.setInputType(InputType.TYPE_CLASS_NUMBER);
        input.setBackground(null);
        addView(input, new LayoutParams(1, 1));
        int margin = (int) (6 * context.getResources().getDisplayMetrics().density);
        for (int i = 0; i < CODE_LENGTH; i++) {
            boxes[i] = createTextView();
            boxes[i].setGravity(Gravity.CENTER);
            LayoutParams lp = new LayoutParams(0, LayoutParams.MATCH_PARENT, 1);
            lp.setMargins(margin, 0, margin, 0);
            addView(boxes[i], lp);
        }
        input.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (s.length() > 0) {
                    String typed = s.toString();
                    s.clear();
                    for (char c : typed.toCharArray()) {
                        addContent(String.valueOf(c));
                    }
                }
            }
        });
        input.setOnKeyListener((v, keyCode, event) -> {
            if (keyCode == KeyEvent.KEYCODE_DEL && event.getAction() == KeyEvent.ACTION_DOWN) {
                removeContent();
                return true;
            }
            return false;
        });
        updateBoxes();
    }

    /** The view for one digit box; subclasses may supply their own. */
    public TextView createTextView() {
        return new TextView(getContext());
    }

    public void setOnCodeFinishListener(OnCodeFinishListener onCodeFinishListener) {
        this.onCodeFinishListener = onCodeFinishListener;
    }

    /** Appends one digit; returns the new length, or 0 when the row is full or the text is not a digit. */
    public int addContent(String digit) {
        if (content.length() >= CODE_LENGTH || digit.length() != 1 || !Character.isDigit(digit.charAt(0))) {
            return 0;
        }
        content.append(digit);
        updateBoxes();
        if (onCodeFinishListener != null) {
            onCodeFinishListener.onTextChange(this, getContent());
            if (content.length() == CODE_LENGTH) {
                onCodeFinishListener.onComplete(this, getContent());
            }
        }
        return content.length();
    }

    public void removeContent() {
        if (content.length() == 0) {
            return;
        }
        content.deleteCharAt(content.length() - 1);
        updateBoxes();
        if (onCodeFinishListener != null) {
            onCodeFinishListener.onTextChange(this, getContent());
        }
    }

    public String getContent() {
        return content.toString();
    }

    /** The index of the box that holds the last digit entered (0 while the row is empty). */
    public int getCurrentSelectItem() {
        return Math.max(0, content.length() - 1);
    }

    public void setEmpty() {
        content.setLength(0);
        updateBoxes();
    }

    public void toShowKeyboard() {
        input.requestFocus();
        ((InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE)).showSoftInput(input, InputMethodManager.SHOW_IMPLICIT);
    }

    public void toHideKeyboard() {
        ((InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(input.getWindowToken(), 0);
    }

    private void updateBoxes() {
        for (int i = 0; i < CODE_LENGTH; i++) {
            boxes[i].setText(i < content.length() ? String.valueOf(content.charAt(i)) : "");
            boxes[i].setCursorVisible(i == Math.min(content.length(), CODE_LENGTH - 1));
        }
    }

    public interface OnCodeFinishListener {
        void onTextChange(View view, String content);

        void onComplete(View view, String content);
    }
}
