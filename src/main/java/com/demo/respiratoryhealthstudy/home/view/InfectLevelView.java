/*
 * Draws a risk-level chart. Points from a list of InfectLevelBean sit on two dashed levels: level
 * 3 at one third of bgHeight and level 1 at two thirds. A line joins them above a row of date
 * labels, with a draggable thumb at the bottom edge. setData stores the list, the labels and a
 * viewType, rebuilds the paints and the label arrays sized by viewType, and then places the thumb
 * on the last non-null bean through initSelection. onDraw lays out the background, axis, labels,
 * risk lines, thumb and curve, and reports selectedIndex to the OnSlideListener unless
 * pendingRefresh is set. Touch handling moves thumbX, and the highlight and selection helpers
 * recompute selectedIndex from it before each redraw.
 */
package com.demo.respiratoryhealthstudy.home.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PointF;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.alibaba.fastjson.JSON;
import com.demo.respiratoryhealthstudy.model.bean.InfectLevelBean;
import com.demo.respiratoryhealthstudy.utils.DensityUtils;
import com.misanix.common.log.LogUtils;
import com.misanix.common.utils.TimeUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * X positions follow viewType: 8 spaces points in dayCount equal columns, 6 places them by time of
 * day, and any other value spaces them by the label interval. The thumb, curve and label math
 * repeat the same formulas, so changing one layout means changing every copy.
 */
public class InfectLevelView extends View {
    /**
     * Cached from getWidth()/getHeight() at the start of each onDraw; touch clamping and drawThumb
     * read these, so they are 0 until the first draw.
     */
    private int viewWidth;
    private int viewHeight;
    /**
     * Set in onDraw to the width minus sidePadding and endReserve; the time-of-day layout
     * (viewType 6) spreads one day across contentWidth minus 24dp.
     */
    private float contentWidth;
    /**
     * Horizontal centre of the thumb in pixels; the vertical line, dot enlargement, label
     * highlighting and selection all compare against it.
     */
    private float thumbX;

    private static final float sidePadding = DensityUtils.dip2Px(24.0f);         // 两端的内缩距离
    private static final float endReserve = DensityUtils.dip2Px(70);         //末尾保留距离
    private static final int dotRadius = DensityUtils.dip2Px(3);        // 内圆点半径
    private static final float outerDotRadius = DensityUtils.dip2Px(3.3f);       // 外圆点半径
    private static final int touchZoneHeight = DensityUtils.dip2Px(30);
    private static final int touchZoneWidth = DensityUtils.dip2Px(30);
    private static final int activeOffset = DensityUtils.dip2Px(12);
    private static final int trailingGap = DensityUtils.dip2Px(26);
    private static final int stepPx = DensityUtils.dip2Px(2);
    /**
     * Milliseconds in a day (86,400,000), the divisor that turns time since the start of the day
     * into a fraction of the chart width.
     */
    private static long dayMillis = 24 * 3600 * 1000;

    private static final int startOffset = DensityUtils.dip2Px(36);
    private static final int slopTolerance = DensityUtils.dip2Px(3);

    private final String tag = InfectLevelView.class.getSimpleName();

    private Paint dashPaint;                             //虚线的画笔
    private Paint bgPaint;                             //背景的画笔
    private Paint axisPaint;                             //坐标轴线的画笔

    private Paint linePaint;                             //线的画笔

    private Paint dotBorderPaint;                           //圆点的边框画笔
    private Paint dotFillPaint;                           //圆点的填充画笔
    private Paint textPaint;                            //风险标签文字的画笔
    private Paint[] labelPaints;                        //刻度下方文字的画笔

    private Paint bottomPaint;                        //底部区域的画笔

    private Bitmap bottomButtonBitmap;               //bottomButton资源
    private Bitmap lineGrayBitmap;               //竖线资源

    private Canvas drawCanvas;

    private float baseX = 0;                               //曲线第一个点的横坐标
    /**
     * Layout mode passed to setData; 6, 7 and 8 change the label count in initPaints, and 6, 7, 8
     * and 9 change how selection is computed.
     */
    private int viewType;
    /**
     * Column count for viewType 8, set in setData; every formula that divides by it first checks
     * that it is not 0.
     */
    private int dayCount;

    /**
     * Index of the bean under the thumb, or -1 when the thumb sits between points; onDraw reports
     * it to the listener.
     */
    private int selectedIndex;


    /**
     * Either empty or holding the whole list from setData, null entries included; a null entry
     * draws no point and the line bridges over it.
     */
    private List<InfectLevelBean> infectBeans = new ArrayList<>();

    /**
     * True while a gesture that started on the thumb is in progress; onTouchEvent returns it, so
     * other gestures are not consumed.
     */
    private boolean dragging;
    //竖线标签刻度下方原点高亮偏移量
    private int[] labelOffsets;

