/*
 * Draws a ring chart and reports which wedge a tap hits. setData sums the sample values, counts
 * the non-zero ones and requests a redraw; onDraw paints each sample as a wedge proportional to
 * its share, records each sweep, and covers the center with white circles and a two-line label. A
 * tap on the ring is turned into an angle, looked up against the recorded sweeps, and passed to
 * the listener, while repeat taps on one wedge are tracked. onSizeChanged sets the radius used by
 * both drawing and hit testing.
 */
package com.demo.respiratoryhealthstudy.home.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;

import com.demo.respiratoryhealthstudy.utils.DensityUtils;

import java.util.List;

public class HollowPieNewChart extends View {
    private List<PointSample> items;
    private int viewWidth;
    private int viewHeight;
    private Paint piePaint; // 画饼状图的画笔

    private Paint borderPaint; // 画饼状图的外边框画笔
    private Paint textPaint;
    private RectF pieRect;

    private Paint highlightPaint; // 画高亮扇形
    private RectF highlightRect;

    /**
     * Filled by drawPie, not setData, so until the first draw after new data the stored sweeps do
     * not match the new wedges.
     */
    private float[] sweepAngles;
    private float total;
    private float radius; // 圆的半径

    /**
     * -1 until a tap lands on the ring.
     */
    private int selectedIndex = -1;
    private int lastSelectedIndex = -1;
    private boolean selectedToggled = false;

    private OnItemPieClickListener listener;

    /**
     * Separators are drawn only with at least two non-zero wedges, so a single full wedge stays a
     * closed ring.
     */
    private int nonZeroCount = 0;
    private boolean separatorEnabled;

    public void setData(List<PointSample> items, boolean separatorEnabled) {
        this.items = items;
        this.separatorEnabled = separatorEnabled;
        nonZeroCount = 0;

        total = 0;
        for (PointSample item : items) {
            total += item.getValue();
            if (item.getValue() != 0) nonZeroCount += 1;
        }

        // 不同项对应的不同扇形的角度
        sweepAngles = new float[this.items.size()];

        invalidate();
    }

    public HollowPieNewChart(Context context) {
        super(context);
        initPaints(context);
    }

    public HollowPieNewChart(Context context, AttributeSet attrs) {
        super(context, attrs);
        initPaints(context);
    }

    public HollowPieNewChart(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initPaints(context);
    }

