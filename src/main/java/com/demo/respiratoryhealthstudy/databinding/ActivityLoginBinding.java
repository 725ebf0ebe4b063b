/*
 * Holds the login layout's button row and its login button as final fields. The constructor sets
 * them once, from the views a subclass finds by id, after LayoutBinding receives the component,
 * root and field count.
 */
package com.demo.respiratoryhealthstudy.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;

/**
 * Binding of layout/activity_login.xml (written by hand: no data-binding compiler here).
 */
public abstract class ActivityLoginBinding extends LayoutBinding {
    @NonNull
    public final LinearLayout dialogButtons;

    @NonNull
    public final Button loginButton;

    protected ActivityLoginBinding(Object bindingComponent, View root, int localFieldCount,
            LinearLayout dialogButtons,
            Button loginButton) {
        super(bindingComponent, root, localFieldCount);
        this.dialogButtons = dialogButtons;
        this.loginButton = loginButton;
    }
}
