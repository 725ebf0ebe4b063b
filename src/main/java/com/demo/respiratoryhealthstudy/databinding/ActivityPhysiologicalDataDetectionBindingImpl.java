/*
 * Builds the binding for the physiological data detection screen by finding 23 views under the
 * given root and passing them to the ActivityPhysiologicalDataDetectionBinding constructor. The
 * arguments are positional, so their order must follow that constructor's parameter list. It then
 * tags root with the binding and marks it dirty, so LayoutBinding schedules one bind pass that
 * only clears the flag.
 */
package com.demo.respiratoryhealthstudy.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;

import com.study.respiratory.R;

/**
 * Looks up the views of layout/activity_physiological_data_detection.xml by id; the layout has no variables to bind.
 */
public class ActivityPhysiologicalDataDetectionBindingImpl extends ActivityPhysiologicalDataDetectionBinding {
    /**
     * Expects root to be the inflated activity_physiological_data_detection layout; findViewById
     * returns null for any id it cannot find under root, and that null is passed on as the view.
     */
    public ActivityPhysiologicalDataDetectionBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // The count of 0 local fields means nothing is observed, which matches
        // LayoutBinding.onFieldChange always returning false.
        super(bindingComponent, root, 0,
                root.findViewById(R.id.analysingLayout),
                root.findViewById(R.id.animationView),
                root.findViewById(R.id.collectLayout),
                root.findViewById(R.id.countdownLayout),
                root.findViewById(R.id.countdownText),
                root.findViewById(R.id.detectingLayout),
                root.findViewById(R.id.knowledgeText),
                root.findViewById(R.id.lottieView),
                root.findViewById(R.id.prepareLayout),
                root.findViewById(R.id.prepareView),
                root.findViewById(R.id.remainText),
                root.findViewById(R.id.syncLayout),
                root.findViewById(R.id.tipText),
                root.findViewById(R.id.tvCount),
                root.findViewById(R.id.tvCountPrefix),
                root.findViewById(R.id.tvCountUnit),
                root.findViewById(R.id.tvCountdown),
                root.findViewById(R.id.tvCountdownPrefix),
                root.findViewById(R.id.tvCountdownSuffix),
                root.findViewById(R.id.tvKnowledge),
                root.findViewById(R.id.tvTip),
                root.findViewById(R.id.unitText),
                root.findViewById(R.id.waitingLayout));
        // Stores this binding as a tag on root, so DataBindingUtil.getBinding(root) can return it
        // later.
        setRootTag(root);
        // Sets LayoutBinding's dirty flag and requests a rebind.
        invalidateAll();
    }
}