    private void initPaints(Context context) {
        pieRect = new RectF();

        highlightRect = new RectF();

        piePaint = new Paint();
        piePaint.setAntiAlias(true);// 抗锯齿
        piePaint.setStyle(Paint.Style.FILL);

        // 单独一个画笔来画外边框
        borderPaint = new Paint();
        borderPaint.setAntiAlias(true);// 抗锯齿
        borderPaint.setStyle(Paint.Style.FILL);
        borderPaint.setStrokeWidth(2); // 外边框画笔宽度
        borderPaint.setColor(Color.BLACK); // 外边框画笔颜色
        highlightPaint = new Paint();
        highlightPaint.setAntiAlias(true);
        highlightPaint.setStyle(Paint.Style.FILL);

        highlightPaint.setTextSize(24);

        textPaint = new Paint();
        textPaint.setColor(Color.parseColor("#757B86"));
        textPaint.setTextSize(DensityUtils.dip2Px(12));

    }


    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (items == null) return;
        // Moves the origin to the center of the padded area, where pieRect and both circles are
        // centered.
        canvas.translate(viewWidth / 2, viewHeight / 2);
        drawPie(canvas);
    }
    /**
     * 绘制
     *
     * @param canvas onDraw Canvas
     */
    private void drawPie(Canvas canvas) {

        float startAngle = 0;
        for (int i = 0; i < items.size(); i++) {
            // 画饼状图
            float sweepAngle = 0.0f;
            // With separators each wedge loses 1 degree, which startAngle then skips; e.g. values
            // 1 and 3 give sweeps 89 and 269 starting at 0 and 90 degrees.
            if (separatorEnabled && nonZeroCount > 1) sweepAngle = (items.get(i).getValue() / total) * 360 - 1f;
            else sweepAngle = (items.get(i).getValue() / total) * 360;
            piePaint.setColor(items.get(i).getPosition());
            borderPaint.setColor(items.get(i).getPosition());
            highlightPaint.setColor(items.get(i).getPosition());

            // Angles start at 3 o'clock and run clockwise, matching the touch handler's
            // conversion.
            canvas.drawArc(pieRect, startAngle, sweepAngle, true, piePaint);

            sweepAngles[i] = sweepAngle;
            // 第一个饼状图是从0度开始画的角度，第二个饼状图应从第一个结束角度开画，依次类推
            float toCurrentAngle = sweepAngle / 2.0f + startAngle;
            Log.i("toRadians", toCurrentAngle + "****" + Math.toRadians(toCurrentAngle));

            startAngle += sweepAngle + (separatorEnabled && nonZeroCount > 1 ? 1f : 0f);


        }
        // A translucent halo 10 dp wider than the hole, then the opaque hole at half the radius,
        // turns the pie into a ring.
        piePaint.setColor(Color.WHITE);
        piePaint.setAlpha(40);
        canvas.drawCircle(0, 0, radius / 2 + DensityUtils.dip2Px(10), piePaint);
        piePaint.setAlpha(255);
        canvas.drawCircle(0, 0, radius / 2, piePaint);
        canvas.drawText("检测结果", -DensityUtils.dip2Px(24), -DensityUtils.dip2Px(2), textPaint);
        canvas.drawText("比例", -DensityUtils.dip2Px(13), DensityUtils.dip2Px(16), textPaint);


    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // 考虑布局中使用padding,需要减去padding的值
        viewWidth = w - getPaddingLeft() - getPaddingRight();
        viewHeight = h - getPaddingTop() - getPaddingBottom();
        // 饼状图的半径应该选择宽高中较小的那一个
        radius = (float) ((Math.min(viewWidth, viewHeight) / 2.0f) * 0.7);
        pieRect.left = -radius;
        pieRect.top = -radius;
        pieRect.right = radius;
        pieRect.bottom = radius;

        highlightRect.left = -radius - 16;
        highlightRect.top = -radius - 16;
        highlightRect.right = radius + 16;
        highlightRect.bottom = radius + 16;
    }

    // 根据累计角度查找触摸角度落在哪个扇形内
    private int findSliceIndex(float angle) {
        // Adds the same 1-degree gap the drawing skips so cumulative ends match drawn wedge ends,
        // and returns the first wedge whose end reaches the angle, or 0 if none does; with ends 90
        // and 360, 100 degrees gives 1.
        float currentSum = 0;
        int index = 0;
        for (int i = 0; i < sweepAngles.length; i++) {
            currentSum += sweepAngles[i] + (separatorEnabled && nonZeroCount > 1 ? 1f : 0f);
            if (angle <= currentSum) {
                index = i;
                break;
            }
        }
        return index;
    }


    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            float x = event.getX();
            float y = event.getY();
            // 以绘制时的圆心为原点
            float xOffset = x - viewWidth / 2f;
            float yOffset = y - viewHeight / 2f;

            float angle = (float) Math.toDegrees(Math.atan2(yOffset, xOffset)); // 当前的触摸角度
            // atan2 is negative above the center, so adding 360 maps onto drawArc's clockwise 0 to
            // 360 range; e.g. -135 becomes 225.
            if (xOffset < 0 && yOffset < 0 || xOffset > 0 && yOffset < 0) { // 手机坐标系y轴向下,负角度转为0~360
                angle += 360;
            }
            float dist = (float) Math.sqrt(yOffset * yOffset + xOffset * xOffset); // 触摸点到圆心的距离
            // Only the band from 32 px inside the hole edge to 32 px beyond the pie edge counts.
            if (dist < 32f + radius && dist > radius * 0.5 - 32.0) {
                if (sweepAngles != null) {
                    selectedIndex = findSliceIndex(angle);
                }


                // Tapping the same wedge flips selectedToggled and a new wedge sets it true; the
                // listener hears every ring hit, repeats included.
                if (lastSelectedIndex == selectedIndex) {
                    selectedToggled = !selectedToggled;
                } else {
                    selectedToggled = true;
                    lastSelectedIndex = selectedIndex;
                }
                invalidate(); // 刷新视图
                if (listener != null ) {
                    listener.onItemClick(selectedIndex);
                }
            }

        }
        return super.onTouchEvent(event);
    }

    public void setOnItemPieClickListener(OnItemPieClickListener listener) {
        this.listener = listener;
    }
    /**
     * Receives the tapped wedge's index in setData's list order.
     */
    public interface OnItemPieClickListener {
        void onItemClick(int position);
    }


}
