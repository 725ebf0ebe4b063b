/*
 * Renders text as CODE_128 barcodes or QR codes into Android bitmaps and decodes QR codes back out
 * of a bitmap, all through ZXing. QR generation runs getScaleLogo, then createPixels, which asks
 * QRCodeWriter for a module matrix built with createHints and paints it pixel by pixel with an
 * optional logo pasted in the centre. Barcode generation goes through encodeAsBitmap and, when
 * text is wanted, stacks a TextView snapshot under the bars with mixtureBitmap. Failures are
 * logged and turned into null results instead of being thrown.
 */
package com.demo.respiratoryhealthstudy.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.PointF;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.ChecksumException;
import com.google.zxing.EncodeHintType;
import com.google.zxing.FormatException;
import com.google.zxing.MultiFormatWriter;
import com.google.zxing.NotFoundException;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.Result;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;
import com.google.zxing.qrcode.QRCodeWriter;
import com.google.zxing.qrcode.decoder.ErrorCorrectionLevel;
import com.misanix.common.log.LogUtils;

import java.util.Hashtable;

/**
 * 二维码的生成与识别+条形码的生成
 */
public class ZXingUtils {
    private static final String TAG = "ZXingUtils";

    private ZXingUtils() {}

    public static Bitmap creatBarcode(Context context, String contents, int desiredWidth, int desiredHeight,
            boolean isShowText) {
        BarcodeFormat format = BarcodeFormat.CODE_128;
        if (isShowText) {
            // The text is a separate image drawn below the bars, and if either image is null
            // mixtureBitmap returns null. For desiredWidth 300 and desiredHeight 80, the text
            // image is requested 340 wide and drawn starting at y 80.
            Bitmap bitmap = encodeAsBitmap(contents, format, desiredWidth, desiredHeight);
            Bitmap textBitmap = creatCodeBitmap(contents, desiredWidth + 40, desiredHeight, context); // 根据指定的宽度和高度、显示的条码内容生成一个字符串图像
            return mixtureBitmap(bitmap, textBitmap, new PointF(0, desiredHeight)); // 将条形码和字符串合并成一个图像
        } else {
            return encodeAsBitmap(contents, format, desiredWidth, desiredHeight);
        }
    }

    /**
     * 根据字符串生成图片，该图片用以添加到条形码下边显示内容的
     */
    protected static Bitmap creatCodeBitmap(String contents, int width, int height, Context context) {
        // The TextView is measured and laid out off screen, then snapshotted through its drawing
        // cache, so it needs no parent view or window.
        TextView tv = new TextView(context);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        tv.setLayoutParams(layoutParams);
        tv.setText(contents);
        tv.setHeight(height);
        tv.setGravity(Gravity.CENTER_HORIZONTAL);
        tv.setWidth(width);
        tv.setDrawingCacheEnabled(true);
        tv.setTextColor(Color.BLACK);
        tv.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        tv.layout(0, 0, tv.getMeasuredWidth(), tv.getMeasuredHeight());
        tv.buildDrawingCache();
        return tv.getDrawingCache();
    }

    /**
     * 设置二维码生成的参数
     */
    private static Hashtable<EncodeHintType, Object> createHints() {
        Hashtable<EncodeHintType, Object> hs = new Hashtable<>();

        // High error correction lets the code still decode when createPixels covers its centre
        // with a logo; the margin is the quiet zone in modules.
        hs.put(EncodeHintType.CHARACTER_SET, "utf-8");

        hs.put(EncodeHintType.ERROR_CORRECTION, ErrorCorrectionLevel.H);

        hs.put(EncodeHintType.MARGIN, 2);

        return hs;
    }

    /**
     * @param content
     *            字符串内容
     * @param size
     *            二维码宽度
     * @param size2
     *            二维码高度
     * @param logo
     *            二维码中心的图片
     */
    public static Bitmap createImage(String content, int size, int size2, Bitmap logo) {
        // Null or empty content returns null before any encoding, and a WriterException from the
        // encoder also ends in null.
        if (TextUtils.isEmpty(content)) { return null; }
        try {
            logo = getScaleLogo(logo, size, size2);
            int[] mPixels = createPixels(content, logo, size, size2);

            Bitmap mBitmap = Bitmap.createBitmap(size, size2, Bitmap.Config.ARGB_8888);
            // The row stride equals size because createPixels fills the array row by row at index
            // y * size + x.
            mBitmap.setPixels(mPixels, 0, size, 0, 0, size, size2);

            return mBitmap;

        } catch (WriterException e) {
            LogUtils.w(TAG, Log.getStackTraceString(e));
        }
        return null;
    }

    /**
     * 生成该图片需要的像素数据
     */
    private static int[] createPixels(String content, Bitmap logo, int size, int size2) throws WriterException {
        int logoWidth = 0;
        int logoHeight = 0;
        // Without a logo its width and height stay 0, so the logo rectangle is empty and every
        // pixel takes the plain QR branch.
        int left = size / 2;

        int top = size2 / 2;

        if (logo != null) {
            logoWidth = logo.getWidth();

            logoHeight = logo.getHeight();

            // Centres the logo: for a 500 by 500 code and a 100 by 100 logo, left and top are 200,
            // covering 200 to 299 on each axis.
            left = (size - logoWidth) / 2;

            top = (size2 - logoHeight) / 2;

        } else {
            LogUtils.w(TAG, "scaleLogo == null");
        }

        QRCodeWriter mQRCodeWriter = new QRCodeWriter();

        // The matrix is indexed with the same x and y as the pixels below; ZXing's QR writer does
        // not return a matrix smaller than the requested size.
        BitMatrix mBitMatrix = mQRCodeWriter.encode(content, BarcodeFormat.QR_CODE, size, size2, createHints());

        int[] mPixels = new int[size * size2];

        for (int y = 0; y < size2; y++) {
            for (int x = 0; x < size; x++) {
                if (inRange(x, left, left + logoWidth) && inRange(y, top, top + logoHeight)) {

                    int logoPixel = 0;

                    if (logo != null) {
                        // The inRange checks keep x - left and y - top inside the logo's bounds.
                        logoPixel = logo.getPixel(x - left, y - top);
                    }

                    // Only a pixel value of exactly 0, fully transparent black, lets the QR module
                    // show through; partly transparent logo pixels are copied as they are.
                    if (logoPixel == 0) {
                        if (mBitMatrix.get(x, y)) {

                            logoPixel = 0xff000000;

                        } else {
                            logoPixel = 0xffffffff;
                        }
                    }
                    mPixels[y * size + x] = logoPixel;
                } else {
                    mPixels[y * size + x] = mBitMatrix.get(x, y) ? 0xff000000 : 0xffffffff;
                }
            }
        }
        return mPixels;
    }

