/*
 * Builds a numeric keypad in code, four rows of three equal-weight cells, and sends each key press
 * to the attached CodeView: the delete key removes the last character and any other key appends
 * its label.
 */
package com.velvara.gold.app.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

/**
 * Numeric keypad (1-9, 0, 删除) that types into its CodeView.
 */
public class KeyboardView extends LinearLayout implements View.OnClickListener {

    private static final String DELETE = "删除";
    /**
     * Laid out row by row, three per row; the empty entry becomes a plain View, leaving the cell
     * left of 0 blank and unclickable.
     */
    private static final String[] KEYS = {"1", "2", "3", "4", "5", "6", "7", "8", "9", "", "0", DELETE};

    private CodeView codeView;

    public KeyboardView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        int keyHeight = (int) (50 * getResources().getDisplayMetrics().density);
        LinearLayout row = null;
        for (int i = 0; i < KEYS.length; i++) {
            // Every third key starts a new 50dp row.
            if (i % 3 == 0) {
                row = new LinearLayout(context);
                addView(row, new LayoutParams(LayoutParams.MATCH_PARENT, keyHeight));
            }
            View key;
            if (KEYS[i].length() == 0) {
                key = new View(context);
            } else {
                Button button = new Button(context);
                button.setText(KEYS[i]);
                button.setOnClickListener(this);
                key = button;
            }
            row.addView(key, new LayoutParams(0, LayoutParams.MATCH_PARENT, 1));
        }
    }

    public void setCodeView(CodeView codeView) {
        this.codeView = codeView;
    }

    public void show() {
        setVisibility(VISIBLE);
    }

    @Override
    public void onClick(View v) {
        // Only Buttons get this listener, so the cast holds; setCodeView must run before any key
        // is pressed.
        String key = ((Button) v).getText().toString();
        if (DELETE.equals(key)) {
            codeView.delete();
        } else {
            codeView.input(key);
        }
    }
}
