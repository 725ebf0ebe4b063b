/*
 * Statistics screen with four tabs, for day, week, month and year. Each tab is a CustomTabView
 * tied to one stats fragment in a shared container. initView styles the tabs, creates all four
 * fragments and shows the day fragment. onClickView unchecks every tab, checks the tapped one and
 * calls showFragment. showFragment hides every other fragment in the manager, then adds the target
 * on first use or shows it afterwards. Each fragment is therefore added once and stays alive while
 * another tab is selected.
 */
package com.demo.respiratoryhealthstudy.home.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;
import butterknife.OnClick;

import com.demo.respiratoryhealthstudy.base.BaseFragment;
import com.demo.respiratoryhealthstudy.base.ToolbarActivity;
import com.demo.respiratoryhealthstudy.home.fragment.DayStatsFragment;
import com.demo.respiratoryhealthstudy.home.fragment.MonthStatsFragment;
import com.demo.respiratoryhealthstudy.home.fragment.WeekStatsFragment;
import com.demo.respiratoryhealthstudy.home.fragment.YearStatsFragment;
import com.demo.respiratoryhealthstudy.home.view.CustomTabView;
import com.study.respiratory.R;

import java.util.List;

public class DetailActivity extends ToolbarActivity {

    @BindView(R.id.ctv_day)
    CustomTabView mCtvDay;
    @BindView(R.id.ctv_week)
    CustomTabView mCtvWeek;
    @BindView(R.id.ctv_month)
    CustomTabView mCtvMonth;
    @BindView(R.id.ctv_year)
    CustomTabView mCtvYear;

    /**
     * Each fragment is created once in initView and the same instance is reused on every tab
     * switch, so it keeps its state while hidden.
     */
    private DayStatsFragment dayFragment;
    private WeekStatsFragment weekFragment;
    private MonthStatsFragment monthFragment;
    private YearStatsFragment yearFragment;

    /**
     * 切换Fragment
     */
    private void showFragment(BaseFragment fragment) {
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        List<Fragment> fragments = getSupportFragmentManager().getFragments();
        // Every other fragment in the manager is hidden, not only the one shown last, so only the
        // target is left visible.
        for (Fragment f : fragments) {
            if (f != fragment) {
                transaction.hide(f);
            }
        }

        if (!fragment.isAdded()) {
            // The first call adds the fragment, tagged with its class name; later calls take the
            // show branch because isAdded is then true.
            transaction.add(R.id.ll_stats_container, fragment, fragment.getClass().getName());
        } else {
            transaction.show(fragment);
        }
        // commit schedules the transaction rather than running it at once, so the hide and show
        // take effect on a later pass of the main thread.
        transaction.commit();
    }

    @Override
    protected String getToolbarTitle() {
        return getString(R.string.detail_title);
    }

    @Override
    protected boolean isEventBusEnabled() {
        return false;
    }

    @Override
    protected int getContentLayoutId() {
        return R.layout.activity_detail;
    }

    @Override
    public void initData(Intent intent) {
    }

    @Override
    public void initView() {
        mCtvDay.setText(getString(R.string.statistics_day));
        mCtvDay.setTextSize(16);
        mCtvDay.setBottomLineWidth(39);
        // Day is the tab checked at start, matching the fragment that initView shows last.
        mCtvDay.setChecked(true);

        mCtvWeek.setText(getString(R.string.statistics_week));
        mCtvWeek.setTextSize(16);
        mCtvWeek.setBottomLineWidth(39);
        mCtvWeek.setChecked(false);

        mCtvMonth.setText(getString(R.string.statistics_month));
        mCtvMonth.setTextSize(16);
        mCtvMonth.setBottomLineWidth(39);
        mCtvMonth.setChecked(false);

        mCtvYear.setText(getString(R.string.statistics_year));
        mCtvYear.setTextSize(16);
        mCtvYear.setBottomLineWidth(39);
        mCtvYear.setChecked(false);

        dayFragment = new DayStatsFragment();
        weekFragment = new WeekStatsFragment();
        monthFragment = new MonthStatsFragment();
        yearFragment = new YearStatsFragment();
        showFragment(dayFragment);


    }

    @Override
    public void initListener() {

    }

    @Override
    public void loadData() {
    }

    @OnClick({R.id.ctv_day, R.id.ctv_week, R.id.ctv_month, R.id.ctv_year})
    public void onClickView(View view) {
        // Unchecking all four first leaves exactly one tab checked once the switch handles any of
        // the four ids.
        mCtvDay.setChecked(false);
        mCtvWeek.setChecked(false);
        mCtvMonth.setChecked(false);
        mCtvYear.setChecked(false);

        switch (view.getId()){
            case R.id.ctv_day:
                mCtvDay.setChecked(true);
                showFragment(dayFragment);
                break;
            case R.id.ctv_week:
                mCtvWeek.setChecked(true);
                showFragment(weekFragment);
                break;
            case R.id.ctv_month:
                mCtvMonth.setChecked(true);
                showFragment(monthFragment);
                break;
            case R.id.ctv_year:
                mCtvYear.setChecked(true);
                showFragment(yearFragment);
                break;
                default:break;
        }
    }

    /**
     * The superclass is not called, so this activity writes nothing into outState; the
     * SuppressLint annotation silences the lint check for that missing call.
     */
    @SuppressLint("MissingSuperCall")
    @Override
    protected void onSaveInstanceState(@NonNull Bundle outState) {
    }
}
