/*
 * Screen for submitting a follow-up diagnosis: the user picks a treatment date and selects
 * pictures, then commits them. The date comes from a picker dialog and must not be after today.
 * Pictures come from a TreatResultImageFragment added in initData. On commit the date and picture
 * paths are packed into a DiagnosisBean and passed to DiagnosisReportPresenter. The presenter
 * answers through showMessage on failure and onRetry on success. commitActive lets the user leave
 * the loading state with the back key, after which those answers produce no toast and no finish.
 */
package com.demo.respiratoryhealthstudy.mine.activity;

import android.content.Intent;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;
import butterknife.OnClick;

import com.demo.respiratoryhealthstudy.base.ToolbarActivity;
import com.demo.respiratoryhealthstudy.mine.fragment.TreatResultImageFragment;
import com.demo.respiratoryhealthstudy.model.Birthday;
import com.demo.respiratoryhealthstudy.model.DiagnosisBean;
import com.demo.respiratoryhealthstudy.contract.common.MessageView;
import com.demo.respiratoryhealthstudy.presenter3.DiagnosisReportPresenter;
import com.demo.respiratoryhealthstudy.utils.ActivityUtils;
import com.demo.respiratoryhealthstudy.utils.DialogFactory;
import com.demo.respiratoryhealthstudy.utils.MultiClickFilter;
import com.misanix.common.utils.NetworkUtils;
import com.misanix.common.log.LogUtils;
import com.misanix.common.utils.ToastUtils;
import com.study.respiratory.R;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.List;

public class TreatResultActivity extends ToolbarActivity implements MessageView {

    @BindView(R.id.tv_treat_add_pic_content)
    TextView mTvAddContent;
    @BindView(R.id.tv_treat_time)
    TextView mTvTreatTime;


    private DiagnosisBean diagnosis;

    private DiagnosisReportPresenter presenter;
    private TreatResultImageFragment imageFragment;

    /**
     * Minus one until a date is picked; these values seed the picker so it reopens on the last
     * accepted date.
     */
    private int year = -1;
    private int month = -1;
    private int day = -1;

    /**
     * Reused list; it is cleared and refilled from the fragment on each commit attempt.
     */
    private List<String> picturePaths = new ArrayList<>(0);

    /**
     * Set only by the date picker, in the line format; while empty, the commit is refused.
     */
    private String treatTime;

    /**
     * Set to true at the start of each upload and to false when the back key dismisses loading;
     * both presenter callbacks check it before showing results.
     */
    private boolean commitActive = true;

    private void checkAndCommit() {
        // The date is checked before the pictures, so a missing date is reported even when no
        // pictures are chosen.
        if (TextUtils.isEmpty(treatTime)) {
            ToastUtils.toastShort(getString(R.string.tv_treat_time_notnull));
            return;
        }
        picturePaths.clear();
        // imageFragment is created in initData, so this assumes initData ran before the commit
        // button was clicked.
        picturePaths.addAll(imageFragment.getSelectedPaths());
        if (picturePaths.size() <= 0) {
            ToastUtils.toastShort(getString(R.string.tv_treat_result_picture));
        } else {
            submitDiagnosis();
        }

    }

    @Override
    public void showMessage(String errorMsg) {
        // Failure path: loading is always dismissed, but the toast appears only if the user did
        // not cancel with the back key.
        dismissLoading();
        LogUtils.i(simpleName, " onCommitTreatFail msg " + errorMsg);
        if (commitActive) {
            ToastUtils.toastLong(R.string.tv_commit_treat_result_picture_fail);
        }
    }

    @Override
    public void onRetry() {
        // Success path: the screen closes only if the commit was not cancelled, so a cancelled
        // upload that later succeeds leaves the user on this screen.
        dismissLoading();
        if (commitActive) {
            ToastUtils.toastShort((getString(R.string.tv_commit_treat_result_picture_success)));
            finish();
        }
    }

    @Override
    protected String getToolbarTitle() {
        return getString(R.string.tv_parent_result_img);
    }

    @Override
    protected boolean isEventBusEnabled() {
        return false;
    }

    @Override
    protected int getContentLayoutId() {
        return R.layout.activity_treat_result;
    }

