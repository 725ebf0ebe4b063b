/*
 * Collects and edits a user's profile: nickname, gender, birth date, height, weight, city, avatar
 * and preferred hand. The "flag" extra picks one of two modes. With flag 1 (join mode) the profile
 * comes from UserInfoManager and a sensor query, and the join button validates the fields and
 * calls joinPresenter.joinStudy. The view callbacks then log into Parse, upload the profile, store
 * it locally and open MainActivity; failures quit the project again. Otherwise (edit mode) the
 * profile comes from the "user_info" extra, and the save button starts a chain of savePresenter,
 * parseUploadPresenter and localSavePresenter callbacks that ends in onSuccess. The hasEdits and
 * needsCloudSync flags decide whether leaving asks for confirmation and whether a successful save
 * also uploads.
 */
package com.demo.respiratoryhealthstudy.mine.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.lifecycle.MutableLiveData;

import butterknife.BindView;
import butterknife.OnClick;

import com.demo.respiratoryhealthstudy.base.ToolbarActivity;
import com.demo.respiratoryhealthstudy.main.activity.MainActivity;
import com.demo.respiratoryhealthstudy.manager.LoginFacade;
import com.demo.respiratoryhealthstudy.manager.LoginManager;
import com.demo.respiratoryhealthstudy.manager.UserInfoManager;
import com.demo.respiratoryhealthstudy.model.Birthday;
import com.demo.respiratoryhealthstudy.model.EventBusBean;
import com.demo.respiratoryhealthstudy.model.bean.db.UserInfoBean;
import com.demo.respiratoryhealthstudy.model.db.UserInfoBeanDB;
import com.demo.respiratoryhealthstudy.model.interfaces.IDataCallback;
import com.demo.respiratoryhealthstudy.consent.AgreementUpdateHelper;
import com.demo.respiratoryhealthstudy.mvp.login.AbstractLoginPresenter;
import com.demo.respiratoryhealthstudy.presenter3.BannerPresenter;
import com.demo.respiratoryhealthstudy.presenter3.LocalUserInfoPresenter;
import com.demo.respiratoryhealthstudy.presenter3.ProjectQuitPresenter;
import com.demo.respiratoryhealthstudy.presenter3.UserSavePresenter;
import com.demo.respiratoryhealthstudy.presenter3.UserUploadPresenter;
import com.demo.respiratoryhealthstudy.contract.page.AgreementView;
import com.demo.respiratoryhealthstudy.contract.page.LoginView;
import com.demo.respiratoryhealthstudy.contract.page.StatementView;
import com.demo.respiratoryhealthstudy.contract.page.UploadView;
import com.demo.respiratoryhealthstudy.utils.ActivityUtils;
import com.demo.respiratoryhealthstudy.utils.AvatarShowCompat;
import com.demo.respiratoryhealthstudy.utils.DialogFactory;
import com.demo.respiratoryhealthstudy.utils.GsonUtils;
import com.demo.respiratoryhealthstudy.utils.InvalidSessionUtils;
import com.demo.respiratoryhealthstudy.utils.LoginOutUtils;
import com.demo.respiratoryhealthstudy.utils.MultiClickFilter;
import com.misanix.common.utils.NetworkUtils;
import com.demo.respiratoryhealthstudy.utils.SPUtil;
import com.demo.respiratoryhealthstudy.utils.StateHelper;
import com.demo.respiratoryhealthstudy.utils.URLS;
import com.huawei.hiresearch.bridge.model.response.base.HttpMessageResponse;
import com.parse.ParseObject;
import com.parse.ParseUser;
import com.misanix.common.callback.LoginListener;
import com.misanix.common.log.LogUtils;
import com.misanix.common.utils.BitmapUtil;
import com.misanix.common.utils.DateUtils;
import com.misanix.common.utils.FileUtils;
import com.misanix.common.utils.RandomUtils;
import com.misanix.common.utils.TimeUtils;
import com.misanix.common.utils.ToastUtils;
import com.study.respiratory.R;
import com.obrora.extra.dialog.DialogFactory2;
import com.obrora.extra.listener.NicknameInputListener;

import de.hdodenhof.circleimageview.CircleImageView;

import java.io.File;
import java.io.IOException;
import java.lang.ref.WeakReference;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import me.nereo.multi_image_selector.MultiImageSelector;

import org.greenrobot.eventbus.EventBus;

import pub.devrel.easypermissions.AfterPermissionGranted;
import pub.devrel.easypermissions.EasyPermissions;

/**
 * Several of the implemented callbacks, such as showProgress, hideProgress, hideLoading and
 * onSessionRefreshed, carry steps of the join or save flow; each override below notes the step it
 * performs.
 */
