/*
 * Lists the towns of the province passed in the launching intent and returns the chosen one.
 * initData reads the province extra, and initView inflates one row per town from AssetsUtils into
 * the list layout. Tapping a row sends the province and city back as a RESULT_OK result and
 * finishes the screen.
 */
package com.demo.respiratoryhealthstudy.mine.activity;

import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.demo.respiratoryhealthstudy.base.ToolbarActivity;
import com.demo.respiratoryhealthstudy.utils.AssetsUtils;
import com.misanix.common.log.LogUtils;
import com.study.respiratory.R;

import java.util.List;

public class CityPickerActivity extends ToolbarActivity {

    @BindView(R.id.ll_city_list)
    LinearLayout mLlCityList;
    private String province;
    private List<String> townList;
    private String city;

    @Override
    protected boolean isEventBusEnabled() {
        return false;
    }

    @Override
    protected String getToolbarTitle() {
        return getString(R.string.choice_area);
    }

    @Override
    protected int getContentLayoutId() {
        return R.layout.activity_city_picker;
    }

    @Override
    public void initData(Intent intent) {
        Intent intent1 = getIntent();
        if (intent1 != null) {
            province = intent1.getStringExtra("province");
            LogUtils.i(simpleName, "显示" + province + "地区的城市");
        }
    }

    @Override
    public void initView() {
        // With no province, no rows are added, so there is nothing to pick and no result is set.
        if (TextUtils.isEmpty(province)) {
            return;
        }
        townList = AssetsUtils.getTownList(province);
        LayoutInflater inflater = LayoutInflater.from(this);
        for (String town:townList) {
            // Inflated with attachToRoot false, so the addView call below attaches each row once.
            View item_area_city = inflater.inflate(R.layout.item_area_city, mLlCityList, false);
            TextView tv_location = item_area_city.findViewById(R.id.tv_location);
            tv_location.setText(town);
            item_area_city.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    LogUtils.i(simpleName,"选择城市："+town);
                    // Each row's listener captures its own town, and the last tapped town becomes
                    // the returned city.
                    city = town;
                    returnSelectedArea();
                }
            });
            mLlCityList.addView(item_area_city);
        }
    }

    /**
     * 返回所选地区并结束CityPickerActivity界面
     */
    private void returnSelectedArea() {
        Intent intent = new Intent();
        // Callers read the extras province and city from this result intent.
        intent.putExtra("province",province);
        intent.putExtra("city",city);
        setResult(RESULT_OK,intent);
        finish();
    }

    @Override
    public void initListener() {

    }

    @Override
    public void loadData() {

    }
}
