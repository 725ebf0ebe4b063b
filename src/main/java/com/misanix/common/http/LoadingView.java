/*
 * Draws six dots that circle the view's center, each lagging the one before. onLayout sizes the
 * view, builds the dots at the top center and starts six repeating animators. Each animator stores
 * its dot's angle in angles and invalidates, and onDraw rotates the canvas by that angle about the
 * center before drawing that dot. Animators stop on detach and restart on reattach.
 */
package com.misanix.common.http;

import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PointF;
import android.util.AttributeSet;
import android.view.View;

import com.misanix.common.R;
import com.misanix.common.utils.DensityUtils;

/**
 * loading View 动画视图
 */
public class LoadingView extends View {
    /**
     * One anti-aliased circle whose color, alpha, center and radius are set before it is drawn.
     */
    public static class LoadingDot {
        private PointF center;
        protected Paint paint;
        private float radius;

        public LoadingDot() {
            this.center = new PointF();
            this.paint = new Paint();
            this.paint.setAntiAlias(true);
        }

        public void draw(Canvas canvas) {
            PointF pointF = this.center;
            canvas.drawCircle(pointF.x, pointF.y, this.radius, this.paint);
        }

        public void setAlpha(int alpha) {
            this.paint.setAlpha(alpha);
        }

        public void setCenter(float x, float y) {
            this.center.set(x, y);
        }

        public void setColor(int color) {
            this.paint.setColor(color);
        }

        public void setRadius(float radius) {
            this.radius = radius;
        }
    }

    /**
     * 60 dp fallback per side, used by onMeasure.
     */
    private static final int DEFAULT_HEIGHT = DensityUtils.dip2Px(60);
    private static final int DEFAULT_WIDTH = DensityUtils.dip2Px(60);
    protected PointF center;
    private LoadingDot[] dots;
    protected int height;
    private float[] angles;
    private ValueAnimator[] animators;
    protected int color;
    protected int width;

    public LoadingView(Context context) {
        super(context);
        init(context, null, 0);
    }

    public LoadingView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs, 0);
    }

    public LoadingView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs, defStyleAttr);
    }

    private void init(Context context, AttributeSet attrs, int defStyleAttr) {
        // 获取开发者在xml布局文件中设置的属性值
        TypedArray typedArray = context.obtainStyledAttributes(
                attrs, R.styleable.loading_view);
        try {
            // Uses the XML color attribute if given, else text_blue; the TypedArray is recycled
            // even if reading throws.
            setColor(typedArray.getColor(R.styleable.loading_view_color,
                    context.getResources().getColor(R.color.text_blue)));
        } finally {
            typedArray.recycle();
        }
        angles = new float[6];

    }

    /**
     * Call after setSize, since it reads width, height and center. Radius is a twentieth of the
     * shorter side: a 180 by 120 px view gives 6 px. All dots start at the top center, and only
     * onDraw's rotation spreads them out.
     */
    public void createDots() {
        // 点的大小默认按这个值来算
        float radius = Math.min(this.width, this.height) / 20.0f;
        this.dots = new LoadingDot[6];
        for (int i = 0; i < this.dots.length; i++) {
            // Integer math: i=0 gives 255, and i=5 gives 255 - 1275/7 = 255 - 182 = 73, so later
            // dots are fainter.
            int alpha = 255 - ((i * 255) / 7);// 透明度逐渐增加
            this.dots[i] = new LoadingDot();
            this.dots[i].setCenter(this.center.x, radius);
            this.dots[i].setColor(this.color);
            this.dots[i].setRadius(radius);
            this.dots[i].setAlpha(alpha);
        }
    }

    public void setSize(int width, int height) {
        this.width = width;
        this.height = height;
        this.center = new PointF(this.width / 2.0f, this.height / 2.0f);
    }

    public void startAnimation() {
        // Cancelling first stops each onLayout pass from leaving extra animators running.
        cancelAnimators();
        animators = new ValueAnimator[6];
        for (int i = 0; i < 6; i++) {
            final int finalI = i;
            // One full turn per 1500 ms, repeating forever (-1 is infinite). The i*100 ms delay
            // starts dot 5 half a second after dot 0, which gives the trailing chain.
            ValueAnimator ofFloat = ValueAnimator.ofFloat(0.0f, 360.0f);
            ofFloat.setRepeatCount(-1);
            ofFloat.setDuration(1500);
            ofFloat.setStartDelay((long) i * 100);
            ofFloat.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                public void onAnimationUpdate(ValueAnimator valueAnimator) {
                    // valueAnimator 可能为 null，如果为 null 要处理一下
                    if (valueAnimator != null && valueAnimator.getAnimatedValue() != null)
                    {
                        angles[finalI] =
                            ((Float) valueAnimator.getAnimatedValue()).floatValue();
                    }
                    invalidate();
                }
            });
            animators[i] = ofFloat;
            ofFloat.start();
        }
    }

    private void cancelAnimators() {
        if (animators != null) {
            for (ValueAnimator animator : animators) {
                if (animator != null) {
                    animator.cancel();
                }
            }
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Restarts only if startAnimation ran before, that is, if the view was already laid out.
        if (animators != null) {
            startAnimation();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        cancelAnimators();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Uses the dots built in onLayout; save and restore keep one dot's rotation from adding to
        // the next.
        for (int i = 0; i < this.dots.length; i++) {
            canvas.save();
            canvas.rotate(this.angles[i], this.center.x, this.center.y);

            this.dots[i].draw(canvas);
            canvas.restore();
        }
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        // Each layout pass rebuilds the dots from the current size and restarts all animators,
        // resetting angles and timing.
        setSize(getWidth(), getHeight());
        createDots();
        startAnimation();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // resolveSize keeps the 60 dp default when the spec is unspecified, caps it under at-most,
        // and takes the given size under exactly.
        setMeasuredDimension(resolveSize(DEFAULT_WIDTH, widthMeasureSpec), resolveSize(DEFAULT_HEIGHT, heightMeasureSpec));

    }

    public void setColor(int color) {
        this.color = color;
    }
}
