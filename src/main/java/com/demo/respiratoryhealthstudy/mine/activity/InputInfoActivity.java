/*
 * Collects a profile through pickers and dialogs: nickname, gender, birthday, height, weight,
 * avatar, wearing hand and, in the join flow, city. It then submits the profile. The mode taken
 * from the launching intent picks the flow. Mode 1 joins the study through JoinProjectPresenter;
 * after a join, or an already-joined error, it marks the study joined, logs in again through an
 * AbstractLoginPresenter and saves the profile. Any other mode saves the profile directly through
 * UserInfoSavePresenter. Each field change reruns updateNextButtonState, which keeps the submit
 * button disabled until every required field is filled.
 */
package com.demo.respiratoryhealthstudy.mine.activity;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.demo.respiratoryhealthstudy.base.ToolbarActivity;
import com.demo.respiratoryhealthstudy.login.activity.LoginActivity;
import com.demo.respiratoryhealthstudy.main.activity.MainActivity;
import com.demo.respiratoryhealthstudy.manager.ActivityStack;
import com.demo.respiratoryhealthstudy.manager.UserInfoManager;
import com.demo.respiratoryhealthstudy.model.Birthday;
import com.demo.respiratoryhealthstudy.model.bean.db.UserInfoBean;
import com.demo.respiratoryhealthstudy.contract.common.ResultView;
import com.demo.respiratoryhealthstudy.contract.page.LoginView;
import com.demo.respiratoryhealthstudy.contract.page.ProfileView;
import com.demo.respiratoryhealthstudy.mvp.login.AbstractLoginPresenter;
import com.demo.respiratoryhealthstudy.presenter3.JoinProjectPresenter;
import com.demo.respiratoryhealthstudy.presenter3.LocalUserInfoPresenter;
import com.demo.respiratoryhealthstudy.presenter3.UserInfoSavePresenter;
import com.demo.respiratoryhealthstudy.utils.ActivityUtils;
import com.demo.respiratoryhealthstudy.utils.DialogFactory;
import com.demo.respiratoryhealthstudy.utils.MultiClickFilter;
import com.misanix.common.utils.NetworkUtils;
import com.demo.respiratoryhealthstudy.utils.SPUtil;
import com.demo.respiratoryhealthstudy.utils.URLS;
import com.misanix.common.log.LogUtils;
import com.misanix.common.utils.DateUtils;
import com.misanix.common.utils.FileUtils;
import com.misanix.common.utils.RandomUtils;
import com.misanix.common.utils.ToastUtils;
import com.study.respiratory.R;

import de.hdodenhof.circleimageview.CircleImageView;

import java.io.File;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import pub.devrel.easypermissions.EasyPermissions;

/**
 * 说明：填写个人信息
 */
