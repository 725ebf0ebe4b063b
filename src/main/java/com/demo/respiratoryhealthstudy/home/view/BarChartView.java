/*
 * Draws a range chart of respiratory rates: each entry becomes a vertical rounded stroke from its
 * minimum to its maximum on a 0 to 40 scale, over dashed guides at 10, 20 and 30, with a draggable
 * vertical pointer. setSleepData (chart type 6, with sleep and wake times) or setRespData (types 7
 * and 8, with axis labels) stores the data, builds one paint per entry, places the pointer on the
 * last non-null entry and requests a redraw. Touch events move pointerX and, for types 7 and 8,
 * lift the axis label under it. onDraw then recolours the entry under the pointer and reports its
 * index, or -1, to the SlideListener.
 */
package com.demo.respiratoryhealthstudy.home.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.alibaba.fastjson.JSON;
import com.demo.respiratoryhealthstudy.model.ItemResp;
import com.demo.respiratoryhealthstudy.model.bean.db.RespRateResult;
import com.demo.respiratoryhealthstudy.utils.DensityUtils;
import com.demo.respiratoryhealthstudy.utils.MathUtils;
import com.misanix.common.log.LogUtils;
import com.misanix.common.utils.TimeUtils;

import java.util.Arrays;
import java.util.List;

/**
 * Only the two-argument constructor used for layout inflation is provided; all drawing state lives
 * in the fields below and is rebuilt by the two data setters.
 */
public class BarChartView extends View {
    private final String logTag = BarChartView.class.getSimpleName();
    private Paint backgroundPaint;
    private Paint bottomPaint;
    private Paint dashedPaint;
    private Bitmap lineBitmap;
    private Bitmap moonBitmap;
    private Bitmap sunBitmap;
    private Bitmap bottomBitmap;
    private Paint[] barPaints;
    /**
     * At most one of sleepItems and respResults is set at a time, because each setter nulls the
     * other; onDraw picks its drawing path by which one is non-null.
     */
    private List<ItemResp> sleepItems;
    private List<RespRateResult> respResults;
    /**
     * Times shown as MM/dd HH:mm beside the moon and sun icons in sleep mode.
     */
    private long sleepTimestamp;
    private long wakeTimestamp;
    /**
     * Horizontal pixel position of the pointer; 0 after resetState, otherwise kept between
     * chartStartX and the width minus chartEndInset by clampPointer and by the end of onDraw.
     */
    private float pointerX;
    /**
     * Selects the wider insets used for the large card: bar spacing loses barPadding, and icons
     * and grid labels move inward.
     */
    private boolean wideLayout;
    private Paint axisPaint;
    private Paint gridLabelPaint;
    private Paint sleepTextPaint;
    private Paint wakeTextPaint;
    private String[] labels;
    private Paint[] labelPaints;//坐标值画笔
    private int[] highlights;//坐标值成长高度
    private static final float chartStartX = DensityUtils.dip2Px(24f);
    private static final float chartEndInset = DensityUtils.dip2Px(24f);
    /**
     * Pixel height of the plot area; a value v maps to y = chartHeight - chartHeight * v / 40, so
     * 20 lands on the middle dashed line at chartHeight / 2 and 30 on the top one at chartHeight /
     * 4.
     */
    private static final int chartHeight = DensityUtils.dip2Px(210);
    private static final int valueMargin = DensityUtils.dip2Px(6);
    /**
     * Height of the bottom touch band: a press starts a drag only within this distance of the
     * view's bottom edge.
     */
    private static final int bottomInset = DensityUtils.dip2Px(30);
    private static final int touchTolerance = DensityUtils.dip2Px(30);
    /**
     * Full lift, in pixels, of a highlighted axis label; decayHighlights approaches it animStep at
     * a time.
     */
    private static final int highlightHeight = DensityUtils.dip2Px(12);
    private int viewWidth;
    private int viewHeight;
    /**
     * 6 for sleep data, set by setSleepData; 7 and 8 come through setRespData, where 8 spreads
     * entries over daysInMonth slots and 7 over the labels.
     */
    private int chartType;
    /**
     * True while a gesture that began inside the bottom handle band is in progress; also the value
     * onTouchEvent returns.
     */
    private boolean isDragging;
    /**
     * Left hit edge of the first entry the pointer matched since the last reset; a pointer left of
     * it makes the bar loops report -1. Zero means not yet recorded.
     */
    private float snapThreshold = 0f;
    private static final int hitTolerance = DensityUtils.dip2Px(10);
    private static final int barPadding = DensityUtils.dip2Px(12);//起始根据位置偏移多大距离开始计算
    private static final int animStep = DensityUtils.dip2Px(1);
    private static final float gridLabelInset = DensityUtils.dip2Px(36f);
    private static final int smallImageMargin = DensityUtils.dip2Px(7);
    private static final int largeImageMargin = DensityUtils.dip2Px(24);
    private static final int dayLabelX = DensityUtils.dip2Px(36);
    /**
     * When set, the placeholder picture replaces the axis and grid, and the pointer is not drawn.
     */
    private boolean isEmptyData;
    private SlideListener slideListener;
    /**
     * Slot count for chart type 8, taken from the timestamp given to setRespData.
     */
    private int daysInMonth;

