/*
 * Draws a row of equal boxed cells holding a code typed one character at a time through input and
 * delete, each character drawn as itself or as a dot. The code string is the state the two paths
 * share: input and delete change it, redraw and report to the Listener, and onDraw reads it. Only
 * input and delete notify; setCode replaces the code and redraws without a callback.
 */
package com.velvara.gold.app.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.velvara.gold.app.R;

/**
 * Row of length cells filled by KeyboardView: digits for show type 1 (SMS code), dots for show
 * type 2 (password, the default; app:showType in XML or setShowType).
 */
public class CodeView extends View {

    private int length = 6;
    /**
     * 1 draws the characters; any other value draws dots.
     */
    private int showType = 2;
    private String code = "";
    private Listener listener;
    private Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private float density;

    public CodeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.CodeView);
        // The XML attribute, when present, overrides the field's default.
        showType = a.getInt(R.styleable.CodeView_showType, showType);
        a.recycle();
        density = getResources().getDisplayMetrics().density;
        paint.setTextAlign(Paint.Align.CENTER);
        paint.setTextSize(20 * density);
        paint.setStrokeWidth(density);
        setClickable(true);
    }

    public void setShowType(int showType) {
        this.showType = showType;
        invalidate();
    }

    public void setLength(int length) {
        this.length = length;
        // Length changes the wanted width, so layout must run again, not just a redraw.
        requestLayout();
        invalidate();
    }

    public void setCode(String code) {
        this.code = code;
        invalidate();
    }

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    public void input(String digit) {
        // Keys past length are ignored, so the code never grows beyond it.
        if (code.length() >= length) return;
        code += digit;
        invalidate();
        if (listener != null) {
            listener.onValueChanged(code);
            // onComplete fires only on the input that makes the code exactly length long, after
            // onValueChanged.
            if (code.length() == length) listener.onComplete(code);
        }
    }

    public void delete() {
        if (code.length() == 0) return;
        code = code.substring(0, code.length() - 1);
        invalidate();
        if (listener != null) listener.onValueChanged(code);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Each cell wants 45dp square, e.g. length 6 at density 2 asks for 540x90 px, which the
        // parent's specs may shrink.
        int cell = (int) (45 * density);
        setMeasuredDimension(resolveSize(cell * length, widthMeasureSpec), resolveSize(cell, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Cell width comes from the real width, so cells stretch or shrink to fill it.
        float cell = (float) getWidth() / length;
        float h = getHeight();
        paint.setColor(Color.LTGRAY);
        paint.setStyle(Paint.Style.STROKE);
        // Minus 1 keeps the right and bottom strokes inside the canvas.
        canvas.drawRect(0, 0, getWidth() - 1, h - 1, paint);
        for (int i = 1; i < length; i++) {
            canvas.drawLine(cell * i, 0, cell * i, h, paint);
        }
        paint.setColor(Color.BLACK);
        paint.setStyle(Paint.Style.FILL);
        // Moves the baseline so the text's vertical middle sits at the view's middle.
        float baseline = h / 2 - (paint.ascent() + paint.descent()) / 2;
        for (int i = 0; i < code.length(); i++) {
            float x = cell * i + cell / 2;
            if (showType == 1) {
                canvas.drawText(code.substring(i, i + 1), x, baseline, paint);
            } else {
                canvas.drawCircle(x, h / 2, 5 * density, paint);
            }
        }
    }

    public interface Listener {
        void onValueChanged(String value);

        void onComplete(String value);
    }
}