    @Override
    public void initView() {
        String tip = getResources().getString(R.string.tv_add_image_content);
        SpannableStringBuilder textString = new SpannableStringBuilder(tip);
        int length = textString.length();
        // The last seven characters of the tip become the link; a 20-character tip gets a span
        // from 13 to 20, and the string must be at least seven characters long or setSpan rejects
        // the negative start.
        int start = length - 7;
        textString.setSpan(new ExampleLinkSpan(), start, length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        textString.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.wave_line)), start, length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        mTvAddContent.setText(textString);
        // Without LinkMovementMethod the ClickableSpan would not receive taps.
        mTvAddContent.setMovementMethod(LinkMovementMethod.getInstance());
    }

    @Override
    public void loadData() {

    }

    @Override
    public void initListener() {

    }

    @Override
    public String getRationale() {
        String ration = getString(R.string.rationale);
        // String.replace swaps the literal $1 placeholder for the storage and camera permission
        // text; it is not a regex.
        ration = ration.replace("$1", getString(R.string.permission_storage_camera));
        return ration;
    }

    @Override
    public void initData(Intent intent) {
        presenter = new DiagnosisReportPresenter();
        addPresenter(presenter);
        addImageFragment();
    }

    /**
     * 添加图片数据  fragment
     */
    private void addImageFragment() {
        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();
        imageFragment = new TreatResultImageFragment();
        // The fragment goes into fl_select_image under its class name as tag; commit is
        // asynchronous, so the fragment is attached only after the transaction runs.
        ft.add(R.id.fl_select_image, imageFragment, TreatResultImageFragment.class.getName());
        ft.commit();
    }

    private void showBirthdayPicker() {
        // The picker starts from the last accepted date, or from minus one values the first time.
        Birthday date = new Birthday();
        date.setYear(year);
        date.setMonth(month);
        date.setDay(day);
        //查询当前时间
        Calendar calendar = new GregorianCalendar();
        int currentYear = calendar.get(Calendar.YEAR);
        // currentYear is passed to the dialog together with today's date, which is read once when
        // the picker opens.
        DialogFactory
                .showBirthdayDialog(this, date, R.string.date_picker, currentYear,
                        /**
                         * 日期的回调事件
                         * @param year 年
                         * @param month 月
                         * @param day 日
                         */
                        (year, month, day) -> {
                            // Calendar.MONTH is zero-based, so one is added to compare with the
                            // picked month, which the check treats as 1 to 12.
                            int currentMonth = calendar.get(Calendar.MONTH) + 1;
                            int currentDay = calendar.get(Calendar.DAY_OF_MONTH);
                            // Rejects any date after today: if today is day 10 of month 5, picking
                            // day 11 of month 5 this year is refused, while day 10 is accepted.
                            if (year > currentYear| (year == currentYear && month > currentMonth)
                                    || (year == currentYear && month == currentMonth && day > currentDay)) {
                                ToastUtils.toastShort(
                                        getString(R.string.tv_please_choose_right_date));
                            } else {
                                // The same date is stored in two formats: the cn format for
                                // display and the line format in treatTime for submission.
                                String text = String.format(
                                        getString(R.string.date_format_cn), year, month, day);
                                treatTime = String.format(
                                        getString(R.string.date_format_line), year, month, day);
                                mTvTreatTime.setText(text);
                                // The accepted values are kept so the next picker opens on them;
                                // rejected dates leave all state unchanged.
                                this.year = year;
                                this.month = month;
                                this.day = day;
                            }
                        });
    }

    @OnClick({R.id.ll_treat_time, R.id.btn_result_commit})
    public void onViewClicked(View view) {
        if (MultiClickFilter.getInstance().mayFilter(view)) {
            return;
        }
        switch (view.getId()) {
            case R.id.ll_treat_time:
                showBirthdayPicker();
                break;
            case R.id.btn_result_commit:
                checkAndCommit();
                break;
            default:
                break;
        }
    }

    /**
     * 提交复诊图片
     */
    private void submitDiagnosis() {
        // 将图片封装为实体类
        diagnosis = new DiagnosisBean();
        // checkAndCommit already refused an empty treatTime, so this check always passes on that
        // path.
        if (!TextUtils.isEmpty(treatTime)) {
            diagnosis.setDiagnosisTime(treatTime);
        }
        // Without a network connection only the network dialog is shown; the bean gets no photos
        // and nothing is sent.
        if (!NetworkUtils.isConnected()) {
            NetworkUtils.showDialogFragment(this);
        } else {
            diagnosis.setDiagnosisPhoto(picturePaths);
            uploadDiagnosis();
        }
    }

    private void uploadDiagnosis() {
        commitActive = true;
        showLoading();
        // A back press with zero repeat count closes loading and sets commitActive to false
        // without cancelling the request, so its later result arrives silently.
        setOnKeyListener((dialogInterface, keyCode, keyEvent) -> {
            if (keyCode == KeyEvent.KEYCODE_BACK && keyEvent.getRepeatCount() == 0) {
                dismissLoading();
                commitActive = false;
                return true;
            }
            return false;
        });
        // The result comes back asynchronously through showMessage or onRetry.
        presenter.commitDiagnosis(diagnosis);
    }


    /**
     * 跳转到结果示例的链接
     */
    private class ExampleLinkSpan extends ClickableSpan {
        @Override
        public void onClick(@NonNull View widget) {
            ActivityUtils.switchTo(TreatResultActivity.this, ResultExampleActivity.class);
        }

        @Override
        public void updateDrawState(@NonNull TextPaint ds) {
            // super sets the default link styling first, then the underline is turned off while
            // the link color is kept.
            super.updateDrawState(ds);
            // 去掉下划线
            ds.setUnderlineText(false);
        }
    }


}
