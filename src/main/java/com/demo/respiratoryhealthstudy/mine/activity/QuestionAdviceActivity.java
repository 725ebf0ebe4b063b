/*
 * Feedback screen: the user writes content, taps one of six question types, enters a contact, can
 * attach screenshots and logs, and then submits. submitQuestion validates the inputs, checks the
 * network and asks FeedbackPresenter to prepare the feedback. The SurveyView callbacks carry on
 * from there: showSurvey zips the screenshot files from the fragment, hideSurvey uploads logs
 * according to the checkbox, and onSurveyDone and showSurveyMessage end loading on the UI thread.
 * A separate button copies a stored string to the clipboard and offers to open a chat app.
 */
package com.demo.respiratoryhealthstudy.mine.activity;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.text.Editable;
import android.text.InputType;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;
import butterknife.OnClick;

import com.demo.respiratoryhealthstudy.base.ToolbarActivity;
import com.demo.respiratoryhealthstudy.mine.fragment.QuestPrintScreenFragment;
import com.demo.respiratoryhealthstudy.presenter3.FeedbackPresenter;
import com.demo.respiratoryhealthstudy.contract.page.SurveyView;
import com.demo.respiratoryhealthstudy.utils.EmojiUtils;
import com.demo.respiratoryhealthstudy.utils.MultiClickFilter;
import com.misanix.common.utils.NetworkUtils;
import com.misanix.common.log.LogUtils;
import com.misanix.common.utils.OpenLinkUtils;
import com.misanix.common.utils.PhoneNumMatcherUtils;
import com.misanix.common.utils.ToastUtils;
import com.study.respiratory.R;
import com.obrora.extra.dialog.GeneralDialog;

import java.io.File;

/**
 * <pre>
 *     desc   : 问题与建议界面
 * </pre>
 */
public class QuestionAdviceActivity extends ToolbarActivity implements TextWatcher, SurveyView {

  @BindView(com.study.wearlink.R.id.cb_commit_log)
  CheckBox mCbCommitLog;
  @BindView(R.id.wechat_number)
  TextView mWechatNumber;
  /**
   * Set to true by updateTypeSelected when a type view is selected; submitQuestion refuses to
   * submit while it is false.
   */
  private boolean typeSelected = false;
  @BindView(R.id.et_content)
  EditText mEtContent;
  @BindView(R.id.et_contact)
  EditText mEtContact;
  @BindView(R.id.ll_type1)
  LinearLayout mLlType1;
  @BindView(R.id.ll_type2)
  LinearLayout mLlType2;
  @BindView(R.id.btn_commit)
  Button mBtnCommit;
  /**
   * Text of the last tapped type view, passed to the presenter as the feedback type.
   */
  private String contentType;
  /**
   * 提供截屏图片路径
   */
  private ImageFileProvider fileProvider;
  private String content;
  private FeedbackPresenter presenter;
  /**
   * Non-null from the time the chat dialog is built until one of its buttons clears it; openWechat
   * uses this to avoid showing a second dialog.
   */
  private GeneralDialog wechatDialog;
  private QuestPrintScreenFragment screenshotFragment;

  private void addScreenshotFragment() {
    FragmentManager fm = getSupportFragmentManager();
    FragmentTransaction transaction = fm.beginTransaction();
    // The fragment doubles as the ImageFileProvider, so showSurvey later reads the chosen images
    // from this same instance.
    screenshotFragment = new QuestPrintScreenFragment();
    transaction.add(R.id.fl_select_image, screenshotFragment, simpleName);
    transaction.commit();
    // 获取截屏界面对象实例
    fileProvider = screenshotFragment;
  }

  @Override
  protected boolean isEventBusEnabled() {
    return false;
  }

  @Override
  protected int getContentLayoutId() {
    return R.layout.activity_question_advice;
  }

  @Override
  protected String getToolbarTitle() {
    return getString(R.string.question_and_advise);
  }