    //为 true 时本次绘制不回调滑动监听
    private boolean pendingRefresh;

    /**
     * Label texts from setData; drawLabels reads the first labelCount entries, so the array must
     * be at least that long.
     */
    private String[] dateLabels;
    /**
     * Gaps between labels, always labelCount - 1 after initPaints; label i sits at startOffset + i
     * * (usable width / intervalCount).
     */
    private int intervalCount = 1;
    private int labelCount;
    private OnSlideListener slideListener;


    /**
     * Y of the x-axis; the risk lines sit at one and two thirds of it and label baselines 30dp
     * below it. setData defers initSelection when it equals 180dp.
     */
    private int bgHeight = DensityUtils.dip2Px(142);

    /**
     * Receives the selected bean index, or -1, after the thumb moves, and the initial index when
     * data is set.
     */
    public interface OnSlideListener {
        void onSlide(int position);
    }

    /**
     * initPaints runs here while viewType is still 0, so the view starts with 12 label slots until
     * setData rebuilds them.
     */
    public InfectLevelView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initPaints(getContext());
    }


    /**
     * Label i is centred (the label paints use Align.CENTER) at startOffset + i * intervalWidth
     * and raised by labelOffsets[i], which is how the highlighted label lifts above the others.
     */
    private void drawLabels(Canvas canvas, float intervalWidth, int labelBaselineY) {
        if (dateLabels == null) return;
        for (int i = 0; i < labelCount; i++) {
            float labelX = startOffset + i * intervalWidth;
            canvas.drawText(
                    dateLabels[i],
                    labelX,
                    labelBaselineY - labelOffsets[i],
                    labelPaints[i]);
        }
    }

    /**
     * 空状态绘制（没有数据时）
     *
     * @param canvas  画布
     * @param context 上下文对象
     */
    private void drawEmptyState(Canvas canvas, Context context) {
        //设置画布背景
        Bitmap imgBg = BitmapFactory.decodeResource(context.getResources(), com.study.respiratory.R.drawable.data_default_page);
        // The placeholder image fills the plotting area from a 24dp inset on each side, top to
        // axis line.
        Rect rectBackground = new Rect(DensityUtils.dip2Px(24), 0, getWidth() - DensityUtils.dip2Px(24), bgHeight);
        canvas.drawBitmap(imgBg, null, rectBackground, null);

        Bitmap helmets = BitmapFactory.decodeResource(context.getResources(), com.study.respiratory.R.drawable.infect_default);
        // The icon is 43dp tall and centred on the middle of the plotting area; the two text lines
        // are aligned to its top and bottom.
        float top = bgHeight / 2.0f - DensityUtils.dip2Px(21.5f);
        float bottom = bgHeight / 2.0f + DensityUtils.dip2Px(21.5f);

        canvas.drawBitmap(helmets, null, new RectF(DensityUtils.dip2Px(95),
                top,
                DensityUtils.dip2Px(138),
                bottom), null);
        //文字
        Paint paint = new Paint();
        paint.setColor(getContext().getColor(com.study.respiratory.R.color.home_text));
        paint.setTextSize(DensityUtils.dip2Px(12));
        canvas.drawText(context.getString(com.study.respiratory.R.string.home_text3), DensityUtils.dip2Px(150), top + DensityUtils.dip2Px(16), paint);
        canvas.drawText(context.getString(com.study.respiratory.R.string.day_tip), DensityUtils.dip2Px(150), bottom - DensityUtils.dip2Px(4), paint);
    }

    /**
     * 虚线标签绘制，感染高低风险等等
     *
     * @param canvas 画布
     * @param path   路径
     */
    private void drawRiskLabels(Canvas canvas, Path path) {
        // Both label pairs sit 50dp from the right edge, in the space kept free by endReserve;
        // each two-line label ends 6dp above its dashed line.
        canvas.drawText("肺部", getWidth() - DensityUtils.dip2Px(10) * 5, bgHeight / 3 - DensityUtils.dip2Px(6) - DensityUtils.dip2Px(10), this.textPaint);
        canvas.drawText("感染高风险", getWidth() - DensityUtils.dip2Px(10) * 5, bgHeight / 3 - DensityUtils.dip2Px(6), this.textPaint);

        canvas.drawText("肺部", getWidth() - DensityUtils.dip2Px(10) * 5, bgHeight * 2 / 3 - DensityUtils.dip2Px(6) - DensityUtils.dip2Px(10), this.textPaint);
        canvas.drawText("感染低风险", getWidth() - DensityUtils.dip2Px(10) * 5, bgHeight * 2 / 3 - DensityUtils.dip2Px(6), this.textPaint);

        // These integer results equal the y values drawCurve uses for levels 3 and 1, so the dots
        // sit exactly on the dashed lines.
        int lineY = bgHeight / 3;
        float lineStartX = sidePadding;
        float lineStopX = viewWidth - sidePadding;
        path.moveTo(lineStartX, lineY);
        path.lineTo(lineStopX, lineY);
        canvas.drawPath(path, dashPaint);

        lineY = bgHeight * 2 / 3;
        lineStartX = sidePadding;
        lineStopX = viewWidth - sidePadding;
        path.moveTo(lineStartX, lineY);
        path.lineTo(lineStopX, lineY);
        canvas.drawPath(path, dashPaint);
    }

    /**
     * 渲染渲染曲线
     *
     * @param canvas   画布
     * @param timeText 刻度间距
     */
    private void drawCurve(Canvas canvas, float timeText) {
        // drawPoints draws through this field, so it must be set before drawPoints is called at
        // the end of this method.
        drawCanvas = canvas;
        //曲线点集合（按风险等级分组）
        List<PointF> mPointsBlue = new ArrayList<>(0);
        List<PointF> mPointsGreen = new ArrayList<>(0);
        List<PointF> mPointsYellow = new ArrayList<>(0);
        //曲线第一个点的横坐标
        if (viewType == 6 && infectBeans.get(0) != null) {
            //分钟换算
            baseX = ((infectBeans.get(0).getTime() - TimeUtils.getDailyStartTime(infectBeans.get(0).getTime())) * (contentWidth - DensityUtils.dip2Px(24))) / dayMillis + startOffset;
        } else {
            // Other layouts start the curve at startOffset. In viewType 6, baseX is the first
            // bean's time-of-day position: 06:00 on a 1080px view at density 3 gives (1080 - 72 -
            // 210 - 72) * 0.25 + 108 = 289.5px.
            baseX = startOffset;
        }
        // lastY starts at the first bean's level height, or 0 when that bean is null or its level
        // is neither 1 nor 3; 0 means there is no earlier point to join from.
        float lastY = 0;
        float lastX = baseX;
        if (infectBeans.get(0) != null) {
            int level = infectBeans.get(0).getLevel();
            switch (level) {
                case 1:
                    lastY = bgHeight * 2 / 3;
                    break;
                case 3:
                    lastY = bgHeight / 3;
                    break;
                default:
                    break;
            }
        }

        for (int i = 0; i < infectBeans.size(); i++) {
            float y = 0;
            float x = 0;
            if (viewType == 8) {
                if (dayCount != 0) {
                    // Equal columns: width 1080px at density 3 with dayCount 31 gives (1080 - 72 -
                    // 210 - 66) / 31 ≈ 23.6px, so bean 9 lands at 108 + 9 * 23.6 ≈ 320.5px.
                    float value = (getWidth() - sidePadding - endReserve - DensityUtils.dip2Px(22)) / dayCount;
                    x = startOffset + i * value;
                }

            } else if (viewType == 6 && infectBeans.get(i) != null) {
                //分钟换算
                x = ((infectBeans.get(i).getTime() - TimeUtils.getDailyStartTime(infectBeans.get(i).getTime())) * (contentWidth - DensityUtils.dip2Px(24))) / dayMillis + startOffset;
                // For viewType 6, selection is decided here during drawing. The thumb clears it
                // when it sits more than 5dp from both ends of a gap wider than 3dp to the next
                // bean, or more than slopTolerance left of baseX.
                if (i < infectBeans.size() - 1 && infectBeans.get(i + 1) != null) {
                    if (((((infectBeans.get(i + 1).getTime() - TimeUtils.getDailyStartTime(infectBeans.get(i + 1).getTime())) * (contentWidth - DensityUtils.dip2Px(24))) / dayMillis + startOffset) - x > DensityUtils.dip2Px(3)) && (thumbX < ((infectBeans.get(i + 1).getTime() - TimeUtils.getDailyStartTime(infectBeans.get(i + 1).getTime())) * (contentWidth - DensityUtils.dip2Px(24))) / dayMillis + startOffset - DensityUtils.dip2Px(5)) && (thumbX > x + DensityUtils.dip2Px(5)) || (thumbX < baseX - slopTolerance)) {
                        selectedIndex = -1;
                    }
                }

                // A thumb past the last bean clears the selection; a single bean stays selected
                // only while the thumb is within 3dp of it on either side.
                if (i == infectBeans.size() - 1) {
                    if (thumbX > x) {
                        selectedIndex = -1;
                    }
                }
                if (infectBeans.size() == 1) {
                    if ((thumbX < x - DensityUtils.dip2Px(3)) || (thumbX > x + DensityUtils.dip2Px(3))) {
                        selectedIndex = -1;
                    }
                }

                // Being within 3dp of a bean selects it, overriding any clear made earlier in the
                // same iteration.
                if ((thumbX >= x - DensityUtils.dip2Px(3)) && (thumbX <= x + DensityUtils.dip2Px(3))) {
                    selectedIndex = i;
                }
            } else {
                // Other layouts place one bean per label interval, so bean i sits under label i.
                x = i * timeText + startOffset;
            }

            // Level 1 goes on the lower (low-risk) line and level 3 on the upper (high-risk) line;
            // any other level leaves y at 0 and adds no dot.
            if (infectBeans.get(i) != null) {
                int level = infectBeans.get(i).getLevel();
                switch (level) {
                    case 1:
                        y = bgHeight * 2 / 3;
                        PointF p = new PointF(x, y);
                        mPointsGreen.add(p);
                        break;
                    case 3:
                        y = bgHeight / 3;
                        PointF p1 = new PointF(x, y);
                        mPointsBlue.add(p1);
                        break;
                    default:
                        break;
                }
            }


            // A segment is drawn only between two placed points; a lone bean in viewType 6 gets no
            // zero-length segment.
            if (lastY != 0 && y != 0) {
                if (infectBeans.size() != 1 || 6 != viewType) {
                    canvas.drawLine(lastX, lastY, x, y, linePaint);
                }
            } else if (lastY != 0 && y == 0) {
                // A bean without a point leaves lastX/lastY unchanged, so the next placed point is
                // joined to the one before the gap.
                continue;
            }
            // Reached when there was no earlier point (lastY 0) or a segment was just drawn; the
            // current point becomes the start of the next segment.
            lastX = x;
            lastY = y;
        }
        this.drawPoints(mPointsBlue, mPointsGreen, mPointsYellow);
    }

    /**
     * 高亮绘制曲线上的坐标点
     *
     * @param mPointsBlue  区域1坐标点
     * @param mPointsGreen 区域2坐标点
     */
    private void drawPoints(List<PointF> mPointsBlue, List<PointF> mPointsGreen, List<PointF> mPointsYellow) {
        // Each dot is a white disc of outerDotRadius under a coloured disc of dotRadius, leaving a
        // thin white rim. A dot within dotRadius of thumbX has both radii grown by 2dp; level 1
        // dots are green.
        for (PointF p : mPointsGreen) {
            if ((thumbX <= p.x + dotRadius) && (thumbX >= p.x - dotRadius)) {
                drawCanvas.drawCircle(p.x, p.y, outerDotRadius + DensityUtils.dip2Px(2), dotBorderPaint);
                dotFillPaint.setColor(getResources().getColor(com.study.respiratory.R.color.temperature_green));
                drawCanvas.drawCircle(p.x, p.y, dotRadius + DensityUtils.dip2Px(2), dotFillPaint);
            } else {
                drawCanvas.drawCircle(p.x, p.y, outerDotRadius, dotBorderPaint);
                dotFillPaint.setColor(getResources().getColor(com.study.respiratory.R.color.temperature_green));
                drawCanvas.drawCircle(p.x, p.y, dotRadius, dotFillPaint);
            }
        }
        // Level 3 dots use the red colour.
        for (PointF p : mPointsBlue) {
            if ((thumbX <= p.x + dotRadius) && (thumbX >= p.x - dotRadius)) {
                drawCanvas.drawCircle(p.x, p.y, outerDotRadius + DensityUtils.dip2Px(2), dotBorderPaint);
                dotFillPaint.setColor(getResources().getColor(com.study.respiratory.R.color.temperature_red));
                drawCanvas.drawCircle(p.x, p.y, dotRadius + DensityUtils.dip2Px(2), dotFillPaint);
            } else {
                drawCanvas.drawCircle(p.x, p.y, outerDotRadius, dotBorderPaint);
                dotFillPaint.setColor(getResources().getColor(com.study.respiratory.R.color.temperature_red));
                drawCanvas.drawCircle(p.x, p.y, dotRadius, dotFillPaint);
            }
        }
        for (PointF p : mPointsYellow) {
            if ((thumbX <= p.x + dotRadius) && (thumbX >= p.x - dotRadius)) {
                drawCanvas.drawCircle(p.x, p.y, outerDotRadius + DensityUtils.dip2Px(2), dotBorderPaint);
                dotFillPaint.setColor(getResources().getColor(com.study.respiratory.R.color.yellow_risk));
                drawCanvas.drawCircle(p.x, p.y, dotRadius + DensityUtils.dip2Px(2), dotFillPaint);
            } else {
                drawCanvas.drawCircle(p.x, p.y, outerDotRadius, dotBorderPaint);
                dotFillPaint.setColor(getResources().getColor(com.study.respiratory.R.color.yellow_risk));
                drawCanvas.drawCircle(p.x, p.y, dotRadius, dotFillPaint);
            }
        }

    }

    private void drawThumb(Canvas canvas) {
        // Gray vertical line, 1dp wide, runs from 16dp below the top to two touch-zone heights
        // above the bottom.
        Rect strokeLineRect = new Rect((int) (thumbX - DensityUtils.dip2Px(0.5f)), DensityUtils.dip2Px(16), (int) (thumbX + DensityUtils.dip2Px(0.5f)), (viewHeight - touchZoneHeight - touchZoneHeight));
        if (infectBeans.size() > 0) {
            canvas.drawBitmap(lineGrayBitmap, null, strokeLineRect, null);
        }

        // The button image is 93dp wide, centred on thumbX, and reaches the bottom edge;
        // onTouchEvent accepts a drag start in the bottom touchZoneHeight around it.
        Rect strokeRect = new Rect((int) (thumbX - DensityUtils.dip2Px(93) / 2),
                getHeight() - DensityUtils.dip2Px(19) - DensityUtils.dip2Px(19) / 2 - DensityUtils.dip2Px(7),
                (int) (thumbX) + DensityUtils.dip2Px(93) / 2,
                getHeight());
        canvas.drawBitmap(bottomButtonBitmap, null, strokeRect, null);

    }

    /**
     * Label count per viewType: 7 gives 7, 8 gives 4, 6 gives 5, anything else 12. New arrays
     * replace the old ones, so all label offsets return to 0.
     */
    private void initPaints(Context context) {
        if (viewType == 7) {
            this.labelCount = 7;
            intervalCount = labelCount - 1;
        } else if (viewType == 8) {
            this.labelCount = 4;
            intervalCount = labelCount - 1;
        } else if (viewType == 6) {
            this.labelCount = 5;
            intervalCount = labelCount - 1;
        } else {
            this.labelCount = 12;
            intervalCount = labelCount - 1;
        }
        labelOffsets = new int[labelCount];
        labelPaints = new Paint[labelCount];

        // initPaints the dashPaint （画虚线用的画笔）
        float[] intervals = new float[]{DensityUtils.dip2Px(1.5f), DensityUtils.dip2Px(1)};
        // Dashes are 1.5dp long with 1dp gaps.
        dashPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        dashPaint.setStrokeWidth(1);
        dashPaint.setStyle(Paint.Style.STROKE);
        dashPaint.setColor(ContextCompat.getColor(getContext(), com.study.respiratory.R.color.bg_grey));
        dashPaint.setPathEffect(new DashPathEffect(intervals, 0));
        dashPaint.setAntiAlias(true);
        bgPaint = new Paint();
        bgPaint.setColor(getResources().getColor(com.study.wearlink.R.color.bg_white));

        // initPaint the axis paint （画坐标用的画笔）
        axisPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        axisPaint.setAntiAlias(true);
        axisPaint.setColor(getResources().getColor(com.study.wearlink.R.color.colorGray4));
        axisPaint.setStrokeWidth(1);


        // initPaint the labels paint (画文字标签用的画笔)
        initTextPaints();
        //曲线的画笔
        this.linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        this.linePaint.setAntiAlias(true);
        this.linePaint.setStrokeWidth(DensityUtils.dip2Px(1));
        this.linePaint.setDither(true);
        this.linePaint.setColor(getResources().getColor(com.study.respiratory.R.color.line_infect));

        // initPaint the dotBorderPaint （画点用的画笔）
        float smallerLinedDotRadius = DensityUtils.dip2Px(0.5f);
        // Filled white and drawn under each coloured dot to form its rim.
        dotBorderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        dotBorderPaint.setStrokeWidth(smallerLinedDotRadius);
        dotBorderPaint.setStyle(Paint.Style.FILL);
        dotBorderPaint.setColor(getResources().getColor(com.study.wearlink.R.color.bg_white));

        dotFillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        dotFillPaint.setStyle(Paint.Style.FILL);
        dotFillPaint.setColor(getResources().getColor(com.study.respiratory.R.color.color_green));

        // The bitmaps are decoded on each initPaints call, that is at construction and on every
        // setData.
        bottomButtonBitmap = BitmapFactory.decodeResource(context.getResources(), com.study.respiratory.R.drawable.bottom_btn);

        lineGrayBitmap = BitmapFactory.decodeResource(context.getResources(), com.study.respiratory.R.drawable.line_gray);

    }

    /**
     * Drops every label back to baseline and grey; relies on initPaints having sized labelOffsets
     * and labelPaints together.
     */
    private void resetLabels() {
        for (int i = 0; i < labelOffsets.length; i++) {
            labelOffsets[i] = 0;
            labelPaints[i].setColor(getResources().getColor(com.study.wearlink.R.color.colorGray4));
        }
    }

    /**
     * 设置初始滑动的位置
     */
    private void initSelection(List<InfectLevelBean> infectBean) {
        resetLabels();

        // Index of the last non-null bean (named maxTime, but it holds an index); stays 0 if every
        // entry is null.
        int maxTime = 0;
        for (int i = infectBean.size() - 1; i >= 0; i--) {
            if (infectBean.get(i) != null) {
                maxTime = i;
                break;
            }
        }

        // Suppresses the listener call in the next onDraw, since this method reports the initial
        // index itself below.
        pendingRefresh = true;
        LogUtils.i(tag, "timeTextIntervalCount:" + intervalCount);
        float totalWidth = 0;
        if (infectBeans.size() > 0) {
            // Same width rule as onDraw with data, with trailingGap kept free at the end: 1080px
            // at density 3 gives 1080 - 72 - 210 - 78 = 720px, so 11 intervals of about 65.5px.
            totalWidth = getWidth() - sidePadding - endReserve - trailingGap;
        } else {
            totalWidth = getWidth() - sidePadding - endReserve;
        }
        float intervalWidth = totalWidth / intervalCount;
        switch (viewType) {
            case 8: {
                if (dayCount != 0) {
                    float value = (getWidth() - sidePadding - endReserve - DensityUtils.dip2Px(22)) / dayCount;
                    thumbX = startOffset + maxTime * value;
                }
                break;
            }
            // contentWidth is only assigned in onDraw, so this position depends on a draw having
            // already happened at the current width.
            case 6: {
                //分钟换算
                thumbX = ((infectBean.get(maxTime).getTime() - TimeUtils.getDailyStartTime(infectBean.get(maxTime).getTime())) * (contentWidth - DensityUtils.dip2Px(24))) / dayMillis + startOffset;
                break;
            }
            default:
                // Bean maxTime sits under label maxTime in the interval layouts.
                thumbX = startOffset + maxTime * intervalWidth;
                break;
        }
        // A label within 4dp of the thumb is raised fully at once, unlike the stepwise lift during
        // dragging.
        for (int i = 0; i < labelCount; i++) {
            float labelX = startOffset + i * intervalWidth;
            if (Math.abs(labelX - thumbX) <= DensityUtils.dip2Px(4)) {
                labelOffsets[i] = activeOffset;
                labelPaints[i].setColor(getResources().getColor(com.study.respiratory.R.color.textChange));
            }
        }

        // selectedIndex is set only when a listener is present.
        if (slideListener != null) {
            slideListener.onSlide(maxTime);
            selectedIndex = maxTime;
        }
    }


    /**
     * 设置文字画笔
     */
    private void initTextPaints() {
        final int labelSize = DensityUtils.dip2Px(10);
        textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        textPaint.setAntiAlias(true);
        textPaint.setColor(getResources().getColor(com.study.wearlink.R.color.colorGray4));
        textPaint.setStrokeWidth(1);
        textPaint.setTextSize(labelSize);
        textPaint.setTextAlign(Paint.Align.CENTER);

        // One paint per label, so each label can be recoloured on its own when highlighted.
        for (int i = 0; i < labelCount; i++) {
            Paint paint = new Paint();
            paint.setAntiAlias(true);
            paint.setColor(getResources().getColor(com.study.wearlink.R.color.colorGray4));
            paint.setStrokeWidth(1);
            paint.setTextSize(labelSize);
            paint.setTextAlign(Paint.Align.CENTER);
            labelPaints[i] = paint;
        }

        bottomPaint = new Paint();

    }

    /**
     * 按天数分列时的选中位置计算
     */
    private void snapToColumn() {
        // Selects a column only when the thumb is within 2dp of it; between columns selectedIndex
        // keeps its previous value. More than 4dp left of startOffset clears it.
        if (dayCount != 0) {
            float columnWidth = (getWidth() - sidePadding - endReserve - DensityUtils.dip2Px(22)) / dayCount;
            for (int i = 0; i < dayCount; i++) {
                if ((thumbX <= startOffset + i * columnWidth + DensityUtils.dip2Px(2)) && (thumbX >= startOffset + i * columnWidth - DensityUtils.dip2Px(2))) {
                    selectedIndex = i;
                }
            }
            if (thumbX < startOffset - DensityUtils.dip2Px(4)) {
                selectedIndex = -1;
            }
        }
    }

    /**
     * 根据滑块位置更新刻度文字高亮及选中下标
     */
    private void updateLabelHighlight() {
        // Labels react within 9dp in viewType 6 and 6dp otherwise.
        int proximityTolerance = viewType == 6 ? DensityUtils.dip2Px(9) : DensityUtils.dip2Px(6);
        // Uses the with-data width, matching onDraw once beans are present.
        float intervalWidth = (getWidth() - sidePadding - endReserve - trailingGap) / intervalCount;
        for (int i = 0; i < labelCount; i++) {
            float labelX = startOffset + i * intervalWidth;
            if (thumbX <= labelX + proximityTolerance && thumbX >= labelX - proximityTolerance) {
                // Only viewTypes 7 and 9 take the selection from labels; 6 sets it in drawCurve
                // and 8 in snapToColumn.
                if (viewType == 7 || viewType == 9) {
                    selectedIndex = i;
                }

                // The offset rises by stepPx per move event up to activeOffset, so a label lifts
                // over about six events (12dp / 2dp) instead of jumping.
                if (labelOffsets[i] < activeOffset) {
                    labelOffsets[i] += stepPx;
                    labelPaints[i].setColor(getResources().getColor(com.study.respiratory.R.color.textChange));
                }
            } else {
                labelPaints[i].setColor(getResources().getColor(com.study.wearlink.R.color.colorGray4));
                // Leaving the zone turns the label grey at once but lowers it one step per event,
                // clamped at 0.
                if (labelOffsets[i] > 0) {
                    labelOffsets[i] = Math.max(0, labelOffsets[i] - stepPx);
                }

            }

            if (viewType == 7 || viewType == 9) {
                // The gap between label i and the next, outside both tolerances, clears the
                // selection, as does a thumb left of baseX.
                if (thumbX > labelX + proximityTolerance && thumbX < startOffset + (i + 1) * intervalWidth - proximityTolerance) {
                    selectedIndex = -1;
                }
                if (thumbX < baseX) {
                    selectedIndex = -1;
                }
            }
        }
    }


    /**
     * Clamps to the padded area: with sidePadding 72px, an x of 40 becomes 72.
     */
    private void setCurrentX(float currentX) {
        this.thumbX = currentX;
        if (thumbX < sidePadding) {
            thumbX = sidePadding;
        }
        if (thumbX > viewWidth - sidePadding) {
            thumbX = viewWidth - sidePadding;
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Every touch reaching this view stops ancestors from intercepting the rest of the
        // gesture, so a scrolling parent cannot take over a drag.
        getParent().requestDisallowInterceptTouchEvent(true);
        return super.dispatchTouchEvent(ev);
    }

    /**
     * Replaces the chart contents; timeArray supplies the label texts and dailyTime is only read
     * for viewType 8.
     */
    public void setData(List<InfectLevelBean> pointList, String[] timeArray, int viewType, long dailyTime) {
        if (infectBeans.size() > 0) {
            this.infectBeans.clear();
        }
        LogUtils.i(tag, "points:" + JSON.toJSONString(pointList));
        // dayCount is only updated for viewType 8; other layouts keep the previous value.
        if (viewType == 8) {
            dayCount = TimeUtils.getDaysByYearMonth(dailyTime);
        }

        this.viewType = viewType;
        // The whole list, nulls included, is added once if it has any non-null entry; an all-null
        // list leaves the view in its empty state. pointList must not be null.
        for (InfectLevelBean infectLevelBean : pointList) {
            if (infectLevelBean != null) {
                this.infectBeans.addAll(pointList);
                break;
            }
        }
        dateLabels = timeArray;

        // 重新初始化画笔,以支持自定义视图动态修改配置
        initPaints(getContext());
        // viewType must be set and initPaints run before this, because initSelection uses the
        // label arrays and intervalCount they create.
        if (infectBeans.size() > 0) {
            if (bgHeight == DensityUtils.dip2Px(180)) {
                // With a 180dp axis height, initSelection is posted to run later on the UI thread
                // and then redraws; otherwise it runs now with the current getWidth().
                post(() -> {
                    initSelection(infectBeans);
                    invalidate();
                });
            } else {
                initSelection(infectBeans);
            }
        }

        invalidate();
    }

    /**
     * 高亮显示的滑块和联动label点击高亮显示
     *
     * @param position 滑块位置
     * @param clickDay 实际需高亮显示的日期，例如 5/7 或者 5/8
     */
    public void highlightDate(int position, long clickDay) {
        // Labels are reset before the empty check, so even with no data every highlight is
        // cleared.
        resetLabels();
        String currentDayStr = TimeUtils.formatTime(clickDay, "M/d");

        if (infectBeans.size() == 0) {
            return;
        }

        // Suppresses the listener in the resulting draw; selectedIndex is not changed here.
        pendingRefresh = true;

        //滑块位置刷新
        if (clickDay == 0) {
            // With clickDay 0, position is a label index and must be below labelCount.
            float intervalWidth = (getWidth() - sidePadding - endReserve - trailingGap) / intervalCount;
            thumbX = startOffset + position * intervalWidth;
            labelOffsets[position] = activeOffset;
            labelPaints[position].setColor(getResources().getColor(com.study.respiratory.R.color.textChange));
        } else {
            //滑块位置刷新
            if (dayCount != 0) {
                //日期从 0 起始，位置从 1 起始，需进行 -1 减法换算
                float intervalWidth = (getWidth() - sidePadding - endReserve - DensityUtils.dip2Px(22)) / dayCount;
                // Position 10 in a 31-day layout becomes column 9, at 108 + 9 * 23.6 ≈ 320.5px on
                // a 1080px view at density 3.
                position = position - 1;
                thumbX = startOffset + position * intervalWidth;

                //需要高亮显示的日期，刷新高亮显示
                for (int i = 0; i < dateLabels.length; i++) {
                    // Labels equal to clickDay formatted as M/d are raised; every dateLabels entry
                    // must be non-null here.
                    if (dateLabels[i].equals(currentDayStr)) {
                        labelOffsets[i] = activeOffset;
                        labelPaints[i].setColor(getResources().getColor(com.study.respiratory.R.color.textChange));
                    }
                }
            }
        }
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        viewWidth = getWidth();
        viewHeight = getHeight();
        Path path = new Path();
        // 控件圆角
        RectF bgRectF = new RectF(0, 0, getWidth(), getHeight() - DensityUtils.dip2Px(19));
        canvas.drawRoundRect(bgRectF, DensityUtils.dip2Px(16), DensityUtils.dip2Px(16), bgPaint);
        //顶部两个角为直角
        RectF bgRectF1 = new RectF(0, 0, getWidth(), DensityUtils.dip2Px(16));
        // Covering the top 16dp with a plain rectangle squares off the top corners, so only the
        // bottom ones stay rounded.
        canvas.drawRect(bgRectF1, bgPaint);
        // 绘制坐标轴
        canvas.drawLine(sidePadding, bgHeight, getWidth() - sidePadding, bgHeight, axisPaint);

        if (infectBeans != null && infectBeans.size() == 0) {
            drawEmptyState(canvas, getContext());
        }

        float intervalWidth;
        contentWidth = viewWidth - sidePadding - endReserve;
        if (infectBeans != null && infectBeans.size() > 0) {
            // With data, trailingGap is reserved at the end; without it the labels spread over the
            // full usable width. Label baselines sit 30dp below the axis.
            intervalWidth = (getWidth() - sidePadding - endReserve - trailingGap) / intervalCount;
        } else {
            intervalWidth = (getWidth() - sidePadding - endReserve) / intervalCount;
        }
        //刻度文字
        drawLabels(canvas, intervalWidth, bgHeight + DensityUtils.dip2Px(30));
        bottomPaint.setColor(getContext().getColor(com.study.respiratory.R.color.bottom_paint));
        canvas.drawRect(0, getHeight() - DensityUtils.dip2Px(19), getWidth(), getHeight(), bottomPaint);
        if (infectBeans != null && infectBeans.size() > 0) {
            //虚线
            drawRiskLabels(canvas, path);
            // The thumb is drawn before the curve, so the line and dots appear over the vertical
            // line.
            drawThumb(canvas);
            drawCurve(canvas, intervalWidth);
        }

        // Runs after drawCurve, which updates selectedIndex for viewType 6, so the listener sees
        // the selection for the thumb as drawn.
        if (slideListener != null && infectBeans != null && infectBeans.size() > 0) {
            if (!pendingRefresh) {
                slideListener.onSlide(selectedIndex);
            }
        }
        // Cleared after each draw, so only the first draw after setData, initSelection or
        // highlightDate skips the callback.
        pendingRefresh = false;

    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {

        // A drag starts only when the press is within half of touchZoneWidth of thumbX and inside
        // the bottom touchZoneHeight of the view.
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            if (event.getX() > (thumbX + touchZoneWidth / 2.0f) || event.getX() < (thumbX - touchZoneWidth / 2.0f)
                    || event.getY() > getHeight() || event.getY() < getHeight() - touchZoneHeight) {
                dragging = false;
            } else {
                dragging = true;
            }

        } else if (dragging && event.getAction() == MotionEvent.ACTION_MOVE) {
            // Moves within half of touchZoneWidth of either edge are ignored, but still consumed
            // while dragging.
            if (event.getX() <= touchZoneWidth / 2.0f || event.getX() >= viewWidth - touchZoneWidth / 2.0f) {
                return dragging;
            }
            // The clamped thumbX is read by updateLabelHighlight and snapToColumn before the
            // redraw, so this must come first.
            setCurrentX(event.getX());
            updateLabelHighlight();
            if (viewType == 8) {
                snapToColumn();
            }


            invalidate();
        }
        return dragging;
    }


    /**
     * 设置画布的高度（即线条x轴的高度）
     *
     * @param height 高度
     */
    public void setBgHeight(int height) {
        // Takes effect on the next draw; setData compares it with 180dp to decide whether to defer
        // initSelection.
        bgHeight = height;
    }


    public void setOnSlideListener(OnSlideListener onSlideListener) {
        this.slideListener = onSlideListener;
    }

}