    /**
     * Receives the index of the entry under the pointer, or -1 when the pointer sits between
     * entries or on a null response entry; it is called from within onDraw, so it may fire on
     * every redraw.
     */
    public interface SlideListener {
        void onItemFocused(int index);
    }

    public void setSlideListener(SlideListener listener) {
        this.slideListener = listener;
    }


    /**
     * A press moves the pointer straight to the touch X when there is data, then starts a drag
     * only if the press is also inside the bottom band of height bottomInset; the horizontal test
     * can fail only when clamping moved the pointer by more than half of touchTolerance or when
     * there is no data. Returning false for the press means the gesture's later move events are
     * not delivered, so a tap above the band just jumps the pointer.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            if (sleepItems != null && sleepItems.size() > 0) {
                pointerX = event.getX();
                clampPointer();
            } else {
                if (respResults != null && respResults.size() > 0 && !isEmptyData) {
                    pointerX = event.getX();
                    clampPointer();
                }
            }
            if (event.getX() > pointerX + touchTolerance / 2f || event.getX() < pointerX - touchTolerance / 2f || event.getY() > getHeight() || event.getY() < getHeight() - bottomInset) {
                isDragging = false;
            } else {
                isDragging = true;
            }
            // Types 7 and 8 have axis labels; on a press the label under the pointer is lifted to
            // full height at once.
            if (chartType == 7 || chartType == 8) {
                updateHighlights();
            }
            invalidate();
        } else if (isDragging && event.getAction() == MotionEvent.ACTION_MOVE) {
            // Moves closer than half of touchTolerance to either side edge are ignored, leaving
            // the pointer where it was.
            if (event.getX() > touchTolerance / 2f && event.getX() < viewWidth - touchTolerance / 2f) {
                if (sleepItems != null && sleepItems.size() > 0) {
                    pointerX = event.getX();
                    clampPointer();
                } else {
                    if (respResults != null && respResults.size() > 0 && !isEmptyData) {
                        pointerX = event.getX();
                        clampPointer();
                    }
                }
                // While dragging, labels rise and fall one animStep per move event instead of
                // jumping.
                if (chartType == 7 || chartType == 8) {
                    decayHighlights();
                }
                invalidate();
            }
        }
        return isDragging;
    }

    /**
     * Sets each label's lift to full or zero and its colour in one step, depending on whether the
     * pointer lies within hitTolerance of that label's x, dayLabelX + i * stepX.
     */
    private void updateHighlights() {
        float stepX = 0;
        // Type 8 spaces labels across the full view width, matching how onDraw passes spacing to
        // drawDayLabels; other types use the width minus the side insets.
        if (chartType == 8) {
            stepX = (float) (getWidth()) / labels.length;
        } else {
            stepX = wideLayout ? (getWidth() - chartStartX * 2 - barPadding) / (labels.length) : (getWidth() - chartStartX * 2) / (labels.length);
        }
        for (int i = 0; i < labels.length; i++) {
            if (pointerX <= dayLabelX + i * stepX + hitTolerance && pointerX >= dayLabelX + i * stepX - hitTolerance) {
                highlights[i] = highlightHeight;
                labelPaints[i].setColor(getResources().getColor(com.study.respiratory.R.color.textChange));
            } else {
                labelPaints[i].setColor(getResources().getColor(com.study.wearlink.R.color.colorGray4));
                highlights[i] = 0;
            }
        }
    }

