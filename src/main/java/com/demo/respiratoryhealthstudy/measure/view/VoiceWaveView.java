/*
 * Keeps a sliding history of bar heights, newest first, turned from 16-bit amplitudes pushed in by
 * pushAmplitude. Bar width, spacing and colour come from the VoiceWaveView styleable attributes or
 * from coded defaults, and feed the Paint. The first onDraw computes how many bars fit the width
 * and allocates the history array, so pushAmplitude depends on a draw having happened first. Older
 * entries shift right on each push, and the oldest drops off once the array is full.
 */
package com.demo.respiratoryhealthstudy.measure.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.Nullable;

import com.demo.respiratoryhealthstudy.R;
import com.demo.respiratoryhealthstudy.utils.DensityUtils;
import com.misanix.common.log.LogUtils;

/**
 * 音频显示控制器
 */
public class VoiceWaveView extends View {

    private static final String TAG = VoiceWaveView.class.getSimpleName();

    private Paint paint;

    /**
     * 音频条的宽度
     */
    private float barWidth;
    /**
     * 音频条的间隔
     */
    private float spacing;

    /**
     * 音频条的数量，自适应控件宽度
     */
    private int maxBars = -1;
    /**
     * 颜色
     */
    private int color;
    /**
     * 基础条高度
     */
    private float baseOffset;

    /**
     * Filled entries in amplitudes, never above maxBars.
     */
    private int count = 0;

    /**
     * Allocated on the first draw; index 0 is the most recent height.
     */
    private volatile float[] amplitudes;

    public VoiceWaveView(Context context) {
        super(context);
        // Minimum height added to every bar, so silence still shows 20dp.
        baseOffset = DensityUtils.dip2Px(20);
        initAttrs(context, null);
    }

    public VoiceWaveView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        baseOffset = DensityUtils.dip2Px(20);
        initAttrs(context, attrs);
    }

    /**
     * 初始化自定义属性
     *
     * @param context 上下文
     * @param attrs   {@link AttributeSet}
     */
    protected void initAttrs(Context context, @Nullable AttributeSet attrs) {
        if(attrs!=null){
            // Missing attributes fall back to 2dp width, 2dp spacing and red; the array is
            // recycled after reading.
            TypedArray array = getContext().obtainStyledAttributes(attrs, R.styleable.VoiceWaveView);
            barWidth = array.getDimension(R.styleable.VoiceWaveView_barWidth, DensityUtils.dip2Px(2));
            spacing = array.getDimension(R.styleable.VoiceWaveView_barSpacing, DensityUtils.dip2Px(2));
            color = array.getColor(R.styleable.VoiceWaveView_barColor, Color.RED);
            LogUtils.e(VoiceWaveView.TAG, "color = " + color);
            array.recycle();
        }else{
            // Views created without attributes default to blue rather than the red used for XML.
            barWidth = DensityUtils.dip2Px(2);
            spacing = DensityUtils.dip2Px(2);
            color = Color.BLUE;
        }
        initPaint();
    }

    public VoiceWaveView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        baseOffset = DensityUtils.dip2Px(20);
        initAttrs(context, attrs);
    }

    /**
     * 更新振幅信息。该函数只能在UI线程中执行，否则可能崩溃
     *
     * @param amp 最近一段时间振幅
     */
    public synchronized void pushAmplitude(short amp){

        // Converted before shifting so the new height lands at index 0.
        float h = toBarHeight(amp);

        LogUtils.e(TAG, "update -> " + amp);
        //6, 5, 4, 3, 2, 1
        for(int i = count - 1; i>=0; i--){
            if(i != maxBars - 1){
                amplitudes[i + 1] = amplitudes[i];
            }
        }

        amplitudes[0] = h;
        // Grows by one per push until the array is full.
        count = Math.min(maxBars, count + 1);
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        //暂时不从onMeasure中解析布局参数
        if(maxBars == -1){
            getFixSizeWidth();

            amplitudes = new float[maxBars];
        }
    }

    private float toBarHeight(short value){
        // Scales by Short.MAX_VALUE: a full positive amplitude gives the view height plus
        // baseOffset, and negative samples shorten the bar.
        return value * 1.0f / Short.MAX_VALUE * getHeight() + baseOffset;
    }

    private void initPaint(){
        paint = new Paint();
        paint.setColor(color);
        paint.setStyle(Paint.Style.FILL);
        paint.setAntiAlias(true);
        paint.setStrokeWidth(barWidth);
        paint.setAntiAlias(true);
    }

    /**
     * 计算可容纳的音频条数量，并返回绘制时的偏移位
     * @return 偏移位
     */
    private float getFixSizeWidth(){
        float totalWidth = (float) getWidth();
        // Fits whole bar-plus-gap slots after one leading gap: width 103, bar 4, spacing 4 gives
        // (103-4)/8 = 12 bars. The returned centring offset is then (103-96-4)/2 = 1.5.
        maxBars = (int) ((totalWidth - spacing) / (barWidth + spacing));
        return (totalWidth - maxBars * (barWidth + spacing) - spacing) / 2;
    }
}
