/*
 * Renders one of six content setups inside a BaseDialogFragment frame, chosen by the integer
 * dialogType in its Builder: 0 plain text, 1 text input, 2 single-choice list, 3 check boxes, 4
 * icon with text, and 5 message plus pre-checked boxes. The Builder only collects settings;
 * GeneralDialog keeps it by reference and reads it in onViewCreated, where setupViews fills the
 * subtext, the type-specific content and the buttons in that order. Confirm clicks go through
 * onConfirmClick to onButtonClick, which switches on the same type to call the matching listener
 * with the state gathered in selectedIndex, checkStates or inputEdit. onDialogReady applies the
 * cancel rules, caps the content height and handles the back key.
 */
package com.obrora.extra.dialog;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.LinkMovementMethod;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.obrora.extra.R;
import com.obrora.extra.listener.NicknameInputListener;
import com.obrora.extra.listener.OnItemClickListener;
import com.obrora.extra.listener.OnMultiChoiceListener;
import com.obrora.extra.listener.OnSingleChoiceListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Pattern;

public class GeneralDialog extends BaseDialogFragment {

    /**
     * Set only by the Builder constructor; the setup and click methods read it, so it must be
     * present before the view is created.
     */
    private Builder builder;
    /**
     * -1 means nothing is chosen; onButtonClick for type 2 then shows a toast and keeps the dialog
     * open.
     */
    private int selectedIndex = -1;	//被选中的
    /**
     * Maps item index to checked state; it is filled by setupCheckBoxes or setupCheckedBoxes and
     * read by collectCheckedItems.
     */
    private Map<Integer, Boolean> checkStates;	//复选框状态
    /**
     * Only setupInputView sets this, so it stays null for every type but 1, and onInputConfirm
     * then does nothing.
     */
    private EditText inputEdit;

    /**
     * Used by the system to re-create the dialog; BaseDialogFragment then closes it.
     */
    public GeneralDialog() {
    }

    /**
     * The builder is kept by reference, so setter calls made on it after build() but before the
     * view is created still take effect.
     */
    @SuppressLint("ValidFragment")
    public GeneralDialog(Builder builder) {
        this.builder = builder;
    }

    /**
     * The title text goes into confirmView, not titleView; an empty title leaves the layout's own
     * text.
     */
    private void showTitle() {
        if (!TextUtils.isEmpty(builder.title)) {
            confirmView.setText(builder.title);
        }
    }

    /**
     * titleView holds the subtext. hideSubText removes it from the layout entirely; otherwise an
     * empty subtext leaves the layout text in place.
     */
    private void setupMessage() {
        if (builder.hideSubText) {
            titleView.setVisibility(View.GONE);
            return;
        }
        if (!TextUtils.isEmpty(builder.subText)) {
            titleView.setText(builder.subText);
        }
    }

    /**
     * Runs for type 1 on confirm. Empty text, or a name failing isValidName, shows a short toast
     * and returns without calling the listener, so the dialog stays open. Only accepted text
     * reaches the listener, after which the dialog is dismissed.
     */
    private void onInputConfirm() {
        if (builder.textConfirmListener == null || inputEdit == null) {
            return;
        }
        String inputStr = inputEdit.getText().toString();
        if (inputStr.length() <= 0) {
            showShortToast("昵称不能为空");
            return;
        }
        if (!isValidName(inputStr)) {
            showShortToast(getString(R.string.mine_modify_pick_name_legal));
            return;
        }
        builder.textConfirmListener.onInput(inputEdit.getText().toString());
        dismiss();
    }

    private boolean isValidName(String name) {
        String regex = "[\u4e00-\u9fa5\\w\u2022\u00b7]+";
        return Pattern.matches(regex, name);
    }

    /**
     * Reports the indices whose recorded state is true. A type 3 box that was never toggled has no
     * entry and is left out, while type 5 starts every index as true. checkStates must already
     * have been built by one of the box setups.
     */
    private void collectCheckedItems() {
        List<Integer> checkedList = new ArrayList<>(checkStates.size());
        for (Map.Entry<Integer, Boolean> entry : checkStates.entrySet()) {
            if (entry.getValue()) {
                checkedList.add(entry.getKey());
            }
        }
        builder.multiChoiceListener.onMultiChoice(checkedList);
    }