  /**
   * 提交问题与建议
   */
  private void submitQuestion() {
    // Refreshes typeSelected before the checks below read it.
    updateTypeSelected();
    // 检测数据合法性
    content = mEtContent.getText().toString();
    // The checks run in this order, and the first failure shows its toast and stops: empty
    // content, leading space, emoji, no type, empty contact, then a contact that passes neither
    // the email check nor the phone check.
    if (TextUtils.isEmpty(mEtContent.getText().toString())) {
      ToastUtils.toastShort(getString(R.string.question_no_content));
      return;
    } else if (TextUtils.isEmpty(content) || content.startsWith(" ")) {
      // 这里content.startsWith(" ")只能判断前一个字符是不是空格
      ToastUtils.toastShort(getString(R.string.tv_input_tip2));
      return;
    } else if (EmojiUtils.containsEmoji(content)) {
      ToastUtils.toastShort(getString(R.string.tv_input_tip));
      return;
    } else if (!typeSelected) { // 判断有无选择问题类型
      ToastUtils.toastShort(getString(R.string.question_selecte_type));
      return;
    } else if (TextUtils.isEmpty(mEtContact.getText().toString())) {
      ToastUtils.toastShort(getString(R.string.question_no_contact));
      return;
    } else if (!(PhoneNumMatcherUtils.isEmail(mEtContact.getText().toString()))
       && !(PhoneNumMatcherUtils.isChinaPhoneLegal(mEtContact.getText().toString()))) {
      ToastUtils.toastShort(getString(R.string.question_cantact_standard));
      return;
    }

    boolean isNull = content.isEmpty();
    LogUtils.i(simpleName, "问题与建议内容:" + isNull);
    // 提交给服务器
    submitToServer();
  }

  /**
   * 提交问题与建议
   */
  private void submitToServer() {
    // 检测网络是否可用
    if (!NetworkUtils.isConnected()) {
      // Without a connection only a dialog is shown; no loading indicator appears and nothing is
      // sent.
      NetworkUtils.showDialogFragment(this);
      return;
    }
    showLoading();
    // 获取反馈内容
    presenter.prepareFeedback(mEtContent.getText().toString(), mEtContact.getText().toString(), contentType);
  }

  @Override
  public void initData(Intent intent) {
    // Created in initData; submitToServer, the SurveyView callbacks and onDestroy all use it.
    addPresenter(presenter = new FeedbackPresenter());
  }

  @Override
  public void initListener() {
    //关闭账号/邮箱输入框的预测选择词条
    mEtContact.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_NO_SUGGESTIONS);
    mEtContact.setImeOptions(EditorInfo.IME_ACTION_DONE);

