/*
 * Draws a list of strings as a vertical wheel: the selected item is centered between two divider
 * lines in main_color, neighbors in gray. Dragging adds to a pixel offset that moves the text with
 * the finger; each time it passes half an item height the selection steps by one and the offset
 * takes back a full item height. When the touch ends the offset is reset, so the text snaps to the
 * selection. setData and setDefault also reset the offset.
 */
package com.velvara.gold.app.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;

import com.velvara.gold.app.R;

import java.util.ArrayList;

/**
 * Vertical picker wheel: the selected item sits highlighted in the middle, dragging up or down
 * moves the selection one item per row height.
 */
public class WheelView extends View {

    /**
     * Rows the default height shows; onDraw draws one more past each end so text sliding in during
     * a drag is already there.
     */
    private static final int VISIBLE_COUNT = 5;

    private ArrayList<String> items = new ArrayList<>();
    private int selected;
    /**
     * Pixel shift of the text since the last selection change, within half an itemHeight after
     * each move.
     */
    private float offset;
    private float lastY;
    private float itemHeight;
    private Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int selectedColor;

    public WheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setTextAlign(Paint.Align.CENTER);
        paint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 18, getResources().getDisplayMetrics()));
        // Each row is 2.5 text sizes tall, e.g. 45 px for 18 px text.
        itemHeight = paint.getTextSize() * 2.5f;
        selectedColor = ContextCompat.getColor(context, R.color.main_color);
    }

    public void setData(ArrayList<String> items) {
        this.items = items;
        selected = 0;
        offset = 0;
        invalidate();
    }

    public void setDefault(int index) {
        // index should lie within items, since getSelectedText reads items.get(selected).
        selected = index;
        offset = 0;
        invalidate();
    }

    public int getSelected() {
        return selected;
    }

    public String getSelectedText() {
        return items.get(selected);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
                resolveSize((int) (itemHeight * VISIBLE_COUNT), heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float centerY = getHeight() / 2f;
        float x = getWidth() / 2f;
        paint.setColor(Color.LTGRAY);
        canvas.drawLine(0, centerY - itemHeight / 2, getWidth(), centerY - itemHeight / 2, paint);
        canvas.drawLine(0, centerY + itemHeight / 2, getWidth(), centerY + itemHeight / 2, paint);
        // Offset from a row's center to its baseline, so text sits centered on its row.
        float baseline = -(paint.ascent() + paint.descent()) / 2;
        for (int i = selected - VISIBLE_COUNT / 2 - 1; i <= selected + VISIBLE_COUNT / 2 + 1; i++) {
            if (i < 0 || i >= items.size()) continue;
            paint.setColor(i == selected ? selectedColor : Color.GRAY);
            canvas.drawText(items.get(i), x, centerY + (i - selected) * itemHeight + offset + baseline, paint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                lastY = event.getY();
                getParent().requestDisallowInterceptTouchEvent(true);
                break;
            case MotionEvent.ACTION_MOVE:
                offset += event.getY() - lastY;
                lastY = event.getY();
                // E.g. with itemHeight 45, a 60 px downward drag gives 60 > 22.5, so the selection
                // moves up one and offset becomes 15.
                while (offset > itemHeight / 2 && selected > 0) {
                    selected--;
                    offset -= itemHeight;
                }
                while (offset < -itemHeight / 2 && selected < items.size() - 1) {
                    selected++;
                    offset += itemHeight;
                }
                // At the first or last item the text can't be dragged past the end.
                if ((selected == 0 && offset > 0) || (selected == items.size() - 1 && offset < 0)) offset = 0;
                break;
            default:
                // UP, CANCEL and any other action drop the leftover offset.
                offset = 0;
                break;
        }
        invalidate();
        return true;
    }
}
