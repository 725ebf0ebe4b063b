/*
 * Base fragment for picking up to getMaxImageCount images and showing them as thumbnails in a
 * container that ends with an add button. Tapping add checks storage and camera permissions, then
 * opens the multi-image selector seeded with the current selection. Its result arrives in
 * onActivityResult with request code 1, replaces the whole selection and rebuilds the thumbnails.
 * selectedPaths and the container's children are kept in step: each thumbnail can open a preview
 * or delete itself, and the add button hides at the limit. Subclasses supply the limit, the
 * thumbnail layout params and the styling.
 */
package com.demo.respiratoryhealthstudy.mine.fragment;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.demo.respiratoryhealthstudy.base.BaseFragment;
import com.demo.respiratoryhealthstudy.mine.activity.PhotoViewActivity;
import com.demo.respiratoryhealthstudy.utils.ActivityUtils;
import com.demo.respiratoryhealthstudy.utils.GsonUtils;
import com.demo.respiratoryhealthstudy.utils.MultiClickFilter;
import com.misanix.common.log.LogUtils;
import com.misanix.common.utils.ToastUtils;
import com.study.respiratory.R;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import me.nereo.multi_image_selector.MultiImageSelector;
import pub.devrel.easypermissions.AfterPermissionGranted;
import pub.devrel.easypermissions.EasyPermissions;

public abstract class AbsSelectImageListFragment extends BaseFragment {

    /**
     * Must stay an ArrayList: it is cast to ArrayList for the selector's preselection and passed
     * as a Serializable to the preview screen.
     */
    protected List<String> selectedPaths = new ArrayList<>(0);

    @BindView(com.study.respiratory.R.id.iv_add_upload_image)
    protected ImageView mIvAdd;

    @BindView(com.study.respiratory.R.id.layout_images)
    protected LinearLayout mLayoutImages;

    private String[] permissions = new String[] {
            Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA
    };

    @Override
    public int getLayoutId() {
        return R.layout.fragment_select_image_list;
    }

    @Override
    public void initView(View root) {
        setupImageArea();
    }

    /**
     * Used both as the selector's count limit and as the point at which the add button is hidden.
     */
    public abstract int getMaxImageCount();

    protected abstract LinearLayout.LayoutParams createImageLayoutParams();

    protected abstract void setupImageArea();

    protected abstract void styleImageView(ImageView imageView);

    public List<String> getSelectedPaths() {
        return selectedPaths;
    }

    @Override
    public String getPermanentlyDeniedMessage() {
        return getString(R.string.rationale)
                .replace("$1", getString(R.string.permission_storage_camera));
    }

    @OnClick({ R.id.iv_add_upload_image })
    public void onViewClicked(View v) {
        if (MultiClickFilter.getInstance().mayFilter(v)) {
            return;
        }

        if (v.getId() == R.id.iv_add_upload_image) {
            addImage();
        }
    }

    /**
     * The request code 10001 must match the one passed to requestPermissions below, so that
     * EasyPermissions calls this method again once the permissions are granted.
     */
    @AfterPermissionGranted(10001)
    private void addImage() {
        if (EasyPermissions.hasPermissions(getHostContext(), permissions)) {
            openAlbum();
        } else {
            EasyPermissions.requestPermissions(this, getString(R.string.needPermission), 10001,
                    permissions);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Code 1 is the request code openAlbum passes to the selector.
        if (requestCode == 1) {
            handleAlbumResult(resultCode, data);
        }
    }

    private void handleAlbumResult(int resultCode, Intent data) {
        if (resultCode == Activity.RESULT_OK) {
            // Clears every thumbnail and re-adds only the add button, so the returned list
            // replaces the previous selection instead of adding to it.
            mLayoutImages.removeAllViews();
            mLayoutImages.addView(mIvAdd);

            selectedPaths.clear();
            List<String> selectResult = data.getStringArrayListExtra("select_result");
            if (selectResult != null) {
                LogUtils.i(simpleName, "handleAlbumResult::" + selectedPaths);
                LogUtils.i(simpleName, "selectPath::" + GsonUtils.getSpecialGson()
                                                                 .toJson(selectResult));
                for (String path : selectResult) {
                    // The list was cleared just above, so this only catches a path returned twice
                    // in the same result; the repeat is skipped with a toast.
                    if (selectedPaths.contains(path)) {
                        ToastUtils.toastShort("不能保存已存在的图片");
                        continue;
                    }

                    selectedPaths.add(path);
                    addImageView(path);
                }
            }

            // With a limit of 3 and three paths returned, the add button is hidden.
            if (selectedPaths.size() >= getMaxImageCount()) {
                mIvAdd.setVisibility(View.GONE);
            }
        }
    }

    /**
     * 添加按钮在图片容器中的位置，新图片插入到该位置
     */
    public int getAddImageIndex() {
        return mLayoutImages.indexOfChild(mIvAdd);
    }

    protected void addImageView(final String path) {
        View root = LayoutInflater.from(getHostContext())
                                  .inflate(R.layout.layout_add_image, null);
        final RelativeLayout rlRoot = root.findViewById(R.id.rl_add_image);

        ImageView ivDummyImg = root.findViewById(R.id.iv_add_image);

        LinearLayout.LayoutParams layoutParams = createImageLayoutParams();
        layoutParams.gravity = Gravity.TOP;
        root.setLayoutParams(layoutParams);

        styleImageView(ivDummyImg);
        ivDummyImg.setBackgroundResource(R.drawable.shape_add_image_bg);
        Glide.with(activity)
                      .load(path)
                      .into(ivDummyImg);

        ivDummyImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle bundle = new Bundle();
                // The preview receives the selection list and the tapped path, so it opens at this
                // image.
                bundle.putSerializable(PhotoViewActivity.imagesKey,
                                       (Serializable)selectedPaths);
                bundle.putSerializable(PhotoViewActivity.currentImageKey, path);

                ActivityUtils.switchTo(getActivity(), PhotoViewActivity.class,
                                       bundle);
            }
        });

        ImageView ivDelete = root.findViewById(R.id.iv_delete_img);
        ivDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Removes the thumbnail and its path together. The add button shows again once the
                // count is under the limit, e.g. after deleting one of three images with a limit
                // of 3.
                mLayoutImages.removeView(rlRoot);
                selectedPaths.remove(path);
                if (selectedPaths.size() < getMaxImageCount()) {
                    mIvAdd.setVisibility(View.VISIBLE);
                }
            }
        });

        // Inserting at the add button's index places the thumbnail just before it, so the add
        // button always stays last.
        mLayoutImages.addView(rlRoot, getAddImageIndex());
    }

    private void openAlbum() {
        MultiImageSelector selector = MultiImageSelector.create(getHostContext());
        selector.showCamera(true);
        selector.count(getMaxImageCount());
        selector.multi();
        // Passes the current selection as preselected items; the result handler then treats the
        // returned list as the complete new selection.
        selector.origin((ArrayList<String>)selectedPaths);
        selector.start(this, 1);
    }
}
