/*
 * The picker keeps a single int, currentValue, and setValue is the one place that changes it after
 * construction, so every accepted value lies between min and max. The buttons go through step,
 * which asks setValue to take the new value and fires the ValueChangedListener only when it was
 * accepted. Refused values go to the LimitExceededListener instead. refresh copies the kept value
 * into the text field. The Done and focus listeners are given the picker itself, so a typed value
 * reaches it through its public methods.
 */
package com.cyrobex.heightworkpermit.Numberlibrary;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.InputType;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.cyrobex.heightworkpermit.Numberlibrary.Enums.ActionEnum;
import com.cyrobex.heightworkpermit.Numberlibrary.Interface.LimitExceededListener;
import com.cyrobex.heightworkpermit.Numberlibrary.Interface.ValueChangedListener;
import com.cyrobex.heightworkpermit.Numberlibrary.Listener.DefaultLimitExceededListener;
import com.cyrobex.heightworkpermit.Numberlibrary.Listener.DefaultOnEditorActionListener;
import com.cyrobex.heightworkpermit.Numberlibrary.Listener.DefaultOnFocusChangeListener;

/**
 * Whole-number picker: a "-" button, the value field and a "+" button. The value stays within
 * min and max (android:min / android:max in the layout, 0 and 59 when absent); the buttons step it
 * by one unit, and a typed value is taken on Done or when the field loses focus.
 */
public class NumberPicker extends LinearLayout {

    private int minValue = 0;
    private int maxValue = 59;
    private static final int UNIT = 1;
    /**
     * Starts at minValue in the constructor; after that only setValue assigns it.
     */
    private int currentValue;
    private final EditText displayEditText;
    private LimitExceededListener limitExceededListener = new DefaultLimitExceededListener();
    /**
     * A no-op default, so step can call it before any listener is set.
     */
    private ValueChangedListener valueChangedListener = new ValueChangedListener() {
        @Override
        public void valueChanged(int value, ActionEnum action) {
        }
    };

    public NumberPicker(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The order of this array fixes the indices read below: 0 is android:max and 1 is
        // android:min.
        TypedArray a = context.obtainStyledAttributes(attrs, new int[]{android.R.attr.max, android.R.attr.min});
        maxValue = a.getInt(0, maxValue);
        minValue = a.getInt(1, minValue);
        // Returns the TypedArray to the framework; it must not be read after this.
        a.recycle();
        // Assigned directly rather than through setValue, so no limit check or listener runs while
        // the view is built.
        currentValue = minValue;

        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        Button decrementButton = new Button(context);
        decrementButton.setText("-");
        displayEditText = new EditText(context);
        // Keeps the soft keyboard to digits, and IME_ACTION_DONE gives it the Done key that the
        // editor-action listener reacts to.
        displayEditText.setInputType(InputType.TYPE_CLASS_NUMBER);
        displayEditText.setImeOptions(EditorInfo.IME_ACTION_DONE);
        displayEditText.setMinEms(2);
        displayEditText.setGravity(Gravity.CENTER);
        Button incrementButton = new Button(context);
        incrementButton.setText("+");
        addView(decrementButton);
        addView(displayEditText);
        addView(incrementButton);

        decrementButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                step(-UNIT, ActionEnum.DECREMENT);
            }
        });
        incrementButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                step(UNIT, ActionEnum.INCREMENT);
            }
        });
        displayEditText.setOnEditorActionListener(new DefaultOnEditorActionListener(this));
        displayEditText.setOnFocusChangeListener(new DefaultOnFocusChangeListener(this));
        // Fills the empty field with the starting value.
        refresh();
    }

    /**
     * Example: at 59 with max 59, "+" gives 60, setValue refuses it and reports (59, 60),
     * currentValue stays 59, and the listener is skipped. At 5, "+" stores 6 and calls
     * valueChanged(6, INCREMENT).
     */
    private void step(int by, ActionEnum action) {
        int newValue = currentValue + by;
        setValue(newValue);
        // Matches only when setValue accepted the value, because a refusal leaves currentValue as
        // it was.
        if (currentValue == newValue) {
            valueChangedListener.valueChanged(newValue, action);
        }
    }

    /**
     * Keeps a value within min and max and shows it; any other value is refused and reported to the
     * LimitExceededListener with the bound it passed.
     */
    public void setValue(int value) {
        // The bounds are inclusive, so min and max themselves are accepted.
        if (value < minValue) {
            // The bound comes first, then the refused value; for example, -1 with min 0 gives
            // limitExceeded(0, -1).
            limitExceededListener.limitExceeded(minValue, value);
        } else if (value > maxValue) {
            limitExceededListener.limitExceeded(maxValue, value);
        } else {
            currentValue = value;
            refresh();
        }
    }

    public int getValue() {
        return currentValue;
    }

    /**
     * Shows the kept value in the field again.
     */
    public void refresh() {
        // Overwrites any half-typed text, so calling this discards an edit that has not been
        // confirmed.
        displayEditText.setText(String.valueOf(currentValue));
    }

    public ValueChangedListener getValueChangedListener() {
        return valueChangedListener;
    }

    public void setValueChangedListener(ValueChangedListener valueChangedListener) {
        this.valueChangedListener = valueChangedListener;
    }
}
