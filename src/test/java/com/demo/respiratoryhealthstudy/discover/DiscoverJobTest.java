/*
 * Drives the discover tab end to end under Robolectric with native graphics. It opens the main
 * screen and switches to the find tab. It then checks that the first banner and the first article
 * of the first child tab show the expected picture, and that tapping each starts
 * CustomWebViewActivity with a url extra. A picture counts as shown when the centre pixel of the
 * drawn drawable matches the centre pixel of the stub PNG. Each getNextStartedActivity call takes
 * the oldest started intent, so each tap's intent is read right after that tap.
 */
package com.demo.respiratoryhealthstudy.discover;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.os.Looper;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.demo.respiratoryhealthstudy.discover.fragment.FindFragment;
import com.demo.respiratoryhealthstudy.main.activity.CustomWebViewActivity;
import com.demo.respiratoryhealthstudy.main.activity.MainActivity;
import com.demo.respiratoryhealthstudy.mine.Participant;
import com.huawei.hiresearch.bridge.model.bridge.ArticleInfo;
import com.study.respiratory.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.Duration;

/**
 * The discover tab shows the research cloud's banners and articles (stubs/hiresearch/cloud-data.json) with
 * their pictures (stubs/hiresearch/&lt;object id&gt;.png, through Glide); a tap on either opens the web screen.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class DiscoverJobTest {

    /**
     * The banner is checked first against the stub b-a1. The article is then checked against
     * whatever item the adapter holds at position 0.
     */
    @Test
    public void bannersComeFromTheCloudAndATapOpensTheWebScreen() throws Exception {
        Participant.joined();
        MainActivity main = Participant.openMain();
        // Switching tabs and then letting the main looper run for a second gives the find fragment
        // time to attach and start its loads before it is looked up.
        main.findViewById(R.id.content_rb_find).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));

        // The fragment is found by the tag FindFragment. If it is not attached under that tag, the
        // cast target is null and getView() throws.
        FindFragment find = (FindFragment) main.getSupportFragmentManager().findFragmentByTag("FindFragment");
        ViewPager banners = find.getView().findViewById(R.id.banner_viewpager);
        // The page's ImageView carries the same id as the ViewPager, so searching inside the first
        // page returns the picture view rather than the pager.
        ImageView banner = banners.getChildAt(0).findViewById(R.id.banner_viewpager);
        assertShows("b-a1", banner);
        banner.performClick();
        Intent web = shadowOf(main).getNextStartedActivity();
        assertEquals(CustomWebViewActivity.class.getName(), web.getComponent().getClassName());
        assertEquals("http://127.0.0.1:1337/hiresearch/articles/a1.html", web.getStringExtra("url"));

        // the first tab's article list
        Fragment articles = find.getChildFragmentManager().getFragments().get(0);
        // The child fragment's layout is searched depth-first, because the list is not at a fixed
        // place in its tree.
        RecyclerView list = findList(articles.getView());
        assertTrue(list.getAdapter().getItemCount() > 0);
        // measure(0, 0) passes UNSPECIFIED specs. The layout to 1080x1920 then gives the
        // RecyclerView bounds, so it creates child 0 for the picture check and the click.
        list.measure(0, 0);
        list.layout(0, 0, 1080, 1920);
        ArticleInfo first = (ArticleInfo) ((BaseQuickAdapter<?, ?>) list.getAdapter()).getItem(0);
        assertShows(first.getThumbnailId(), list.getChildAt(0).findViewById(R.id.iv_news_cover));
        list.getChildAt(0).performClick();
        web = shadowOf(main).getNextStartedActivity();
        assertEquals(CustomWebViewActivity.class.getName(), web.getComponent().getClassName());
        // Only the article prefix is checked here, because the first item depends on the stub
        // data's order.
        assertTrue(web.getStringExtra("url").startsWith("http://127.0.0.1:1337/hiresearch/articles/"));
    }

    /** Waits for Glide to put the picture of this object id into the view: its colour at the centre. */
    private static void assertShows(String objectId, ImageView view) throws Exception {
        // The path is relative to the process's working directory, so the test expects to run from
        // the module root where stubs/ sits.
        byte[] png = Files.readAllBytes(Paths.get("stubs/hiresearch", objectId + ".png"));
        int expected = centre(BitmapFactory.decodeByteArray(png, 0, png.length));
        int shown = 0;
        // The loop runs at most 100 times. Each pass sleeps 50 ms of real time for Glide's
        // background threads and advances the main looper by 500 ms. That is roughly five seconds
        // of wall time before giving up.
        for (int i = 0; i < 100 && shown != expected; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
            Drawable drawable = view.getDrawable();
            // This unwraps the cross-fade layer before drawing.
            if (drawable instanceof LayerDrawable) {
                // Glide's cross-fade: the picture is the top layer
                drawable = ((LayerDrawable) drawable).getDrawable(((LayerDrawable) drawable).getNumberOfLayers() - 1);
            }
            // Drawing into a fixed 64x64 bitmap makes the sampled point (32, 32) whatever the
            // view's own size.
            Bitmap drawn = Bitmap.createBitmap(64, 64, Bitmap.Config.ARGB_8888);
            drawable.setBounds(0, 0, 64, 64);
            drawable.draw(new Canvas(drawn));
            shown = centre(drawn);
        }
        // Hex strings make a failed colour comparison readable, and the object id names which
        // picture did not appear.
        assertEquals(objectId, Integer.toHexString(expected), Integer.toHexString(shown));
    }

    /**
     * Integer halves of the size pick the middle pixel; for example a 5x5 bitmap is sampled at (2,
     * 2).
     */
    private static int centre(Bitmap bitmap) {
        return bitmap.getPixel(bitmap.getWidth() / 2, bitmap.getHeight() / 2);
    }

    /**
     * Returns the first RecyclerView in child order, checking the view itself before descending.
     * It returns null when the tree holds none, and a non-ViewGroup leaf ends the search there.
     */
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