    /**
     * Draws sleep entries, then finds the one under the pointer for the listener. Entry i is
     * centred at chartStartX + i * dayWidth + barPadding and counts as under the pointer within
     * 6dp either side.
     */
    private void drawItemBars(Canvas canvas, float dayWidth) {
        for (int i = 0; i < sleepItems.size(); i++) {
            if (sleepItems.get(i) != null) {
                ItemResp item = sleepItems.get(i);
                // Both ends are pulled inward by valueMargin, half the 12dp stroke, so the round
                // caps end exactly at the plotted values.
                float minY = chartHeight - (chartHeight * MathUtils.transformInteger(item.getMinValue())) / 40f - valueMargin;
                float maxY = chartHeight - (chartHeight * MathUtils.transformInteger(item.getMaxValue())) / 40f + valueMargin;
                if (pointerX >= chartStartX + i * dayWidth + barPadding - DensityUtils.dip2Px(6) && pointerX <= chartStartX + i * dayWidth + barPadding + DensityUtils.dip2Px(6)) {
                    barPaints[i].setColor(getContext().getColor(com.study.respiratory.R.color.blue_oppp));
                } else {
                    barPaints[i].setColor(getContext().getColor(com.study.respiratory.R.color.blue_opp));
                }
                // If the range is shorter than the two margins, the ends cross and a round dot at
                // the midpoint is drawn instead; e.g. with chartHeight 210dp, transformed values
                // 14 and 16 span 2 * 210 / 40 = 10.5dp, less than 12dp, so minY - maxY is -1.5dp
                // and a dot is drawn.
                if ((minY - maxY) <= 0) {
                    canvas.drawPoint(chartStartX + i * dayWidth + barPadding, (minY + maxY) / 2f, barPaints[i]);
                } else {
                    canvas.drawLine(chartStartX + i * dayWidth + barPadding, minY, chartStartX + i * dayWidth + barPadding, maxY, barPaints[i]);
                }
            }
        }
        // Scans left to right and stops at the first hit; before that, a pointer in the gap after
        // an entry's hit window, or left of snapThreshold, reports -1.
        for (int i = 0; i < sleepItems.size(); i++) {
            if (pointerX >= chartStartX + i * dayWidth + barPadding - DensityUtils.dip2Px(6) && pointerX <= chartStartX + i * dayWidth + barPadding + DensityUtils.dip2Px(6)) {
                if (slideListener != null) {
                    slideListener.onItemFocused(i);
                }
                // Recorded only once per reset, so it marks the first entry hit after the data was
                // set.
                if (snapThreshold == 0f) {
                    snapThreshold = chartStartX + i * dayWidth + barPadding - DensityUtils.dip2Px(6);
                }
                break;
            } else {
                boolean isOutOfBounds = (pointerX <= chartStartX + (i + 1) * dayWidth + barPadding - DensityUtils.dip2Px(6) && pointerX >= chartStartX + i * dayWidth + barPadding + DensityUtils.dip2Px(6)) || pointerX < snapThreshold;
                if (slideListener != null && isOutOfBounds) {
                    slideListener.onItemFocused(-1);
                }
            }
        }
    }

    /**
     * Same drawing and hit logic as drawItemBars for response data, with the per-type geometry
     * below.
     */
    private void drawRespBars(Canvas canvas, float dayWidth) {
        int inset = DensityUtils.dip2Px(6);//单元左右缩进
        int inset2 = valueMargin;
        // Type 8 ignores the dayWidth passed in and divides the width, less both side insets and
        // 30dp, by the month's slot count; e.g. a 360dp view with 30 slots gives (360 - 48 - 30) /
        // 30 = 9.4dp per slot, so the hit window shrinks to 2dp each side and the margin halves to
        // match the 6dp stroke.
        if (chartType == 8) {
            dayWidth = (getWidth() - chartStartX * 2 - DensityUtils.dip2Px(30)) / daysInMonth;
            inset = DensityUtils.dip2Px(2);
            inset2 = valueMargin / 2;
        }
        for (int i = 0; i < respResults.size(); i++) {
            if (respResults.get(i) != null) {
                RespRateResult rate = respResults.get(i);
                float minY = chartHeight - (chartHeight * MathUtils.transformInteger(rate.getMinResp())) / 40f - inset2;
                float maxY = chartHeight - (chartHeight * MathUtils.transformInteger(rate.getMaxResp())) / 40f + inset2;
                if (pointerX >= chartStartX + i * dayWidth + barPadding - inset && pointerX <= chartStartX + i * dayWidth + barPadding + inset) {
                    barPaints[i].setColor(getContext().getColor(com.study.respiratory.R.color.blue_oppp));
                } else if (pointerX == 0 && i == 0 && 7 == chartType) {
                    barPaints[i].setColor(getContext().getColor(com.study.respiratory.R.color.blue_oppp));
                } else {
                    barPaints[i].setColor(getContext().getColor(com.study.respiratory.R.color.blue_opp));
                }
                if ((minY - maxY) <= 0) {
                    canvas.drawPoint(chartStartX + i * dayWidth + barPadding, (minY + maxY) / 2f, barPaints[i]);
                } else {
                    canvas.drawLine(chartStartX + i * dayWidth + barPadding, minY, chartStartX + i * dayWidth + barPadding, maxY, barPaints[i]);
                }
            }
        }
        for (int i = 0; i < respResults.size(); i++) {
            if (pointerX >= chartStartX + i * dayWidth + barPadding - inset && pointerX <= chartStartX + i * dayWidth + barPadding + inset) {
                if (slideListener != null) {
                    // A null entry under the pointer reports -1, so this loop never hands the
                    // listener the index of a missing entry.
                    if (respResults.get(i) == null) {
                        slideListener.onItemFocused(-1);
                    } else {
                        slideListener.onItemFocused(i);
                    }
                }
                if (snapThreshold == 0f) {
                    snapThreshold = chartStartX + i * dayWidth + barPadding - inset;
                }
                break;
            } else {
                boolean isOutOfBounds = (pointerX <= (i + 1) * dayWidth + chartStartX + barPadding - inset && pointerX >= chartStartX + i * dayWidth + barPadding + inset) || pointerX < snapThreshold;
                if (slideListener != null && isOutOfBounds) {
                    slideListener.onItemFocused(-1);
                }
            }
        }
    }

