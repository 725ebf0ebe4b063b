/*
 * Draws a one-day temperature chart with a draggable cursor. onDraw paints the card background,
 * the Y labels 42 to 32, dashed grid lines, the X axis and five hour labels, and computes
 * chartWidth. Only when measurePoints is non-empty does it draw the cursor line with its bottom
 * handle and the colored point-to-point segments. onTouchEvent arms dragging when a press lands on
 * the handle; each later move stores cursorX, steps barHeights and invalidates. The next onDraw
 * turns cursorX back into a time and passes both to the registered listener, so updateBarHeights
 * works with the chartWidth of the previous draw.
 */
package com.demo.respiratoryhealthstudy.home.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.DashPathEffect;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PointF;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.demo.respiratoryhealthstudy.model.MeasurePointBean;
import com.demo.respiratoryhealthstudy.utils.DensityUtils;
import com.study.respiratory.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 自定义折线图&曲线图
 */
public class MyLineView extends View {

    private static final float labelMargin = DensityUtils.dip2Px(24f); // Y轴label距离左边距离
    private static final float sideMargin = DensityUtils.dip2Px(24f); // 宽布局时X轴和虚线距离两侧外边距
    private static final int chartHeight = DensityUtils.dip2Px(210); // 图表高度
    private static final float rightLabelWidth = DensityUtils.dip2Px(36f); // 体温右侧label宽度限制

    private static final int pointRadius = DensityUtils.dip2Px(5); // 涨跌点半径
    private static final int bottomTouchHeight = DensityUtils.dip2Px(30); // 底部触摸高度
    private static final int touchWidth = DensityUtils.dip2Px(30); // 探测线触摸范围宽度

    private static final int barMaxHeight = DensityUtils.dip2Px(12); // 时段标签最大上移高度
    private static final int barStep = DensityUtils.dip2Px(1); // 时段标签每次上移/下移的高度
    private static final int hitTolerance = DensityUtils.dip2Px(10);  //时段标签命中检测范围

    private int viewWidth, viewHeight;
    private Paint backgroundPaint; // 背景画笔
    private Paint labelPaint, bottomPaint, dashedLinePaint, axisPaint; // 标签画笔、底部灰色块画笔、虚线画笔、X轴画笔
    /**
     * One paint per hour label, so the label under the cursor can change color without affecting
     * the others; the index matches barHeights.
     */
    private Paint[] labelPaints;
    private Paint curvePaint, pointPaint; // 曲线画笔，涨跌点画笔
    private Bitmap bottomButtonBitmap, lineBitmap; // 底部按钮、探测线
    /**
     * Pixel lift of each of the five hour labels, moved between 0 and barMaxHeight by
     * updateBarHeights and subtracted from the label baseline in drawHourLabels.
     */
    private int[] barHeights; // 当前每个时段标签上移高度
    private float chartWidth;
    private boolean wideLayout; // 布局状态
    private boolean cursorActive; // 是否触摸探测线
    private OnCursorChangeListener cursorListener; // 探测线触发监听回调
    /**
     * Starts empty, so onDraw skips the cursor and curve until points are present; drawCurve
     * writes each point's computed x back onto its bean.
     */
    private List<MeasurePointBean> measurePoints = new ArrayList<>(); // 体温监测点
    /**
     * startX is the x where time startTime is drawn; cursorX starts at 0 and is changed only by
     * drag moves.
     */
    private float startX, cursorX; // 图表开始x坐标，探测线当前x轴坐标
    /**
     * Time at the left edge of the chart, in the units of the point timestamps, with one day taken
     * as 24 * 3600 * 1000 of them; while it is 0 onDraw skips the linear cursor-to-time step.
     */
    private long startTime; // 图表渲染数据开始时间
    /**
     * Canvas of the draw in progress, saved by drawCurve so drawPointMarkers can use it; only
     * meaningful during that onDraw.
     */
    private Canvas drawCanvas;

