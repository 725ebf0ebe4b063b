package com.demo.respiratoryhealthstudy.discover;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.demo.respiratoryhealthstudy.discover.fragment.FindFragment;
import com.demo.respiratoryhealthstudy.main.activity.CustomWebViewActivity;
import com.demo.respiratoryhealthstudy.main.activity.MainActivity;
import com.demo.respiratoryhealthstudy.mine.Participant;
import com.study.respiratory.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

/**
 * J17: the discover tab shows the research cloud's banners and articles (stubs/hiresearch/cloud-data.json); a tap
 * on either opens the web screen.
 */
@RunWith(RobolectricTestRunner.class)
public class DiscoverJobTest {

    @Test
    public void bannersComeFromTheCloudAndATapOpensTheWebScreen() throws Exception {
        Participant.joined();
        MainActivity main = Participant.openMain();
        main.findViewById(R.id.content_rb_find).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));

        FindFragment find = (FindFragment) main.getSupportFragmentManager().findFragmentByTag("FindFragment");
        ViewPager banners = find.getView().findViewById(R.id.banner_viewpager);
        banners.getChildAt(0).findViewById(R.id.banner_viewpager).performClick();
        Intent web = shadowOf(main).getNextStartedActivity();
        assertEquals(CustomWebViewActivity.class.getName(), web.getComponent().getClassName());
        assertEquals("http://127.0.0.1:1337/hiresearch/articles/a1.html", web.getStringExtra("url"));

        // the first tab's article list
        Fragment articles = find.getChildFragmentManager().getFragments().get(0);
        RecyclerView list = findList(articles.getView());
        assertTrue(list.getAdapter().getItemCount() > 0);
        list.measure(0, 0);
        list.layout(0, 0, 1080, 1920);
        list.getChildAt(0).performClick();
        web = shadowOf(main).getNextStartedActivity();
        assertEquals(CustomWebViewActivity.class.getName(), web.getComponent().getClassName());
        assertTrue(web.getStringExtra("url").startsWith("http://127.0.0.1:1337/hiresearch/articles/"));
    }

    private static RecyclerView findList(View view) {
        if (view instanceof RecyclerView) {
            return (RecyclerView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                RecyclerView found = findList(((ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
