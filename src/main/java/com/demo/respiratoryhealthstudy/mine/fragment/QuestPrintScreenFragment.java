/*
 * Configures the shared image picker for screenshots attached to question feedback: at most four
 * images, 55 dp thumbnails and an add button that is forced visible, with sizes from
 * DensityUtils.dip2Px. It also hands QuestionAdviceActivity the chosen images as files through
 * getImageFiles.
 */
package com.demo.respiratoryhealthstudy.mine.fragment;

import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.demo.respiratoryhealthstudy.mine.activity.QuestionAdviceActivity;
import com.demo.respiratoryhealthstudy.utils.DensityUtils;
import com.misanix.common.utils.FileUtils;

import java.io.File;

/**
 * 截屏上传
 */
public class QuestPrintScreenFragment extends AbsSelectImageListFragment implements QuestionAdviceActivity.ImageFileProvider {

    @Override
    protected LinearLayout.LayoutParams createImageLayoutParams() {
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
                DensityUtils.dip2Px(65), DensityUtils.dip2Px(71));
        // A right margin of 6 and top and bottom margins of 4 space out the 65 by 71 cells; there
        // is no left margin.
        lp.setMargins(0, DensityUtils.dip2Px(4), DensityUtils.dip2Px(6), DensityUtils.dip2Px(4));
        return lp;
    }

    @Override
    protected void setupImageArea() {
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) mIvAdd.getLayoutParams();
        params.height = DensityUtils.dip2Px(55);
        params.width = DensityUtils.dip2Px(55);
        params.setMargins(0, DensityUtils.dip2Px(12), 0, DensityUtils.dip2Px(12));
        mIvAdd.setLayoutParams(params);
        // Made visible here, while the treatment-result variant leaves visibility as it was.
        mIvAdd.setVisibility(View.VISIBLE);
    }

    @Override
    protected void styleImageView(ImageView ivPic) {
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) ivPic.getLayoutParams();
        layoutParams.height = DensityUtils.dip2Px(55);
        layoutParams.width = DensityUtils.dip2Px(55);
        ivPic.setLayoutParams(layoutParams);
    }

    @Override
    public void bindViews(View view) {

    }

    @Override
    public void restoreState(Bundle bundle) {

    }

    @Override
    public int getMaxImageCount() {
        return 4;
    }

    @Override
    public void loadData() {

    }

    @Override
    public File[] getImageFiles() {
        // The array length always equals the number of selected paths and index i matches path i;
        // a path whose Uri does not resolve to an existing file leaves a null slot, so callers
        // must skip nulls.
        int size = selectedPaths.size();
        File[] files = new File[size];
        if (size == 0) {
            return files;
        }
        for (int i = 0; i < selectedPaths.size(); i++) {
            File file = FileUtils.uriToFile(Uri.parse(selectedPaths.get(i)), activity);
            if (file != null && file.exists()) {
                files[i] = file;
            }
        }
        return files;
    }
}