    /**
     * The row id equals its position (set in setupRadioList), so it doubles as the index into
     * otherBtns and as the value later passed to the listeners.
     */
    private void onRadioSelected(View rootView, RadioButton targetBtn, List<RadioButton> otherBtns) {
        selectedIndex = rootView.getId();
        targetBtn.setChecked(true);
        uncheckOthers(otherBtns, selectedIndex);
    }

    /**
     * A spanned message wins over the plain one. LinkMovementMethod makes clickable spans react to
     * taps, and the transparent highlight keeps a tapped link from being tinted. lineSpacingMult 0
     * counts as unset and keeps the default spacing. An empty plain message hides messageView.
     */
    private void setupContentText() {
        if (builder.spannedMessage != null) {
            messageView.setMovementMethod(LinkMovementMethod.getInstance());
            messageView.setHighlightColor(Color.TRANSPARENT);
            messageView.setText(builder.spannedMessage);
            if (builder.lineSpacingMult != 0) {
                messageView.setLineSpacing(builder.lineSpacingAdd,
                        builder.lineSpacingMult);
            }
        } else {
            if (!TextUtils.isEmpty(builder.message)) {
                messageView.setVisibility(View.VISIBLE);
                messageView.setText(builder.message);
            } else {
                messageView.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Type 1: replaces whatever content_scroll holds with the inflated input layout, and places
     * any preset text with the cursor at its end.
     */
    private void setupInputView() {
        ScrollView layoutInput = (ScrollView) getView().findViewById(R.id.content_scroll);
        layoutInput.removeAllViews();
        View view = LayoutInflater.from(builder.context).inflate(R.layout.ww_input_text, null);
        inputEdit = (EditText) view.findViewById(R.id.tv_dialog_input);
        ImageView ivDeleteInput = (ImageView) view.findViewById(R.id.iv_delete_input);

        TextView tvTip = (TextView) view.findViewById(R.id.tv_input_tip);
        inputEdit.setHint(builder.inputHint);
        tvTip.setText(builder.tipText);

        String inputText = builder.inputText;
        if (!TextUtils.isEmpty(inputText)) {
            inputEdit.setText(inputText);
            inputEdit.setSelection(inputText.length());
        }
        inputEdit.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                String text = s.toString();
                // Text whose weighted length exceeds maxLength is cut to the chars that fit. With
                // maxLength 4, "ab中文" weighs 6 and is cut to the 3 chars "ab中". The setText call
                // fires this watcher again, but the cut text fits, so that second pass changes
                // nothing. The cursor goes to start + count unless that passes the new end. With
                // maxLength 0, any entry is cut to empty.
                int length = countWeightedChars(text);
                int len = countMaxFittingChars(text);
                if (length > builder.maxLength) {
                    text = text.substring(0, len);
                    inputEdit.setText(text);
                    inputEdit.setSelection(Math.min(start + count, len));
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        // The clear button empties the field; the watcher then sees text of weight 0 and leaves it
        // alone.
        ivDeleteInput.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                inputEdit.setText("");
            }
        });
        layoutInput.addView(view);
    }

    /**
     * Type 3: replaces contentParent's children with one CheckBox per item, each with its index as
     * id. A state enters checkStates only when its box is toggled. Null items leave the content
     * untouched and checkStates null.
     */
    private void setupCheckBoxes() {
        String[] titleArray = builder.items;
        if (titleArray == null) {
            return;
        }
        checkStates = new HashMap<>(titleArray.length);
        contentParent.removeAllViews();
        for (int i = 0; i < titleArray.length; i++) {
            CheckBox checkBox = new CheckBox(builder.context);
            checkBox.setId(i);
            checkBox.setText(titleArray[i]);
            LinearLayout.LayoutParams paramsCheck = new LinearLayout.LayoutParams(-1, -2);
            paramsCheck.bottomMargin = dpToPx(8);
            contentParent.addView(checkBox, paramsCheck);
            final int index = i;
            checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    checkStates.put(index, isChecked);
                }
            });
        }
    }

    /**
     * Type 4: the message is centred with the icon drawn above it, and iconRes 0 skips the icon.
     * Bounds are set from the intrinsic size because setCompoundDrawables, unlike its
     * WithIntrinsicBounds variant, draws nothing without bounds.
     */
    private void setupIconText() {
        contentParent.setGravity(Gravity.CENTER_HORIZONTAL);
        if (!TextUtils.isEmpty(builder.message)) {
            messageView.setText(builder.message);
        }
        if (builder.iconRes != 0) {
            messageView.setCompoundDrawablePadding(dpToPx(14));
            Drawable drawable = builder.context.getResources().getDrawable(builder.iconRes);
            drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
            messageView.setCompoundDrawables(null, drawable, null, null);
        }
        LinearLayout.LayoutParams messageParams = (LinearLayout.LayoutParams) messageView.getLayoutParams();
        messageParams.bottomMargin = dpToPx(16);
        messageView.setLayoutParams(messageParams);
    }

    /**
     * 在滑动列表添加单选列表
     */
    private void setupRadioList() {
        String[] contentArray = builder.items;
        if (contentArray == null) {
            return;
        }
        // content_scroll is emptied and refilled with a RadioGroup. The normal button row is
        // swapped for the dialog_buttons_no row, whose two buttons onClick routes to confirm and
        // cancel.
        ScrollView layoutSingleChoice = (ScrollView) getView().findViewById(R.id.content_scroll);
        layoutSingleChoice.removeAllViews();
        int length = contentArray.length;
        final List<RadioButton> rgb_list = new ArrayList<>(length);
        RadioGroup radioGroup = new RadioGroup(builder.context);
        this.confirmView.setText(R.string.ww_confirm);
        ((LinearLayout) getView().findViewById(R.id.dialog_buttons)).setVisibility(View.GONE);
        ((LinearLayout) getView().findViewById(R.id.dialog_buttons_no)).setVisibility(View.VISIBLE);
        getView().findViewById(R.id.tv_dialog_cancel_no).setOnClickListener(this);
        getView().findViewById(R.id.tv_dialog_confirm_no).setOnClickListener(this);
        // builder.checkedIndex defaults to 0, so without setCheckedIndex the first row starts as
        // the selection.
        selectedIndex = builder.checkedIndex;

        for (int i = 0; i < length; i++) {
            View child = LayoutInflater.from(builder.context).inflate(R.layout.ww_radio_button, null);
            child.setId(i);
            TextView textView = (TextView) child.findViewById(R.id.tv_radio_text);
            textView.setText(contentArray[i]);
            final RadioButton radioButton = (RadioButton) child.findViewById(R.id.btn_right);
            rgb_list.add(radioButton);
            // Only rows other than the preselected one are explicitly unchecked; the preselected
            // button keeps whatever state the inflated layout gives it.
            if (i != selectedIndex) {
                radioButton.setChecked(false);
            }
            // A divider shows under every row but the last.
            if (i != length - 1) {
                child.findViewById(R.id.v_line).setVisibility(View.VISIBLE);
            }
            final View rootView = child;
            // Tapping the row or its button selects it. Each RadioButton sits inside an inflated
            // row rather than directly in the RadioGroup, so the group does not enforce a single
            // choice, and uncheckOthers does that instead.
            child.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onRadioSelected(rootView, radioButton, rgb_list);
                }
            });
            radioButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onRadioSelected(rootView, radioButton, rgb_list);
                }
            });

            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(-1, -2);
            radioGroup.addView(child, params);
        }
        layoutSingleChoice.addView(radioGroup);
    }

    /**
     * 在对话框下方添加多选列表
     */
    private void setupCheckedBoxes() {
        String[] titleArray = builder.items;
        if (titleArray == null) {
            return;
        }
        checkStates = new HashMap<>(titleArray.length);
        // Type 5 keeps contentParent's existing children, so the message set here stays above the
        // boxes appended below it.
        setupContentText();
        for (int i = 0; i < titleArray.length; i++) {
            CheckBox checkBox = (CheckBox) LayoutInflater.from(builder.context).inflate(R.layout.ww_check_box, null);
            checkBox.setId(i);
            checkBox.setText(titleArray[i]);
            checkBox.setGravity(Gravity.TOP);
            // This runs before the listener is attached, so the state is recorded here directly.
            // Every box shows as checked, and every index is put into checkStates as checked.
            checkBox.setChecked(true);
            checkStates.put(i, true);

            if (i == 0) {
                checkBox.setSelected(true);
                checkStates.put(0, true);
            } else {
                checkBox.setSelected(false);
            }

            LinearLayout.LayoutParams paramsCheck = new LinearLayout.LayoutParams(-1, -2);
            paramsCheck.bottomMargin = dpToPx(8);
            paramsCheck.topMargin = dpToPx(16);
            contentParent.addView(checkBox, paramsCheck);
            final int index = i;
            checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    checkStates.put(index, isChecked);
                }
            });
        }
    }

    /**
     * Position j in the list matches row id j, so comparing j with except leaves only the chosen
     * button checked.
     */
    private void uncheckOthers(List<RadioButton> otherBtns, int except) {
        for (int j = 0; j < otherBtns.size(); j++) {
            if (j != except) {
                otherBtns.get(j).setChecked(false);
            }
        }
    }

    private void showLongToast(String content) {
        Toast.makeText(context, content, Toast.LENGTH_LONG).show();
    }

    private void showShortToast(String content) {
        Toast.makeText(context, content, Toast.LENGTH_SHORT).show();
    }

    /**
     * Used in compact mode together with hideTip, so confirmView, left alone in the row, loses its
     * side margins.
     */
    private void resetTitleMargins() {
        android.widget.LinearLayout.LayoutParams params = (android.widget.LinearLayout.LayoutParams) confirmView.getLayoutParams();
        params.rightMargin = 0;
        params.leftMargin = 0;
        confirmView.setLayoutParams(params);
    }

    /**
     * Runs once after the first layout, because the listener removes itself. It caps
     * content_scroll at two thirds of the screen height minus twice dpToPx(56). With a 1920 px
     * screen and dpToPx(56) returning 168, the cap is 1280 - 336 = 944 px; content at or below the
     * cap keeps its natural height.
     */
    private void adjustScrollHeight() {
        contentParent.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @SuppressWarnings("deprecation")
            @Override
            public void onGlobalLayout() {
                contentParent.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                View view = getView().findViewById(R.id.content_scroll);
                int contentH = contentParent.getHeight();
                int maxH = (int) ((getScreenHeight() * 2f / 3) - dpToPx(56) * 2);
                if (view != null && contentH > maxH) {
                    ViewGroup.LayoutParams params = view.getLayoutParams();
                    params.height = maxH;
                    view.setLayoutParams(params);
                }
            }
        });
    }

    /**
     * Returns how many leading chars fit in maxLength weighted units, with chars above 0xFF
     * counting 2. The char that overflows is not counted: maxLength 3 and "a中b" give a=1, 中=3, b=4
     * > 3, so the result is 2.
     */
    private int countMaxFittingChars(String s) {
        int count = 0;
        int len = 0;
        for (int i = 0; i < s.length(); i++) {
            count++;
            if (s.charAt(i) > 0xFF) {
                len += 2;
            } else {
                len++;
            }
            if (len > builder.maxLength) {
                count--;
                break;
            }
        }
        return count;
    }

    /**
     * Applies the same weighting to the whole string, so "ab中" weighs 4. Each UTF-16 char is
     * counted on its own, so a surrogate pair weighs 4.
     */
    private int countWeightedChars(String str) {
        int len = 0;
        for (int i = 0; i < str.length(); i++) {
            if (str.charAt(i) > 0xFF) {
                len += 2;
            } else {
                len++;
            }
        }
        return len;
    }

    /**
     * Dispatches the confirm click by dialogType; types outside 0 to 5 do nothing.
     */
    private void onButtonClick(View v) {
        switch (builder.dialogType) {
            case 0:
            case 4:
                if (builder.positiveListener != null) {
                    builder.positiveListener.onClick(v);
                }
                break;
            case 1:
                onInputConfirm();
                break;
            // The single-choice listener hears selectedIndex, -1 included, before the empty check.
            // Only a real choice reaches itemClickListener and is followed by onDismiss.
            case 2:
                if (builder.singleChoiceListener != null) {
                    builder.singleChoiceListener.onSingleChoice(selectedIndex);
                }
                if (selectedIndex == -1) {
                    showLongToast("请选择");
                    return;
                }
                if (builder.itemClickListener != null) {
                    builder.itemClickListener.onItemClick(selectedIndex);
                }
                onDismiss(getDialog());
                break;
            // Type 3 only reports the checked items; type 5 reports them and then calls the
            // positive listener.
            case 3:
                if (builder.multiChoiceListener != null) {
                    collectCheckedItems();
                }
                break;
            case 5:
                if (builder.multiChoiceListener != null) {
                    collectCheckedItems();
                }
                if (builder.positiveListener != null) {
                    builder.positiveListener.onClick(v);
                }
                break;
        }
    }

    private void hideTip() {
        cancelView.setVisibility(View.GONE);
    }

    /**
     * 不同对话框隐藏和显示对应布局
     */
    private void setupViews() {
        setupMessage();
        setupContentByType();
        setupButtons();
    }

    /**
     * hideButtons hides the whole dialog_buttons row. Otherwise compact mode hides cancelView,
     * drops confirmView's side margins and writes the title there. Normal mode writes the title
     * and also puts positiveText onto cancelView.
     */
    private void setupButtons() {
        if (builder.hideButtons) {
            getView().findViewById(R.id.dialog_buttons).setVisibility(View.GONE);
        } else {
            if (builder.compact) {
                hideTip();
                resetTitleMargins();
                showTitle();
            } else {
                showTitle();
                setupPositiveText();
            }
        }
    }

    private void setupPositiveText() {
        if (!TextUtils.isEmpty(builder.positiveText)) {
            cancelView.setText(builder.positiveText);
        }
    }

    /**
     * Types without a case leave the layout's default content.
     */
    protected void setupContentByType() {
        switch (builder.dialogType) {
            case 0:
                setupContentText();
                break;
            case 1:
                setupInputView();
                break;
            case 3:
                setupCheckBoxes();
                break;
            case 4:
                setupIconText();
                break;
            case 2:
                setupRadioList();
                break;
            case 5:
                setupCheckedBoxes();
                break;
        }
    }

    /**
     * The base cancel handling runs only when dismissOnCancel is true; the neutral listener is
     * called afterwards in either case.
     */
    @Override
    protected void onCancelClick(View v) {
        if (builder.dismissOnCancel) {
            super.onCancelClick(v);
        }
        if (builder.neutralListener != null) {
            builder.neutralListener.onClick(v);
        }
    }

    /**
     * Type 2 skips the base confirm handling; onButtonClick then checks for a choice and calls
     * onDismiss itself only when one exists.
     */
    @Override
    protected void onConfirmClick(View v) {
        if (builder.dismissOnCancel && builder.dialogType != 2) {
            super.onConfirmClick(v);
        }
        onButtonClick(v);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.ww_dialog_general;
    }

    /**
     * A non-cancelable dialog blocks back and outside touch together. A cancelable one can still
     * refuse outside touch on its own. The height cap is set up only when contentParent exists.
     */
    @Override
    protected void onDialogReady(Dialog dialog) {
        if (!builder.cancelable) {
            dialog.setCancelable(false);
        } else if (!builder.cancelableOnTouchOutside) {
            dialog.setCanceledOnTouchOutside(false);
        }
        if (contentParent != null) {
            adjustScrollHeight();
        }
        // Back dismisses the dialog only when it is cancelable. The listener fires on both key
        // down and key up, so keyListener can be called twice per press. Returning false leaves
        // the key to the dialog's own handling too.
        dialog.setOnKeyListener(new DialogInterface.OnKeyListener() {

            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    if (builder.keyListener != null) {
                        builder.keyListener.onKey(dialog, keyCode, event);
                    }
                    if (builder.cancelable) {
                        dialog.dismiss();
                    }
                }
                return false;
            }
        });
    }

    /**
     * Base handling runs first. The two _no ids belong to the alternate button row shown by
     * setupRadioList and are mapped here onto the usual confirm and cancel paths.
     */
    @Override
    public void onClick(View v) {
        super.onClick(v);
        int id = v.getId();
        if (id == R.id.tv_dialog_confirm_no) {
            onConfirmClick(v);
        } else if (id == R.id.tv_dialog_cancel_no) {
            onCancelClick(v);
        }
    }

    /**
     * The builder's dismiss listener runs after the base handling, also when onButtonClick calls
     * this directly for type 2.
     */
    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        if (builder.dismissListener != null) {
            builder.dismissListener.onDismiss(dialog);
        }
    }

    /**
     * Content is built only once the view exists, since the setup methods find their children
     * through getView().
     */
    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        setupViews();
    }

    /**
     * Only collects settings and checks none of them; build() hands this same instance to the
     * dialog, which reads it later.
     */
    public static class Builder {
        private Context context;    // 上下文环境
        /**
         * 0 text, 1 input, 2 single choice, 3 check boxes, 4 icon text, 5 message with pre-checked
         * boxes.
         */
        private int dialogType = 0;
        private String positiveText;
        private String title;
        private String message;
        private String subText;
        private boolean hideSubText;
        private String tipText;
        private SpannableString spannedMessage;
        private boolean dismissOnCancel = true;
        private boolean cancelable = true;
        private boolean cancelableOnTouchOutside = true;
        private boolean compact = false;
        private boolean hideButtons = false;    // 隐藏按钮
        private String inputText;
        /**
         * Defaults to 0, so a type 2 list starts with its first row chosen unless this is set.
         */
        private int checkedIndex;
        private String inputHint;
        private String[] items;
        private int iconRes;
        private float lineSpacingAdd = 0;    // 行间距
        /**
         * 0 means unset; setupContentText then keeps the default spacing and ignores
         * lineSpacingAdd.
         */
        private float lineSpacingMult = 0;
        /**
         * Counted in weighted units where chars above 0xFF count 2.
         */
        private int maxLength = 0;    // 最大长度

        private DialogInterface.OnKeyListener keyListener;
        private OnItemClickListener itemClickListener;
        /**
         * Called from onCancelClick.
         */
        private View.OnClickListener neutralListener;
        /**
         * Called on confirm for types 0, 4 and 5.
         */
        private View.OnClickListener positiveListener;
        private NicknameInputListener textConfirmListener;
        private DialogInterface.OnDismissListener dismissListener;
        private OnSingleChoiceListener singleChoiceListener;    //单项选择
        private OnMultiChoiceListener multiChoiceListener;    //多项选择

        public Builder(Context context) {
            this.context = context;
        }

        public GeneralDialog build() {
            return new GeneralDialog(this);
        }

        public Builder setCompact(boolean compact) {
            this.compact = compact;
            return this;
        }

        public Builder setNeutralListener(View.OnClickListener neutralListener) {
            this.neutralListener = neutralListener;
            return this;
        }

        public Builder setPositiveTextRes(int text) {
            this.positiveText = context.getString(text);
            return this;
        }

        public Builder setCancelable(boolean cancelable) {
            this.cancelable = cancelable;
            return this;
        }

        public Builder setPositiveListener(View.OnClickListener positiveListener) {
            this.positiveListener = positiveListener;
            return this;
        }

        /**
         * The Res setters resolve the string at once through context, so the id must be a valid
         * string resource when the setter is called.
         */
        public Builder setTitleRes(int titleRes) {
            this.title = context.getString(titleRes);
            return this;
        }

        public Builder setTitle(String title) {
            this.title = title;
            return this;
        }

        public Builder setCheckedIndex(int checkedIndex) {
            this.checkedIndex = checkedIndex;
            return this;
        }

        public Builder setInputText(String inputText) {
            this.inputText = inputText;
            return this;
        }

        public Builder setIconRes(int iconRes) {
            this.iconRes = iconRes;
            return this;
        }

        public Builder setMaxLength(int maxLength) {
            this.maxLength = maxLength;
            return this;
        }

        public Builder setMessageRes(int messageRes) {
            this.message = context.getString(messageRes);
            return this;
        }

        public Builder setMessage(String message) {
            this.message = message;
            return this;
        }

        public Builder setItemClickListener(OnItemClickListener itemClickListener) {
            this.itemClickListener = itemClickListener;
            return this;
        }

        public Builder setOnDismissListener(DialogInterface.OnDismissListener dismissListener) {
            this.dismissListener = dismissListener;
            return this;
        }

        public Builder setSingleChoiceListener(OnSingleChoiceListener singleChoiceListener) {
            this.singleChoiceListener = singleChoiceListener;
            return this;
        }

        public Builder setMultiChoiceListener(OnMultiChoiceListener multiChoiceListener) {
            this.multiChoiceListener = multiChoiceListener;
            return this;
        }

        public Builder setTextConfirmListener(NicknameInputListener textConfirmListener) {
            this.textConfirmListener = textConfirmListener;
            return this;
        }

        public Builder setItems(String[] items) {
            this.items = items;
            return this;
        }

        public Builder setSpannedMessage(SpannableString spannedMessage) {
            this.spannedMessage = spannedMessage;
            return this;
        }

        public Builder setLineSpacing(float lineSpacingAdd, float lineSpacingMult) {
            this.lineSpacingAdd = lineSpacingAdd;
            this.lineSpacingMult = lineSpacingMult;
            return this;
        }

        public Builder setTipText(String tipText) {
            this.tipText = tipText;
            return this;
        }

        public Builder setSubTextRes(int subTextRes) {
            this.subText = context.getString(subTextRes);
            return this;
        }

        public Builder setSubText(String subText) {
            this.subText = subText;
            return this;
        }

        public Builder setDialogType(int dialogType) {
            this.dialogType = dialogType;
            return this;
        }
    }
}
