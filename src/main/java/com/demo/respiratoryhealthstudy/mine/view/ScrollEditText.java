/*
 * Text field that keeps vertical drags while its text can still scroll, and lets the parent take
 * them once the text reaches its top or bottom. onMeasure stores the largest scroll offset.
 * onScrollChanged sets atScrollEdge when the offset hits 0 or that limit. onTouchEvent blocks
 * parent interception while the flag is clear, and each ACTION_DOWN clears it for the new gesture.
 */
package com.demo.respiratoryhealthstudy.mine.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.appcompat.widget.AppCompatEditText;

/**
 * 描述 内容滑到上下边界时交还父布局处理触摸事件的编辑框
 */
public class ScrollEditText extends AppCompatEditText {
    private int scrollLimit;
    private boolean atScrollEdge=false;

    public ScrollEditText(Context context) {
        super(context);
        init();
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (ev.getAction() == MotionEvent.ACTION_DOWN){

            // Cleared at the start of each gesture, so an edge reached during an earlier drag does
            // not let the parent take over the new one.
            atScrollEdge = false;

        }
        return super.dispatchTouchEvent(ev);
    }

    public ScrollEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public ScrollEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // The largest vertical scroll offset is the layout height plus the total top and bottom
        // padding, minus the view height. For example, 600 + 20 + 20 − 240 = 400. Text that fits
        // gives 0 or less, so only t == 0 can match in onScrollChanged.
        scrollLimit = getLayout().getHeight()+getTotalPaddingTop()+getTotalPaddingBottom()-getHeight();
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        if (t== scrollLimit||t==0){
            //上下滑到边界了，允许ScrollView接管触摸事件
            getParent().requestDisallowInterceptTouchEvent(false);
            atScrollEdge = true;
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        boolean onTouchEvent = super.onTouchEvent(event);
        if (!atScrollEdge){
            //没有滑到边界的时候，就不允许ScrollView接管触摸事件了
            getParent().requestDisallowInterceptTouchEvent(true);
        }
        return onTouchEvent;
    }
}
