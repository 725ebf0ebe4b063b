/*
 * Builds the path of empty.zip in the app's file directory once.
 */
package com.demo.respiratoryhealthstudy;

import com.misanix.common.utils.FileUtils;
import com.misanix.common.utils.Utils;

public class FileConstants {

    public final static String emptyZipPath = FileUtils.getFilePath(Utils.getApp()) + "empty.zip";
}
