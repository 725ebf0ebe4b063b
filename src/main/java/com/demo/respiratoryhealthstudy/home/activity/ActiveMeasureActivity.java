/*
 * Shows a time-ordered list of respiratory risk results for the window given by the startTime and
 * endTime extras, merging active test results with cycle results. loadData asks the presenter for
 * active results. Both the success callback and the error callback for that query then ask for
 * cycle results. showAlgorithmResults merges both sets in measuredData, groups them by day heading
 * and marks the newest entry of each day to carry the heading. It then hands the newest-first
 * displayList to the adapter. Tapping a row opens AlgResultActivity with that row's timestamp and
 * level.
 */
package com.demo.respiratoryhealthstudy.home.activity;

import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.alibaba.fastjson.JSON;
import com.demo.respiratoryhealthstudy.base.ToolbarActivity;
import com.demo.respiratoryhealthstudy.home.adapter.ActiveMeasureAdapter;
import com.demo.respiratoryhealthstudy.contract2.ResultListView;
import com.demo.respiratoryhealthstudy.mvp.presenter.ResultListPresenterImpl;
import com.demo.respiratoryhealthstudy.measure.activity.AlgResultActivity;
import com.demo.respiratoryhealthstudy.model.MeasuredData;
import com.demo.respiratoryhealthstudy.model.bean.db.AlgorithmResult;
import com.demo.respiratoryhealthstudy.model.bean.db.InitiativeTestResult;
import com.misanix.common.log.LogUtils;
import com.misanix.common.utils.TimeUtils;
import com.study.respiratory.R;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.stream.Collectors;

/**
 * 主动检测-列表界面
 */

public class ActiveMeasureActivity extends ToolbarActivity implements ResultListView {

    private final String tag = ActiveMeasureActivity.class.getSimpleName();
    @BindView(R.id.measure_list)
    RecyclerView measureList;

    @BindView(R.id.no_data)
    LinearLayout defaultPage;

    /**
     * Start and end of the query window, read from the launching intent; both stay 0 when the
     * intent is null or lacks the extras, and are passed unchanged to both presenter queries.
     */
    private long startTime;

    private long endTime;

    /**
     * Set by whichever active-result callback runs, and replaced with an empty list on error, so
     * it is set before showAlgorithmResults reads its size.
     */
    private List<InitiativeTestResult> initiativeResults;

    /**
     * Collects rows from both queries; it is created once in initData and each callback appends to
     * it without clearing it first.
     */
    private List<MeasuredData> measuredData;

    /**
     * Rows given to the adapter, newest first; item-click positions index into this list.
     */
    private List<MeasuredData> displayList;

    private ActiveMeasureAdapter adapter;

    private ResultListPresenterImpl presenter;

    /**
     * 加载周期性检测失败
     * @param msg 失败原因
     */
    @Override
    public void showAlgorithmError(String msg) {
        LogUtils.i(tag, "queryCycleListFail:" + msg);
        // A failed cycle query is treated as zero cycle results, so the empty page or the active
        // rows still appear.
        showAlgorithmResults(new ArrayList<>());
    }

    /**
     * 加载主动检测失败
     * @param msg 失败原因
     */
    @Override
    public void showInitiativeError(String msg) {
        LogUtils.i(tag, "queryActiveListFail:" + msg);
        // An empty list takes the place of the failed data, so the size check in
        // showAlgorithmResults has a list to read.
        this.initiativeResults = new ArrayList<>();
        presenter.loadAlgorithmResults(startTime, endTime);
    }

    /**
     * 加载到主动检测数据
     * @param initiativeTestResults 主动检测数据
     */
    @Override
    public void showInitiativeResults(List<InitiativeTestResult> initiativeTestResults) {
        LogUtils.i(tag, "queryActiveListSuccess:" + JSON.toJSONString(initiativeTestResults));
        this.initiativeResults = initiativeTestResults;
        for (InitiativeTestResult result : initiativeTestResults) {
            // Head is the day label used for grouping; showTime is a single point in time with no
            // '-', which is how the click handler recognises an active row.
            String Head = TimeUtils.formatTime(result.getTimestamp(), "yyyy年MM月dd日");
            String showTime = TimeUtils.formatTime(result.getTimestamp(), "MM/dd HH:mm");
            MeasuredData measuredData = new MeasuredData(result.getShowRespRiskLevel(), Head, result.getTimestamp(), showTime);
            measuredData.setActive(true);
            this.measuredData.add(measuredData);
        }
        // Cycle results are requested only after the active results land, so both sets are in
        // measuredData before sorting. If the active query fails, a log line is written and this
        // second query runs with no active results.
        presenter.loadAlgorithmResults(startTime, endTime);
    }

