/*
 * Produces a blurred BitmapDrawable of a view. applyBlur snapshots the view into a bitmap, and
 * blur shrinks it, runs the RenderScript intrinsic blur over it, enlarges the result and wraps it
 * with the application's resources. The class is a lazily created singleton reached through
 * getInstance, and it keeps no state between calls apart from that instance.
 */
package com.demo.respiratoryhealthstudy.utils;

import android.annotation.TargetApi;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.drawable.BitmapDrawable;
import android.renderscript.Allocation;
import android.renderscript.Element;
import android.renderscript.RenderScript;
import android.renderscript.ScriptIntrinsicBlur;
import android.view.View;

import com.demo.respiratoryhealthstudy.App;
import com.misanix.common.log.LogUtils;
import com.misanix.common.utils.BitmapUtil;

public class BlurBGUtil {
    private static final String TAG = "BlurBGUtil";
    /**
     * Volatile so the double-checked locking in getInstance never hands a partly constructed
     * instance to another thread.
     */
    private static volatile BlurBGUtil mBlurUtil = null;
    private BlurBGUtil() {}
    /**
     * Scales both sides by 4 with filtering; e.g. 540x960 becomes 2160x3840.
     */
    private Bitmap big(Bitmap bitmap) {
        Matrix matrix = new Matrix();
        matrix.postScale(4f,4f); //长和宽放大缩小的比例
        Bitmap resizeBmp = Bitmap.createBitmap(bitmap,0,0,bitmap.getWidth(),bitmap.getHeight(),matrix,true);
        return resizeBmp;
    }

    /**
     * Halves both sides before blurring, so the blur runs on a quarter of the pixels; e.g.
     * 1080x1920 becomes 540x960.
     */
    private Bitmap small(Bitmap bitmap) {
        Matrix matrix = new Matrix();
        matrix.postScale(0.5f,0.5f); //长和宽放大缩小的比例
        Bitmap resizeBmp = Bitmap.createBitmap(bitmap,0,0,bitmap.getWidth(),bitmap.getHeight(),matrix,true);
        return resizeBmp;
    }

    @TargetApi(17)
    private BitmapDrawable blur(Bitmap originBitmap) {
        long sTime = System.currentTimeMillis();
        originBitmap = small(originBitmap);
        // The mutable copy matches the shrunken bitmap's size, which copyTo below needs. It is
        // also the bitmap returned unblurred when no RenderScript context is obtained.
        Bitmap originCopyBitmap = originBitmap.copy(originBitmap.getConfig(), true);//获得一个可更改像素值的Bitmap
        RenderScript rs = RenderScript.create(App.getInstance());//创建一个RenderScript
        if (rs == null) {
            return new BitmapDrawable(App.getInstance().getResources(), originCopyBitmap);
        }
        Allocation overlayAlloc = Allocation.createFromBitmap(rs, originBitmap, Allocation.MipmapControl.MIPMAP_NONE, Allocation.USAGE_SCRIPT);
        // The output allocation takes the input's type, so width, height and element match and
        // forEach can write every pixel.
        Allocation blurInput = Allocation.createTyped(rs, overlayAlloc.getType());//创建一个Allocation作为模糊工具的输入，一个Allocation来作为工具的输出
        ScriptIntrinsicBlur blur = ScriptIntrinsicBlur.create(rs, Element.U8_4(rs));//创建一个ScriptIntrinsicBlur对象，并设置模糊半径。
        // Radius 20 lies inside the 0 to 25 range that ScriptIntrinsicBlur accepts.
        blur.setRadius(20f);
        blur.setInput(overlayAlloc);
        blur.forEach(blurInput);
        blurInput.copyTo(originCopyBitmap);

        originCopyBitmap = big(originCopyBitmap);
        BitmapDrawable bitmapDrawable = new BitmapDrawable(App.getInstance().getResources(), originCopyBitmap);
        // The RenderScript context is released only after the blurred pixels have been copied back
        // into the bitmap.
        rs.destroy();
        LogUtils.i(TAG, "blur take away:" + (System.currentTimeMillis() - sTime) + "ms");
        return bitmapDrawable;
    }

    /**
     * Every call after the first finds the instance already set and logs a warning, so that
     * warning marks normal use and not an error.
     */
    public static BlurBGUtil getInstance() {
        if (mBlurUtil == null) {
            synchronized (BlurBGUtil.class) {
                if (mBlurUtil == null) {
                    mBlurUtil = new BlurBGUtil();
                } else {
                    LogUtils.w(TAG, "BlurBGUtil is not null");
                }
            }
        } else {
            LogUtils.w(TAG, "BlurBGUtil is not null");
        }
        return mBlurUtil;
    }

    public BitmapDrawable applyBlur(View argFragView) {
        Bitmap bitmap = BitmapUtil.getInstance().getBitmapFromView(argFragView);
        return blur(bitmap);
    }
}
