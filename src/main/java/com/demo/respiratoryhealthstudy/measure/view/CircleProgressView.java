/*
 * Draws a circular progress ring made of a filled dot at the top, an arc sweeping clockwise from
 * the top by currentAngle, and a filled dot at the arc's end. currentProgress, percent and
 * currentAngle are kept in step by two helpers, one driven from progress and one from percent.
 * onDraw takes the radius, center and half bar width from the view size, and the arc's rectangle
 * is cached until they change. A single Paint is reset and restyled before each shape, so every
 * style call must come right before its draw.
 */
package com.demo.respiratoryhealthstudy.measure.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.RectF;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.Log;
import android.util.TypedValue;
import android.view.View;

import androidx.annotation.Nullable;

import com.demo.respiratoryhealthstudy.R;

/**
 * 圆形进度条
 *
 */
public class CircleProgressView extends View {

    /**
     * 中心点X、中心点Y、半径、进度条半宽<br>
     */
    private class ProgressGeometry {
        float centerX;
        float centerY;
        /**
         * Half of barWidth. It insets the arc so the stroke stays inside the view, and it is the
         * radius of both dots.
         */
        float strokeWidth;
        float radius;
    }

    /**
     * Called from setCurrentProgress() and setPercent() only; setMax() and init() change the
     * values without notifying.
     */
    public interface ProgressChangeListener {
        void onProgressChanged(CircleProgressView circleProgressView, int currentProgress, float percent);
    }
    private static final String TAG = CircleProgressView.class.getSimpleName();
    private int max = -1;
    /**
     * False until the first onDraw(); setMax() posts a redraw only once this is set.
     */
    private boolean initialized = false;

    /**
     * 进度条颜色
     */
    private int barColor;
    /**
     * 宽度
     */
    private float barWidth;

    /**
     * 当前进度
     */
    private int currentProgress;

    /**
     * 当前角度
     */
    private float currentAngle;

    /**
     * 百分比
     */
    private float percent;

    /**
     * 进度方向
     */
    private int direction;

    /**
     * 开始绘制的角度
     */
    private int startAngle;

    /**
     * 几何
     */
    private ProgressGeometry geometry;

    /**
     * 进度条的矩形区域
     */
    private RectF progressRectF;
    private Path progressPath;

    /**
     * 画笔
     */
    private Paint paint;

    private ProgressChangeListener progressListener;

    public CircleProgressView(Context context) {
        super(context);
        init(context, null);
    }