    /**
     * 加载到周期检测数据
     * @param algorithmResults 周期检测数据
     */
    @Override
    public void showAlgorithmResults(List<AlgorithmResult> algorithmResults) {
        LogUtils.i(tag, "queryCycleListSuccess:" + JSON.toJSONString(algorithmResults));
        // The empty page appears only when both sources returned nothing; the list is hidden so
        // that no rows show beside it.
        if(initiativeResults.size() == 0 && algorithmResults.size() == 0){
            defaultPage.setVisibility(View.VISIBLE);
            measureList.setVisibility(View.GONE);
            return;
        }

        defaultPage.setVisibility(View.GONE);
        measureList.setVisibility(View.VISIBLE);

        for (AlgorithmResult result : algorithmResults) {
            String Head = TimeUtils.formatTime(result.getEndTimestamp(), "yyyy年MM月dd日");
            // A cycle row shows its start and end joined by '-', and the click handler uses that
            // dash to tell it apart; the row is filed under the day and timestamp of its end time.
            String showTime = TimeUtils.formatTime(result.getStartTimestamp(), "MM/dd HH:mm") +
                    "-" + TimeUtils.formatTime(result.getEndTimestamp(), "MM/dd HH:mm");
            MeasuredData measuredData = new MeasuredData(result.getShowRespRiskLevel(), Head, result.getEndTimestamp(), showTime);
            measuredData.setActive(false);
            this.measuredData.add(measuredData);
        }


        if(measuredData.size() > 0){
            //根据时间排序
            measuredData.sort(Comparator.comparingLong(MeasuredData::getTimeStamp));
            LogUtils.i(tag,"排序之后的数据：" + JSON.toJSONString(measuredData));

            //按head分组
            Map<String, List<MeasuredData>> sortData = measuredData.stream().collect(Collectors.groupingBy(MeasuredData::getHead));
            LogUtils.i(tag,"分组后的数据：" + JSON.toJSONString(sortData));
            //每组按时间升序，最后一条为当天最新的数据，倒序展示后位于组首，因此在其上显示日期头
            Set<String> keys = sortData.keySet();
            for (String key : keys){
                List<MeasuredData> list = sortData.get(key);
                if(list != null && list.size() > 0){
                    MeasuredData firstData = list.get(list.size() - 1);
                    firstData.setShowHead(true);
                    displayList.addAll(list);
                }
            }
        }

        // Sorts newest first overall, so the entry flagged in each day block ends up at the top of
        // that block. Example: one day has rows at 09:00 and 17:00. The 17:00 row is last in
        // ascending order, gets the heading, and is shown first.
        displayList.sort(Comparator.comparingLong(MeasuredData::getTimeStamp).reversed());

        adapter.setNewData(displayList);
    }

    @Override
    protected String getToolbarTitle() {
        return getString(R.string.active_measure);
    }

    @Override
    protected boolean isEventBusEnabled() {
        return false;
    }

    @Override
    protected int getContentLayoutId() {
        return R.layout.activity_active_measure;
    }

    @Override
    public void initData(Intent intent) {
        // The presenter is created before loadData runs, because loadData and both active-result
        // callbacks call it.
        presenter = new ResultListPresenterImpl();
        addPresenter(presenter);
        measuredData = new ArrayList<>();
    }

    @Override
    public void initView() {
        // displayList is created here, in initView, and showAlgorithmResults and the click handler
        // both need it.
        displayList = new ArrayList<>();
        Intent intent = getIntent();
        if(intent != null){
            startTime = intent.getLongExtra("startTime",0);
            endTime = intent.getLongExtra("endTime",0);
            LogUtils.i(tag,"接收到的时间：" + TimeUtils.formatMyTime(startTime) + "," + TimeUtils.formatTime(endTime));
        }
        adapter = new ActiveMeasureAdapter(this);
        LinearLayoutManager manager = new LinearLayoutManager(this,RecyclerView.VERTICAL,false);
        measureList.setLayoutManager(manager);
        measureList.setAdapter(adapter);

        adapter.setOnItemClickListener((adapter, view, position) -> {
            // Ignores positions outside displayList, so a click that arrives after the list
            // changes cannot read past its end.
            if(displayList == null || position >= displayList.size() || position < 0){
                return;
            }

            Intent intent1 = new Intent(ActiveMeasureActivity.this, AlgResultActivity.class);
            intent1.putExtra("key_detection_time",displayList.get(position).getTimeStamp());
            intent1.putExtra("key_level",displayList.get(position).getLevel());
            // origin_place is always 1 when AlgResultActivity is opened from this screen.
            intent1.putExtra("origin_place",1);
            // Only cycle rows have a '-' in showTime, so only those pass cycle_time.
            if(displayList.get(position).getShowTime().contains("-")){
                intent1.putExtra("cycle_time",displayList.get(position).getShowTime());
            }
            intent1.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(intent1);
        });
    }

    @Override
    public void initListener() {

    }

    @Override
    public void loadData() {
        // Starts the chain of queries: active results first, then a callback requests the cycle
        // results.
        presenter.loadInitiativeResults(startTime, endTime);
    }

}
