/*
 * Shows a user's avatar in an ImageView by trying sources in turn. A userPhoto starting with
 * "http" is loaded by Glide; otherwise it is decoded as a local file. If decoding fails, the photo
 * field is loaded by Glide, and if that is empty the bundled small avatar drawable is shown. Glide
 * loads use that drawable as both placeholder and error image. When userPhoto is empty nothing is
 * set, so the view keeps its earlier image.
 */
package com.demo.respiratoryhealthstudy.utils;

import android.app.Activity;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.demo.respiratoryhealthstudy.model.bean.db.UserInfoBean;
import com.misanix.common.utils.BitmapUtil;
import com.study.respiratory.R;

/**
 * 头像显示方案兼容
 */
public abstract class AvatarShowCompat {

    /**
     * 显示头像
     */
    public static void show(Activity activity, UserInfoBean userInfoBean, ImageView imageView) {
        String userPhotoPath = userInfoBean.getUserPhoto();

        if(!TextUtils.isEmpty(userPhotoPath)) {
            //1. userPhoto为网络图片地址时，直接加载网络图片
            if (userPhotoPath.startsWith("http")) {
                // The prefix test also matches https addresses and is case-sensitive.
                Glide.with(activity).load(userPhotoPath)
                        .placeholder(R.drawable.ic_avatar_small)
                        .error(R.drawable.ic_avatar_small)
                        .into(imageView);
            } //2. 否则按本地路径解码userPhoto
            else {
                // The file is decoded on the calling thread before the result is set on the view.
                Bitmap userPhoto = BitmapUtil.decodeBitmapFromFile(userPhotoPath);
                if (userPhoto != null) {
                    imageView.setImageBitmap(userPhoto);
                } //3. 否则跟photo保持一致
                else {
                    if (!TextUtils.isEmpty(userInfoBean.getPhoto())) {
                        Glide.with(activity).load(userInfoBean.getPhoto())
                                .placeholder(R.drawable.ic_avatar_small)
                                .error(R.drawable.ic_avatar_small)
                                .into(imageView);
                    } else {    //4. 默认显示默认头像
                        imageView.setImageResource(R.drawable.ic_avatar_small);
                    }
                }
            }
        }
    }
}
