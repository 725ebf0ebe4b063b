/*
 * Draws an audio clip's loudness as a row of vertical lines: those before `progress` in the
 * selected colour and the rest in the unselected colour. setData and setFilePath hand PCM input to
 * PCMHelper, scale each volume to a 0–100 percent of PCMVolumes.MAX, and build a BarLayout from
 * the current width. On first draw the layout resamples these percentages to one value per line
 * and caches the result. Progress is counted in lines, and getMaxProgress gives the line count.
 * The width is read when data arrives, so data should be set after the view has been laid out.
 */
package com.demo.respiratoryhealthstudy.measure.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.Nullable;

import com.demo.respiratoryhealthstudy.utils.PCMHelper;
import com.demo.respiratoryhealthstudy.utils.PCMParser;
import com.misanix.common.log.LogUtils;
import com.misanix.common.utils.DensityUtils;

public class VoiceProgressView extends View {

    public static final String TAG = VoiceProgressView.class.getSimpleName();
    private Paint paint;
    private BarLayout layout;
    /**
     * Lines drawn as already played, from 0 to getMaxProgress.
     */
    private int progress;
    /**
     * Percent of PCMVolumes.MAX per source sample, before resampling.
     */
    private double[] volumes;
    private int selectedColor = Color.parseColor("#666666");
    private int unselectedColor = Color.parseColor("#4D3D4146");
    /**
     * Passed to BarLayout.create as the clip length in seconds.
     */
    private int second;
    /**
     * Selects the per-line slot width in create: 0 gives 8dp, 1 gives 4dp, anything else 2dp.
     */
    private int barType = 2;
    private int currentSecond = 0;

    public VoiceProgressView(Context context) {
        super(context);
    }

    public VoiceProgressView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public VoiceProgressView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setCurrentSecond(int second){
        currentSecond = second;
        invalidate();
    }

    /**
     * One Paint is reused and reset before recolouring; only the colour differs from
     * setupUnselectedPaint.
     */
    private void setupSelectedPaint(){
        if(paint == null){
            paint = new Paint();
        }else{
            paint.reset();
        }
        paint.setColor(selectedColor);
        paint.setStyle(Paint.Style.FILL);
        paint.setAntiAlias(true);
        paint.setStrokeWidth(DensityUtils.dip2Px(1));
        paint.setAntiAlias(true);
    }

    private void setupUnselectedPaint(){
        if(paint == null){
            paint = new Paint();
        }else{
            paint.reset();
        }
        paint.setColor(unselectedColor);
        paint.setStyle(Paint.Style.FILL);
        paint.setAntiAlias(true);
        paint.setStrokeWidth(DensityUtils.dip2Px(1));
        paint.setAntiAlias(true);
    }

    private void drawSelected(Canvas canvas, int end){
        LogUtils.e(TAG, "drawSelect end -> " + end);

        setupSelectedPaint();

        double[] aspectVolumes = layout.getScaledVolumes(volumes);
        int mHeight = getHeight();
        int barWidth = layout.getBarWidth();
        for(int i = 0; i < end; i++){
            int y = (int) (mHeight * aspectVolumes[i] / 100);

            float top = (mHeight -y) / 2f;
            float x = barWidth * 2 * i;
            canvas.drawLine(x, top, x, top + y, paint);
        }
    }

    /**
     * Continues from the first unplayed line to the end with the same geometry, so both halves
     * line up.
     */
    private void drawUnselected(Canvas canvas, int start){
        LogUtils.e(TAG, "drawUnselect start -> " + start);

        setupUnselectedPaint();

        double[] aspectVolumes = layout.getScaledVolumes(volumes);
        int mHeight = getHeight();
        int barWidth = layout.getBarWidth();
        for(int i = start; i < aspectVolumes.length; i++){
            int y = (int) (mHeight * aspectVolumes[i] / 100);

            float top = (mHeight -y) / 2f;
            float left = barWidth * 2 * i;
            canvas.drawLine(left, top, left, top + y, paint);
        }
    }

    public int getCurrentSecond() {
        return currentSecond;
    }

    public int getMaxProgress() {
        return layout.lineCount;
    }

    public int getProgress() {
        return progress;
    }

    public void setProgress(int progress) {
        this.progress = progress;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Clears the canvas and then fills it white. With no data, the method returns after this,
        // leaving a blank view.
        canvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);
        canvas.drawRGB(255, 255, 255);
        if (volumes == null || volumes.length == 0){
            return;
        }
        //绘制已经滚动过去的
        drawSelected(canvas, progress);

        //绘制未滚动的
        drawUnselected(canvas, progress);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    public void setData(byte[] data) {
        // The callback allocates a new volume array and a new BarLayout, so the previous cached
        // resampling is discarded. Each value becomes an integer percent, e.g. half of MAX gives
        // 50. postInvalidate is usable from any thread.
        PCMHelper.parser().getVolumes(data, new PCMHelper.PCMCallback<PCMParser.PCMVolumes>() {
            @Override
            public void onPCMSuccess(PCMParser.PCMVolumes pcmVolumes) {
                double[] volumes = pcmVolumes.getVolumes();
                VoiceProgressView.this.volumes = new double[volumes.length];
                LogUtils.e(TAG, "second : " + second + ",length : "+volumes.length+",MAX : "+ PCMParser.PCMVolumes.MAX);
                layout = BarLayout.create(getWidth(), volumes.length, barType, VoiceProgressView.this.second);
                for (int i = 0; i < volumes.length; i++) {
                    int finalI = (int) (volumes[i] * 100 / PCMParser.PCMVolumes.MAX);
                    VoiceProgressView.this.volumes[i] = finalI;
                    postInvalidate();
                }
            }

            @Override
            public void onPCMError(Exception e) {
                LogUtils.e(TAG, "parse pcm data failed : " + e);
            }
        });
    }

