/*
 * Test screen for the local AlgorithmFeature table and its sync. Its public methods that take a
 * View seed five records, delete the user's records, list all records, upload every stored record
 * and download from the server. The list is hidden while an upload or download runs and is shown
 * again only by selectLocalData. initView must run first, because it sets both syncTools and the
 * adapter that the other methods rely on.
 */
package com.demo.respiratoryhealthstudy;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.demo.respiratoryhealthstudy.base.BaseDataBindingActivity;
import com.demo.respiratoryhealthstudy.databinding.ActivityParseTestBinding;
import com.demo.respiratoryhealthstudy.ble.QueryListener;
import com.demo.respiratoryhealthstudy.manager.UserInfoManager;
import com.demo.respiratoryhealthstudy.model.bean.db.AlgorithmFeature;
import com.demo.respiratoryhealthstudy.model.db.AlgorithmFeatureDB;
import com.demo.respiratoryhealthstudy.model.parse.AlgorithmFeatureSyncTools;
import com.demo.respiratoryhealthstudy.model.parse.IParseTools;
import com.misanix.common.log.LogUtils;
import com.misanix.common.utils.TimeUtils;
import com.misanix.common.utils.ToastUtils;
import com.study.respiratory.R;

import java.util.ArrayList;
import java.util.List;

public class ParseTestActivity extends BaseDataBindingActivity<ActivityParseTestBinding> {

    /**
     * Assigned only in initView; download and upload use it directly.
     */
    private IParseTools<AlgorithmFeature> syncTools;

    public void createLocalData(View view) {
        // Each record takes the health code, the current millis, an id made of the health code,
        // "_" and the parsed start time, that same time as its start, four empty lists and two
        // false flags.
        AlgorithmFeatureDB.getInstance().save(new AlgorithmFeature(UserInfoManager.getInstance().getHealthCode(), System.currentTimeMillis(),
                UserInfoManager.getInstance().getHealthCode() + "_" + TimeUtils.parseTime("2021-11-03"), TimeUtils.parseTime("2021-11-03"),
                new ArrayList<>(),new ArrayList<>(),new ArrayList<>(),new ArrayList<>(),false, false));

        AlgorithmFeatureDB.getInstance().save(new AlgorithmFeature(UserInfoManager.getInstance().getHealthCode(), System.currentTimeMillis(),
                UserInfoManager.getInstance().getHealthCode() + "_" + TimeUtils.parseTime("2021-11-02"), TimeUtils.parseTime("2021-11-02"),
                new ArrayList<>(),new ArrayList<>(),new ArrayList<>(),new ArrayList<>(),false, false));

        AlgorithmFeatureDB.getInstance().save(new AlgorithmFeature(UserInfoManager.getInstance().getHealthCode(), System.currentTimeMillis(),
                UserInfoManager.getInstance().getHealthCode() + "_" + TimeUtils.parseTime("2021-11-01"), TimeUtils.parseTime("2021-11-01"),
                new ArrayList<>(),new ArrayList<>(),new ArrayList<>(),new ArrayList<>(),false, false));

        // The records are saved out of start-time order, one by one.
        AlgorithmFeatureDB.getInstance().save(new AlgorithmFeature(UserInfoManager.getInstance().getHealthCode(), System.currentTimeMillis(),
                UserInfoManager.getInstance().getHealthCode() + "_" + TimeUtils.parseTime("2021-11-04"), TimeUtils.parseTime("2021-11-04"),
                new ArrayList<>(),new ArrayList<>(),new ArrayList<>(),new ArrayList<>(),false, false));

        // The fifth record has a null id and otherwise follows the same pattern.
        AlgorithmFeatureDB.getInstance().save(new AlgorithmFeature(UserInfoManager.getInstance().getHealthCode(), System.currentTimeMillis(),
                null, TimeUtils.parseTime("2021-11-05"),
                new ArrayList<>(),new ArrayList<>(),new ArrayList<>(),new ArrayList<>(),false, false));
    }

    public void deleteLocalData(View view) {
        // The log follows the call at once; it does not check whether anything was deleted.
        AlgorithmFeatureDB.getInstance().deleteUserData();
        LogUtils.e(simpleName, "删除成功");
    }

