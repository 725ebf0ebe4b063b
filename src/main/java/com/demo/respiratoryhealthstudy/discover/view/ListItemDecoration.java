/*
 * Draws dividers between RecyclerView items laid out by a LinearLayoutManager and reserves room
 * for them. The constructor chooses the divider drawable and the orientation. getItemOffsets adds
 * space after each item, on the right or at the bottom, and onDraw paints into that space through
 * drawHorizontal or drawVertical. Divider size comes from dividerWidth or dividerHeight when
 * positive, and otherwise from the drawable's intrinsic size.
 */
package com.demo.respiratoryhealthstudy.discover.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * @brief 给RecyclerView 加上分割线
 */
public class ListItemDecoration extends RecyclerView.ItemDecoration
{
    /**
     * Theme attribute read when no divider is passed, giving the theme's list divider drawable.
     */
    protected static final int[] DIVIDER_ATTRS = { android.R.attr.listDivider };
    /**
     * Zero or negative means the drawable's intrinsic width is used; dividerHeight follows the
     * same rule.
     */
    protected int dividerWidth = 0;

    protected int dividerHeight = 0;
    protected Drawable divider;
    protected int orientation;
    /**
     * Both start false; only drawVertical reads them, to add a line above the first item or below
     * the last.
     */
    protected boolean showTopDivider = false;
    protected boolean showBottomDivider = false;
    protected Context context;

    public ListItemDecoration(Context context, Drawable divider)
    {
        // Defaults the orientation to vertical.
        this(context, LinearLayoutManager.VERTICAL, divider);
    }

    public ListItemDecoration(Context context, int orientation, Drawable divider)
    {
        this.context = context;
        if (divider == null)
        {
            // not set one, use the default
            final TypedArray a = context.obtainStyledAttributes(DIVIDER_ATTRS);
            this.divider = a.getDrawable(0);
            a.recycle();
        }
		else
        {
            // 当set the divider to use
            this.divider = divider;
        }

        // Any value other than HORIZONTAL is treated as vertical by both getItemOffsets and
        // onDraw.
        this.orientation = orientation;
    }

    /**
     * 绘制垂直方向，其实绘制的就是一根，一根的线，用一个 Drawable 来进行绘制的
     *
     * @param c ：Canvas 画布
     * @param parent 父视图，执行分割线具体行为的RecyclerView
     */
    public void drawVertical(Canvas c, RecyclerView parent)
    {
        // The top line spans the full RecyclerView width from y 0, ignoring padding, and uses the
        // intrinsic height rather than getDividerHeight.
        if (this.showTopDivider)
        {
            // 获取视图的头部
            this.divider.setBounds(0, 0, parent.getWidth(), this.divider.getIntrinsicHeight());
            this.divider.draw(c);
        }

        // 获取分隔界线的左边和右边，后续将依据此左右边界线，及顶部和底部，决定一个矩形的范围来进行绘制Drawable
        final int left = parent.getPaddingLeft();
        final int right = parent.getWidth() - parent.getPaddingRight();

        // 获取RecyclerView 中所有的条目
        final int childCount = parent.getChildCount();
        // Stops before the last visible child so no line is drawn under it; for example, 5
        // children give 4 dividers, and showBottomDivider adds the fifth.
        for (int i = 0; i < childCount - 1; i++)
        {
            // 获取索引为i 的子条目
            final View child = parent.getChildAt(i);
            final RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();

            // 获取条目的底部起始边界 + 距离底部的 bottomMargin 作为 Drawable 的顶部边界
            final int top = child.getBottom() + params.bottomMargin;
            final int bottom = top + getDividerHeight();
            this.divider.setBounds(left, top, right, bottom);
            this.divider.draw(c);
        }

        // 如果需要在条目的底部有分隔线
        if (this.showBottomDivider)
        {
            // 获取最后一个条目
            final View child = parent.getChildAt(childCount - 1);
            // With no children the index is -1, so getChildAt returns null and nothing is drawn.
            if (child != null)
            {
                final RecyclerView.LayoutParams params = (RecyclerView.LayoutParams)child.getLayoutParams();

                final int top = child.getBottom() + params.bottomMargin;
                final int bottom = top + getDividerHeight();
                this.divider.setBounds(left, top, right, bottom);
                this.divider.draw(c);
            }
        }
    }

    /**
     * 绘制水平方向，其实绘制的就是一根，一根的线，用一个 Drawable 来进行绘制的
     */
    public void drawHorizontal(Canvas c, RecyclerView parent)
    {
        // Every line spans the parent's height minus its top and bottom padding.
        final int top = parent.getPaddingTop();
        final int bottom = parent.getHeight() - parent.getPaddingBottom();

        final int childCount = parent.getChildCount();
        // Unlike drawVertical, this draws after every child, including the last, and never draws
        // edge lines.
        for (int i = 0; i < childCount; i++)
        {
            final View child = parent.getChildAt(i);
            final RecyclerView.LayoutParams params = (RecyclerView.LayoutParams)child.getLayoutParams();

            final int left = child.getRight() + params.rightMargin;
            final int right = left + getDividerWidth();

            this.divider.setBounds(left, top, right, bottom);
            this.divider.draw(c);
        }
    }

    protected int getDividerHeight()
    {
        // Example: dividerHeight 0 with an intrinsic height of 2 gives 2; dividerHeight 6 gives 6.
        return this.dividerHeight <= 0 ? this.divider.getIntrinsicHeight() : this.dividerHeight;
    }

    protected int getDividerWidth()
    {
        return this.dividerWidth <= 0 ? this.divider.getIntrinsicWidth() : this.dividerWidth;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state)
    {
        // Reserves the gap after every item, including the last, even though drawVertical leaves
        // the last one blank unless showBottomDivider is set.
        if (this.orientation == LinearLayoutManager.HORIZONTAL)
        {
            outRect.set(0, 0, this.getDividerWidth(), 0);
        }
        else
        {
            outRect.set(0, 0, 0, this.getDividerHeight());
        }
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state)
    {
        // 必须是 LinearLayoutManager，（网格布局其实也可以，它是继承于LinearLayoutManager 的）
        if (parent.getLayoutManager() instanceof LinearLayoutManager)
        {
            if (this.orientation == LinearLayoutManager.HORIZONTAL)
            {
                // 指定绘制水平方向
                drawHorizontal(c, parent);
            }
            else
            {
                // 指定绘制垂直 vertical 方向
                drawVertical(c, parent);
            }

            return;
        }
        // Any other layout manager, or none at all, makes drawing throw here.
        throw new IllegalArgumentException("ListItemDecoration is designed just for LinearLayoutManager。");
    }
}