    /**
     * Each label is drawn at dayLabelX + i * dayWidth, raised by its current lift; highlights must
     * have at least as many slots as labels, which setRespData ensures.
     */
    private void drawDayLabels(Canvas canvas, float dayWidth, int bottomMargin) {
        if (labels != null) {
            for (int i = 0; i < labels.length; i++) {
                canvas.drawText(labels[i], dayLabelX + i * dayWidth, bottomMargin - highlights[i], labelPaints[i]);
            }
        }
    }

    /**
     * Lays out the sleep-mode footer row at bottomMargin: moon icon and left-aligned sleep time on
     * the left, right-aligned wake time on the right with the sun icon just left of it.
     */
    private void drawSleepTimes(Canvas canvas, int bottomMargin) {
        int sleepTimeStartX = wideLayout ? barPadding + DensityUtils.dip2Px(17) : barPadding;
        Rect srcRect = new Rect(sleepTimeStartX, bottomMargin - DensityUtils.dip2Px(22), wideLayout ? barPadding + DensityUtils.dip2Px(28) : barPadding + DensityUtils.dip2Px(11), bottomMargin - DensityUtils.dip2Px(10));
        // With a null source rect the whole bitmap is scaled into the given rect.
        canvas.drawBitmap(moonBitmap, null, srcRect, null);
        String sleepTime = "入睡 " + TimeUtils.formatTime(sleepTimestamp, "MM/dd HH:mm");
        canvas.drawText(sleepTime, wideLayout ? barPadding + DensityUtils.dip2Px(32) : barPadding + DensityUtils.dip2Px(15), bottomMargin - DensityUtils.dip2Px(12), sleepTextPaint);
        String wakeTime = "醒来 " + TimeUtils.formatTime(wakeTimestamp, "MM/dd HH:mm");
        canvas.drawText(wakeTime, wideLayout ? getWidth() - barPadding - DensityUtils.dip2Px(17) : getWidth() - barPadding, bottomMargin - DensityUtils.dip2Px(12), wakeTextPaint);
        // The wake text is right-aligned, so its x is its right end; measuring it lets the sun
        // icon span from 15dp to 4dp left of the text's left end.
        float textWidthWake = wakeTextPaint.measureText(wakeTime);
        Rect srcRect2 = new Rect(wideLayout ? getWidth() - barPadding - DensityUtils.dip2Px(17) - (int) textWidthWake - DensityUtils.dip2Px(15) : getWidth() - barPadding - (int) textWidthWake - DensityUtils.dip2Px(15), bottomMargin - DensityUtils.dip2Px(22), wideLayout ? getWidth() - barPadding - DensityUtils.dip2Px(17) - (int) textWidthWake - DensityUtils.dip2Px(4) : getWidth() - barPadding - (int) textWidthWake - DensityUtils.dip2Px(4), bottomMargin - DensityUtils.dip2Px(10));
        canvas.drawBitmap(sunBitmap, null, srcRect2, null);
    }

    /**
     * Draws the no-data placeholder: a picture filling the plot area with side margins, and a 43dp
     * icon vertically centred in the plot, e.g. top at (210 - 43) / 2 = 83.5dp for a 210dp plot,
     * with two lines of text to its right aligned to its top and bottom.
     */
    private void drawEmptyState(Canvas canvas, Context context) {
        Bitmap bitmap2 = BitmapFactory.decodeResource(context.getResources(), com.study.respiratory.R.drawable.data_default_page);
        int lineStart = wideLayout ? largeImageMargin : smallImageMargin;
        int lineTop = DensityUtils.dip2Px(14);
        int lineBottom = chartHeight;
        Rect srcRect2 = new Rect(lineStart, lineTop, getWidth() - lineStart, lineBottom);
        canvas.drawBitmap(bitmap2, null, srcRect2, null);
        Bitmap bitmap3 = BitmapFactory.decodeResource(context.getResources(), com.study.respiratory.R.drawable.blue_moom);
        float cardTop = (chartHeight - DensityUtils.dip2Px(43)) / 2f;
        float cardBottom = (chartHeight - DensityUtils.dip2Px(43)) / 2f + DensityUtils.dip2Px(43);
        float cardLeft = wideLayout ? DensityUtils.dip2Px(46) : DensityUtils.dip2Px(26);
        float cardRight = wideLayout ? DensityUtils.dip2Px(89) : DensityUtils.dip2Px(69);

        RectF srcRect3 = new RectF(cardLeft, cardTop, cardRight, cardBottom);
        canvas.drawBitmap(bitmap3, null, srcRect3, null);
        Paint textPaint2 = new Paint();
        textPaint2.setColor(getContext().getColor(com.study.respiratory.R.color.home_text));
        textPaint2.setTextSize(DensityUtils.dip2Px(12));
        textPaint2.setTextAlign(Paint.Align.LEFT);
        canvas.drawText(context.getString(com.study.respiratory.R.string.home_text3), cardRight + DensityUtils.dip2Px(5), cardTop + DensityUtils.dip2Px(16), textPaint2);
        canvas.drawText(context.getString(com.study.respiratory.R.string.home_text2), cardRight + DensityUtils.dip2Px(5), cardBottom - DensityUtils.dip2Px(4), textPaint2);
    }

