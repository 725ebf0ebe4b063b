/*
 * Shows a swipeable set of images from a list of URLs, opening on the page whose URL matches a
 * chosen current image. initData reads both values from the Bundle stored under the "bundle"
 * extra. initView then sizes a pager adapter to the list and selects the first matching index.
 * Each page is a zoomable PhotoView that Glide fills from its URL.
 */
package com.demo.respiratoryhealthstudy.mine.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;

import butterknife.BindView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.demo.respiratoryhealthstudy.base.ToolbarActivity;
import com.demo.respiratoryhealthstudy.mine.view.PhotoViewPager;
import com.github.chrisbanes.photoview.PhotoView;
import com.study.respiratory.R;

import java.util.List;

public class PhotoViewActivity extends ToolbarActivity {

    /**
     * Keys a caller must use inside the "bundle" extra: a Serializable list of URLs and the URL to
     * open first.
     */
    public static String imagesKey = "key_imgs";
    public static String currentImageKey = "key_current_img";

    @BindView(R.id.vp_img)
    PhotoViewPager mVpImg;

    private List<String> imageUrls;
    private String currentImageUrl;

    /**
     * Creates one PhotoView per page on demand and removes it from the container when the pager
     * destroys that page.
     */
    class PhotoPagerAdapter extends PagerAdapter {

        private int count;

        /**
         * The count is fixed when the adapter is built, so later changes to imageUrls do not
         * change the number of pages.
         */
        PhotoPagerAdapter(int count) {
            this.count = count;
        }

        @Override
        public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
            container.removeView((View) object);
        }

        @Override
        public int getCount() {
            return count;
        }

        @NonNull
        @Override
        public Object instantiateItem(@NonNull ViewGroup container, int position) {
            // A page whose index falls outside the list or whose URL is empty still gets a blank
            // PhotoView, so the pager always receives a view.
            PhotoView photoView = new PhotoView(PhotoViewActivity.this);
            if (imageUrls != null && position < imageUrls.size() && position >= 0) {
                String imageUrl = imageUrls.get(position);
                if (!TextUtils.isEmpty(imageUrl)) {
                    // Skipping the memory cache while keeping all disk caching means a revisited
                    // page is reloaded from disk rather than from memory.
                    Glide.with(PhotoViewActivity.this).load(imageUrl).skipMemoryCache(true).diskCacheStrategy(DiskCacheStrategy.ALL).into(photoView);
                }
            }
            container.addView(photoView);
            return photoView;
        }

        @Override
        public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
            // The page object returned by instantiateItem is the view itself, so identity
            // comparison is enough.
            return view == object;
        }
    }

    private PagerAdapter pagerAdapter;

    @Override
    protected String getToolbarTitle() {
        return getString(R.string.diagnosis_result);
    }

    /**
     * Leaves both fields null when the intent or bundle is absent.
     */
    @Override
    public void initData(Intent intent) {
        if (intent != null) {
            Bundle bundle = intent.getBundleExtra("bundle");
            if (bundle != null) {
                imageUrls = (List<String>) bundle.getSerializable(imagesKey);
                currentImageUrl = bundle.getString(currentImageKey);
            }
        }
    }

    @Override
    public void initView() {
        pagerAdapter = new PhotoPagerAdapter(imageUrls.size());
        mVpImg.setAdapter(pagerAdapter);

        // Selects the first index whose URL equals currentImageUrl. With no match, the pager stays
        // on page 0; for example, URLs a, b, c with current b open on index 1.
        for (int i = 0; i < imageUrls.size(); i++) {
            if (imageUrls.get(i).equals(currentImageUrl)) {
                mVpImg.setCurrentItem(i);
                break;
            }
        }
    }

    @Override
    public void loadData() {

    }

    @Override
    public void initListener() {
    }

    @Override
    protected boolean isEventBusEnabled() {
        return false;
    }

    @Override
    protected int getContentLayoutId() {
        return R.layout.activity_photo_view;
    }
}
