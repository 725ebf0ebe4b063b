/*
 * Builds the profile and confirmation dialogs on top of the com.obrora.extra dialog classes: sex
 * choice, birthday date picker, height and weight wheels, nickname input, and delete, leave and
 * notice prompts. Each show method fills a builder or calls DialogFactory2, then shows the
 * fragment through the activity's FragmentManager under a fixed tag. createSexDialog instead
 * returns the DialogFragment it gets from DialogFactory2. Results reach the caller only through
 * the listener passed in.
 */
package com.demo.respiratoryhealthstudy.utils;

import android.app.Activity;
import android.app.DialogFragment;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import com.demo.respiratoryhealthstudy.model.Birthday;
import com.study.respiratory.R;
import com.obrora.extra.listener.OnDateSetListener;
import com.obrora.extra.listener.OnItemClickListener;
import com.obrora.extra.listener.NicknameInputListener;
import com.obrora.extra.listener.OnSingleChoiceListener;
import com.obrora.extra.listener.OnWheelSelectListener;
import com.obrora.extra.dialog.DatePickerDialog;
import com.obrora.extra.dialog.DialogFactory2;
import com.obrora.extra.dialog.GeneralDialog;
import com.obrora.extra.dialog.WheelPickerDialog;

import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.List;

public class DialogFactory {
    private static final String TAG = "DialogFactory";

    private DialogFactory() {
    }

    public static DialogFragment createSexDialog(Context context, String curSex, String[] strings, OnSingleChoiceListener listener) {
        // checkItem stays 0 when curSex is empty or matches no entry of strings. A match gives its
        // index plus one; e.g. curSex equal to strings[1] gives 2.
        int checkItem = 0;
        if (!TextUtils.isEmpty(curSex)) {
            for (int i = 0, length = strings.length; i < length; i++) {
                if (curSex.equals(strings[i])) {
                    checkItem = i + 1;
                    break;
                }
            }
        }
        return DialogFactory2.showSingleChoiceDialog(context, context.getString(R.string.sex), strings, checkItem, (OnItemClickListener) listener);
    }

    /**
     * Year, month and day are read from birthday before anything is built, so birthday must be
     * non-null. The picked date comes back only through listener.
     */
    public static void showBirthdayDialog(Activity activity, Birthday birthday, int titleResId,
                                          int maxYear, OnDateSetListener listener) {
        int year, month, day;

        year = birthday.getYear();
        month = birthday.getMonth();
        day = birthday.getDay();

        DatePickerDialog.Builder builder = new DatePickerDialog.Builder(activity);
        builder.setTitle(titleResId);
        builder.setYearStart(maxYear);
        builder.setDate(year, month, day);
        builder.setListener(listener);
        builder.build().show(activity.getFragmentManager(), "age");
    }

    public static void showBirthdayDialog(Activity activity, Birthday birthday, OnDateSetListener listener) {
        // Uses the default birthday title and passes -1 to setYearStart unchanged.
        showBirthdayDialog(activity, birthday, R.string.birthday, -1, listener);
    }

    public static void showDeleteFriendDialog(Context context, String name, View.OnClickListener listener) {
        GeneralDialog.Builder builder = new GeneralDialog.Builder(context);
        builder.setSubTextRes(R.string.delete_friends_family_account_tip);
        // MessageFormat puts name into the resource string's placeholder, and it treats single
        // quotes in that string as quoting.
        builder.setMessage(MessageFormat.format(context.getString(R.string.delete_friends_family_account_content), name));
        builder.setPositiveListener(listener);
        builder.setNeutralListener(null);
        // The cast requires context to be an Activity; any other Context throws ClassCastException
        // here.
        builder.build().show(((Activity) context).getFragmentManager(), "deletefriend");
    }

    /**
     * 身高修改
     *
     * @param activity     当前页面
     * @param mCurrHeight  当前选择高度
     * @param listener 点击监听事件
     */
    public static void showHeightDialog(Activity activity, int mCurrHeight, OnWheelSelectListener<Integer> listener) {
        // Fills 50 to 300 inclusive in steps of 1, giving 251 entries shown in cm. A mCurrHeight
        // outside that range matches no entry.
        List<Integer> heights = new ArrayList<>(0);
        int i = 50;
        while (i <= 300) { //最低身高50，最高300
            heights.add(i);
            i += 1;
        }
        WheelPickerDialog.WheelBuilder<Integer> builder = new WheelPickerDialog.WheelBuilder<>(activity);
        builder.setTitleRes(R.string.height);
        builder.setItems(heights);
        builder.setSuffix("cm");
        builder.setSelected(mCurrHeight);
        builder.setListener(listener);
        builder.build().show(activity.getFragmentManager(), "Height");
    }

    public static void showNicknameDialog(Activity activity, String nickname, NicknameInputListener listener) {
        DialogFactory2.showInputDialog(activity, activity.getString(R.string.nickname),
                nickname,
                activity.getString(R.string.input_tip),
                activity.getString(R.string.conform),
                15,
                listener).show(activity.getFragmentManager(), "nickname");
    }

    public static void showNotUploadDialog(Activity activity) {
        // Clicking the dialog's button finishes the activity, and the dialog is shown with a null
        // tag.
        DialogFactory2.showTextDialog(activity,
                activity.getString(R.string.delete_friends_family_account_tip),
                activity.getString(R.string.abandon_add),
                view -> activity.finish()).show(activity.getFragmentManager(), null);
    }

    public static void showNoticeDialog(Activity activity, int titleRes, int messageRes, int btnRes) {
        GeneralDialog.Builder builder = new GeneralDialog.Builder(activity);
        // titleRes, messageRes and btnRes go to setSubTextRes, setMessageRes and setTitleRes
        // respectively.
        builder.setSubTextRes(titleRes);
        builder.setMessageRes(messageRes);
        builder.setTitleRes(btnRes);
        builder.setCompact(true);
        builder.setCancelable(false);
        builder.build().show(activity.getFragmentManager(), "ShowNoticeDialog");
    }

    /**
     * 体重修改
     *
     * @param activity     当前页面
     * @param mWeight  当前选择体重
     * @param listener 点击监听事件
     */
    public static void showWeightDialog(Activity activity, float mWeight, OnWheelSelectListener<Integer> listener) {
        // Fills 20 to 200 inclusive, giving 181 entries shown in kg.
        List<Integer> weights = new ArrayList<>(0);
        int i = 20;
        while (i <= 200) { //最低体重20，最高200
            weights.add(i);
            i += 1;
        }
        WheelPickerDialog.WheelBuilder<Integer> builder = new WheelPickerDialog.WheelBuilder<>(activity);
        builder.setTitleRes(R.string.weight);
        builder.setItems(weights);
        builder.setSuffix("kg");
        // The float weight is truncated to match the integer entries; e.g. 65.9 selects 65.
        builder.setSelected((int) mWeight);
        builder.setListener(listener);
        builder.build().show(activity.getFragmentManager(), "Weight");
    }

}
