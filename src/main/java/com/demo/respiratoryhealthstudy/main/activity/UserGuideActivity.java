/*
 * Full-screen onboarding pager with three pages and a row of dot indicators. initData builds the
 * page list, and initView then uses it to make one dot per page and a PagerAdapter that inflates
 * each page. A page change listener keeps the selected dot in step with currentPage and shows the
 * begin button only on the last page. Tapping begin opens contract signing and closes the guide.
 * Each page also links to the supported device list.
 */
package com.demo.respiratoryhealthstudy.main.activity;

import android.content.Intent;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.demo.respiratoryhealthstudy.base.BaseActivity;
import com.demo.respiratoryhealthstudy.login.activity.SignContractActivity;
import com.demo.respiratoryhealthstudy.utils.ActivityUtils;
import com.demo.respiratoryhealthstudy.utils.DensityUtils;
import com.study.respiratory.R;

import java.util.ArrayList;
import java.util.List;

public class UserGuideActivity extends BaseActivity {

    @BindView(R.id.viewPager)
    ViewPager mViewPager;

    @BindView(R.id.ll_guide_indicators)
    LinearLayout llGuideIndicators;

    @BindView(R.id.tv_guide_begin)
    TextView tvGuideBegin;

    /**
     * Set by initData and read by addIndicators, the adapter and the listener, so initData must
     * run before initView. Its size sets the dot count, the page count and which page is the last.
     */
    private List<GuidePage> guidePages;

    /**
     * Index of the dot now marked as selected; 0 matches the pager's first page.
     */
    private int currentPage = 0;

    private static List<GuidePage> createGuidePages() {
        List<GuidePage> guidePages = new ArrayList<>(3);
        guidePages.add(new GuidePage(R.string.guide_title_1, R.string.guide_description_1, R.mipmap.bg_guide_01));
        guidePages.add(new GuidePage(R.string.guide_title_2, R.string.guide_description_2, R.mipmap.bg_guide_02));
        guidePages.add(new GuidePage(R.string.guide_title_3, R.string.guide_description_3, R.mipmap.bg_guide_03));
        return guidePages;
    }

    @Override
    public boolean showToolbar() {
        return false;
    }

    @Override
    protected void initToolbar() {
    }

    /**
     * Holds resource IDs only: string IDs for the title and description, and a drawable ID.
     * instantiateItem turns them into text and images.
     */
    private static class GuidePage {
        private int title;
        private int description;
        private int imageRes;

        GuidePage(int title, int description, int imageRes) {
            this.title = title;
            this.description = description;
            this.imageRes = imageRes;
        }

        public int getDescription() {
            return description;
        }

        public int getImageRes() {
            return imageRes;
        }

        public int getTitle() {
            return title;
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_user_guide;
    }

    @Override
    public void initData(Intent intent) {
        guidePages = createGuidePages();

    }

    private void addIndicators() {
        // The 9 dp dot size is turned into pixels. A single params object is shared by every dot.
        int dimension = DensityUtils.dip2Px(9);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(dimension, dimension);
        params.gravity = Gravity.CENTER;
        // One dot is added per page; the selector drawable changes its look through the selected
        // state.
        for (int i = 0; i < guidePages.size(); i++) {
            View view = new View(this);
            view.setBackgroundResource(R.drawable.selector_guide_point);
            llGuideIndicators.addView(view, params);
        }
    }

    @Override
    public void initView() {
        addIndicators();

        mViewPager.setAdapter(new PagerAdapter() {
            @Override
            public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
                // The object passed in is the page view returned by instantiateItem, so it can be
                // removed directly.
                container.removeView((View) object);
            }

            @Override
            public int getCount() {
                return guidePages.size();
            }

            @Override
            @NonNull
            public Object instantiateItem(@NonNull ViewGroup container, int position) {
                View view = LayoutInflater.from(getViewContext()).inflate(R.layout.item_guide, container, false);
                // Only a valid position fills the page and adds it to the container. Otherwise the
                // inflated view is returned without being attached.
                if (guidePages != null && position < guidePages.size() && position >= 0) {

                    TextView tvGuideTitle = view.findViewById(R.id.tv_guide_title);
                    TextView tvGuideDescription = view.findViewById(R.id.tv_guide_description);
                    ImageView ivGuideIcon = view.findViewById(R.id.iv_guide);
                    TextView tvSupportList = view.findViewById(R.id.tv_support_list);
                    String title = getViewContext().getString(guidePages.get(position).getTitle());
                    String description = getViewContext().getString(guidePages.get(position).getDescription());
                    tvGuideTitle.setText(title);
                    tvGuideDescription.setText(description);
                    ivGuideIcon.setImageResource(guidePages.get(position).getImageRes());

                    // Opens the supported device list on top of the guide, without finishing it.
                    tvSupportList.setOnClickListener(v -> ActivityUtils.switchTo(UserGuideActivity.this, SupportDeviceListActivity.class));

                    container.addView(view);
                }
                return view;
            }

            @Override
            public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
                // Each page is keyed by its own view, matching what instantiateItem returns.
                return view == object;
            }
        });

        // Marks the first dot as selected. This needs at least one page, or getChildAt returns
        // null.
        llGuideIndicators.getChildAt(currentPage).setSelected(true);
    }

    @Override
    public void initListener() {
        tvGuideBegin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The guide finishes after starting contract signing, so pressing back from there
                // does not come back to it.
                ActivityUtils.switchTo(UserGuideActivity.this, SignContractActivity.class);
                finish();
            }
        });

        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {

                // Moves the selected state between dots. For example, swiping from page 0 to 1
                // clears dot 0, selects dot 1 and sets currentPage to 1.
                if (currentPage != position) {
                    llGuideIndicators.getChildAt(currentPage).setSelected(false);
                    llGuideIndicators.getChildAt(position).setSelected(true);
                    currentPage = position;
                }

                // With three pages, begin shows only at position 2. INVISIBLE keeps its space in
                // the layout, so the layout does not jump.
                if (position == guidePages.size() - 1) {
                    tvGuideBegin.setVisibility(View.VISIBLE);
                } else {
                    tvGuideBegin.setVisibility(View.INVISIBLE);
                }

            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
    }

    @Override
    public void loadData() {

    }

    /**
     * Does nothing, so the back key cannot close the guide.
     */
    @Override
    public void onBackPressed() {
    }

    @Override
    public boolean isFullScreen() {
        return true;
    }

    @Override
    protected boolean isEventBusEnabled() {
        return false;
    }
}