    public CircleProgressView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public CircleProgressView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }

    /**
     * Treats percent as 0 to 100 and truncates it before scaling: percent 37.5 with max 200 gives
     * angle 135 and progress (37 * 200) / 100 = 74.
     */
    private void updateAngleFromPercent() {
        currentAngle = (percent * 360) / 100f;
        currentProgress = (((int) percent) * max) / 100;
    }

    /**
     * Here percent comes out as a fraction of max: progress 30 with max 120 gives percent 0.25 and
     * angle 90. The float cast keeps the division from truncating to 0.
     */
    private void updatePercentFromProgress() {
        percent = ((float) currentProgress) / max;
        currentAngle = percent * 360;
    }

    /**
     * 默认的样式
     */
    private void initDefaults() {
        max = 100;
        currentProgress = 0;
        barWidth = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 16, getContext().getResources().getDisplayMetrics());
        barColor = 0xff0000ff;
    }

    /**
     * 进度结束点的X坐标
     *
     * @return 结束点X坐标
     */
    private float getEndXPoint() {
        //sin = X / (R - BarWidth/2)
        //X = sin(a) * (R - BarWidth/2)
        return (float) (geometry.centerX + (geometry.radius - geometry.strokeWidth) * Math.sin(Math.PI * currentAngle / 180));
    }

    /**
     * 进度结束点的Y坐标
     *
     * @return 结束点Y坐标
     */
    private float getEndYPoint() {
        //cos = Y / (R - BarWidth/2)
        //Y = cos(a) * (R - BarWidth/2)
        return (float) (geometry.centerY - (geometry.radius - geometry.strokeWidth) * Math.cos(Math.PI * currentAngle / 180));
    }

    /**
     * The end point sits on the circle of radius (radius - strokeWidth), the arc's centerline,
     * with angle 0 at the top and growing clockwise. Radius 100, strokeWidth 8 and angle 90 put it
     * at (192, 100).
     */
    protected void drawEndDot(Canvas canvas) {
        canvas.drawCircle(getEndXPoint(), getEndYPoint(), geometry.strokeWidth, paint);
    }

    /**
     * One Path is reused and reset each frame. The arc starts at -90 degrees, the top in Android's
     * y-down coordinates, and sweeps currentAngle clockwise, so 360 draws a full ring.
     */
    protected void drawProgressArc(Canvas canvas) {
        RectF rectF = getProgressRectF();
        if (progressPath == null) {
            progressPath = new Path();
        } else {
            progressPath.reset();
        }
        progressPath.addArc(rectF, -90, currentAngle);
        canvas.drawPath(progressPath, paint);
    }

    /**
     * Fixed at the top of the arc's centerline: radius 100 and strokeWidth 8 give (100, 8), the
     * same point as the end dot at angle 0.
     */
    protected void drawStartDot(Canvas canvas) {
        canvas.drawCircle(geometry.centerX, geometry.strokeWidth, geometry.strokeWidth, paint);
    }

    /**
     * Values from attributes or from initDefaults() are only stored here; geometry stays at zero
     * until the first onDraw() fills it.
     */
    protected void init(Context context, @Nullable AttributeSet attrs) {
        setLayerType(View.LAYER_TYPE_HARDWARE, null);
        geometry = new ProgressGeometry();
        // 属性值
        if (attrs != null) {
            TypedArray array = getContext().obtainStyledAttributes(attrs, R.styleable.CircleProgressView);
            // The indexes are positions in R.styleable.CircleProgressView. The values read at 0 to
            // 3 become color, width, max and progress, so reordering that styleable changes which
            // attribute lands where.
            max = array.getInt(2, 100);
            currentProgress = array.getInt(3, 0);
            barWidth = array.getDimension(1, TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 16, getContext().getResources().getDisplayMetrics()));
            barColor = array.getColor(0, 0xff0000ff);
            Log.e("cpv", String.format("[%d,%d,%f,%d]", max, currentProgress, barWidth, barColor));
            array.recycle();
        } else {
            initDefaults();
        }
        // Brings percent and angle in line with the starting progress; for example, progress 25 of
        // max 100 draws a 90 degree arc.
        updatePercentFromProgress();
    }

    public int getBarColor() {
        return barColor;
    }

    public float getBarWidth() {
        return barWidth;
    }

    protected float getCurrentAngle() {
        return currentAngle;
    }

    public int getCurrentProgress() {
        return currentProgress;
    }

    public int getDirection() {
        return direction;
    }

    /**
     * Dots use FILL, so the stroke width set here does not change their size; the dot radius is
     * passed to drawCircle.
     */
    protected void getEndPaint() {
        getPaint();
        paint.setColor(barColor);
        paint.setStyle(Paint.Style.FILL);
        paint.setStrokeWidth(barWidth);
        paint.setAntiAlias(true);
    }

    public int getMax() {
        return max;
    }

    /**
     * Shared by all three shapes. reset() drops the previous shape's color, style and width before
     * the caller restyles it.
     */
    protected Paint getPaint() {
        if (paint == null) {
            paint = new Paint();
        } else {
            paint.reset();
        }
        return paint;
    }

    public float getPercent() {
        return percent;
    }

    protected void getProgressPaint() {
        getPaint();
        paint.setColor(barColor);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(barWidth);
        paint.setAntiAlias(true);
    }

    protected RectF getProgressRectF() {
        // Built from geometry, so the first call must come after onDraw has filled geometry.
        // onDraw clears it when the size or bar width changes. For example, radius 100 and
        // strokeWidth 8 give (8, 8, 192, 192), an arc of radius 92.
        if (progressRectF == null) {
            float l = geometry.strokeWidth;
            float t = geometry.strokeWidth;
            float r = geometry.radius * 2 - geometry.strokeWidth;
            float b = geometry.radius * 2 - geometry.strokeWidth;
            progressRectF = new RectF(l, t, r, b);
        }
        return progressRectF;
    }

    public int getStartAngle() {
        return startAngle;
    }

    protected void getStartPaint() {
        getPaint();
        paint.setColor(barColor);
        paint.setStyle(Paint.Style.FILL);
        paint.setStrokeWidth(barWidth);
        paint.setAntiAlias(true);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Geometry is taken on the first draw, once layout has given a size, and is recomputed
        // when the size or bar width changes. Integer division applies: width 201 and height 300 give radius 100.
        if (!initialized || geometry.radius != Math.min(getWidth(), getHeight()) / 2
                || geometry.strokeWidth != barWidth / 2) {
            initialized = true;
            int width = getWidth();
            int height = getHeight();
            Log.e(TAG, String.format("[width:%d,height:%d]", width, height));
            geometry.radius = Math.min(width, height) / 2;
            geometry.strokeWidth = barWidth / 2;
            geometry.centerX = geometry.radius;
            geometry.centerY = geometry.radius;
            // Clearing the cached rectangle makes getProgressRectF() rebuild it from the new
            // geometry.
            progressRectF = null;
        }
        // 清除画布
        canvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);
        super.onDraw(canvas);
        // With no background, white is added over the cleared canvas. A ColorDrawable adds its
        // color, a BitmapDrawable is drawn at the origin with the shared paint, and other drawable
        // types add nothing here.
        Drawable drawable = getBackground();
        if (null == drawable) {
            canvas.drawColor(Color.WHITE, PorterDuff.Mode.ADD);
        } else {
            if (drawable instanceof ColorDrawable) {
                canvas.drawColor(((ColorDrawable) drawable).getColor(), PorterDuff.Mode.ADD);
            } else if (drawable instanceof BitmapDrawable) {
                Bitmap bitmap = ((BitmapDrawable) drawable).getBitmap();
                canvas.drawBitmap(bitmap, 0, 0, paint);
            }
        }
        setLayerType(View.LAYER_TYPE_HARDWARE, null);
        // Each style call resets the shared paint, so it must come directly before its draw: start
        // dot, arc, then end dot on top.
        getStartPaint();
        drawStartDot(canvas);
        getProgressPaint();
        drawProgressArc(canvas);
        getEndPaint();
        drawEndDot(canvas);
    }

    /**
     * Neither this nor setBarWidth() redraws. A new width shows on the next draw, which then
     * recomputes geometry because strokeWidth no longer equals barWidth / 2.
     */
    public void setBarColor(int barColor) {
        this.barColor = barColor;
    }

    public void setBarWidth(float barWidth) {
        this.barWidth = barWidth;
    }

    /**
     * 设置当前进度 <br>
     *
     * @param currentProgress 更新进度
     */
    public void setCurrentProgress(int currentProgress) {
        // Only values above max are clamped: with max 100, 150 becomes 100, giving percent 1.0 and
        // a full 360 degree sweep. The listener gets the clamped value.
        this.currentProgress = Math.min(currentProgress, max);
        updatePercentFromProgress();
        invalidate();
        if (progressListener != null) {
            progressListener.onProgressChanged(this, this.currentProgress, percent);
        }
    }

    public void setDirection(int direction) {
        this.direction = direction;
    }

    public void setMax(int max) {
        // Rejecting 0 keeps updatePercentFromProgress from dividing by zero. Percent and angle are
        // recomputed from the current progress.
        if (max <= 0) {
            throw new IndexOutOfBoundsException("最大值不能小于0");
        } else {
            this.max = max;
        }
        updatePercentFromProgress();
        // postInvalidate() lets setMax() run off the UI thread; the progress itself is kept as is.
        if (initialized) {
            postInvalidate();
        }
    }

    /**
     * Percent is on a 0 to 100 scale here and capped at 100. The listener is told before the
     * redraw is requested.
     */
    public void setPercent(float percent) {
        this.percent = Math.min(percent, 100);
        updateAngleFromPercent();
        if (progressListener != null) {
            progressListener.onProgressChanged(this, currentProgress, this.percent);
        }
        invalidate();
    }

    public void setProgressChangeListener(ProgressChangeListener progressChangeListener) {
        this.progressListener = progressChangeListener;
    }

    public void setStartAngle(int startAngle) {
        this.startAngle = startAngle;
    }
}