    // Both fields share this activity as their TextWatcher, so onTextChanged has to work out which
    // one changed.
    mEtContent.addTextChangedListener(this);
    mEtContact.addTextChangedListener(this);
  }

  @Override
  public void loadData() {

  }

  @Override
  public void initView() {
    // 添加截屏图片
    addScreenshotFragment();
    // 微信客服号码设置字体颜色
    SpannableStringBuilder style = new SpannableStringBuilder(getString(R.string.wechat_num));
    // 前三个字符为黑色，号码部分为红色
    style.setSpan(new ForegroundColorSpan(Color.BLACK), 0, 3, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
    // Span ends are exclusive, so black covers characters 0 to 2 and red covers 4 to 10; the
    // string must be at least 11 characters long or setSpan throws.
    style.setSpan(new ForegroundColorSpan(Color.RED), 4, 11, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
    mWechatNumber.setText(style);
  }

  @Override
  protected void onDestroy() {
    // 删除log文件夹下所有出上传的文件
    presenter.deleteLogFiles();
    super.onDestroy();
  }

  @OnClick({R.id.tv_type1, R.id.tv_type2, R.id.tv_type3, R.id.tv_type4, R.id.tv_type5, R.id.tv_type6, R.id.btn_goto_wechat, R.id.btn_commit})
  public void onViewClicked(View view) {
    switch (view.getId()) {
      case R.id.btn_commit:
        // 防止重复点击
        if (MultiClickFilter.getInstance().mayFilter(view)) {
          return;
        }
        submitQuestion();
        break;
      case R.id.btn_goto_wechat:
        openWechat();
        break;
      case R.id.tv_type1:
      case R.id.tv_type2:
      case R.id.tv_type3:
      case R.id.tv_type4:
      case R.id.tv_type5:
      case R.id.tv_type6:
        //设置TextView选中状态
        for (int i = 0; i < mLlType1.getChildCount(); i++) {
          mLlType1.getChildAt(i).setSelected(false);
        }
        //设置TextView选中状态
        for (int i = 0; i < mLlType2.getChildCount(); i++) {
          mLlType2.getChildAt(i).setSelected(false);
        }
        view.setSelected(true);
        // 获取选中的问题类型
        TextView tvType = (TextView) view;
        // The visible label itself becomes the type value sent to prepareFeedback.
        contentType = tvType.getText().toString();
        break;
      default:
        break;
    }
  }

  /**
   * 问题与建议输入框监听器
   */
  @Override
  public void afterTextChanged(Editable s) {

  }

  @Override
  public void beforeTextChanged(CharSequence s, int start, int count, int after) {

  }

  @Override
  public void onTextChanged(CharSequence s, int start, int before, int count) {
    // The commit button is enabled only while both fields contain text.
    if (mEtContent.getText().length() > 0 && mEtContact.getText().length() > 0) {
      mBtnCommit.setEnabled(true);
    } else {
      mBtnCommit.setEnabled(false);
    }
    // s is the text that just changed, and its identity is compared with the contact field's
    // Editable to choose the field to cut. For example, pasting 300 characters into the contact
    // field leaves its first 256, puts the cursor at the end and shows a toast. Setting the text
    // calls this method again with 256 characters, which no longer passes the check.
    if (s.length() > 256) {
      EditText target = s == mEtContact.getText() ? mEtContact : mEtContent;
      target.setText(s.toString().substring(0, 256));
      target.setSelection(256);
      ToastUtils.toastShort(getString(R.string.question_long_str));
    }
  }

  /**
   * 微信号跳转对话框
   */
  private void showWechatDialog() {
    GeneralDialog.Builder builder = new GeneralDialog.Builder(this);
    builder.setSubTextRes(com.study.wearlink.R.string.note);
    builder.setMessage(getString(R.string.already_install_wechat_message));
    builder.setCancelable(false);
    // Clearing the field lets the next tap on the chat button build a new dialog.
    builder.setNeutralListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        wechatDialog = null;
      }
    });
    builder.setPositiveListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        // Opens the app's launch activity by package name; openWechat shows this dialog only after
        // it finds that package available.
        Intent intent = getPackageManager().getLaunchIntentForPackage("com.tencent.mm");
        startActivity(intent);
        wechatDialog = null;
      }
    });
    wechatDialog = builder.build();
  }

  /**
   * 跳转到微信页面
   */
  private void openWechat() {
    LogUtils.d(simpleName, "click btn_goto_wechat 前往微信");
    ClipboardManager cmb = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
    // The clipboard is set on every tap, even when the app is missing and only a toast follows.
    cmb.setText(getString(R.string.wechat_number));
    if (OpenLinkUtils.isAvailable(this, "com.tencent.mm")) {
      // A non-null wechatDialog means an earlier dialog is still open, so this tap only logs.
      if (wechatDialog == null) {
        showWechatDialog();
        wechatDialog.showWithStateLossAllowed(getFragmentManager(), "QuestionAdviceActivity");
      } else {
        LogUtils.d(simpleName, "mGeneralDialog is showing");
      }
      return;
    }
    ToastUtils.toastLong(getString(R.string.has_not_install_wechat));
  }

  /**
   * 检测是否有选中类型
   */
  private void updateTypeSelected() {
    // 判断是否选中问题类型
    for (int i = 0; i < mLlType1.getChildCount(); i++) {
      // Indexes mLlType2 with mLlType1's child count, so both rows are expected to hold the same
      // number of children.
      boolean selected1 = mLlType1.getChildAt(i).isSelected();
      boolean selected2 = mLlType2.getChildAt(i).isSelected();
      if (selected1 || selected2) {
        typeSelected = true;
        break;
      }
    }
  }

  @Override
  public void showSurvey() {
    // 获取到选中的图片
    File[] selectedImages = fileProvider.getImageFiles();
    // 压缩图片
    presenter.zipImages(selectedImages);
  }

  @Override
  public void hideSurvey() {
    // 根据用户选择，上传log文件
    presenter.uploadLogs(mCbCommitLog.isChecked());
  }

  @Override
  public void onSurveyDone() {
    // UI work is posted with runOnUiThread so it runs on the main thread whatever thread calls
    // back; success also closes the screen.
    runOnUiThread(() -> {
      dismissLoading();
      ToastUtils.toastShort(getString(R.string.question_success));
      // 关闭此页面
      finish();
    });
  }

  @Override
  public void showSurveyMessage(String msg) {
    // msg is not shown; the user sees the generic commit-failed toast instead.
    runOnUiThread(() -> {
      dismissLoading();
      // 提示用户提交问题失败
      ToastUtils.toastShort(getString(R.string.commit_fail));
    });
  }

  /**
   * 提供问题与建议截屏图片路径
   */
  public interface ImageFileProvider {
    /**
     * Returns the screenshot files the user chose; showSurvey hands them to zipImages.
     */
    File[] getImageFiles();
  }
}
