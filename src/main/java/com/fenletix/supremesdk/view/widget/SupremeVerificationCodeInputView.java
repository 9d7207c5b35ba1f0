/*
 * Builds its boxes in the constructor from layout attributes looked up by name at runtime, and
 * keeps them in mBoxes in left-to-right order. Every edit the view makes itself goes through
 * setBox, which raises mUpdating so the text watchers ignore it. Only user edits reach
 * onBoxChanged, which normalises the text, moves focus and then calls notifyInput. getCode joins
 * the boxes' text, and completion is judged by that total length matching the box count.
 */
package com.fenletix.supremesdk.view.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * A row of one-digit boxes for an SMS code. Typing fills the boxes left to right (a pasted code is
 * spread over them), backspace in an empty box goes back one. Every change reports onInput; when
 * the last box is filled, onComplete gets the whole code. The vciv_et_* attributes of the layout
 * set the number of boxes (6 unless given), their size, spacing, text and background.
 */
public class SupremeVerificationCodeInputView extends LinearLayout {

    public interface OnInputListener {
        void onInput();

        void onComplete(String code);
    }

    private final List<EditText> mBoxes = new ArrayList<>();
    private OnInputListener mListener;
    private boolean mUpdating = false;

    public SupremeVerificationCodeInputView(Context context) {
        this(context, null);
    }

