/*
 * Coordinator layout behavior for a scrolling view placed under an AppBarLayout. On each
 * dependency change it sets the child's bottom padding to the app bar's total scroll range plus
 * its current top. It requests a new layout only when that padding actually changes.
 */
package com.demo.respiratoryhealthstudy.discover.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.google.android.material.appbar.AppBarLayout;

/**
 * this is for fix the strange bottom margin of AppBarLayout
 */
public class FixScrollingBehavior extends AppBarLayout.ScrollingViewBehavior
{
	private AppBarLayout appBarLayout;

	public FixScrollingBehavior()
	{
	}

	public FixScrollingBehavior(Context context, AttributeSet attrs)
	{
		super(context, attrs);
	}

	/**
	 * Example: a scroll range of 200 with top -50 gives 150; fully collapsed, with top -200, gives
	 * 0.
	 */
	private int getAppBarBottom(AppBarLayout appBarLayout)
	{
		return appBarLayout.getTotalScrollRange() + appBarLayout.getTop();
	}

	@Override
	public boolean onDependentViewChanged(CoordinatorLayout parent, View child, View dependency)
	{
		// Caches the first dependency it sees; later calls reuse it even if a different dependency
		// is passed.
		if (appBarLayout == null)
		{
			appBarLayout = (AppBarLayout) dependency;
		}

		boolean result = super.onDependentViewChanged(parent, child, dependency);

		int appBarBottom = getAppBarBottom(appBarLayout);
		boolean needsRecalculation = appBarBottom != child.getPaddingBottom();
		if (needsRecalculation)
		{
			child.setPadding(child.getPaddingLeft(), child.getPaddingTop(), child.getPaddingRight(), appBarBottom);
			child.requestLayout();
		}
		// Reports a change whenever the padding was updated, even if the super call reported none.
		return needsRecalculation || result;
	}

}