    public void download(View view) {
        // Hidden first so stale rows are not shown while the operation runs.
        binding.recyclerView.setVisibility(View.GONE);
        showLoading();
        // All three outcomes dismiss the loading view and show a toast, so the view never stays
        // visible after a result.
        syncTools.download(new QueryListener() {

            @Override
            public void onQueryFail() {
                LogUtils.e(simpleName, "onSuccess");
                dismissLoading();
                ToastUtils.toastShort("下行失败");
            }

            @Override
            public void onSessionInValid() {
                LogUtils.e(simpleName, "onSuccess");
                dismissLoading();
                ToastUtils.toastShort("下行失败，Session失效");
            }

            @Override
            public void onSuccess() {
                LogUtils.e(simpleName, "onSuccess");
                dismissLoading();
                ToastUtils.toastShort("下行完成");
            }

        });
    }

    @Override
    public void initView() {
        // The shared sync instance is kept for later upload and download calls.
        syncTools = AlgorithmFeatureSyncTools.getInstance();
        binding.recyclerView.setLayoutManager(new LinearLayoutManager(this));
        binding.recyclerView.setAdapter(new BaseQuickAdapter<AlgorithmFeature, BaseViewHolder>(R.layout.item_db) {
            @Override
            protected void convert(BaseViewHolder helper, AlgorithmFeature item) {
                // indexOf scans the list on every bind, so only the last row hides its divider.
                // Example: with 5 rows, the row at index 4 hides it.
                if (getData().indexOf(item) == getData().size() - 1) {
                    helper.getView(R.id.line).setVisibility(View.GONE);
                } else {
                    helper.getView(R.id.line).setVisibility(View.VISIBLE);
                }

                TextView time = helper.getView(R.id.time);
                TextView updateTime = helper.getView(R.id.updateTime);
                TextView delete = helper.getView(R.id.delete);

                // Both timestamps are shown as raw numbers.
                time.setText(item.getStartTimeStamp() + "");
                updateTime.setText(item.getLastUpdateTime() + "");
                delete.setOnClickListener((v) -> {
                    // Deletes from the database first, then removes the row from the adapter list
                    // and redraws the whole list.
                    AlgorithmFeatureDB.getInstance().delete(item);
                    getData().remove(item);
                    notifyDataSetChanged();
                });
            }
        });
    }

    public void selectLocalData(View view) {
        // Every stored row is logged, with its size first.
        List<AlgorithmFeature> data = AlgorithmFeatureDB.getInstance().queryAllData();
        LogUtils.e(simpleName, "size:"+data.size());
        for (AlgorithmFeature algorithmFeature : data) {
            LogUtils.e(simpleName, "time -> "+algorithmFeature.getStartTimeStamp());
        }
        // Shows the list and replaces the adapter data; the cast relies on the adapter set in
        // initView.
        binding.recyclerView.setVisibility(View.VISIBLE);
        ((BaseQuickAdapter<AlgorithmFeature, ?>) binding.recyclerView.getAdapter()).setNewData(data);
    }

    public void upload(View view) {
        binding.recyclerView.setVisibility(View.GONE);
        showLoading();
        // Uploads every stored record as read at the moment of the call.
        syncTools.uploadList(AlgorithmFeatureDB.getInstance().queryAllData(), new QueryListener() {

            @Override
            public void onQueryFail() {
                LogUtils.e(simpleName, "onSuccess");
                dismissLoading();
                ToastUtils.toastShort("上传失败");
            }

            @Override
            public void onSessionInValid() {
                LogUtils.e(simpleName, "onSuccess");
                dismissLoading();
                ToastUtils.toastShort("上传失败，Session失效");
            }

            @Override
            public void onSuccess() {
                LogUtils.e(simpleName, "onSuccess");
                dismissLoading();
                ToastUtils.toastShort("上传完成");
            }

        });
    }

    @Override
    public int getLayoutId() {
        // Layout inflated through data binding for this screen.
        return R.layout.activity_parse_test;
    }

    @Override
    public void initData(Intent intent) {

    }

    @Override
    public void initListener() {

    }

    @Override
    public void loadData() {

    }

    /**
     * The toolbar, custom layout, full screen mode and EventBus registration are switched off
     * here; initData, initListener, loadData and initToolbar are empty.
     */
    @Override
    public boolean showToolbar() {
        return false;
    }

    @Override
    protected boolean useCustomLayout() {
        return false;
    }

    @Override
    protected void initToolbar() {

    }

    @Override
    protected boolean isFullScreen() {
        return false;
    }

    @Override
    protected boolean isEventBusEnabled() {
        return false;
    }
}
