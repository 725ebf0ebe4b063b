package com.demo.respiratoryhealthstudy.base;

import android.view.View;

import butterknife.ButterKnife;

import com.chad.library.adapter.base.BaseViewHolder;

/**
 * List item holder whose @BindView fields are bound from its item view.
 */
public class ButterKnifeHolder extends BaseViewHolder {

    public ButterKnifeHolder(View view) {
        super(view);
        ButterKnife.bind(this, view);
    }
}
