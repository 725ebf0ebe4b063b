/*
 * Reads bundled assets. It copies an asset file or folder tree to a filesystem path, reads an
 * asset as a single string, and turns the province.json asset into province and town name lists.
 * getProvinceList and getTownList both read and parse province.json again on every call, through
 * getAssetsString and parseJsonData. getAssetsString uses the application context from
 * Utils.getApp(), while copyAssetsToDst uses the Context it is given. Errors are logged or printed
 * rather than thrown, so readers get an empty string or an empty list.
 */
package com.demo.respiratoryhealthstudy.utils;

import android.content.Context;
import android.content.res.AssetManager;
import android.util.Log;

import com.google.gson.Gson;
import com.google.json.JsonSanitizer;

import com.demo.respiratoryhealthstudy.model.CityJsonBean;
import com.misanix.common.log.LogUtils;
import com.misanix.common.utils.IOUtils;
import com.misanix.common.utils.Utils;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 读取 assets 资源文件
 */
public class AssetsUtils {

    private static final String TAG = AssetsUtils.class.getSimpleName();

    private AssetsUtils() {
    }

    /**
     * assets 目录下资源文件拷贝到指定路径
     * @param context 上下文
     * @param fileName assets下的文件
     * @param dstPath 将要创建的目标路径
     */
    public static void copyAssetsToDst(Context context, String fileName, String dstPath){
        InputStream inputStream = null;
        FileOutputStream outputStream = null;
        try {
            // A non-empty listing means fileName is a folder; a plain file lists nothing and takes
            // the file branch below.
            String[] fileNames = context.getAssets().list(fileName);//获取assets目录下的所有文件及目录名
            if (fileNames.length > 0) {//如果是目录    
                File dstFile = new File(dstPath);
                if(!dstFile.exists()){
                    // mkdirs also creates any missing parent folders of dstPath.
                    dstFile.mkdirs();//如果文件夹不存在，则递归创建
                }
                for (String fName : fileNames) {
                    // Builds child paths by joining with the separator, e.g. fileName "a", entry
                    // "b.txt", dstPath "/d" recurse with "a/b.txt" and "/d/b.txt". At the assets
                    // root the entry name is used alone, so no leading separator is added.
                    if(!fileName.equals("")){
                        copyAssetsToDst(context,fileName+ File.separator+fName,dstPath+File.separator+fName);
                    } else {//如果是根目录
                        copyAssetsToDst(context, fName,dstPath+File.separator+fName);
                    }
                }
            } else {//如果是文件
                File dstFile = new File(dstPath);
                inputStream = context.getAssets().open(fileName);
                // Opening the destination this way overwrites any existing file; data is then
                // copied in 1024-byte chunks.
                outputStream = new FileOutputStream(dstFile);
                byte[] buffer = new byte[1024];
                int i;
                while((i = inputStream.read(buffer)) != -1) {
                    outputStream.write(buffer, 0, i);    
                }
                outputStream.flush();
            }
        } catch (Exception e) {
            // Each recursive call catches its own exceptions, so a failed child is printed and its
            // siblings are still copied.
            e.printStackTrace();
        } finally {
            // Each stream is closed in its own try, so a failing close does not skip the other.
            if (outputStream != null) {
                try {
                    outputStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            if (inputStream != null) {
                try {
                    inputStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * 获取assets下的文件所有文本
     *
     * @param fileName 文件名称
     * @return 文件里所有内容
     */
    public static String getAssetsString(String fileName) {
        StringBuilder sb = new StringBuilder(0);
        BufferedReader br = null;
        try {
            // 获取AssetManagr管理器对象
            AssetManager am = Utils.getApp().getAssets();

            // Lines are appended without their line breaks, so "a\nb" reads as "ab".
            br = new BufferedReader(new InputStreamReader(am.open(fileName), "UTF-8"));
            String readLine;
            while ((readLine = br.readLine()) != null) {
                sb.append(readLine);
            }
        } catch (IOException e) {
            // A missing or unreadable asset is logged and whatever was read so far, often nothing,
            // is returned.
            LogUtils.w(TAG, "读取文件失败，error:" + Log.getStackTraceString(e));
        } finally {
            IOUtils.close(br);
        }
        return sb.toString();
    }

    /**
     * 获取全国顶级行政区域之 省列表数据
     *
     * @return 省名称列表
     */
    public static List<String> getProvinceList() {
        String jsonData = getAssetsString("province.json");
        List<CityJsonBean> items = parseJsonData(jsonData);

        List<String> provinceList = new ArrayList<>(items.size());

        // Keeps JSON order, and duplicate province names are kept as they are.
        for (CityJsonBean _it : items) {
            provinceList.add(_it.getProvinceName());
        }

        return provinceList;
    }

    /**
     * 根据具体省，获取 对应下级的城镇列表
     *
     * @param selProvinceName 选定的省行政名称
     * @return List 城镇列表
     */
    public static List<String> getTownList(String selProvinceName) {
        String jsonData = getAssetsString("province.json");
        List<CityJsonBean> items = parseJsonData(jsonData);

        List<String> townList = new ArrayList<>(items.size());

        for (CityJsonBean _it : items) {
            // Only the first entry whose province name equals selProvinceName adds its city names,
            // and the break ends the scan there. An unknown name gives an empty list, and a null
            // name throws NullPointerException.
            if (!selProvinceName.equals(_it.getProvinceName())) {
                continue;
            }

            List<CityJsonBean.CitysBean> citysBeans = _it.getCitys();
            for (CityJsonBean.CitysBean citysBean : citysBeans) {
                townList.add(citysBean.getCitysName());
            }
            break;
        }

        return townList;
    }

    /**
     * 解析 json 数据
     *
     * @param jsonData 待解析的json字符串
     * @return 解析的 json 对应的 bean列表
     */
    public static List<CityJsonBean> parseJsonData(String jsonData) {
        List<CityJsonBean> list = new ArrayList<>(0);
        try {
            // The text must parse as a JSON array; otherwise the JSONException is logged and an
            // empty list is returned.
            JSONArray jsonArray = new JSONArray(jsonData);
            Gson jsonHelper = new Gson();

            for (int i = 0; i < jsonArray.length(); i++) {
                // Each object element is serialized again, passed through JsonSanitizer and mapped
                // by Gson onto CityJsonBean, keeping array order.
                JSONObject jsonObject = jsonArray.optJSONObject(i);
                String json = JsonSanitizer.sanitize(jsonObject.toString());
                CityJsonBean cityJsonBean = jsonHelper.fromJson(json, CityJsonBean.class);
                list.add(cityJsonBean);
            }
        } catch (JSONException e) {
            LogUtils.w(TAG, "解析失败，error:" + Log.getStackTraceString(e));
        }
        return list;
    }
}
