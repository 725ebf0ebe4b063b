/*
 * Full-screen chart of one day's infection levels, shown without a toolbar. initView reads a JSON
 * list of InfectLevelBean and a timestamp from the intent extras, sanitizes and parses the JSON,
 * and passes the list to InfectLevelView with fixed hour labels. initListener then updates the
 * level title and the time text as the user slides along the chart. It does this by matching the
 * slid position against each bean's position.
 */
package com.demo.respiratoryhealthstudy.home.activity;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.google.json.JsonSanitizer;

import butterknife.BindView;

import com.alibaba.fastjson.JSON;
import com.demo.respiratoryhealthstudy.base.BaseActivity;
import com.demo.respiratoryhealthstudy.home.view.InfectLevelView;
import com.demo.respiratoryhealthstudy.model.bean.InfectLevelBean;
import com.demo.respiratoryhealthstudy.utils.DensityUtils;
import com.demo.respiratoryhealthstudy.utils.GsonUtils;
import com.google.gson.reflect.TypeToken;
import com.misanix.common.log.LogUtils;
import com.misanix.common.utils.TimeUtils;
import com.study.respiratory.R;

import java.util.List;

public class LandscapeActivity extends BaseActivity {
    @BindView(R.id.risk_level_title)
    TextView levelTitle;

    @BindView(butterknife.R.id.time)
    TextView dayTime;

    @BindView(R.id.day_level)
    InfectLevelView dayLevel;


    /**
     * Parsed from the landData extra in initView; the slide listener reads it.
     */
    private List<InfectLevelBean> levels;
    /**
     * Five labels six hours apart, from midnight to the next midnight; they are set in initData,
     * which has to run before initView passes them to the chart.
     */
    private String[] timeLabels;


    @Override
    protected void initToolbar() {
    }

    @Override
    public boolean showToolbar() {
        return false;
    }

    @Override
    protected boolean isFullScreen() {
        return true;
    }

    @Override
    protected boolean isEventBusEnabled() {
        return false;
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_landscape;
    }

    @Override
    public void initData(Intent intent) {
        timeLabels = new String[] { "00:00", "06:00", "12:00", "18:00", "00:00" };
    }

    @Override
    public void initView() {
        Intent intent = getIntent();
        if(intent != null){
            String landData = intent.getStringExtra("landData");
            // JsonSanitizer rewrites the extra as well-formed JSON before Gson parses it.
            landData = JsonSanitizer.sanitize(landData);
            // The TypeToken carries the generic List<InfectLevelBean> type, which Gson needs to
            // build the list elements.
            levels = GsonUtils.getSpecialGson().fromJson(landData,new TypeToken<List<InfectLevelBean>>(){}.getType());
            long landTime = intent.getLongExtra("landTime",0);
            LogUtils.i("LandscapeActivity",JSON.toJSONString(levels));
            LogUtils.i("LandscapeActivity", TimeUtils.formatMyTime(landTime));
            // The background height is set before setData, with 180 dp converted to pixels.
            dayLevel.setBgHeight(DensityUtils.dip2Px(180));
            dayLevel.setData(levels,timeLabels, 6,landTime);
        }
    }

    @Override
    public void initListener() {
        dayLevel.setOnSlideListener(position -> {
            // With no entries there is nothing to match, so the title and time stay as they were.
            if(levels.size() == 0){
                return;
            }
            // Any position other than -1 is looked up among the entries; -1 resets both texts to
            // placeholders in grey.
            if (position != -1) {
                for(InfectLevelBean levelBean : levels){
                    if(levelBean != null && levelBean.getPositon() == position){
                        // Levels 1, 2 and 3 map to green and no abnormality, yellow and low, and
                        // red and high. Any other level leaves the title as it was but still
                        // updates the time.
                        switch (levelBean.getLevel()){
                            case 1:
                                levelTitle.setTextColor(getResources().getColor(R.color.home_card_green));
                                levelTitle.setText(getString(R.string.no_abnormal));
                                break;
                            case 2:
                                levelTitle.setTextColor(getResources().getColor(R.color.home_card_yellow));
                                levelTitle.setText(getString(R.string.low_level));
                                break;
                            case 3:
                                levelTitle.setTextColor(getResources().getColor(R.color.home_card_red));
                                levelTitle.setText(getString(R.string.high_level));
                                break;
                        }
                        // The time comes from the entry whose position matches.
                        dayTime.setText(TimeUtils.formatTime(levelBean.getTime(),"yyyy/MM/dd HH:mm"));
                        // Stops at the first match, so when entries share a position, only the
                        // earliest in the list is shown.
                        break;
                    }
                }
            } else {
                levelTitle.setTextColor(getResources().getColor(R.color.time_grey));
                levelTitle.setText("--- ---");
                dayTime.setText("--- ---");
            }
        });
    }

    @Override
    public void loadData() {

    }

    /**
     * Public, with a View parameter, to match the signature of a click handler; it only closes
     * this screen.
     */
    public void onClickBack(View view){
         finish();
    }
}