    public SupremeVerificationCodeInputView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SupremeVerificationCodeInputView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER);
        int number = (int) attr(attrs, "vciv_et_number", 6);
        int width = (int) attr(attrs, "vciv_et_width", dp(40));
        int height = (int) attr(attrs, "vciv_et_height", dp(40));
        int spacing = (int) attr(attrs, "vciv_et_spacing", dp(8));
        float textSize = attr(attrs, "vciv_et_text_size", dp(18));
        int textColor = colorAttr(attrs, "vciv_et_text_color", Color.BLACK);
        // Math.max keeps at least one box, so clearCode and the focus moves always have a first
        // box to use.
        for (int i = 0; i < Math.max(1, number); i++) {
            EditText box = new EditText(context);
            LayoutParams params = new LayoutParams(width, height);
            params.leftMargin = i == 0 ? 0 : spacing;
            box.setLayoutParams(params);
            box.setGravity(Gravity.CENTER);
            box.setPadding(0, 0, 0, 0);
            box.setInputType(InputType.TYPE_CLASS_NUMBER);
            box.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
            box.setTextColor(textColor);
            // Looked up inside the loop, so each box gets its own drawable object rather than
            // sharing one instance.
            Drawable background = drawableAttr(attrs, "vciv_et_background");
            if (background != null) {
                box.setBackground(background);
            }
            // A box accepts up to number characters, not one, so a whole pasted code arrives
            // intact in a single box and onBoxChanged can spread it.
            box.setFilters(new InputFilter[]{new InputFilter.LengthFilter(number)});
            // Captured per box so that both listeners know their position in mBoxes.
            final int index = i;
            box.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                }

                @Override
                public void afterTextChanged(Editable s) {
                    // Skips changes made by setBox, which would otherwise re-enter onBoxChanged
                    // and loop.
                    if (!mUpdating) {
                        onBoxChanged(index, s.toString());
                    }
                }
            });
            box.setOnKeyListener(new OnKeyListener() {
                @Override
                public boolean onKey(View v, int keyCode, KeyEvent event) {
                    // Backspace in an empty box clears the previous box and moves there. In the
                    // first box, or in a box that still holds a digit, the key is left to the
                    // EditText.
                    if (keyCode == KeyEvent.KEYCODE_DEL && event.getAction() == KeyEvent.ACTION_DOWN
                            && mBoxes.get(index).length() == 0 && index > 0) {
                        setBox(index - 1, "");
                        mBoxes.get(index - 1).requestFocus();
                        notifyInput();
                        return true;
                    }
                    return false;
                }
            });
            mBoxes.add(box);
            addView(box);
        }
    }

    public void setOnInputListener(OnInputListener listener) {
        mListener = listener;
    }

    /** Empties every box and puts the cursor back in the first. */
    public void clearCode() {
        for (int i = 0; i < mBoxes.size(); i++) {
            // setBox suppresses the watchers, so clearing the boxes sends no onInput to the
            // listener.
            setBox(i, "");
        }
        mBoxes.get(0).requestFocus();
    }

    public String getCode() {
        StringBuilder code = new StringBuilder();
        for (EditText box : mBoxes) {
            code.append(box.getText());
        }
        return code.toString();
    }

    private void onBoxChanged(int index, String text) {
        // Non-digits are dropped first, so pasted text such as "12-34" is handled as "1234".
        String digits = text.replaceAll("\\D", "");
        if (digits.length() > 1) {
            // Typed into a filled box or pasted: keep one digit here and spread the rest.
            int i = index;
            // Example with six boxes: pasting "123456" into box 0 fills boxes 0 to 5 and leaves i
            // at 6, so focus goes to box 5. Typing "4" after "7" in box 2 gives "74", which puts 7
            // in box 2 and 4 in box 3. Digits past the last box are dropped.
            for (int c = 0; c < digits.length() && i < mBoxes.size(); c++, i++) {
                setBox(i, String.valueOf(digits.charAt(c)));
            }
            mBoxes.get(Math.min(i, mBoxes.size() - 1)).requestFocus();
        } else {
            // Text such as "a" is rewritten to its digits, here the empty string. A box already
            // emptied by deletion matches its digits and is left as is.
            if (!digits.equals(text)) {
                setBox(index, digits);
            }
            if (digits.length() == 1 && index + 1 < mBoxes.size()) {
                mBoxes.get(index + 1).requestFocus();
            }
        }
        notifyInput();
    }

    private void notifyInput() {
        if (mListener == null) {
            return;
        }
        mListener.onInput();
        String code = getCode();
        // Fires on every change while all boxes are full, not only the first time the code
        // completes.
        if (code.length() == mBoxes.size()) {
            mListener.onComplete(code);
        }
    }

    private void setBox(int index, String text) {
        mUpdating = true;
        EditText box = mBoxes.get(index);
        box.setText(text);
        // Keeps the cursor after the text, so the next digit typed is appended and reaches the
        // spreading branch.
        box.setSelection(box.length());
        mUpdating = false;
    }

    private int dp(float value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
    }

    /** The attribute's value by name (integer or dimension in px); the default when absent. */
    private float attr(AttributeSet attrs, String name, float defaultValue) {
        TypedArray array = obtain(attrs, name);
        if (array == null) {
            return defaultValue;
        }
        try {
            TypedValue value = array.peekValue(0);
            if (value == null) {
                return defaultValue;
            }
            // Dimensions come back already in pixels, matching the dp defaults and the PX unit
            // given to setTextSize. Other types are read as plain integers, as the box count is.
            return value.type == TypedValue.TYPE_DIMENSION ? array.getDimension(0, defaultValue) : array.getInt(0, (int) defaultValue);
        } finally {
            // Recycled in finally, so the array is returned even when a read throws.
            array.recycle();
        }
    }

    private int colorAttr(AttributeSet attrs, String name, int defaultValue) {
        TypedArray array = obtain(attrs, name);
        if (array == null) {
            return defaultValue;
        }
        try {
            return array.getColor(0, defaultValue);
        } finally {
            array.recycle();
        }
    }

    private TypedArray obtain(AttributeSet attrs, String name) {
        int id = getResources().getIdentifier(name, "attr", getContext().getPackageName());
        // Without an AttributeSet, or when the app declares no attribute by that name, null makes
        // callers fall back to their defaults.
        return attrs == null || id == 0 ? null : getContext().obtainStyledAttributes(attrs, new int[]{id});
    }

    private Drawable drawableAttr(AttributeSet attrs, String name) {
        TypedArray array = obtain(attrs, name);
        if (array == null) {
            return null;
        }
        try {
            return array.getDrawable(0);
        } finally {
            array.recycle();
        }
    }
}