    /**
     * Same processing as setData, but reading the PCM input from a file path.
     */
    public void setFilePath(String origin){

        PCMHelper.parser().getVolumes(origin, new PCMHelper.PCMCallback<PCMParser.PCMVolumes>() {
            @Override
            public void onPCMSuccess(PCMParser.PCMVolumes pcmVolumes) {
                double[] volumes = pcmVolumes.getVolumes();
                VoiceProgressView.this.volumes = new double[volumes.length];
                LogUtils.e(TAG, "second : " + second + ",length : "+volumes.length+",MAX : "+ PCMParser.PCMVolumes.MAX);
                layout = BarLayout.create(getWidth(), volumes.length, barType, VoiceProgressView.this.second);
                for (int i = 0; i < volumes.length; i++) {
                    int finalI = (int) (volumes[i] * 100 / PCMParser.PCMVolumes.MAX);
                    VoiceProgressView.this.volumes[i] = finalI;
                    postInvalidate();
                }
            }

            @Override
            public void onPCMError(Exception e) {
                LogUtils.e(TAG, "parse pcm file failed : " + e);
            }
        });
    }

    /**
     * Maps source samples onto lineCount lines; divisor is how many source samples fall on one
     * line.
     */
    private static class BarLayout{
        private int lineCount;//总线数
        private float divisor;
        private double[] scaledVolumes;//比例化后的音量数据
        private int barWidth;

        /**
         * 创建布局
         * @param width 布局宽度
         * @param dataLen 数据长度
         * @return {@link BarLayout}
         */
        public static BarLayout create(int width, int dataLen, int type, int second){
            // With width 360dp and type 2, dp is 2 and lineCount is 180; 900 samples then give a
            // divisor of 5. lineTime divides by lineCount, so the width must hold at least one
            // slot.
            LogUtils.e(TAG, String.format("[%d,%d]", width, dataLen));
            BarLayout layout = new BarLayout();

            int dp = 2;
            if(type == 0){
                dp = 8;
            }else if(type == 1){
                dp = 4;
            }

            int lineWidth = DensityUtils.dip2Px(dp);
            int lineCount = DensityUtils.px2Dip(width) / dp;
            layout.lineCount = lineCount;
            layout.divisor = (float) dataLen / lineCount;

            // Only logged.
            long lineTime = second * 1000L / lineCount;//1s为1000ms。计算每条线代表的时长
            LogUtils.e(TAG, String.format("[line count : %d,divisor : %f,line time : %d]", lineCount,layout.divisor, lineTime));

            // Slot width minus 1dp.
            layout.barWidth = lineWidth - DensityUtils.dip2Px(1);
            return layout;
        }

        /**
         * 压缩数据
         * @param origin 原始波段数据
         * @return 压缩到最大量程的数据量的数据
         */
        private double[] downsample(double[] origin){
            // Sums samples and emits an integer average whenever i is a multiple of stepCount.
            // Rounding the divisor up keeps the number of emitted values within lineCount. Trace
            // with stepCount 2 and [10,20,30,40,50]: i0 emits 5, i2 emits (20+30)/2 = 25, i4 emits
            // (40+50)/2 = 45.
            double[] target = new double[lineCount]; //缩小到指定数量的数据

            int stepCount = (int) Math.ceil(divisor);
            double sum = 0;
            int index = 0;
            for(int i = 0; i < origin.length; i++){
                sum += origin[i];
                if(i % stepCount != 0){
                    continue;
                }
                target[index] = (int)sum * 100 / (stepCount * 100);
                index ++;
                sum = 0;
            }

            // A trailing partial group is averaged over its own size, but only while target has
            // room.
            if(sum > 0 && index < target.length && origin.length % stepCount != 0){
                //处理剩余的
                target[index] = sum / (origin.length % stepCount);
            }
            return target;
        }

        private double[] upsample(double[] origin){//比lineCount少

            double[] target = new double[lineCount];
            int step = (int) Math.ceil(1 / divisor); //需要一个数填充的总数
            int index = 0;
            for(int i = 0; i < target.length; i++){
                if(i > 0 && i % step == 0){
                    index ++;
                }
                target[i] = origin[index];
            }

            return target;
        }

        public int getBarWidth() {
            return barWidth;
        }

        public double[] getScaledVolumes(double[] origin){
            // Computed once per layout; later calls return the cache and ignore their argument.
            // Fewer samples than lines means upsampling, otherwise downsampling.
            if(scaledVolumes == null) {
                scaledVolumes = divisor < 1 ? upsample(origin) : downsample(origin) ;
            }
            return scaledVolumes;
        }


    }
}