    /**
     * Draws the 30, 20 and 10 value labels just above dashed lines at a quarter, half and three
     * quarters of chartHeight, which are where those values land on the 0 to 40 scale; i insets
     * the lines from both sides.
     */
    private void drawGridLines(Canvas canvas, Path path, float i) {
        // Labels are centred 12dp from the right edge in the narrow layout and 36dp in the wide
        // one.
        float textX = wideLayout ? getWidth() - gridLabelInset : getWidth() - highlightHeight;
        float textOffset = DensityUtils.dip2Px(6);
        canvas.drawText("30", textX, chartHeight / 4 - textOffset, gridLabelPaint);
        canvas.drawText("20", textX, chartHeight * 2 / 4 - textOffset, gridLabelPaint);
        canvas.drawText("10", textX, chartHeight * 3 / 4 - textOffset, gridLabelPaint);
        float path10 = 0 + i;
        float path11 = chartHeight / 4;
        float path22 = viewWidth - i;
        float path23 = chartHeight / 4;
        path.moveTo(path10, path11);
        path.lineTo(path22, path23);
        // The same Path keeps its earlier segments, so each drawPath also redraws the lines before
        // it with the same paint.
        canvas.drawPath(path, dashedPaint);
        float path30 = 0 + i;
        float path31 = chartHeight * 2 / 4;
        float path42 = viewWidth - i;
        float path43 = chartHeight * 2 / 4;
        path.moveTo(path30, path31);
        path.lineTo(path42, path43);
        canvas.drawPath(path, dashedPaint);
        float path50 = 0 + i;
        float path51 = chartHeight * 3 / 4;
        float path62 = viewWidth - i;
        float path63 = chartHeight * 3 / 4;
        path.moveTo(path50, path51);
        path.lineTo(path62, path63);
        canvas.drawPath(path, dashedPaint);
    }

    /**
     * Draws the pointer as a 1dp-wide line bitmap from 16dp below the top to twice bottomInset
     * above the bottom, and a 93dp-wide handle bitmap centred on pointerX and resting on the
     * bottom edge; both are skipped when there is no data.
     */
    private void drawPointer(Canvas canvas) {
        float inset = DensityUtils.dip2Px(0.5f);
        float path10 = pointerX - inset;
        int path11 = DensityUtils.dip2Px(16);
        float path22 = pointerX + inset;
        int path23 = viewHeight - bottomInset - bottomInset;
        Rect srcRect2 = new Rect((int) path10, path11, (int) path22, path23);
        if (!isEmptyData) {
            canvas.drawBitmap(lineBitmap, null, srcRect2, null);
        }

        float left = pointerX - DensityUtils.dip2Px(93) / 2;
        // The handle's top sits 19dp, plus 19dp halved by integer division, plus 7dp above the
        // bottom.
        int top = getHeight() - DensityUtils.dip2Px(19) - DensityUtils.dip2Px(19) / 2 - (DensityUtils.dip2Px(7));
        int right = (int) pointerX + DensityUtils.dip2Px(93) / 2;
        int bottom = getHeight();
        Rect srcRect22 = new Rect((int) left, top, right, bottom);
        if (!isEmptyData) {
            canvas.drawBitmap(bottomBitmap, null, srcRect22, null);
        }
    }


    /**
     * Leftward pixel shift for the pointer on entry index 0 to 6 when there are seven labels,
     * growing from 0 to 10dp; any other index gives 0.
     */
    private int getOffsetDp(int index) {
        switch (index) {
            case 0:
                return DensityUtils.dip2Px(0);
            case 1:
                return DensityUtils.dip2Px(2);
            case 2:
                return DensityUtils.dip2Px(3);
            case 3:
                return DensityUtils.dip2Px(5);
            case 4:
                return DensityUtils.dip2Px(7);
            case 5:
                return DensityUtils.dip2Px(8);
            case 6:
                return DensityUtils.dip2Px(10);
            default:
                return 0;
        }
    }

