/*
 * Shows DialogFactory2's simple dialog in a Robolectric activity. Checks that the title and
 * message views hold the two strings passed by resource id, and that a click on confirm hands the
 * clicked view to the listener exactly once.
 */
package com.obrora.extra.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DialogFragment;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.obrora.extra.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class GeneralDialogTest {

    @Test
    public void simpleDialogShowsItsTextsAndReportsTheConfirmClick() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        List<View> clicks = new ArrayList<>();
        DialogFragment dialog = DialogFactory2.showSimpleDialog(activity, R.string.note, R.string.base_no_network, clicks::add);
        dialog.show(activity.getFragmentManager(), "test");
        // Idling the main looper runs the pending fragment transaction, after which getView
        // returns the dialog's view.
        shadowOf(Looper.getMainLooper()).idle();

        View root = dialog.getView();
        assertEquals(activity.getString(R.string.note), ((TextView) root.findViewById(R.id.tv_dialog_title)).getText().toString());
        assertEquals(activity.getString(R.string.base_no_network), ((TextView) root.findViewById(R.id.tv_dialog_message)).getText().toString());
        View confirm = root.findViewById(R.id.tv_dialog_confirm);
        confirm.performClick();
        assertEquals(1, clicks.size());
        // assertSame shows that the listener received the confirm view itself.
        assertSame(confirm, clicks.get(0));
    }
}