    /**
     * Creates all paints and decodes both bitmaps up front; later methods only change their color,
     * shader or path effect.
     */
    public MyLineView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initPaints(context);

    }

    /**
     * 初始化画笔
     */
    private void initPaints(Context context) {
        // Five slots, one per hour label from 0:00 to 24:00, all starting at 0 so no label is
        // raised.
        barHeights = new int[5];

        // 虚线画笔
        float[] fs = {DensityUtils.dip2Px(1.5f), DensityUtils.dip2Px(1)};
        // The dash pattern fs draws 1.5 dp and skips 1 dp; the 1f stroke width is in raw pixels,
        // not dp.
        dashedLinePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        dashedLinePaint.setStrokeWidth(1f);
        dashedLinePaint.setStyle(Paint.Style.STROKE);
        dashedLinePaint.setColor(ContextCompat.getColor(context, R.color.bg_grey));
        dashedLinePaint.setPathEffect(new DashPathEffect(fs, 0f));
        dashedLinePaint.setAntiAlias(true);

        // BgPaint画笔
        backgroundPaint = new Paint();
        backgroundPaint.setColor(getResources().getColor(com.study.wearlink.R.color.bg_white));

        // Axis画笔(X轴)
        axisPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        axisPaint.setAntiAlias(true);
        axisPaint.setColor(getResources().getColor(com.study.wearlink.R.color.colorGray4));
        axisPaint.setStrokeWidth(1f);

        // 标签画笔
        initLabelPaints();

        // 曲线画笔
        curvePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        curvePaint.setAntiAlias(true); // 抗锯齿
        curvePaint.setStrokeWidth(DensityUtils.dip2Px(2));
        curvePaint.setStrokeCap(Paint.Cap.ROUND); // 圆形画笔
        curvePaint.setDither(true); // 颜色抖动
        curvePaint.setStrokeJoin(Paint.Join.ROUND); // 线条间连接处样式:结合处为圆弧

        // 涨跌点画笔
        pointPaint = new Paint(Paint.ANTI_ALIAS_FLAG); //点的画笔
        pointPaint.setStyle(Paint.Style.FILL);
        pointPaint.setColor(getResources().getColor(R.color.color_green)); //画笔颜色

        // 底部按钮
        bottomButtonBitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.bottom_btn);
        // 探测线
        lineBitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.line_gray);
    }

    /**
     * All label paints share a 10 sp size and centered alignment, so the x given to drawText is
     * the middle of each label.
     */
    private void initLabelPaints() {
        int textSize = DensityUtils.sp2px(10f);
        labelPaints = new Paint[5];
        for (int i = 0; i < 5; i++) {
            Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
            paint.setAntiAlias(true);
            paint.setColor(getResources().getColor(com.study.wearlink.R.color.colorGray4));
            paint.setStrokeWidth(1f);
            paint.setTextSize(textSize);
            paint.setTextAlign(Paint.Align.CENTER);
            labelPaints[i] = paint;
        }

        labelPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        labelPaint.setStrokeWidth(1f);
        labelPaint.setTextSize(textSize);
        labelPaint.setTextAlign(Paint.Align.CENTER);
        labelPaint.setColor(getResources().getColor(com.study.wearlink.R.color.colorGray4));
        labelPaint.setAntiAlias(true);

        bottomPaint = new Paint();
    }

    /**
     * 填充曲线图颜色渐变
     *
     * @param x      开始填充的起点x
     * @param y      开始填充的起点y（按照Y轴）
     * @param nextX  结束填充的终点x
     * @param nextY  结束填充的终点y（按照Y轴）
     * @param resId  当前渐变终点颜色，如果与当前画笔颜色一致，就把画笔的着色器设置为null。
     */
    private void applyGradient(float x, float y, float nextX, float nextY, int resId) {
        // Called before the segment's setColor, so getColor still holds the previous segment's
        // color; the shader fades from that color at (x, y) to the new one at (nextX, nextY) and
        // is clamped beyond the ends. When both colors match, the shader is cleared and the plain
        // paint color is used.
        if (curvePaint.getColor() != getResources().getColor(resId)) {
            LinearGradient shader = new LinearGradient(x, y, nextX, nextY,
                    curvePaint.getColor(), getResources().getColor(resId), Shader.TileMode.CLAMP);
            curvePaint.setShader(shader);
        } else {
            curvePaint.setShader(null);
        }
    }

    /**
     * 底部初始化各个时段flag颜色
     */
    private void updateBarHeights() {

        // Labels sit a quarter of chartWidth apart, one per 6 hours.
        float lockX = chartWidth / 4;

        for (int i = 0; i < 5; i++) {
            // The local startTime is an x coordinate, the center of label i at startX + i * lockX,
            // and hides the field of the same name.
            float startTime = (startX + i * lockX);
            if (cursorX <= startTime + hitTolerance && cursorX >= startTime - hitTolerance) { // 1.进入某时段范围后，逐渐上移
                // Each move in range adds barStep until barMaxHeight is reached, about 12 moves at
                // 1 dp toward 12 dp; the highlight color is set on those growing steps.
                if (barHeights[i] < barMaxHeight) {
                    barHeights[i] += barStep; // 逐渐增高
                    labelPaints[i].setColor(getResources().getColor(R.color.textChange)); // 设置字体颜色
                }
            } else { // 2.一旦超过范围，字体颜色恢复为灰色，并且逐渐变回原样
                labelPaints[i].setColor(getResources().getColor(com.study.wearlink.R.color.colorGray4));

                // Out of range, the label sinks one barStep per move until it is back at 0.
                if (barHeights[i] != 0) {
                    barHeights[i] -= barStep; // 逐渐降低
                }

            }
        }
    }

    /**
     * 更新当前x轴坐标
     *
     * @param currentX 当前手指所在x轴坐标
     */
    private void setCurrentX(float currentX) {
        // Only stores the value; onTouchEvent calls updateBarHeights and invalidate after it.
        cursorX = currentX;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        viewWidth = getWidth();
        viewHeight = getHeight();

        // 背景
        RectF bgRectF = new RectF(0, 0, getWidth(), (getHeight() - DensityUtils.dip2Px(19))); // 为下面画个遮蔽条
        // The rounded card stops 19 dp above the bottom, leaving room for the gray block drawn
        // later.
        canvas.drawRoundRect(bgRectF, DensityUtils.dip2Px(16),DensityUtils.dip2Px(16),backgroundPaint);

        // 上端遮蔽条
        RectF topRectF = new RectF(0, 0, getWidth(), DensityUtils.dip2Px(16));
        // A plain rect over the top 16 dp, the size of the corner radius, squares off the top
        // corners so only the bottom ones stay rounded.
        canvas.drawRect(topRectF, backgroundPaint);

        // X轴（宽布局左右margin为24dp）
        float sideMargin = wideLayout ? MyLineView.sideMargin : 0;
        // The X axis lies at chartHeight, the y of the 32 level; wide layouts inset it by
        // sideMargin on each side.
        canvas.drawLine(0 + sideMargin, chartHeight, getWidth() - sideMargin, chartHeight, axisPaint);

        // Y轴标签 - 体温
        float textX = DensityUtils.dip2Px(wideLayout ? 22 : 4);
        // Uses the same y as the 42 label, above the top grid line.
        canvas.drawText(getContext().getString(R.string.body_heat), labelMargin + textX, chartHeight / 6 - DensityUtils.dip2Px(6), labelPaint);

        // 底部遮蔽条
        Path grayPath = new Path();
        // This short segment at the left edge stays in grayPath and is stroked again with every
        // dashed line drawn from that path.
        grayPath.moveTo(0, getHeight() - DensityUtils.dip2Px(26));
        grayPath.lineTo(0, getHeight() - DensityUtils.dip2Px(19));

        // 画虚线
        drawGridLines(canvas, grayPath, sideMargin);

        // 图表宽度（考虑两侧布局）
        this.chartWidth = wideLayout ? (viewWidth - rightLabelWidth * 2 - DensityUtils.dip2Px(20)) : (viewWidth - labelMargin - sideMargin);
        // Baseline y of the hour labels; a raised label draws at this minus its barHeights entry.
        int labelBaseY = DensityUtils.dip2Px(240);
        // chartWidth must be set before the hour labels and drawCurve use it: wide layouts take 36
        // dp twice and 20 dp off the view width, narrow ones only 24 dp, since the local
        // sideMargin is 0 there.
        float lockX = chartWidth / 4;
        drawHourLabels(canvas, lockX, labelBaseY);

        // 设置灰色块
        bottomPaint.setColor(getResources().getColor(R.color.bottom_paint));
        // Painted before the handle and curve, so the handle sits on top of this gray block.
        canvas.drawRect(0,getHeight() - DensityUtils.dip2Px(19),getWidth(),getHeight(),bottomPaint);

        // 画曲线及小红点
        if (measurePoints != null && measurePoints.size() > 0) {
            // 底部探测线、按钮
            drawBottomButtons(canvas);
            // 曲线图
            drawCurve(canvas);
        }

        // 根据探测线坐标，计算当前触摸点的时间
        long currentTime = 0;
        // Linear mapping: when cursorX - startX is half of chartWidth, currentTime is startTime +
        // 43,200,000, half a day.
        if (startTime != 0) {
            currentTime = (long) (startTime + (cursorX - startX) / chartWidth * (24 * 3600 * 1000));
        }
        // 滑动到最左边显示图表开始时间
        if (cursorX <= startX) {
            // These clamps run after the linear step and override it; a cursor at or left of
            // startX reports exactly startTime.
            currentTime = startTime;
        }
        // 滑动到最右边为开始时间+一天
        if (cursorX >= chartWidth) {
            // At or beyond chartWidth the result is one full day after startTime; being last, this
            // check wins if both clamps match.
            currentTime = startTime + (1 * 24 * 3600 * 1000);
        }

        // 通过监听器回调探测线坐标和对应时间
        if (cursorListener != null) {
            // Fired on every redraw, not only after drags, so the listener also receives the
            // position from the first draw.
            cursorListener.onCursorChanged(cursorX, currentTime);
        }
    }

    /**
     * 画曲线图
     */
    private void drawCurve(Canvas canvas) {
        drawCanvas = canvas;
        // 红色分段list
        List<PointF> redList = new ArrayList<>(0);
        // green
        List<PointF> greenList = new ArrayList<>(0);
        // blue
        List<PointF> blueList = new ArrayList<>(0);
        // grey
        List<PointF> greyList = new ArrayList<>(0);
        // 第一个点
        float preX = (measurePoints.get(0).getTimeStamp() - startTime) * chartWidth / (24 * 3600 * 1000) + this.startX;
        // Each degree is chartHeight / 12 pixels above the 32 level: a mean of 38 gives
        // chartHeight - 6 * chartHeight / 12 = chartHeight / 2, the y of the 38 label. Starting
        // preX and preY at the first point makes the first segment zero-length.
        float preY = chartHeight - (measurePoints.get(0).getMeanHr() - 32) * chartHeight / 12;
        for (int i = 0; i < measurePoints.size(); i++) {
            // A timestamp six hours after startTime gives chartWidth / 4 + startX, the x of the
            // 6:00 label.
            float nextX = (measurePoints.get(i).getTimeStamp() - startTime) * chartWidth / (24 * 3600 * 1000) + this.startX;
            // 记录当前点的X坐标
            measurePoints.get(i).setX(nextX);
            // 这个Y是体温Y
            float nextY = chartHeight - (measurePoints.get(i).getMeanHr() - 32) * chartHeight / 12;
            // 0=grey、1=blue、2=green、3=red
            switch (measurePoints.get(i).getRriTypeRst()) {
                // Each segment takes the color of its end point's type; a type outside 0 to 3 adds
                // no dot and keeps the previous segment's color, shader and dash.
                case 0:
                    greyList.add(new PointF(nextX, nextY));
                    // 渐变
                    applyGradient(preX, preY, nextX, nextY, R.color.temperature_grey);
                    // 隔段颜色
                    curvePaint.setColor(getResources().getColor(R.color.temperature_grey));
                    // Only gray segments are dashed, 3 dp on and 3 dp off; the other types clear
                    // the effect so a segment after a gray one is solid again.
                    curvePaint.setPathEffect(new DashPathEffect(new float[]{DensityUtils.dip2Px(3f), DensityUtils.dip2Px(3f)}, 0));
                    break;
                case 1:
                    blueList.add(new PointF(nextX, nextY));
                    // 渐变
                    applyGradient(preX, preY, nextX, nextY, R.color.temperature_blue);
                    // 隔段颜色
                    curvePaint.setColor(getResources().getColor(R.color.temperature_blue));
                    curvePaint.setPathEffect(null);
                    break;
                case 2:
                    greenList.add(new PointF(nextX, nextY));
                    // 渐变
                    applyGradient(preX, preY, nextX, nextY, R.color.temperature_green);
                    // 隔段颜色
                    curvePaint.setColor(getResources().getColor(R.color.temperature_green));
                    curvePaint.setPathEffect(null);
                    break;
                case 3:
                    redList.add(new PointF(nextX, nextY));
                    // 渐变
                    applyGradient(preX, preY, nextX, nextY, R.color.temperature_red);
                    // 曲线颜色
                    curvePaint.setColor(getResources().getColor(R.color.temperature_red));
                    curvePaint.setPathEffect(null);
                    break;
            }
            // 连接坐标
            drawCanvas.drawLine(preX, preY, nextX, nextY, curvePaint);
            // The end point becomes the next start, so the segments join into one polyline.
            preX = nextX;
            preY = nextY;
        }

        // Dots are drawn after every segment so they lie on top of the line.
        drawPointMarkers(redList, greenList, blueList, greyList);
    }

    /**
     * 画涨跌点
     */
    private void drawPointMarkers(List<PointF> redList, List<PointF> greenList, List<PointF> blueList, List<PointF> greyList) {
        // A dot appears only where the cursor and the point truncate to the same whole pixel, e.g.
        // cursorX 120.7 and x 120.2 both give 120. The lists are drawn green, red, blue, then
        // gray, so later colors cover earlier ones at the same spot.
        for (PointF pointF : greenList) {
            if ((int) cursorX == (int) pointF.x) {
                pointPaint.setColor(getResources().getColor(R.color.temperature_green));
                drawCanvas.drawCircle(pointF.x, pointF.y, pointRadius, pointPaint);
            }
        }

        for (PointF pointF : redList) {
            if ((int) cursorX == (int) pointF.x) {
                pointPaint.setColor(getResources().getColor(R.color.temperature_red));
                drawCanvas.drawCircle(pointF.x, pointF.y, pointRadius, pointPaint);
            }
        }

        for (PointF pointF : blueList) {
            if ((int) cursorX == (int) pointF.x) {
                pointPaint.setColor(getResources().getColor(R.color.temperature_blue));
                drawCanvas.drawCircle(pointF.x, pointF.y, pointRadius, pointPaint);
            }
        }

        for (PointF pointF : greyList) {
            if ((int) cursorX == (int) pointF.x) {
                pointPaint.setColor(getResources().getColor(R.color.temperature_grey));
                drawCanvas.drawCircle(pointF.x, pointF.y, pointRadius, pointPaint);
            }
        }
    }

    /**
     * 底部探测线
     */
    private void drawBottomButtons(Canvas canvas) {
        // 探测线
        float xLeft = DensityUtils.dip2Px(0.5f);
        // The line bitmap is stretched into a 1 dp wide strip centered on cursorX, from 16 dp down
        // to twice bottomTouchHeight above the bottom.
        Rect lineTemperatureRect = new Rect((int) (cursorX - xLeft), DensityUtils.dip2Px(16), (int) (cursorX + xLeft), viewHeight - bottomTouchHeight - bottomTouchHeight);
        canvas.drawBitmap(lineBitmap, null, lineTemperatureRect, null);


        // 底下按钮
        Rect buttonLineRect = new Rect((int) (cursorX - DensityUtils.dip2Px(93) / 2), (getHeight() - DensityUtils.dip2Px(19) - DensityUtils.dip2Px(19) / 2 - DensityUtils.dip2Px(7)),
                (int) cursorX + DensityUtils.dip2Px(93) / 2, getHeight());
        // The handle bitmap is scaled into a 93 dp wide box centered on cursorX, from just above
        // the gray block down to the view bottom.
        canvas.drawBitmap(bottomButtonBitmap, null, buttonLineRect, null);
    }

    /**
     * 画虚线(横线）
     */
    private void drawGridLines(Canvas canvas, Path grayPath, float sideMargin) {
        // 绘制Y轴 Label ( 42 -> 32)
        float yLabelX = wideLayout ? (getWidth() - rightLabelWidth) : (getWidth() - barMaxHeight);
        // Labels step 2 degrees per sixth of chartHeight; with chartHeight 630 the integer
        // divisions give y 105, 210, 315, 420, 525 and 630, each lifted by labelOffset. Wide
        // layouts place them rightLabelWidth from the right edge, narrow ones barMaxHeight from
        // it.
        float labelOffset = DensityUtils.dip2Px(6);
        canvas.drawText("42", yLabelX, chartHeight / 6 - labelOffset, labelPaint);
        canvas.drawText("40", yLabelX, chartHeight / 3 - labelOffset, labelPaint);
        canvas.drawText("38", yLabelX, chartHeight / 2 - labelOffset, labelPaint);
        canvas.drawText("36", yLabelX, chartHeight * 2 / 3 - labelOffset, labelPaint);
        canvas.drawText("34", yLabelX, chartHeight * 5 / 6 - labelOffset, labelPaint);
        canvas.drawText("32", yLabelX, chartHeight - labelOffset, labelPaint);

        // Five dashed lines match the labels 42 to 34; the 32 level gets the solid axis instead.
        float startPointX = 0 + sideMargin;

        // 计算虚线（从左开始画）
        grayPath.moveTo(startPointX, chartHeight / 6);
        grayPath.lineTo(viewWidth - sideMargin, chartHeight / 6);
        // grayPath is not reset between calls, so each drawPath strokes every segment added so
        // far.
        canvas.drawPath(grayPath, dashedLinePaint);

        grayPath.moveTo(startPointX, chartHeight / 3);
        grayPath.lineTo(viewWidth - sideMargin, chartHeight / 3);
        canvas.drawPath(grayPath, dashedLinePaint);

        grayPath.moveTo(startPointX, chartHeight / 2);
        grayPath.lineTo(viewWidth - sideMargin, chartHeight / 2);
        canvas.drawPath(grayPath, dashedLinePaint);

        grayPath.moveTo(startPointX, chartHeight * 2 / 3);
        grayPath.lineTo(viewWidth - sideMargin, chartHeight * 2 / 3);
        canvas.drawPath(grayPath, dashedLinePaint);

        grayPath.moveTo(startPointX, chartHeight * 5 / 6);
        grayPath.lineTo(viewWidth - sideMargin, chartHeight * 5 / 6);
        canvas.drawPath(grayPath, dashedLinePaint);
    }

    /**
     * 每6小时的时段信息
     */
    private void drawHourLabels(Canvas canvas, float lockX, int startX) {
        // The startX parameter is the baseline y, while this.startX is the x of the first label.
        for (int i = 0; i < 5; i++) {
            // 6 * i + 0 is added as an int before the text is appended, giving 0:00, 6:00, 12:00,
            // 18:00 and 24:00.
            canvas.drawText(6 * i + 0 + ":00", this.startX + i * lockX, startX - barHeights[i], labelPaints[i]);
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Requested on every event, so a scrolling parent cannot take over a gesture that starts
        // on this view, even one that misses the handle.
        getParent().requestDisallowInterceptTouchEvent(true);
        return super.dispatchTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // A drag arms only when the press is within half of touchWidth of cursorX and inside the
        // bottom bottomTouchHeight of the view; returning false on the press means the view gets
        // no further events in that gesture.
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            // 触摸点在探测线左右各touchWidth/2范围内且在底部触摸区域内才进行处理
            if (event.getX() > cursorX + touchWidth / 2f || event.getX() < cursorX - touchWidth / 2f) {
                cursorActive = false;
            } else if (event.getY() > getHeight() || event.getY() < getHeight() - bottomTouchHeight) {
                cursorActive = false;
            } else {
                cursorActive = true;
            }
        } else if (cursorActive) {
            // 滑动的时候，只对距离两侧超过touchWidth/2的event.getX()进行处理
            if (event.getAction() == MotionEvent.ACTION_MOVE && event.getX() > touchWidth / 2f && event.getX() < viewWidth - touchWidth / 2f) {
                // Moves within half of touchWidth of either edge are ignored; setCurrentX must
                // come first because updateBarHeights reads the new cursorX.
                setCurrentX(event.getX());
                updateBarHeights();
                invalidate();
            }
        }

        // Stays true after the finger lifts, until the next press checks the position again.
        return cursorActive;
    }

    /**
     * The listener is then called from every onDraw with the cursor x in pixels and its mapped
     * time.
     */
    public void setOnAfibClickListener(OnCursorChangeListener listener) {
        cursorListener = listener;
    }

    public interface OnCursorChangeListener {
        void onCursorChanged(float x, long currentTime);
    }

}