    /**
     * Builds shared paints and decodes the pointer, handle, moon and sun bitmaps once; the dashed
     * paint draws 1.5dp dashes with 1dp gaps.
     */
    private void initPaints(Context context) {
        float path10 = DensityUtils.dip2Px(1.5f);
        float path11 = DensityUtils.dip2Px(1);
        float[] intervals = {path10, path11};
        dashedPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        dashedPaint.setStrokeWidth(1f);
        dashedPaint.setStyle(Paint.Style.STROKE);
        dashedPaint.setColor(ContextCompat.getColor(getContext(), com.study.respiratory.R.color.bg_grey));
        dashedPaint.setPathEffect(new DashPathEffect(intervals, 0));
        dashedPaint.setAntiAlias(true);
        backgroundPaint = new Paint();
        backgroundPaint.setColor(getResources().getColor(com.study.wearlink.R.color.bg_white));
        axisPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        axisPaint.setAntiAlias(true);
        axisPaint.setColor(getResources().getColor(com.study.wearlink.R.color.colorGray4));
        axisPaint.setStrokeWidth(1f);
        initTextPaints();
        bottomBitmap = BitmapFactory.decodeResource(context.getResources(), com.study.respiratory.R.drawable.bottom_btn);
        lineBitmap = BitmapFactory.decodeResource(context.getResources(), com.study.respiratory.R.drawable.line_gray);
        moonBitmap = BitmapFactory.decodeResource(context.getResources(), com.study.respiratory.R.drawable.moon);
        sunBitmap = BitmapFactory.decodeResource(context.getResources(), com.study.respiratory.R.drawable.sun);

    }

    /**
     * Places the pointer on the centre of the last non-null entry, so a fresh chart opens focused
     * on the latest value.
     */
    private void initPointer(boolean isSleep) {
        if (isSleep) {
            float dayWidth = wideLayout ? (getWidth() - chartStartX * 2 - barPadding) / (sleepItems.size()) : (getWidth() - chartStartX * 2) / (sleepItems.size());
            for (int i = sleepItems.size() - 1; i >= 0; i--) {
                if (sleepItems.get(i) != null) {
                    pointerX = chartStartX + i * dayWidth + barPadding;
                    LogUtils.i(logTag, "initPointer:" + pointerX + ",size:" + sleepItems.size());
                    break;
                }
            }
        } else {
            // Type 7 also lifts the label with the same index as the entry, so the response list
            // must not be longer than labels.
            if (chartType == 7) {
                float dayWidth = (getWidth() - chartStartX * 2) / (labels.length);
                for (int i = respResults.size() - 1; i >= 0; i--) {
                    if (respResults.get(i) != null) {
                        // With seven labels the shift comes from getOffsetDp; otherwise it is i
                        // dp, e.g. 3dp for index 3.
                        int inset = labels.length == 7 ? getOffsetDp(i) : DensityUtils.dip2Px(i);//单元左右缩进
                        pointerX = chartStartX + i * dayWidth + barPadding - inset;
                        highlights[i] = highlightHeight;
                        labelPaints[i].setColor(getResources().getColor(com.study.respiratory.R.color.textChange));
                        break;
                    }
                }
            } else if (chartType == 8) {
                // Type 8 uses the same slot width as drawRespBars, then lifts the label whose
                // position, spaced over the full width as in onDraw, lies within 6dp of the
                // pointer; if none is that close, no label is lifted.
                float dayWidth = (getWidth() - chartStartX * 2 - DensityUtils.dip2Px(30)) / daysInMonth;
                for (int i = respResults.size() - 1; i >= 0; i--) {
                    if (respResults.get(i) != null) {
                        pointerX = chartStartX + i * dayWidth + barPadding;
                        float dayWidth2 = (float) (getWidth()) / labels.length;
                        for (int ii = 0; ii < labels.length; ii++) {
                            if (pointerX > dayLabelX + ii * dayWidth2 - DensityUtils.dip2Px(6) && pointerX < dayLabelX + ii * dayWidth2 + DensityUtils.dip2Px(6)) {
                                highlights[ii] = highlightHeight;
                                labelPaints[ii].setColor(getResources().getColor(com.study.respiratory.R.color.textChange));
                                break;
                            }
                        }
                        break;
                    }
                }
            }
        }
    }

    /**
     * Clearing snapThreshold lets the next draw record it again for the new data.
     */
    private void resetState() {
        pointerX = 0;
        snapThreshold = 0;
    }

