/*
 * Uploads a diagnosis report as a Parse object of class DIAGNOSIS_REPORT holding the diagnosis
 * time, the user's health code and one image field per usable photo path. commitDiagnosis builds
 * the object on a ThreadUtil worker and calls attachPhoto for each path. saveInBackground then
 * reports through DiagnosisSaveCallback to onCommitResult, which calls the view's onRetry on
 * success or shows the exception message on failure.
 */
package com.demo.respiratoryhealthstudy.presenter3;

import android.graphics.Bitmap;

import com.demo.respiratoryhealthstudy.manager.UserInfoManager;
import com.demo.respiratoryhealthstudy.model.DiagnosisBean;
import com.demo.respiratoryhealthstudy.utils.FileUtils;
import com.parse.ParseException;
import com.parse.ParseFile;
import com.parse.ParseObject;
import com.misanix.common.log.LogUtils;
import com.misanix.common.utils.BitmapUtil;
import com.misanix.common.utils.ThreadUtil;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.util.List;

public class DiagnosisReportPresenter extends AbstractPresenter {

    private void showCommitError(ParseException e) {
        if (view != null) {
            view.showMessage(e.getMessage());
        }
    }

    private void showCommitSuccess() {
        if (view != null) {
            view.onRetry();
        }
    }

    /**
     * Missing paths and directories are skipped without notice, so the report can carry fewer
     * images than paths. Files under 10 MB (10,485,760 bytes) are decoded and re-encoded as JPEG
     * at quality 100. Larger files go through FileUtils.compressBmpFileToTargetSize with that size
     * as the target. A null or empty result adds no field.
     */
    private void attachPhoto(ParseObject parseWatchInfo, String path, final int index) {
        File imgFile = new File(path);
        if (!imgFile.exists()) return;

        if (!imgFile.isFile()) return; //是否是文件

        byte[] byteArray = null;

        // For example, a 3 MB file takes the decode branch and a 12 MB file takes the compression
        // branch.
        if (imgFile.length() < 1024 * 1024 * 10) {
            Bitmap bitmap = BitmapUtil.decodeBitmapFromFile(path);
            LogUtils.i(tag, " setPhoto index " + index + " bitmap " + bitmap + "\npath " + path);
            if (bitmap != null) {
                ByteArrayOutputStream baos = new ByteArrayOutputStream();
                bitmap.compress(Bitmap.CompressFormat.JPEG, 100, baos);
                byteArray = baos.toByteArray();

                ParseFile image = new ParseFile("image.jpg", byteArray);
                parseWatchInfo.put("resultImage" + index, image);
            }
        } else {
            byteArray = FileUtils.compressBmpFileToTargetSize(imgFile, 1024 * 1024 * 10);
        }

        if (byteArray == null || byteArray.length == 0) return;

        ParseFile image = new ParseFile("image.jpg", byteArray);
        parseWatchInfo.put("resultImage" + index, image);
    }

    public void onCommitResult(ParseException ex) {
        if (ex == null) {
            LogUtils.i(tag, " onCommitTreat 就诊报告上传成功 ex == null ");
            showCommitSuccess();
        } else {
            LogUtils.i(tag, " onCommitTreat 就诊报告上传失败 ex " + ex.getMessage());
            showCommitError(ex);
        }
    }

    /**
     * Field names are 1-based, so the first path becomes resultImage1. Decoding and compression
     * run inside the executor rather than on the caller's thread. The bean's photo list must be
     * non-null.
     */
    public void commitDiagnosis(DiagnosisBean bean) {
        ThreadUtil.INST.excute(() -> {
            ParseObject parseReport = new ParseObject("DIAGNOSIS_REPORT");
            parseReport.put("diagnosisTime", bean.getDiagnosisTime());
            parseReport.put("healthCode", UserInfoManager.getInstance().getHealthCode());
            List<String> photoPaths = bean.getDiagnosisPhoto();
            for (int i = 0; i < photoPaths.size(); i++) {
                String path = photoPaths.get(i);
                attachPhoto(parseReport, path, i + 1);
            }
            parseReport.saveInBackground(new DiagnosisSaveCallback(this));
        });
    }
}