public class InputInfoActivity extends ToolbarActivity implements TextWatcher, LoginView,
        ProfileView, ResultView {

    /**
     * The Tv age.
     */
    @BindView(R.id.tv_age)
    TextView mTvAge;

    /**
     * The Tv height.
     */
    @BindView(R.id.tv_height)
    TextView mTvHeight;

    /**
     * The Tv weight.
     */
    @BindView(R.id.tv_weight)
    TextView mTvWeight;

    /**
     * The Tv age head.
     */
    @BindView(R.id.tv_age_head)
    TextView mTvHeadAge;

    /**
     * The Tv height head.
     */
    @BindView(R.id.tv_height_head)
    TextView mTvHeadHeight;

    /**
     * The Tv weight head.
     */
    @BindView(R.id.tv_weight_head)
    TextView mTvHeadWeight;

    /**
     * The Btn next.
     */
    @BindView(R.id.btn_next)
    Button mBtnNext;

    /**
     * The Civ avatar.
     */
    @BindView(R.id.iv_mine_photo)
    CircleImageView mCivAvatar;

    /**
     * The Tv name.
     */
    @BindView(R.id.tv_nickname)
    TextView mTvName;

    /**
     * The Tv name head.
     */
    @BindView(R.id.tv_nickname_head)
    TextView mTvHeadName;

    /**
     * Row for choosing a city; initView makes it visible only in mode 1, the only mode where the
     * button also needs a city.
     */
    @BindView(R.id.ll_city)
    RelativeLayout llCity;

    @BindView(R.id.tv_city)
    TextView tvCity;

    /**
     * Divider made visible together with the city row in mode 1; it is bound through the
     * com.study.wearlink resource class, not this app's R.
     */
    @BindView(com.study.wearlink.R.id.v_line)
    View vLine;


    /**
     * Storage and camera permissions that jumpToAlbum must hold before the image selector opens.
     */
    private static final String[] permissions = new String[]{
            Manifest.permission.WRITE_EXTERNAL_STORAGE,  // 读写
            Manifest.permission.CAMERA,                  // camera
    };
    /**
     * Set by the first back press and cleared 2 s later on a Timer thread; volatile so the UI
     * thread sees that reset.
     */
    private volatile boolean exitPending = false;
    /**
     * Holds the localized male or female label; it stays empty until a gender button is tapped,
     * and while empty it keeps the submit button disabled.
     */
    private String gender = "";
    /**
     * initData replaces this with the current year minus 46, so the birthday picker opens on a
     * default age.
     */
    private int birthYear = -1;
    private int birthMonth = 1;
    private int birthDay = 1;
    /**
     * Starting values for the weight (kg) and height (cm) pickers; onNextClicked submits whatever
     * these hold.
     */
    private int weight = 60;
    private int height = 170;
    /**
     * Filled from the city picker result; an empty city blocks submission only in mode 1.
     */
    private String province = "";
    private String city = "";

    /**
     * Shown in mTvName; mode 1 starts with a generated one, and the nickname dialog replaces it.
     */
    private String nickname;
    /**
     * 头像地址
     */
    private String avatarPath = "";
    /**
     * 参数
     */
    private int mode = 2;
    /**
     * Stores the profile locally in onCancelled.
     */
    private LocalUserInfoPresenter userInfoPresenter;
    private UserInfoBean userInfo;
    /**
     * Saves the profile: directly outside mode 1, or in mode 1 after the re-login that follows
     * joining.
     */
    private UserInfoSavePresenter friendPresenter;
    /**
     * Created only in mode 1, which is the only submit path that uses it.
     */
    private JoinProjectPresenter joinProjectPresenter;
    /**
     * Bundle from the launching intent, passed on to MainActivity or LoginActivity.
     */
    private Bundle extras;
    /**
     * 1 for the left hand, 0 for the right; written to preferences only once a save succeeds.
     */
    private int wearHand = 1;
    /**
     * Created in onSessionInValid; its listener is unregistered after login succeeds or when the
     * page is destroyed.
     */
    private AbstractLoginPresenter sessionLoginHelper;

    @Override
    protected String getToolbarTitle() {
        return "";
    }

    @Override
    protected int getContentLayoutId() {
        return R.layout.activity_input_info;
    }

    @Override
    public void initData(Intent intent) {
        // Without an intent nothing is set up: no presenters are created and mode keeps its
        // initial value of 2.
        if (intent == null) {
            return;
        }
        // A missing key_flag gives -1. Then the button keeps its layout text, back presses use the
        // double-press exit, and submit saves through friendPresenter.
        mode = intent.getIntExtra("key_flag", -1);
        extras = intent.getBundleExtra("bundle");
        userInfoPresenter = new LocalUserInfoPresenter();
        addPresenter(userInfoPresenter);
        friendPresenter = new UserInfoSavePresenter();
        addPresenter(friendPresenter);
        userInfo = new UserInfoBean();
        if (mode == 1) {
            joinProjectPresenter = new JoinProjectPresenter();
            addPresenter(joinProjectPresenter);
        }

        // 默认年龄
        birthYear = DateUtils.getCurrYear() - 46;
    }

    @Override
    public void initListener() {
        // Only these four views are watched; gender and city changes call updateNextButtonState
        // themselves.
        mTvName.addTextChangedListener(this);
        mTvAge.addTextChangedListener(this);
        mTvHeight.addTextChangedListener(this);
        mTvWeight.addTextChangedListener(this);
    }

    @Override
    public void initView() {
        if (mode == 2) {
            mBtnNext.setText(R.string.save);
        }
        if (mode == 1) {
            mBtnNext.setText(R.string.btn_join_project);
            nickname = "xgjk_" + RandomUtils.getSevenRandom();
            mTvName.setText(nickname);
            vLine.setVisibility(View.VISIBLE);
            llCity.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 1 comes from openImageSelector and 310 from the city row; any other result,
        // or a result that is not RESULT_OK, is ignored.
        if (resultCode == Activity.RESULT_OK
                && requestCode == 1) {
            handleAlbumResult(data);
        } else if (resultCode == Activity.RESULT_OK && requestCode == 310) {
            handleCityResult(data);
            // City is not a watched text view, so the button state is checked again here.
            updateNextButtonState();
        }
    }

    /**
     * 根据是否输入了必要的信息，判断下一步按钮的状态
     */
    private void updateNextButtonState() {
        // Example: in mode 1 with every field filled but no city chosen, city.isEmpty() is true
        // and the button stays disabled; in mode 2 the city is not checked.
        if (TextUtils.isEmpty(nickname) || TextUtils.isEmpty(gender) ||
                mTvAge.getText().length() <= 0 || mTvHeight.getText().length() <= 0 ||
                mTvWeight.getText().length() <= 0 ||
                (mode == 1 && city.isEmpty())) {
            mBtnNext.setEnabled(false);
        } else {
            mBtnNext.setEnabled(true);
        }
    }

    /**
     * 说明：选择城市后的回调
     */
    private void handleCityResult(Intent data) {
        // Example: province A with city A shows just A; province A with city B shows A/B.
        String province = data.getStringExtra("province");
        String city = data.getStringExtra("city");
        if (province.equals(city)) {
            tvCity.setText(province);
        } else {
            tvCity.setText(province + "/" + city);
        }
        this.province = province;
        this.city = city;
    }

    @Override
    public void onBackPressed() {
        exitOrConfirm();
    }

    /**
     * 说明：修改信息退出确认对话框
     */
    public void exitOrConfirm() {
        // In mode 2 an enabled button, meaning every required field is filled, counts as unsaved
        // input and brings up the not-uploaded dialog instead of closing the page.
        if (mode == 2) {
            // 进入查看修改页面,如果信息有修改,退出时提示是否保存
            if (mBtnNext.isEnabled()) {
                DialogFactory.showNotUploadDialog(this);
            } else {
                finish();
            }
        } else {
            handleBackPress();
        }
    }

    /**
     * 说明：按两次退出应用退出
     */
    private void handleBackPress() {
        // Example: a press at 0 s shows the toast; a second press before 2 s exits the app, and a
        // press after 2 s starts over.
        if (!exitPending) {
            exitPending = true;
            Toast.makeText(this, getString(R.string.text_exit_back2), Toast.LENGTH_SHORT).show();
            final Timer exitTimer = new Timer();
            exitTimer.schedule(new TimerTask() {
                @Override
                public void run() {
                    exitPending = false;
                    // Cancelling the timer ends its thread after this single run.
                    exitTimer.cancel();
                }
            }, 2000L);
        } else {
            ActivityStack.getInstance().exitApp();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Closes any loading dialog still open from a submit in progress.
        dismissLoading();
        // Null unless a re-login was started.
        if (null != sessionLoginHelper) {
            sessionLoginHelper.unregisterListener();
        }
    }

    @OnClick({R.id.btn_next})
    public void onNextClicked(View view) {
        LogUtils.i(simpleName, "onNextClicked timeStamp " + System.currentTimeMillis());
        if (MultiClickFilter.getInstance().mayFilter(view)) {
            return;
        }
        // If checkNetwork returns true, the submit stops before the loading dialog appears.
        if (NetworkUtils.checkNetwork(this)) {
            return;
        }
        // 显示加载框
        showLoading();

        userInfo.setUserName(nickname);
        // Birthday is packed as yyyyMMdd, so 1978, 3, 5 gives 19780305; the age is then worked out
        // from that number.
        String birthday = birthYear + String.format("%02d", birthMonth)
                + String.format("%02d", birthDay);
        userInfo.setBirthday(Integer.parseInt(birthday));
        userInfo.setHeight(height);
        userInfo.setWeight(weight);
        userInfo.setAge(DateUtils.getAge(userInfo.getBirthday()));
        userInfo.setUserPhoto(avatarPath);
        userInfo.setPhoneNumber("");
        userInfo.setTime(System.currentTimeMillis());
        userInfo.setHealthCode(UserInfoManager.getInstance().getHealthCode());
        userInfo.setProvince(province);
        userInfo.setCity(city);
        // Any gender other than the male label, the female label included, is sent as 0.
        if (gender.equals(getString(R.string.male))) {
            userInfo.setGender(1);
        } else {
            userInfo.setGender(0);
        }
        // Mode 1 sends only the project code here. The profile is saved later, once
        // onProfileLoaded or the already-joined error leads to markJoined and a re-login.
        if (mode == 1) {
            LogUtils.i(simpleName, "onNextClicked 加入研究 mUserInfoBean " + userInfo);
            joinProjectPresenter.joinProject(URLS.PROJECT_CODE);
        } else {
            LogUtils.i(simpleName, "onNextClicked 添加亲友 mUserInfoBean " + userInfo);
            friendPresenter.saveUserInfo(userInfo);
        }
    }

    @Override
    public void onSuccess() {
        // 隐藏加载框
        dismissLoading();
        // The wearing hand is stored only after a successful save.
        SPUtil.putData("set_weare_hand", wearHand);
        if (mode == 1) {
            ToastUtils.toastLong("加入成功");
            // 跳转主页面
            goToMain();
        } else {
            ToastUtils.toastLong("添加成功");
            finish();
        }
    }

    @Override
    public void onSaved() {
        // Tells the user the save failed and logs it; nothing is retried here.
        ToastUtils.toastLong("保存失败，请重新保存");
        LogUtils.e(simpleName, "保存失败");
    }

    /**
     * 说明：加入研究项目成功后跳转到主页面
     */
    private void goToMain() {
        // 保存用户信息到管理类
        UserInfoManager.getInstance().setUserInfo(userInfo);
        // extras is null when the launching intent carried no bundle.
        if (extras == null) {
            extras = new Bundle();
        }
        // Puts key_flag 1 into the bundle MainActivity receives, replacing any value the launching
        // bundle had.
        extras.putInt("key_flag", 1);
        ActivityUtils.switchTo(this, MainActivity.class, extras);
        finish();
    }

    @Override
    public void onCancelled() {
        // Stores the profile locally, then uploads it through the bridge UserInfoManager.
        userInfoPresenter.saveUserInfoLocal(userInfo);
        com.demo.respiratoryhealthstudy.bridge.UserInfoManager.getInstance()
                .uploadUserInfoSimple(userInfo, true);
    }

    @Override
    public void showProfileError(String errorMsg) {
        LogUtils.e(simpleName, "onJoinProjectFail 加入研究项目失败 errorMsg " + errorMsg);
        // An already-joined reply is handled like a successful join; any other error clears
        // join_study, shows a toast and leaves the user on this page.
        if ("user has joined in app".equals(errorMsg)) {
            markJoined();
        } else {
            dismissLoading();
            SPUtil.putData("join_study", false);
            ToastUtils.toastLong(getString(R.string.prompt_join_fail));
        }
    }

    /**
     * 说明：个人信息各项的点击事件
     */
    @OnClick({R.id.rb_female, R.id.rb_male, R.id.rb_left_hand, R.id.rb_right_hand,
            R.id.ll_nickname, R.id.ll_birthday, R.id.ll_height, 2131427772, 2131427781, R.id.ll_avatar,
            R.id.ll_city})
    public void onViewClicked(View view) {
        // A tap the filter rejects changes nothing.
        if (MultiClickFilter.getInstance().mayFilter(view)) {
            return;
        }
        // Gender buttons check the button state again at once; the hand buttons only record
        // wearHand, which no required-field check uses.
        switch (view.getId()) {
            case R.id.rb_female:
                gender = getString(R.string.female);
                updateNextButtonState();
                break;
            case R.id.rb_male:
                gender = getString(R.string.male);
                updateNextButtonState();
                break;
            case R.id.rb_left_hand:
                wearHand = 1;
                break;
            case R.id.rb_right_hand:
                wearHand = 0;
                break;
            case R.id.ll_nickname:
                // 昵称编辑器显示
                showNicknamePicker();
                break;
            case R.id.ll_birthday:
                showBirthdayPicker();
                break;
            case R.id.ll_height:
                // 身高
                showHeightPicker();
                break;
            case R.id.ll_weight:
                showWeightPicker();
                break;
            case R.id.ll_avatar:
                // 调用相册
                jumpToAlbum();
                break;
            case R.id.ll_city:
                // Request code 310 sends the chosen province and city back through
                // onActivityResult.
                startActivityForResult(new Intent(this, ProvincePickerActivity.class),
                        310);
                break;
            default:
                break;
        }
    }

    /**
     * 昵称编辑器显示
     */
    private void showNicknamePicker() {
        // nickname is assigned before setText, so the text watcher's button check already sees the
        // new value.
        DialogFactory.showNicknameDialog(this, nickname, name -> {
            // 昵称更新
            nickname = name;
            mTvName.setText(name);
        });
    }

    @Override
    public String getRationale() {
        // Fills the $1 placeholder in the rationale text with the storage and camera permission
        // description.
        return getString(R.string.rationale).replace("$1",
                getString(R.string.permission_storage_camera));
    }

    /**
     * After the user grants request 10001, EasyPermissions calls this method again, and this time
     * it opens the selector.
     */
    @pub.devrel.easypermissions.AfterPermissionGranted(10001)
    private void jumpToAlbum() {
        // 没有获取到 权限
        if (!EasyPermissions.hasPermissions(this, permissions)) {
            EasyPermissions.requestPermissions(this, getString(R.string.needPermission),
                    10001, permissions);
        } else {
            openImageSelector();
        }
    }

    /**
     * 说明：打开相册
     */
    private void openImageSelector() {
        me.nereo.multi_image_selector.MultiImageSelector selector =
                me.nereo.multi_image_selector.MultiImageSelector.create(this);
        // One image, camera allowed, nothing preselected; request code 1 matches the album branch
        // in onActivityResult.
        selector.showCamera(true);
        selector.count(1);
        ArrayList<String> oriImages = new ArrayList<>(0);
        selector.origin(oriImages);
        selector.single();
        selector.start(this, 1);
    }

    /**
     * 说明：处理从相册选择的结果
     */
    private void handleAlbumResult(Intent data) {
        List<String> stringArrayListExtra = data.getStringArrayListExtra("select_result");
        // Only the first selected entry is used; an empty list or a null file does nothing.
        if (stringArrayListExtra != null && stringArrayListExtra.size() > 0) {
            File file = FileUtils.uriToFile(Uri.parse(stringArrayListExtra.get(0)), this);
            if (file != null) {
                String path = file.getPath();
                if (!TextUtils.isEmpty(path)) {
                    processAvatar(path);
                } else {
                    ToastUtils.toastShort(getString(R.string.this_pic_have_not_exist_in));
                }
            }
        }
    }

    /**
     * 说明：处理从相册选择的头像
     */
    private void processAvatar(String path) {
        if (TextUtils.isEmpty(path)) {
            return;
        }
        // The picked image is drawn into a new path; avatarPath and the view change only if a
        // bitmap comes back, so a failure keeps the previous avatar.
        String newPath = com.demo.respiratoryhealthstudy.utils.FileUtils.createFilePath();
        LogUtils.i(simpleName, " handleImage newPath " + newPath);
        Bitmap bp = com.demo.respiratoryhealthstudy.utils.FileUtils.createBitmap(newPath, path);
        if (bp == null) {
            return;
        }
        // 保存图片地址
        avatarPath = newPath;
        // 显示图片
        mCivAvatar.setImageBitmap(bp);
    }

    /**
     * 说明：生日选择对话框
     */
    private void showBirthdayPicker() {
        Birthday birthday = new Birthday(birthYear, birthMonth, birthDay);
        DialogFactory.showBirthdayDialog(this, birthday, (year, month, day) -> {
            // Example: 1980, 7, 9 shows 1980年7月9日; the year goes through String.valueOf so
            // MessageFormat does not add digit grouping to it.
            mTvAge.setText(MessageFormat.format("{0}年{1}月{2}日",
                    String.valueOf(year), month, day));
            birthYear = year;
            birthMonth = month;
            birthDay = day;
        });
    }

    /**
     * 说明：身高选择
     */
    private void showHeightPicker() {
        // The picker opens on the current height and writes the chosen value back through
        // setHeight.
        DialogFactory.showHeightDialog(this, height, (widget, value, displayedValue) ->
                setHeight(value));

    }

    /**
     * 说明：记录身高（cm）
     */
    private void setHeight(int value) {
        height = value;
        // Example: 175 shows 175cm; height is assigned first, because this setText also fires the
        // text watcher.
        mTvHeight.setText(MessageFormat.format("{0}{1}", value, "cm"));
    }

    /**
     * 说明：体重选择
     */
    private void showWeightPicker() {
        DialogFactory.showWeightDialog(this, weight, (widget, value, displayedValue) ->
                setWeight(value));
    }

    /**
     * 说明：全局记录体重(kg)
     */
    private void setWeight(int value) {
        weight = value;
        // Example: 65 shows 65kg.
        mTvWeight.setText(value + "kg");
    }

    @Override
    public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
    }

    @Override
    public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
        // Any edit to a watched field checks the submit button again.
        updateNextButtonState();
    }

    @Override
    public void afterTextChanged(Editable editable) {
    }

    @Override
    protected boolean isEventBusEnabled() {
        return false;
    }

    @Override
    public void loadData() {

    }

    @Override
    public void onSessionInValid() {
        // Re-login step: on success the listener is removed and the profile is saved through
        // friendPresenter; onReLogin sends the user to the login page instead.
        sessionLoginHelper = new AbstractLoginPresenter(this) {
            @Override
            public void onLoginSuccess() {
                sessionLoginHelper.unregisterListener();
                LogUtils.i(simpleName, "ParseUser 登录成功 mUploadState ");
                friendPresenter.saveUserInfo(userInfo);
            }

            @Override
            public void onReLogin() {
                super.onReLogin();
                goToLogin();
            }
        };
        //解析登录
        sessionLoginHelper.login();
    }

    private void goToLogin() {
        // With no network the page stays open.
        if (!NetworkUtils.isAvailable()) {
            return;
        }
        ActivityUtils.switchTo(this, LoginActivity.class, extras);
        finish();
    }

    @Override
    public void onProfileLoaded() {
        LogUtils.i(simpleName, "onJoinProjectSuccess 加入研究项目成功 ");
        // A successful join takes the same path as the already-joined error.
        markJoined();
    }

    @Override
    public void onLoginFailed() {

    }

    /**
     * 说明：标记已经加入项目
     */
    private void markJoined() {
        // Records the join, then reuses the re-login path in onSessionInValid, which saves the
        // profile once login succeeds.
        SPUtil.putData("join_study", true);
        onSessionInValid();
    }
}