    private void initTextPaints() {
        int textSizePx = DensityUtils.dip2Px(10);
        gridLabelPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        gridLabelPaint.setAntiAlias(true);
        gridLabelPaint.setColor(getResources().getColor(com.study.wearlink.R.color.colorGray4));
        gridLabelPaint.setStrokeWidth(1f);
        gridLabelPaint.setTextSize(textSizePx);
        gridLabelPaint.setTextAlign(Paint.Align.CENTER);

        sleepTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        sleepTextPaint.setAntiAlias(true);
        sleepTextPaint.setColor(getResources().getColor(com.study.wearlink.R.color.colorGray4));
        sleepTextPaint.setStrokeWidth(1f);
        sleepTextPaint.setTextSize(textSizePx);
        sleepTextPaint.setTextAlign(Paint.Align.LEFT);
        bottomPaint = new Paint();
        wakeTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        wakeTextPaint.setAntiAlias(true);
        wakeTextPaint.setColor(getResources().getColor(com.study.wearlink.R.color.colorGray4));
        wakeTextPaint.setStrokeWidth(1f);
        wakeTextPaint.setTextSize(DensityUtils.dip2Px(10));
        wakeTextPaint.setTextAlign(Paint.Align.RIGHT);
    }

    /**
     * Keeps the pointer between chartStartX and the width last seen by onDraw minus chartEndInset.
     */
    private void clampPointer() {
        if (pointerX < chartStartX) {
            pointerX = chartStartX;
        }
        if (pointerX > viewWidth - chartEndInset) {
            pointerX = viewWidth - chartEndInset;
        }
    }

    /**
     * Animated variant of updateHighlights for move events: the label under the pointer grows by
     * animStep per call until it reaches highlightHeight, e.g. 12 calls from 0 in 1dp steps, while
     * every other label turns grey and shrinks by animStep, never below zero.
     */
    private void decayHighlights() {
        float stepX = 0;
        if (chartType == 8) {
            stepX = (float) (getWidth()) / labels.length;
        } else {
            stepX = wideLayout ? (getWidth() - chartStartX * 2 - barPadding) / (labels.length) : (getWidth() - chartStartX * 2) / (labels.length);
        }
        for (int i = 0; i < labels.length; i++) {
            if (pointerX <= dayLabelX + i * stepX + hitTolerance && pointerX >= dayLabelX + i * stepX - hitTolerance) {
                if (highlights[i] < highlightHeight) {
                    highlights[i] += animStep;
                    labelPaints[i].setColor(getResources().getColor(com.study.respiratory.R.color.textChange));
                }
            } else {
                //收回大小、变色
                labelPaints[i].setColor(getResources().getColor(com.study.wearlink.R.color.colorGray4));
                if (highlights[i] > 0) {
                    highlights[i] = Math.max(0, highlights[i] - animStep);
                }
            }
        }
    }

    /**
     * Switches the chart to sleep mode: response data and labels are cleared, so no axis labels or
     * highlights are drawn. Only a null list counts as empty; an empty list draws axis and grid
     * with no bars and leaves the pointer at 0 until onDraw clamps it.
     */
    public void setSleepData(List<ItemResp> items, boolean isLarge, long sleepTimestamp, long wakeTimestamp) {
        isEmptyData = false;
        LogUtils.i(logTag, "List<ItemResp> data:" + JSON.toJSONString(items));
        this.sleepItems = items;
        this.respResults = null;
        this.labels = null;
        chartType = 6;
        wideLayout = isLarge;
        this.sleepTimestamp = sleepTimestamp;
        this.wakeTimestamp = wakeTimestamp;
        resetState();
        if (this.sleepItems == null) {
            isEmptyData = true;
        }
        if (this.sleepItems != null && this.sleepItems.size() > 0) {
            // One paint per entry lets drawItemBars recolour the focused bar alone; the 12dp
            // round-capped stroke matches the valueMargin pulled in at each end.
            barPaints = new Paint[this.sleepItems.size()];
            for (int i = 0; i < sleepItems.size(); i++) {
                Paint barPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
                barPaint.setStrokeWidth(DensityUtils.dip2Px(12));
                barPaint.setStyle(Paint.Style.STROKE);
                barPaint.setColor(getResources().getColor(com.study.respiratory.R.color.blue_opp));
                barPaint.setStrokeCap(Paint.Cap.ROUND);
                barPaints[i] = barPaint;
            }
            initPointer(true);
        }
        invalidate();
    }

