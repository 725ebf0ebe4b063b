package com.demo.respiratoryhealthstudy.measure.adapter;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager2.adapter.FragmentStateAdapter;

import com.demo.respiratoryhealthstudy.measure.fragment.MeasureGuideFragment;
import com.study.respiratory.R;

/**
 * ViewPager2 adapter for a two-page measurement guide. The constructor reads the step and page
 * titles from string resources and takes the given image ids only when there are exactly two,
 * otherwise it uses the two default guide images. createFragment builds each page's
 * MeasureGuideFragment on first request from the three arrays at that position and returns the
 * same one after that.
 */
public class MeasureGuideAdapter extends FragmentStateAdapter {
    /**
     * Holds one cached page per position; all arrays here have length 2, matching getItemCount.
     */
    private Fragment[] fragments = new Fragment[2];
    private String[] stepTitles;
    private String[] pageTitles;
    private int[] imageResIds;

    public MeasureGuideAdapter(@NonNull FragmentActivity fragmentActivity, int[] imageResIds) {
        super(fragmentActivity);
        this.stepTitles = new String[]{fragmentActivity.getString(R.string.measure_guide_tip_page_step_1),
                fragmentActivity.getString(R.string.measure_guide_tip_page_step_2)};
        this.pageTitles = new String[]{fragmentActivity.getString(R.string.measure_guide_tip_page_1)
                , fragmentActivity.getString(R.string.measure_guide_tip_page_2)};
        // A null array or one of any other length falls back to the default images, so imageResIds
        // always has two entries.
        if (imageResIds != null && imageResIds.length == 2) {
            this.imageResIds = imageResIds;
        } else {
            this.imageResIds = new int[]{
                    R.mipmap.img_guide_step1,
                    R.mipmap.img_guide_step2};
        }
    }

    @NonNull
    @Override
    public Fragment createFragment(int position) {
        // Positions must be 0 or 1; the cache means a position is built only once per adapter.
        if (fragments[position] == null) {
            fragments[position] = MeasureGuideFragment.newInstance(imageResIds[position], stepTitles[position], pageTitles[position]);

        }
        return fragments[position];
    }

    @Override
    public int getItemCount() {
        // Must stay 2 to match the fixed-length arrays indexed in createFragment.
        return 2;
    }

}