    /**
     * 把指定pix和width和height变成条码地图
     */
    protected static Bitmap encodeAsBitmap(String contents, BarcodeFormat format, int desiredWidth, int desiredHeight) {
        MultiFormatWriter writer = new MultiFormatWriter();

        BitMatrix result = null;
        try {
            result = writer.encode(contents, format, desiredWidth, desiredHeight, null);
        } catch (WriterException e) {
            LogUtils.w(TAG, Log.getStackTraceString(e));
        }
        // A failed encode returns null, so creatBarcode also yields null.
        if (result == null) { return null; }

        // Uses the matrix's own dimensions, which ZXing may widen beyond desiredWidth when the
        // barcode needs more space, so the bitmap can be larger than requested.
        int width = result.getWidth();
        int height = result.getHeight();
        int[] pixels = new int[width * height];
        for (int y = 0; y < height; y++) {
            int offset = y * width;
            for (int x = 0; x < width; x++) {
                pixels[offset + x] = result.get(x, y) ? 0xff000000 : 0xffffffff;
            }
        }
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        bitmap.setPixels(pixels, 0, width, 0, 0, width, height);
        return bitmap;
    }

    /**
     * 得到缩放后的logo
     */
    private static Bitmap getScaleLogo(Bitmap logo, int size, int size2) {
        if (logo == null) { return null; }
        LogUtils.i(TAG, "logo != null");
        Matrix matrix = new Matrix();
        // Fits the logo within a fifth of each side while keeping its aspect ratio: for a 500 by
        // 500 code and a 200 by 100 logo, min(0.5, 1.0) gives 0.5 and a 100 by 50 logo.
        float scaleFactor = Math.min(size * 1.0f / 5 / logo.getWidth(), size2 * 1.0f / 5 / logo.getHeight());
        matrix.postScale(scaleFactor, scaleFactor);
        return Bitmap.createBitmap(logo, 0, 0, logo.getWidth(), logo.getHeight(), matrix, true);
    }

    /**
     * 判断是否是二维码图片
     *
     * @return null 不是二维码 !=null 是二维码
     */
    public static Result isQrCode(Bitmap bitmap) {
        if (bitmap == null) { return null; }
        Result result = null;

        int width = bitmap.getWidth();

        int height = bitmap.getHeight();

        int[] pixels = new int[width * height];

        // Copies every pixel as packed ARGB ints, the format RGBLuminanceSource reads to build
        // grey values before HybridBinarizer thresholds them.
        bitmap.getPixels(pixels, 0, width, 0, 0, width, height);

        RGBLuminanceSource source = new RGBLuminanceSource(width, height, pixels);

        BinaryBitmap binaryBitmap = new BinaryBitmap(new HybridBinarizer(source));

        QRCodeReader qrCodeReader = new QRCodeReader();
        try {
            // Any of the three decode failures is logged and leaves result null, so null means no
            // readable QR code was found; a success carries the decoded text.
            result = qrCodeReader.decode(binaryBitmap);
        } catch (NotFoundException e) {
            LogUtils.w(TAG, Log.getStackTraceString(e));
        } catch (ChecksumException e) {
            LogUtils.w(TAG, Log.getStackTraceString(e));
        } catch (FormatException e) {
            LogUtils.w(TAG, Log.getStackTraceString(e));
        }
        return result;
    }

    /**
     * 将两个Bitmap合并成一个
     *
     * @param first
     *            第一个Bitmap
     * @param second
     *            第二个Bitmap
     * @param fromPoint
     *            第二个Bitmap在合并后图像中开始绘制的起始位置
     */
    protected static Bitmap mixtureBitmap(Bitmap first, Bitmap second, PointF fromPoint) {
        if (first == null) { return null; }
        if (second == null) { return null; }
        if (fromPoint == null) { return null; }
        // The canvas is 20 pixels wider than both inputs side by side and as tall as both stacked,
        // and uses ARGB_4444.
        Bitmap newBitmap = Bitmap.createBitmap(first.getWidth() + second.getWidth() + 20,
                first.getHeight() + second.getHeight(), Bitmap.Config.ARGB_4444);
        Canvas cv = new Canvas(newBitmap);
        // The first image is shifted right by 20 pixels; the second is placed at fromPoint, which
        // creatBarcode sets to the requested bar height so the text sits under the bars.
        cv.drawBitmap(first, 20, 0, null);
        cv.drawBitmap(second, fromPoint.x, fromPoint.y, null);
        cv.save();
        cv.restore();
        return newBitmap;
    }

    /**
     * Half-open range: start is included and end is not, so start equal to end matches nothing.
     */
    private static boolean inRange(int num, int start, int end) {
        return (num >= start && num < end) ? true : false;
    }
}
