package com.demo.respiratoryhealthstudy.home.view;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatDialog;

import com.study.respiratory.R;

/**
 * Tells why an active measurement came out as a high risk. Opened from the "Details" link on the
 * home card; the button only dismisses it.
 */
public class ResultReasonDialog extends AppCompatDialog {

    public ResultReasonDialog(Context context) {
        super(context);
        View contentView = LayoutInflater.from(context).inflate(R.layout.dialog_one_button_btm, null);
        setContentView(contentView);
        getWindow().setBackgroundDrawable(new ColorDrawable(0x00000000));
        ((TextView) contentView.findViewById(R.id.title)).setText(R.string.library_active_high_level);
        ((TextView) contentView.findViewById(R.id.message)).setText(R.string.risk_introduction_text);
        contentView.findViewById(R.id.commit).setOnClickListener(v -> dismiss());
    }
}