public class PersonalInfoActivity extends ToolbarActivity implements LoginView, StatementView, LoginListener, AgreementView,
        com.demo.respiratoryhealthstudy.contract.common.LoginView {
    @BindView(R.id.save)
    TextView mTvSave;
    @BindView(R.id.toolbar)
    Toolbar mToolbar;
    @BindView(R.id.iv_mine_photo)
    CircleImageView mCivAvatar;
    @BindView(R.id.btn_join)
    TextView mJoin;
    @BindView(R.id.btn_next)
    TextView mTips;
    /**
     * 用户昵称
     */
    @BindView(R.id.tv_nickname)
    TextView mTvName;
    @BindView(R.id.rb_male)
    RadioButton mRbMale;
    @BindView(R.id.rb_female)
    RadioButton mRbFemale;
    @BindView(R.id.tv_age)
    TextView mTvAge;
    @BindView(R.id.tv_height)
    TextView mTvHeight;
    @BindView(R.id.tv_weight)
    TextView mTvWeight;
    @BindView(R.id.tv_city)
    TextView mTvCity;
    @BindView(R.id.rb_left_hand)
    RadioButton mRbLeft;
    @BindView(R.id.rb_right_hand)
    RadioButton mRbRight;

    @BindView(R.id.ll_city)
    RelativeLayout llCity;
    /**
     * Bound through another module's R class, unlike the other views.
     */
    @BindView(com.study.wearlink.R.id.v_line)
    View vLine;

    /**
     * The profile being built or edited, and the single source every save, upload and local-store
     * step reads from. In join mode it is replaced by UserInfoManager's copy; in edit mode it
     * comes from the intent.
     */
    private UserInfoBean userInfo;
    /**
     * true: 加入study
     */
    private boolean joinMode;
    /**
     * 用户修改的新头像
     */
    private File avatarFile;

    /**
     * Path of the compressed avatar copy made in handleAvatarImage. When non-empty, it is copied
     * into userPhoto on save or join; otherwise the existing photo is kept.
     */
    private String avatarPath;
    /**
     * Edit-mode presenters are created only in initData's edit branch and stay null in join mode.
     */
    private LocalUserInfoPresenter localSavePresenter;
    private UserSavePresenter parseUploadPresenter;
    private BannerPresenter savePresenter;
    /**
     * Created only in join mode and left null in edit mode.
     */
    private UserUploadPresenter joinPresenter;
    /**
     * Kept in a field so its own onLoginSuccess can unregister it after a re-login.
     */
    private AbstractLoginPresenter loginListener;
    /**
     * Requested together by jumpToAlbum under request code 10001.
     */
    private String[] permissions = new String[]{"android.permission.WRITE_EXTERNAL_STORAGE",
            "android.permission.CAMERA"};

    /**
     * Passed to the image selector as its preselection.
     */
    private ArrayList<String> selectedImages = new ArrayList<>();
    private String nickname;
    /**
     * Starts as a non-empty placeholder, so onInputChanged's gender check passes before
     * restoreGenderState runs. The value is compared with R.string.male to derive the gender code.
     */
    private String genderLabel = "未填写";
    /**
     * Observed in observeGender to dim the unselected gender button.
     */
    private MutableLiveData<String> genderLiveData = new MutableLiveData<>();

    /**
     * 身高
     */
    private int height = 170;
    /**
     * 体重
     */
    private float weight = 60F;
    /**
     * 出生日期
     */
    private int birthYear = -1;
    /**
     * birthMonth and birthDay stay -1 until loadBirthdayFromProfile or setDefaultBirthday fills
     * them.
     */
    private int birthMonth = -1;
    private int birthDay = -1;
    /**
     * Any recorded change makes confirmExit show the discard dialog in edit mode.
     */
    private boolean hasEdits = false;

    /**
     * Holds the activity through a WeakReference, so the listener keeps no strong reference to it.
     * isJoinFlow is true only for the nickname field, which keeps nickname edits from setting
     * needsCloudSync.
     */
    private static class TextChangeWatcher implements TextWatcher {

        private final WeakReference<PersonalInfoActivity> activityRef;
        private final boolean isJoinFlow;

        public TextChangeWatcher(boolean isJoinFlow, PersonalInfoActivity activity) {
            this.activityRef = new WeakReference<>(activity);
            this.isJoinFlow = isJoinFlow;
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            if (activityRef != null) {
                // Every text change, including programmatic setText during binding, funnels into
                // onInputChanged.
                activityRef.get().onInputChanged(isJoinFlow);
            }
        }

        @Override
        public void afterTextChanged(Editable s) {
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }
    }

    /**
     * Set by gender and age/height/weight edits. When true, onSuccess also uploads the profile
     * through the bridge UserInfoManager. City and avatar changes do not set it.
     */
    private boolean needsCloudSync = false;

    /**
     * Does nothing while the gender label or any of the age, height or weight texts is empty.
     * Otherwise it shows the save button (edit mode only) and marks the form edited.
     */
    private void onInputChanged(boolean isJoinFlow) {
        if (TextUtils.isEmpty(genderLabel)
                || mTvAge.getText().length() <= 0
                || mTvHeight.getText().length() <= 0
                || mTvWeight.getText().length() <= 0) {
            return;
        }
        if (!joinMode) {
            mTvSave.setVisibility(View.VISIBLE);
        }

        hasEdits = true;
        if (!isJoinFlow) {
            needsCloudSync = true;
        }
    }

    /**
     * Opens the join flow: flag 1 makes initData and getToolbarTitle choose join mode.
     */
    public static void start(Context context) {
        Intent intent = new Intent(context, PersonalInfoActivity.class);
        intent.putExtra("flag", 1);
        context.startActivity(intent);
    }

    /**
     * Checks the fields in a fixed order and stops at the first missing one with its own toast.
     * Gender is checked through the radio buttons rather than genderLabel.
     */
    private void submitRegistration() {
        if (!checkFieldFilled(mTvName, "请输入昵称")) {
            return;
        }
        if (!mRbMale.isChecked() && !mRbFemale.isChecked()) {
            ToastUtils.toastLong("请选择性别");
            return;
        }

        if (!checkFieldFilled(mTvHeight, "请选择身高")) {
            return;
        }

        if (!checkFieldFilled(mTvWeight, "请选择体重")) {
            return;
        }

        if (!checkFieldFilled(mTvAge, "请选择出生日期")) {
            return;
        }
        if (!checkFieldFilled(mTvCity, "请选择城市")) {
            return;
        }

        // Packs the date as a yyyyMMdd integer; for example 1978, 1, 5 becomes "1978" + "01" +
        // "05" = 19780105.
        userInfo.setBirthday(Integer.valueOf(birthYear + String.format("%02d", birthMonth) + String.format("%02d", birthDay)));
        String data = String.valueOf(userInfo.getBirthday());
        // Age is the current calendar year minus the first four digits, so for 19780105 it is the
        // current year minus 1978; month and day are ignored.
        if (data.length() > 4) {
            String substring = data.substring(0, 4);
            int year = Integer.parseInt(substring);
            userInfo.setAge(Integer.parseInt(TimeUtils.formatTime(System.currentTimeMillis(), "yyyy")) - year);
        }
        userInfo.setHeight(height);
        // Weight is stored truncated, so 60.5 becomes 60.
        userInfo.setWeight((int) weight);
        userInfo.setUserName(nickname);

        // Any label other than male, including female, maps to gender 0.
        if (genderLabel.equals(getString(R.string.male))) {
            userInfo.setGender(1);
        } else {
            userInfo.setGender(0);
        }

        if (!TextUtils.isEmpty(avatarPath)) {
            userInfo.setUserPhoto(avatarPath);
        }

        showLoading();
        LogUtils.i(simpleName, "注册的头像：" + avatarPath);
        // The join continues in this activity's view callbacks, starting with showProgress, which
        // logs the join success.
        joinPresenter.joinStudy();
    }
    /**
     * Removes the compressed avatar copy when edits are discarded; only a successful delete is
     * logged.
     */
    private void deleteNewAvatarFile() {
        if (avatarFile == null) {
            return;
        }
        if (avatarFile.delete()) {
            LogUtils.i(simpleName, "新头像文件删除成功");
        }
    }
    /**
     * Outside join mode it only logs; in join mode it quits the project with no follow-up action.
     */
    private void rollbackRegistration() {
        if (!joinMode) {
            LogUtils.e(simpleName, "修改时掉了注销？");
            return;
        }
        quitHiResearch(null);
    }

    /**
     * Quits the project URLS.PROJECT_CODE with a throwaway ProjectQuitPresenter. Its anonymous
     * view treats onUploadStart as a successful quit: it logs, runs
     * LoginOutUtils.quitProjectNotExit, shows the rejoin toast, then runs the callback. The other
     * two outcomes only hide loading.
     */
    private void quitHiResearch(Runnable callback) {
        if (!joinMode) {
            LogUtils.e(simpleName, "修改时掉了注销？");
            return;
        }
        showLoading();
        // A new presenter per call, not registered through addPresenter.
        ProjectQuitPresenter quitPresenter = new ProjectQuitPresenter();
        quitPresenter.attachView(new UploadView() {
            @Override
            public void onUploadStart() {
                dismissLoading();
                LogUtils.e(simpleName, "注册失败，注销HiResearch成功");
                LoginOutUtils.quitProjectNotExit();
                ToastUtils.toastLong(getString(R.string.join_failed_rejoin));
                // The callback is null when called from rollbackRegistration.
                if (callback != null) callback.run();
            }

            @Override
            public void showUploadError(String errorMsg) {
                dismissLoading();
            }

            @Override
            public void onUploaded(HttpMessageResponse response) {
                dismissLoading();
                LogUtils.e(simpleName, "注册失败，注销HiResearch失败");
            }

            // Left empty because the outer showLoading at the start of the method already covers
            // this request.
            @Override
            public void showLoading() {

            }

            @Override
            public void dismissLoading() {

            }
        });
        quitPresenter.quitProject(URLS.PROJECT_CODE);
    }

    /**
     * Used by onSuccess to compare against the health code cached in UserInfoManager.
     */
    private String getHealthCode() {
        return userInfo.getHealthCode();
    }

    /**
     * 最大显示字数
     */
    private int maxNameWidth = 15;

    // 限制最多字数，中文2位字符，英文和数字1位字符
    private int fitLengthWithinLimit(String c) {
        // Counts how many leading characters fit within maxNameWidth units, where a char above
        // 0x00FF costs 2 and any other costs 1. For example, with eight Chinese characters the
        // seventh reaches 14, the eighth makes 16 > 15, and 7 is returned. A string that fits
        // returns its full length.
        int currentLength = 0;
        int validLength = 0;
        int length = 0;
        while (currentLength < c.length()) {
            validLength++;
            char cx = c.charAt(currentLength);
            length = (cx > 0x00FF) ? (length + 2) : (length + 1);
            if (length > maxNameWidth) {
                validLength--;
                break;
            }
            currentLength++;
        }
        return validLength;
    }

    // 根据字符类型2位显示
    private int getDisplayWidth(String c) {
        // Total width by the same 2/1 rule; callers truncate only when it exceeds maxNameWidth, so
        // "hxjk_1234567" (width 12) is kept whole.
        int length = 0;
        int currentLength = 0;
        while (currentLength < c.length()) {
            char cx = c.charAt(currentLength);
            length = (cx > 0x00FF) ? (length + 2) : (length + 1);
            currentLength++;
        }
        return length;
    }

    /**
     * Returns "" for a null or empty name so the width helpers and substring never get null.
     */
    private String getSafeUserName() {
        LogUtils.i(simpleName, " mUserInfo " + userInfo);
        String userName = userInfo.getUserName();
        return TextUtils.isEmpty(userName) ? "" : userName;
    }

    /**
     * 解析来自相册的图片
     */
    private void handleAlbumResult(Intent data) {
        // Takes only the first selected entry, parses it as a Uri and resolves it through
        // FileUtils.uriToFile. A null file or an IOException ends in the "not exist" toast instead
        // of an avatar change.
        List<String> resultList = data.getStringArrayListExtra("select_result");
        if (resultList == null || resultList.size() <= 0) {
            return;
        }
        String imagePath = null;
        try {
            Uri uri = Uri.parse(resultList.get(0));
            File file = FileUtils.uriToFile(uri, PersonalInfoActivity.this);
            if (file != null) {
                imagePath = file.getCanonicalPath();
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        LogUtils.i(simpleName, "imagePath:" + imagePath);
        if (!TextUtils.isEmpty(imagePath)) {
            handleAvatarImage(imagePath);
        } else {
            ToastUtils.toastShort(getString(R.string.this_pic_have_not_exist_in));
        }
    }

    private void setHeight(int height) {
        this.height = height;
        mTvHeight.setText(height + "cm");
    }

    /**
     * Shows the decoded bitmap right away when it decodes. It then compresses the source into a
     * new cache path; the compressed result becomes avatarFile, which deleteNewAvatarFile removes
     * if the edits are discarded.
     */
    private void handleAvatarImage(String headImgPath) {
        LogUtils.i(simpleName, " handleImage headImgPath " + headImgPath);
        if (!TextUtils.isEmpty(headImgPath)) {
            Bitmap bitmap = BitmapUtil.decodeBitmapFromFile(headImgPath);
            LogUtils.i(simpleName, " handleImage bitmap " + bitmap);
            if (bitmap != null) {
                mCivAvatar.setImageBitmap(bitmap);
            }
            avatarPath = com.demo.respiratoryhealthstudy.utils.FileUtils.createFilePath();
            LogUtils.i(simpleName, " handleImage newCachePath " + avatarPath);
            File targetFile = new File(avatarPath);
            // Creates the empty target before compressing into it; a creation failure is only
            // logged.
            if (!targetFile.exists()) {
                try {
                    LogUtils.i(simpleName, " handleImage targetFile is not exists ");
                    targetFile.createNewFile();
                } catch (IOException e) {
                    LogUtils.i(simpleName, " handleImage targetFile createNewFile fail ");
                    LogUtils.e(simpleName, e.getMessage());
                }
            }
            avatarFile = BitmapUtil.getInstance().compress(headImgPath, targetFile);
        }
    }

    /**
     * When province and city match, only one name is shown; otherwise "province/city". The gray
     * arrow replaces the red marker that bindUserInfo shows for an unset city. This marks hasEdits
     * but not needsCloudSync.
     */
    private void handleCityResult(Intent data) {
        String province = data.getStringExtra("province");
        String city = data.getStringExtra("city");
        if (province.equals(city)) {
            mTvCity.setText(province);
        } else {
            mTvCity.setText(province + "/" + city);
        }

        Drawable drawable = getDrawable(R.drawable.ic_arrow_right_gray);
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        mTvCity.setCompoundDrawablesRelative(null, null, drawable, null);
        userInfo.setProvince(province);
        userInfo.setCity(city);

        hasEdits = true;
    }

    private void setWeight(int weight) {
        this.weight = weight;
        mTvWeight.setText(weight + "kg");
    }

    /**
     * Text that is empty or equal to the not_edit placeholder counts as unfilled, so a city row
     * still showing the placeholder fails the check.
     */
    private boolean checkFieldFilled(TextView targetView, String warnMessage) {
        final boolean filled = !TextUtils.isEmpty(targetView.getText()) && !getString(R.string.not_edit).equals(targetView.getText());
        if (!filled) {
            ToastUtils.toastShort(warnMessage);
        }
        return filled;
    }

    /**
     * A stored 0 means unset and defaults to today's month and day 18 years back. Otherwise the
     * digits are sliced as yyyyMMdd, so 19780105 gives 1978, 1 and 5; this needs at least eight
     * digits.
     */
    private void loadBirthdayFromProfile() {
        String data = String.valueOf(userInfo.getBirthday());
        if (TextUtils.isEmpty(data) || "0".equals(data)) {
            birthYear = DateUtils.getCurrYear() - 18;
            birthMonth = DateUtils.getCurrMonth();
            birthDay = DateUtils.getCurrDay();
        } else {
            birthYear = Integer.parseInt(data.substring(0, 4));
            birthMonth = Integer.parseInt(data.substring(4, 6));
            birthDay = Integer.parseInt(data.substring(6, 8));
        }
    }

    /**
     * Join-mode starting date of January 1st, 46 years back. It is replaced once queryUserInfo
     * triggers bindUserInfo, which calls loadBirthdayFromProfile.
     */
    private void setDefaultBirthday() {
        birthYear = DateUtils.getCurrYear() - 46;
        birthMonth = 1;
        birthDay = 1;
    }

    /**
     * Fills every view from userInfo. Edit mode calls it from initView; join mode calls it after
     * the sensor query returns.
     */
    private void bindUserInfo() {
        nickname = getSafeUserName();
        int width = getDisplayWidth(nickname);
        int num = fitLengthWithinLimit(nickname);

        if (maxNameWidth < width) {
            nickname = nickname.substring(0, num);
        }
        mTvName.setText(nickname);

        LogUtils.i(simpleName, " mBean mUserInfo " + userInfo);

        //生日
        loadBirthdayFromProfile();
        updateBirthdayText();

        //性别
        restoreGenderState();

        //习惯手（左右手）
        restoreHandPreference();

        //身高
        if (userInfo.getHeight() > 0) {
            // Non-positive stored values keep the defaults of 170 cm and 60 kg.
            height = userInfo.getHeight();
        }
        mTvHeight.setText(MessageFormat.format("{0}cm", height));

        //体重
        if (userInfo.getWeight() > 0) {
            weight = userInfo.getWeight();
        }
        mTvWeight.setText(((int) weight) + "kg");

        //头像
        AvatarShowCompat.show(this, userInfo, mCivAvatar);

        // The city row and its divider are forced visible in both modes.
        llCity.setVisibility(View.VISIBLE);
        vLine.setVisibility(View.VISIBLE);

        // A stored city shows with the gray arrow. Otherwise the not_edit placeholder and a red
        // marker are shown, which submitRegistration's city check rejects.
        if (userInfo.getCity()!=null && !userInfo.getCity().isEmpty()){
            if (userInfo.getCity().equals(userInfo.getProvince())){
                mTvCity.setText(userInfo.getCity());
            }else {
                mTvCity.setText(userInfo.getProvince() + "/" + userInfo.getCity());
            }
            Drawable drawable = getDrawable(R.drawable.ic_arrow_right_gray);
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            mTvCity.setCompoundDrawablesRelative(null,null,drawable,null);
        }else {
            mTvCity.setText(R.string.not_edit);
            Drawable drawable = getDrawable(R.drawable.circle_red);
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            mTvCity.setCompoundDrawablesRelative(null,null,drawable,null);
        }
    }

    /**
     * Asks for confirmation only in edit mode with recorded edits; join mode always just finishes.
     */
    private void confirmExit() {
        if (hasEdits && !joinMode) {
            showDiscardDialog();
        } else {
            finish();
        }
    }

    /**
     * Single-image pick with a camera option. Request code 1 is routed to handleAlbumResult in
     * onActivityResult.
     */
    private void openImagePicker() {
        MultiImageSelector selector = MultiImageSelector.create(PersonalInfoActivity.this);
        selector.showCamera(true);
        selector.count(1);
        selector.origin(selectedImages);
        selector.single();
        selector.start(this, 1);
    }

    /**
     * Hands the session-expired handling to InvalidSessionUtils on the UI thread.
     */
    private void handleInvalidSession() {
        runOnUiThread(() -> InvalidSessionUtils.onInvalidSession(PersonalInfoActivity.this));
    }

    /**
     * EasyPermissions re-invokes this method after the user grants the permissions requested under
     * code 10001.
     */
    @AfterPermissionGranted(10001)
    private void jumpToAlbum() {
        // 存储和相机权限
        if (EasyPermissions.hasPermissions(PersonalInfoActivity.this, permissions)) {
            openImagePicker();
        } else {
            EasyPermissions.requestPermissions(PersonalInfoActivity.this, getString(R.string.needPermission), 10001, permissions);
        }
    }

    /**
     * Edit-mode save: builds the fields the same way as submitRegistration but without field
     * validation. It returns before touching userInfo when NetworkUtils.checkNetwork(this) returns
     * true.
     */
    private void saveUserInfo() {
        LogUtils.i(simpleName, "开始保存数据");
        if (NetworkUtils.checkNetwork(this)) {
            return;
        }

        userInfo.setBirthday(Integer.parseInt(birthYear + String.format("%02d", birthMonth) + String.format("%02d", birthDay)));
        String data = String.valueOf(userInfo.getBirthday());
        if (data.length() > 4) {
            String substring = data.substring(0, 4);
            int year = Integer.parseInt(substring);
            userInfo.setAge(Integer.parseInt(TimeUtils.formatTime(System.currentTimeMillis(), "yyyy")) - year);
        }
        userInfo.setHeight(height);
        userInfo.setWeight((int) weight);
        userInfo.setUserName(nickname);

        if (genderLabel.equals(getString(R.string.male))) {
            userInfo.setGender(1);
        } else {
            userInfo.setGender(0);
        }

        if (!TextUtils.isEmpty(avatarPath)) {
            userInfo.setUserPhoto(avatarPath);
        }
        showLoading();
        // The save continues through the view callbacks hideLoading, onSessionRefreshed and
        // onSuccess.
        savePresenter.loadBanners();
    }

    private void updateBirthdayText() {
        // The year is passed as a String so MessageFormat does not group its digits; 1978, 1, 5
        // shows as "1978年1月5日" rather than "1,978年…".
        mTvAge.setText(MessageFormat.format("{0}年{1}月{2}日", String.valueOf(birthYear), birthMonth, birthDay));
    }

    private void restoreHandPreference() {
        // The preferred hand lives only in SPUtil, not in userInfo. The default of 1 checks the
        // left-hand button.
        int hand = SPUtil.getData("set_weare_hand", 1);
        LogUtils.i(simpleName, " setHand hand " + hand);
        if (hand == 1) {
            mRbLeft.setChecked(true);
        } else {
            mRbRight.setChecked(true);
        }
    }

    /**
     * 1 selects male and 0 selects female. Any other value keeps the male label but checks neither
     * button. The label is posted to genderLiveData for observeGender.
     */
    private void restoreGenderState() {
        int gender = userInfo.getGender();
        LogUtils.i(simpleName, " setSex sex " + gender);
        genderLabel = getString(R.string.male);
        if (gender == 1) {
            genderLabel = getString(R.string.male);
            mRbMale.setChecked(true);
        } else if (gender == 0) {
            genderLabel = getString(R.string.female);
            mRbFemale.setChecked(true);
        }
        genderLiveData.setValue(genderLabel);
    }

    /**
     * The selected gender button is drawn at full alpha and the other at 0.4; an unknown label
     * dims both. The observer is tied to this activity's lifecycle.
     */
    private void observeGender() {
        genderLiveData.observe(this, s -> {
            if (getString(R.string.male).equals(s)) {
                //0 女生 1 男生
                mRbFemale.setAlpha(0.4f);
                mRbMale.setAlpha(1f);
            } else if (getString(R.string.female).equals(s)) {
                //1 男生 0 女生
                mRbMale.setAlpha(0.4f);
                mRbFemale.setAlpha(1f);
            } else {
                mRbMale.setAlpha(0.4f);
                mRbFemale.setAlpha(0.4f);
            }
        });
    }

    private void pickBirthday() {
        DialogFactory.showBirthdayDialog(this,
                new Birthday(birthYear, birthMonth, birthDay),
                (year, month, day) -> {
                    // Rebuilds the pick as a yyyy-MM-dd string and rejects dates after now with a
                    // toast, leaving the stored date untouched. Locale.CHINA keeps the digits
                    // ASCII for parsing.
                    long millis = TimeUtils.parseTime(year + "-" + String.format(Locale.CHINA, "%02d", month) + "-" + String.format(Locale.CHINA, "%02d", day), "yyyy-MM-dd");
                    if (millis > System.currentTimeMillis()) {
                        ToastUtils.toastShort(getString(R.string.tv_please_choose_right_date));
                        return;
                    }
                    birthYear = year;
                    birthMonth = month;
                    birthDay = day;
                    updateBirthdayText();
                });
    }

    private void pickHeight(){
        // setHeight changes mTvHeight's text, which fires its TextChangeWatcher and so marks the
        // edit.
        DialogFactory.showHeightDialog(this, height, ((dialog, value, index) -> setHeight(value)));
    }

    /**
     * Applies the same width truncation as binding. The nickname watcher sets hasEdits but never
     * needsCloudSync.
     */
    private void pickNickname(){
        // 设置昵称
        DialogFactory.showNicknameDialog(this, nickname, new NicknameInputListener() {
            @Override
            public void onInput(String s) {
                nickname = s;
                int width = getDisplayWidth(nickname);
                int num = fitLengthWithinLimit(nickname);

                if (maxNameWidth < width) {
                    nickname = nickname.substring(0, num);
                }
                mTvName.setText(nickname);
            }
        });
    }

    /**
     * Confirming deletes the new avatar copy before finishing; cancelling keeps the user on the
     * page.
     */
    private void showDiscardDialog() {
        DialogFactory2.showTextDialog(this,
                getString(R.string.person_info_not_save_title),
                getString(R.string.person_abande_this_modify),
                view -> {
                    //删除新头像文件
                    deleteNewAvatarFile();
                    finish();
                }).show(getFragmentManager(), null);
    }

    private void pickWeight(){
        // The dialog receives the float weight; the picked value comes back through setWeight as
        // an int.
        DialogFactory.showWeightDialog(this, weight, ((dialog, value, index) -> setWeight(value)) );
    }

    /**
     * 修改个人信息入口
     *
     * @param context     上下文对象
     * @param userInfo    用户信息
     * @param accountType 账号来源
     */
    public static void startEdit(Context context, UserInfoBean userInfo, int accountType) {
        // A null profile launches nothing. Without a flag extra the activity opens in edit mode.
        if (userInfo == null) {
            return;
        }
        Intent intent = new Intent(context, PersonalInfoActivity.class);
        intent.putExtra("user_info", userInfo);
        intent.putExtra("account_type", accountType);
        context.startActivity(intent);
    }

    @Override
    protected int getContentLayoutId() {
        return R.layout.activity_personal_info;
    }

    /**
     * Derives the mode from the intent directly rather than from the joinMode field.
     */
    @Override
    protected String getToolbarTitle() {
        Intent intent = getIntent();
        boolean joinMode = false;
        if (intent != null) {
            int flag = intent.getIntExtra("flag", 0);
            joinMode = flag == 1;
        }
        return getString(joinMode ? R.string.input_info : R.string.person_info);
    }

    /**
     * The mode comes from getIntent()'s flag, while the edit-mode profile comes from the passed
     * intent. Join mode builds its nickname and default birthday and starts queryUserInfo. Edit
     * mode registers its three presenters with addPresenter.
     */
    @Override
    public void initData(Intent intent) {
        if (intent == null) {
            finish();
            return;
        }
        boolean isJoinMode = false;
        Intent currentIntent = getIntent();
        if (currentIntent != null) {
            isJoinMode = currentIntent.getIntExtra("flag", 0) == 1;
        }
        this.joinMode = isJoinMode;
        if (joinMode) {
            userInfo = new UserInfoBean();
            joinPresenter = new UserUploadPresenter();
            joinPresenter.attachView(this);
            mJoin.setVisibility(View.VISIBLE);
            saveButton.setVisibility(View.GONE);
            mTips.setVisibility(View.GONE);
            userInfo = UserInfoManager.getInstance().getUserInfo();

            setDefaultBirthday();

            if (TextUtils.isEmpty(userInfo.getUserName())) {
                // When no name is stored, a generated one is used: "hxjk_" plus
                // RandomUtils.getSevenRandom().
                nickname = "hxjk_" + RandomUtils.getSevenRandom();
            } else {
                nickname = userInfo.getUserName();
            }

            int width = getDisplayWidth(nickname);
            int num = fitLengthWithinLimit(nickname);

            if (maxNameWidth < width) {
                nickname = nickname.substring(0, num);
            }
            mTvName.setText(nickname);
            queryUserInfo();
        } else {
            userInfo = intent.getParcelableExtra("user_info");
            intent.getIntExtra("account_type", 0);
            localSavePresenter = new LocalUserInfoPresenter();
            addPresenter(localSavePresenter);
            parseUploadPresenter = new UserSavePresenter();
            addPresenter(parseUploadPresenter);
            savePresenter = new BannerPresenter();
            addPresenter(savePresenter);
        }
    }

    @Override
    protected boolean isEventBusEnabled() {
        return false;
    }

    @Override
    public void initListener() {

        // Age, height and weight watchers pass false so their edits set needsCloudSync; the
        // nickname watcher passes true.
        mTvAge.addTextChangedListener(new TextChangeWatcher(false, this));
        mTvHeight.addTextChangedListener(new TextChangeWatcher(false, this));
        mTvWeight.addTextChangedListener(new TextChangeWatcher(false, this));
        mTvName.addTextChangedListener(new TextChangeWatcher(true, this));

        // The toolbar's back arrow follows the same confirmation path as the system back key.
        mToolbar.setNavigationOnClickListener(view -> confirmExit());
    }

    @Override
    public void loadData() {

    }

    /**
     * Logs a failed Parse upload; in join mode the registration is rolled back.
     */
    @Override
    public void refresh() {
        dismissLoading();
        LogUtils.i(simpleName, "上传个人信息到parse失败");
        if (joinMode) {
            rollbackRegistration();
        }
    }

    /**
     * The gender observer is attached before any data is bound. Edit mode binds at once; join mode
     * waits for queryUserInfo.
     */
    @Override
    public void initView() {
        observeGender();
        if (!joinMode) {
            bindUserInfo();
        }
    }

    /**
     * 查询用户信息
     */
    public void queryUserInfo() {
        // Every result rebinds the views. Code 0 takes the refreshed profile, 1001 is only logged,
        // and any other code keeps the current bean. onError does nothing, so the views are not
        // bound on that path.
        UserInfoManager.getInstance().fetchProfileFromSensor(new UserInfoManager.QueryCallback() {
            @Override
            public void onResult(int code) {
                LogUtils.e(simpleName, "onQuerySuccess code -> " + code);
                dismissLoading();
                if (code == 0) {
                    userInfo = UserInfoManager.getInstance().getUserInfo();
                } else if (1001 == code) {
                    LogUtils.e(simpleName, "ERR_PERMISSION_EXCEPTION");
                }
                bindUserInfo();
            }

            @Override
            public void onError() {
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Request code 1 is the image picker and 310 the city picker; the save button appears only
        // in edit mode.
        if (resultCode == RESULT_OK && requestCode == 1) {
            handleAlbumResult(data);

            if (!joinMode) {
                mTvSave.setVisibility(View.VISIBLE);
            }
            hasEdits = true;
        } else if (resultCode == RESULT_OK && requestCode == 310) {
            if (!joinMode) {
                mTvSave.setVisibility(View.VISIBLE);
            }
            handleCityResult(data);
        }
    }

    @Override
    public void onBackPressed() {
        confirmExit();
    }

    /**
     * Join failure: the passed text is only logged, and the user sees the fixed rejoin message.
     */
    @Override
    public void showToast(String text) {
        dismissLoading();
        ToastUtils.toastLong(getString(R.string.join_failed_rejoin));
        LogUtils.e(simpleName, "onJoinFail -> " + text);
    }

    /**
     * Fills the "$1" slot of the rationale template with the storage-and-camera permission name.
     */
    @Override
    public String getRationale() {
        return getString(R.string.rationale).replace("$1", getString(R.string.permission_storage_camera));
    }

    /**
     * Join step after success: copies the bridge health code into both UserInfoManager and
     * userInfo, caches the agreement, stamps the time, then logs into Parse and uploads. An
     * existing Parse user is logged out first, and the login proceeds whatever status the logout
     * returns.
     */
    @Override
    public void showProgress() {
        String healthCode = com.demo.respiratoryhealthstudy.bridge.UserInfoManager.getInstance().getHealthCode();
        LogUtils.i(simpleName, "onJoinProjectSuccess healthCode " + healthCode);
        UserInfoManager.getInstance().setHealthCode(healthCode);
        userInfo.setHealthCode(healthCode);
        AgreementUpdateHelper.saveCache();
        long time = System.currentTimeMillis();
        userInfo.setTime(time);
        if (ParseUser.getCurrentUser() == null) {
            LogUtils.e(simpleName, "无需注销Parse");
            LoginFacade.getInstance().addListener(this).login();
            LogUtils.i(simpleName, "注册是上传到research上的数据:" + GsonUtils.getSpecialGson().toJson(userInfo));
            com.demo.respiratoryhealthstudy.bridge.UserInfoManager.getInstance().uploadUserInfoSimple(userInfo, true);
        } else {
            LogUtils.e(simpleName, "需注销Parse");
            // 不管是否成功，直接登录parse
            LoginManager.getInstance().logOut(status -> {
                LoginFacade.getInstance().addListener(PersonalInfoActivity.this).login();
                LogUtils.i(simpleName, "注册是上传到research上的数据:" + GsonUtils.getSpecialGson().toJson(userInfo));
                com.demo.respiratoryhealthstudy.bridge.UserInfoManager.getInstance().uploadUserInfoSimple(userInfo, true);
            });
        }
    }

    /**
     * End of the edit save. The cached profile is replaced and EventBusBean(1) posted only when
     * userInfo's health code equals the cached one. A cloud upload follows when needsCloudSync is
     * set.
     */
    @Override
    public void onSuccess() {
        ToastUtils.toastLong("保存成功");
        String healthCode = getHealthCode();
        String healthCodeCache = UserInfoManager.getInstance().getHealthCode();
        if (healthCode.equals(healthCodeCache)) {
            UserInfoManager.getInstance().setUserInfo(userInfo);
            EventBusBean message = new EventBusBean(1);
            EventBus.getDefault().post(message);
        }
        LogUtils.i(simpleName, "mUpdated:" + needsCloudSync);
        if (needsCloudSync) {
            com.demo.respiratoryhealthstudy.bridge.UserInfoManager.getInstance().uploadUserInfoSimple(userInfo, true);
        }
        dismissLoading();
        finish();
    }

    /**
     * Shows the re-login dialog on the UI thread.
     */
    @Override
    public void showSessionInvalid() {
        dismissLoading();
        runOnUiThread(() -> InvalidSessionUtils.showReLoginDialog(PersonalInfoActivity.this));

    }

    @Override
    public void showLoginPage() {
        dismissLoading();
        ToastUtils.toastLong("个人信息保存失败，请重试");
    }

    /**
     * Final join step: caches the profile, saves it to the database asynchronously with results
     * only logged, and opens MainActivity without waiting for that save.
     */
    @Override
    public void hideProgress() {
        LogUtils.d(simpleName, "登录用户信息：" + com.alibaba.fastjson.JSON.toJSONString(userInfo));
        UserInfoManager.getInstance().setUserInfo(userInfo);

        UserInfoBeanDB.getInstance().asyncSave(userInfo, new IDataCallback<UserInfoBean>() {
            @Override
            public void onSuccess(UserInfoBean entity) {
                LogUtils.e(simpleName, "个人信息入库成功 " + entity);
            }

            @Override
            public void onFailure(Throwable error) {
                LogUtils.e(simpleName, "个人信息入库失败 -> " + Log.getStackTraceString(error));
            }
        });
        ActivityUtils.switchTo(PersonalInfoActivity.this, MainActivity.class);
        finish();
    }

    /**
     * Both login cancellation and error show the rejoin toast and roll back the registration.
     */
    @Override
    public void onLoginCancel() {
        LogUtils.e(simpleName, "onLoginCancel");
        dismissLoading();
        ToastUtils.toastLong(getString(R.string.join_failed_rejoin));
        rollbackRegistration();
    }

    @Override
    public void onLoginError(Throwable error) {
        LogUtils.e(simpleName, "onLoginError -> " + error.getMessage());
        onLoginCancel();
    }

    /**
     * Removes itself from LoginFacade before uploading so later login events do not repeat the
     * upload. The profile goes into a new "USER_INFO_BEAN" ParseObject through joinPresenter. It
     * is also reached from the re-login path in onSessionInValid.
     */
    @Override
    public void onLoginSuccess() {
        LoginFacade.getInstance().removeListener(this);
        LogUtils.w(simpleName, "onLoginSuccess");
        StateHelper.setParseLoginState(true);
        ParseObject info = new ParseObject("USER_INFO_BEAN");
        joinPresenter.uploadUserInfo(info, userInfo);
    }

    @Override
    public void onLoginFailed() {
        LogUtils.i("mLogTag", "onSaveUserFail");
        ToastUtils.toastLong("个人信息保存失败");
    }

    /**
     * Each call builds a fresh login presenter. loginRetryCount only grows when a re-login
     * succeeds, so after four successful re-logins that each lead to another invalid session, the
     * fifth call gives up: join mode rolls back, and edit mode shows the failure toast.
     */
    @Override
    public void onSessionInValid() {
        // 持有loginListener，登录成功后再unregister掉此登录监听
        loginListener = new AbstractLoginPresenter(PersonalInfoActivity.this) {
            @Override
            public void onLoginSuccess() {
                LogUtils.i(PersonalInfoActivity.this.simpleName, "onSessionInValid ParseUser 登录成功 mUploadState ");
                loginRetryCount++;
                if (joinMode) {
                    loginListener.unregisterListener();
                    PersonalInfoActivity.this.onLoginSuccess();
                } else {
                    loginListener.unregisterListener();
                    parseUploadPresenter.queryAndSave(userInfo);
                }
            }

            // On a forced re-login in join mode, the project is quit first and the invalid-session
            // handling runs afterwards as the callback.
            @Override
            public void onReLogin() {
                super.onReLogin();
                if (joinMode) {
                    quitHiResearch(() -> handleInvalidSession());
                }
            }
        };
        // 重新登录
        if (loginRetryCount < 4) {
            loginListener.login();
        } else {
            if (joinMode) {
                rollbackRegistration();
            } else {
                dismissLoading();
                ToastUtils.toastShort(R.string.modify_user_fail);
            }
        }
    }

    /**
     * Counts successful re-logins from onSessionInValid; retries stop once it reaches 4.
     */
    private int loginRetryCount = 0;

    /**
     * Edit-save step: hands userInfo to parseUploadPresenter.queryAndSave.
     */
    @Override
    public void hideLoading() {
        parseUploadPresenter.queryAndSave(userInfo);
    }

    /**
     * Edit-save step: stores userInfo locally through localSavePresenter.
     */
    @Override
    public void onSessionRefreshed() {
        localSavePresenter.saveUserInfoLocal(userInfo);
    }

    @OnClick({2131427755, 2131427767, 2131427772, 2131427757, 2131427765, 2131427781, 2131427760, 2131427917,
            2131427915, 2131427916, 2131427918, 2131427951, 2131427461})
    public void onViewClicked(View view) {
        // Taps that MultiClickFilter.mayFilter flags as repeats are dropped before dispatch.
        if (MultiClickFilter.getInstance().mayFilter(view)) return;
        switch (view.getId()) {
            case R.id.ll_avatar:
                jumpToAlbum();
                break;
            case R.id.ll_city:
                startActivityForResult(new Intent(this, ProvincePickerActivity.class), 310);
                break;
            case R.id.save:
                saveUserInfo();
                break;
            case R.id.btn_join:
                submitRegistration();
                break;
            // Updates the label and its observer. onInputChanged(false) marks the change for cloud
            // sync once the other required fields hold text.
            case R.id.rb_male:
                genderLabel = getString(R.string.male);
                genderLiveData.setValue(genderLabel);
                // 保存按钮可见
                onInputChanged(false);
                break;
            case R.id.rb_female:
                genderLabel = getString(R.string.female);
                genderLiveData.setValue(genderLabel);
                // 保存按钮可见
                onInputChanged(false);
                break;
            case R.id.ll_birthday:
                pickBirthday();
                break;
            case R.id.ll_height:
                pickHeight();
                break;
            case R.id.ll_weight:
                pickWeight();
                break;
            case R.id.ll_nickname:
                pickNickname();
                break;
            // The hand choice is written to SPUtil immediately, 1 for left and 0 for right,
            // independent of the save button.
            case R.id.rb_left_hand:
                SPUtil.putData("set_weare_hand", 1);
                break;
            case R.id.rb_right_hand:
                SPUtil.putData("set_weare_hand", 0);
                break;
            default:
                break;
        }
    }
}
