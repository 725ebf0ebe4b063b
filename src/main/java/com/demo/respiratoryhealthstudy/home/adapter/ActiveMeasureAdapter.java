/*
 * Binds each MeasuredData row into the item_active_result layout: its level picks the color and
 * text of the state label, then the time and the section header are filled in. The Context from
 * the constructor is kept only to resolve colors and strings.
 */
package com.demo.respiratoryhealthstudy.home.adapter;

import android.content.Context;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.demo.respiratoryhealthstudy.model.MeasuredData;
import com.study.respiratory.R;

public class ActiveMeasureAdapter extends BaseQuickAdapter<MeasuredData,BaseViewHolder> {
    private Context context;
    public ActiveMeasureAdapter(Context context) {
        super(R.layout.item_active_result);
        this.context = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, MeasuredData item) {
        // Only levels 1, 3 and 101 set the state label; any other level leaves its color and text
        // as they were in the view.
        switch (item.getLevel()){
            case 1:
                helper.setTextColor(R.id.state,context.getColor(R.color.active_green));
                helper.setText(R.id.state,context.getString(R.string.risk_intro_normal));
                break;
            case 3:
                helper.setTextColor(R.id.state,context.getColor(R.color.active_red));
                helper.setText(R.id.state,context.getString(R.string.high_risk));
                break;
            case 101:
                helper.setTextColor(R.id.state,context.getColor(R.color.active_yellow));
                // Level 101 shows one of two reminder texts, chosen by whether the item is active.
                helper.setText(R.id.state,item.isActive()?context.getString(R.string.level_remind_one)
                        :context.getString(R.string.level_remind));
                break;
        }
        helper.setText(R.id.time,item.getShowTime());
        helper.setText(R.id.list_head,item.getHead());
        helper.setGone(R.id.list_head,item.isShowHead());
    }
}