    /**
     * No data is set here, so sleepItems, respResults and labels stay null and only the axis and
     * grid are drawn until a setter runs.
     */
    public BarChartView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        //初始化画笔样式
        initPaints(context);
    }

    /**
     * Draws in layers: background, then axis and grid or the placeholder, the bottom strip, the
     * pointer, and finally bars and labels over the pointer line. It also records the view size
     * used by touch handling.
     */
    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        viewWidth = getWidth();
        viewHeight = getHeight();
        RectF rect = new RectF(0, 0, getWidth(), getHeight() - DensityUtils.dip2Px(19));
        // The rounded rect covers all but the bottom 19dp strip; the plain rect over its top 16dp
        // squares off the top corners, so only the lower ones stay rounded.
        canvas.drawRoundRect(rect, DensityUtils.dip2Px(16), DensityUtils.dip2Px(16), backgroundPaint);
        canvas.drawRect(new RectF(0, 0, getWidth(), DensityUtils.dip2Px(16)), backgroundPaint);
        Path path = new Path();
        if (isEmptyData) {
            drawEmptyState(canvas, getContext());
        } else {
            float inset = wideLayout ? chartEndInset : 0;
            float path10 = 0 + inset;
            float path11 = chartHeight;
            float path22 = getWidth() - inset;
            float path23 = chartHeight;
            canvas.drawLine(path10, path11, path22, path23, axisPaint);
            drawGridLines(canvas, path, inset);
        }
        // Simplifies to viewWidth - chartEndInset, the same right limit clampPointer uses.
        float maxSlideX = (viewWidth - chartStartX - chartEndInset) + chartStartX;
        bottomPaint.setColor(getContext().getColor(com.study.respiratory.R.color.bottom_paint));
        canvas.drawRect(0, getHeight() - DensityUtils.dip2Px(19), getWidth(), getHeight(), bottomPaint);
        drawPointer(canvas);
        if (sleepItems != null && sleepItems.size() != 0) {
            // With wideLayout the spacing drops barPadding; e.g. 7 entries across a 360dp view are
            // (360 - 48) / 7 ≈ 44.6dp apart, or (360 - 48 - 12) / 7 ≈ 42.9dp.
            float dayWidth = wideLayout ? (getWidth() - chartStartX * 2 - barPadding) / (sleepItems.size()) : (getWidth() - chartStartX * 2) / (sleepItems.size());
            int bottomMargin = DensityUtils.dip2Px(240);
            drawSleepTimes(canvas, bottomMargin);
            drawItemBars(canvas, dayWidth);
        }
        if (labels != null && labels.length > 0) {
            float dayWidth = wideLayout ? (getWidth() - chartStartX * 2 - barPadding) / (labels.length) : (getWidth() - chartStartX * 2) / (labels.length);
            if (chartType == 8) {
                dayWidth = (float) (getWidth()) / labels.length;
            }
            int bottomMargin = DensityUtils.dip2Px(240);
            drawDayLabels(canvas, dayWidth, bottomMargin);
            if (respResults != null && respResults.size() > 0 && !isEmptyData) {
                drawRespBars(canvas, dayWidth);
            }
        }
        // Clamping after drawing takes effect on the next frame, e.g. a pointer still at 0 after
        // resetState moves to chartStartX.
        if (pointerX <= chartStartX) {
            pointerX = chartStartX;
        }
        if (pointerX >= maxSlideX) {
            pointerX = maxSlideX;
        }
    }

    /**
     * Switches to response mode; labels must be non-null because its length sizes the highlight
     * and label-paint arrays. The chart stays flagged empty unless at least one entry is non-null;
     * with no non-null entry the placeholder is drawn and the pointer is not moved onto any entry.
     */
    public void setRespData(List<RespRateResult> data, boolean isLarge, String[] labels, int type, long timestamp) {
        isEmptyData = true;
        this.labels = labels;
        this.respResults = data;
        this.sleepItems = null;
        this.wideLayout = isLarge;
        this.chartType = type;
        if (chartType == 8) {
            daysInMonth = TimeUtils.getDaysByYearMonth(timestamp);
        }
        resetState();
        highlights = new int[this.labels.length];
        labelPaints = new Paint[this.labels.length];
        int textSizePx = DensityUtils.dip2Px(10);
        for (int i = 0; i < labels.length; i++) {
            Paint paint = new Paint();
            paint.setAntiAlias(true);
            paint.setColor(getResources().getColor(com.study.wearlink.R.color.colorGray4));
            paint.setStrokeWidth(1f);
            paint.setTextSize(textSizePx);
            paint.setTextAlign(Paint.Align.CENTER);
            labelPaints[i] = paint;
        }
        Arrays.fill(highlights, 0);
        LogUtils.i(logTag, "data:" + JSON.toJSONString(data));
        if (this.respResults != null && this.respResults.size() > 0) {
            for (RespRateResult respResult : this.respResults) {
                if (respResult != null) {
                    isEmptyData = false;
                    break;
                }
            }
        }
        if (this.respResults != null && this.respResults.size() > 0) {
            barPaints = new Paint[this.respResults.size()];
            for (int i = 0; i < respResults.size(); i++) {
                Paint barPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
                // Type 8 uses a 6dp stroke to fit its narrower slots, paired with the halved
                // margin in drawRespBars.
                if (chartType == 8) {
                    barPaint.setStrokeWidth(DensityUtils.dip2Px(6));
                } else {
                    barPaint.setStrokeWidth(DensityUtils.dip2Px(12));
                }
                barPaint.setStyle(Paint.Style.STROKE);
                barPaint.setColor(getResources().getColor(com.study.respiratory.R.color.blue_opp));
                barPaint.setStrokeCap(Paint.Cap.ROUND);
                barPaints[i] = barPaint;
            }
            initPointer(false);
        }
        invalidate();
    }

}
