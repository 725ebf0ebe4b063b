/*
 * Provides a base dialog fragment that inflates a subclass layout, binds the shared title,
 * message, confirm, cancel and content views by id, and sends confirm and cancel clicks to
 * overridable handlers. During onViewCreated, findViews must run before initListeners, because
 * listeners are only attached to the views it found. On start, the window is styled as a
 * bottom-anchored sheet before the framework shows the dialog. If the system re-creates the
 * fragment from saved state, it is dismissed at once, and no view is built.
 */
package com.obrora.extra.dialog;

import android.app.Dialog;
import android.app.DialogFragment;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.content.Context;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.obrora.extra.R;

import java.lang.reflect.Field;

public abstract class BaseDialogFragment extends DialogFragment implements View.OnClickListener{


    /**
     * Filled by findViews from the inflated layout; any of these fields stays null when the layout
     * lacks the matching id.
     */
    protected TextView titleView;
    protected TextView messageView;

  protected TextView confirmView;
  protected TextView cancelView;
  protected LinearLayout contentParent;
  /**
   * Set in onAttach, so it is null before the fragment is attached.
   */
  protected Context context;

  /**
   * Adds 0.5 before truncating, so the result rounds to the nearest pixel; at density 1.5, 4 dp
   * gives 6.0 + 0.5, which is 6 px.
   */
  protected int dpToPx(float dp){
    return (int) (TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, getActivity().getResources().getDisplayMetrics()) + 0.5f);
  }

  protected int getScreenHeight() {
    return getActivity().getResources().getDisplayMetrics().heightPixels;
  }

  protected  int getScreenWidth(){
    return getActivity().getResources().getDisplayMetrics().widthPixels;
  }

  /**
   * The null checks let a layout omit either button; clicks on a missing button are simply never
   * routed.
   */
  protected void initListeners() {
    if(confirmView != null) {
      confirmView.setOnClickListener(this);
    }
    if(cancelView != null) {
      cancelView.setOnClickListener(this);
    }
  }


    protected void findViews(View view) {
        titleView= (TextView) view.findViewById(R.id.tv_dialog_title);
        messageView= (TextView) view.findViewById(R.id.tv_dialog_message);

        confirmView = (TextView) view.findViewById(R.id.tv_dialog_confirm);
        cancelView = (TextView) view.findViewById(R.id.tv_dialog_cancel);

        contentParent = (LinearLayout) view.findViewById(R.id.content_parent);
  }
  /**
   * Default handlers only dismiss; subclasses override them to act on the choice first.
   */
  protected void onCancelClick(View view) {
    dismiss();
  }

  protected  void onConfirmClick(View view) {
    dismiss();
  }

  /**
   * 通知使用者 Dialog 加入了。
   */
  protected void onDialogReady(Dialog dialog) {

  }
  /**
   * Width leaves a 4 dp gap on each side; on a 1080 px screen at density 3, that is 1080 - 12 * 2
   * = 1056 px. With bottom gravity, y lifts the window 4 dp above the bottom edge.
   */
  protected void applyWindowStyle(Window window) {
        window.setBackgroundDrawableResource(R.drawable.ww_bg_dialog);
        WindowManager.LayoutParams layoutParams = window.getAttributes();
        layoutParams.width = getScreenWidth() -  dpToPx(4f)* 2;
        layoutParams.gravity = Gravity.CENTER_HORIZONTAL | Gravity.BOTTOM;
        layoutParams.y = dpToPx(4f);
        layoutParams.dimAmount = 0.6f;
        window.setAttributes(layoutParams);
    }

  /**
   * Display the dialog, adding the fragment to the given FragmentManager with
   * the given tag and committing the transaction with state loss allowed.
   * DialogFragment's private mDismissed and mShownByMe flags are reset via
   * reflection first. This does <em>not</em> add the transaction to the back stack.
   *
   * @param manager The FragmentManager this fragment will be added to.
   * @param tag     The tag for this fragment.
   */
  public void showWithStateLossAllowed(FragmentManager manager, String tag) {
    // Clears the private dismissed flag and marks the dialog as shown by this call, as
    // DialogFragment.show would. Reflection failures are caught, and the transaction below is
    // still committed.
    try {
      Field dismissed = DialogFragment.class.getDeclaredField("mDismissed");
      dismissed.setAccessible(true);
      dismissed.set(this, false);
    } catch (NoSuchFieldException e) {
    } catch (IllegalAccessException e) {

    }

    try {
      Field shownByMe = DialogFragment.class.getDeclaredField("mShownByMe");
      shownByMe.setAccessible(true);
      shownByMe.set(this, true);
    } catch (NoSuchFieldException e) {
      e.printStackTrace();
    } catch (IllegalAccessException e) {
      e.printStackTrace();
    }

    // Committing while allowing state loss lets this run after the activity has saved its state,
    // where a plain commit would throw.
    FragmentTransaction ft = manager.beginTransaction();
    ft.add(this, tag);
    ft.commitAllowingStateLoss();
  }

  @Override
  public void onAttach(Context context) {
    super.onAttach(context);
    this.context = context;
  }

  @Override
    public void onClick(View v) {
        // Matches by reference against the bound views, so a click from any other view is ignored.
        if(v == confirmView) {
            onConfirmClick(v);
        } else if (v == cancelView) {
            onCancelClick(v);
        }
    }

  @Override
  public void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // Must be called in onCreate, before the dialog is created, for the no-title style and theme
    // to take effect.
    setStyle(DialogFragment.STYLE_NO_TITLE, R.style.ww_dialog_standard);
    getClass().getSimpleName();
    // Re-created by the system after its activity was recreated, the dialog has lost its builder,
    // so it is closed without a view or a window.
    if (savedInstanceState != null) {
      setShowsDialog(false);
      dismissAllowingStateLoss();
    }
  }

  /**
   * The layout should hold the ids that findViews looks up, and it must have a LinearLayout under
   * content_parent, or the cast fails.
   */
  protected abstract int getLayoutId();

  @Nullable
  @Override
  public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
    // Matches onCreate: a re-created fragment is being dismissed, so no view is inflated.
    if (savedInstanceState != null) {
      return null;
    }
    View view = inflater.inflate(getLayoutId(), container);
    view.setMinimumHeight(dpToPx(160));
    return view;
  }

  @Override
  public void onStart() {
    // Runs before super.onStart, so the hook and the window attributes apply before DialogFragment
    // shows the dialog; getDialog is null when showsDialog is false.
    Dialog dialog = getDialog();
    if(dialog != null){
      onDialogReady(dialog);
      Window window = dialog.getWindow();
      applyWindowStyle(window);
    }
    super.onStart();
  }

  @Override
  public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);
    findViews(view);
    initListeners();
  }
}
