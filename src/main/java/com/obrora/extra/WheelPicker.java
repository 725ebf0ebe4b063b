/*
 * Draws a list of items as a vertical wheel: onDraw paints the item at currentPosition in black in
 * the middle and up to two neighbours on each side in gray, found through indexAt. A drag is
 * turned into a whole number of rows from the press point and applied through moveTo, which wraps
 * or clamps, and the listener hears the final selection only when the finger lifts. Height is
 * sized for five rows of twice the text size.
 */
package com.obrora.extra;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * A vertical wheel of items: the selected one is drawn in the middle, its neighbours above and below.
 * Dragging by one row height moves the selection by one item; the listener hears the new position
 * when the finger lifts.
 */
public class WheelPicker<T> extends View {

    public interface OnWheelChangeListener<T> {
        void onWheelSelected(T data, int position);
    }

    /**
     * Odd, so one row sits in the middle and VISIBLE_ROWS / 2 = 2 rows fit on each side.
     */
    private static final int VISIBLE_ROWS = 5;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private List<T> dataList = new ArrayList<>();
    private int currentPosition;
    /**
     * On by default: positions wrap around both ends instead of stopping there.
     */
    private boolean cyclic = true;
    private OnWheelChangeListener<T> listener;
    /**
     * Press point and the selection at press; each move is measured from these, so rounding never
     * builds up over a drag.
     */
    private float downY;
    private int downPosition;

    public WheelPicker(Context context) {
        super(context);
        paint.setTextAlign(Paint.Align.CENTER);
        paint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 18, getResources().getDisplayMetrics()));
    }

    public void setDataList(List<T> dataList) {
        this.dataList = dataList == null ? new ArrayList<T>() : dataList;
        // Keeps currentPosition inside the new list: with 3 items a former position 7 becomes 2,
        // and an empty list gives 0.
        currentPosition = Math.min(currentPosition, Math.max(0, this.dataList.size() - 1));
        invalidate();
    }

    public List<T> getDataList() {
        return dataList;
    }

    public void setCurrentPosition(int position) {
        // Out-of-range positions are ignored and leave the selection unchanged.
        if (position >= 0 && position < dataList.size()) {
            currentPosition = position;
            invalidate();
        }
    }

    public int getCurrentPosition() {
        return currentPosition;
    }

    public void setCyclic(boolean cyclic) {
        this.cyclic = cyclic;
    }

    public void setOnWheelChangeListener(OnWheelChangeListener<T> listener) {
        this.listener = listener;
    }

    private float rowHeight() {
        // Twice the text size, so the 18sp default gives 36sp rows.
        return paint.getTextSize() * 2;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Asks for five rows of height but accepts what the parent imposes; width takes the
        // parent's default.
        int height = resolveSize((int) (rowHeight() * VISIBLE_ROWS), heightMeasureSpec);
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec), height);
    }

    /**
     * The item at offset rows from the selection, or -1 past either end of a non-cyclic wheel.
     */
    private int indexAt(int offset) {
        int size = dataList.size();
        int index = currentPosition + offset;
        if (cyclic && size > 0) {
            // Java's % keeps the sign of the dividend, so the added size wraps negatives: size 10,
            // position 0, offset -2 gives -2, then 8, then 8.
            return ((index % size) + size) % size;
        }
        return index >= 0 && index < size ? index : -1;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float centerY = getHeight() / 2f;
        for (int offset = -VISIBLE_ROWS / 2; offset <= VISIBLE_ROWS / 2; offset++) {
            int index = indexAt(offset);
            if (index < 0) {
                continue;
            }
            paint.setColor(offset == 0 ? Color.BLACK : Color.GRAY);
            // ascent is negative, so subtracting half of descent + ascent moves the baseline down
            // until the glyphs are centred on the row's middle line.
            float y = centerY + offset * rowHeight() - (paint.descent() + paint.ascent()) / 2;
            canvas.drawText(String.valueOf(dataList.get(index)), getWidth() / 2f, y, paint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downY = event.getY();
                downPosition = currentPosition;
                return true;
            case MotionEvent.ACTION_MOVE:
                // Dragging up makes downY - y positive and advances the selection: with 36 px
                // rows, a 60 px upward drag rounds 1.67 to 2 and moves two items.
                moveTo(downPosition + Math.round((downY - event.getY()) / rowHeight()));
                return true;
            case MotionEvent.ACTION_UP:
                // The empty check keeps dataList.get from failing when no items are set.
                if (listener != null && !dataList.isEmpty()) {
                    listener.onWheelSelected(dataList.get(currentPosition), currentPosition);
                }
                // Each gesture counts as a click for accessibility services.
                performClick();
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }

    @Override
    public boolean performClick() {
        return super.performClick();
    }

    private void moveTo(int position) {
        int size = dataList.size();
        if (size == 0) {
            return;
        }
        // Cyclic wheels wrap as indexAt does; others clamp, so dragging past the last of 5 items
        // stays on index 4.
        currentPosition = cyclic ? ((position % size) + size) % size : Math.max(0, Math.min(size - 1, position));
        invalidate();
    }
}
