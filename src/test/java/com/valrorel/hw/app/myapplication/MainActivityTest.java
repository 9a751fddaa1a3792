/*
 * Launches MainActivity through FlowHost and checks its window flags, its tap-driven image
 * slideshow, and the pages inside MainFragment and DialogFragmentWindow. Private state such as the
 * bitmap list and showDialogFragment is reached through ReflectionHelpers. After each fragment
 * transaction or dialog call, the main looper is idled so that queued work runs before the views
 * are inspected.
 */
package com.valrorel.hw.app.myapplication;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.elvoza.cool.R;
import com.valrorel.hw.app.myapplication.ui.fragment.DialogFragmentWindow;
import com.valrorel.hw.app.myapplication.ui.fragment.LoopFragment;
import com.valrorel.hw.app.myapplication.ui.fragment.MainFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.util.ReflectionHelpers;

import java.util.Arrays;
import java.util.List;

@RunWith(HostRunner.class)
public class MainActivityTest {

    private static MainActivity launch() throws Exception {
        return (MainActivity) FlowHost.launch().get();
    }

    @Test
    public void slideshowShowsAssetImagesInOrderAndWrapsOnTap() throws Exception {
        MainActivity activity = launch();
        // Short-edges cutout mode lets the window draw into the display cutout area.
        assertEquals(WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES,
                activity.getWindow().getAttributes().layoutInDisplayCutoutMode);
        // The system UI bits are masked so that only the hide-navigation and fullscreen-layout
        // flags are compared.
        int ui = activity.getWindow().getDecorView().getSystemUiVisibility();
        assertEquals(View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN,
                ui & (View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN));

        // The asset listing fixes the expected order of the slides, and the private bitmaps field
        // is read by reflection to compare against.
        assertEquals(Arrays.asList("1.png", "2.png", "3.png"), Arrays.asList(activity.getAssets().list("img")));
        List<Bitmap> bitmaps = ReflectionHelpers.getField(activity, "bitmaps");
        assertEquals(3, bitmaps.size());
        ImageView image = activity.findViewById(R.id.iv_main_img);
        // The sequence 0, 1, 2, 0 means three taps step through every image and a fourth tap shows
        // the first again, proving the wrap; assertSame demands the very same Bitmap instance, not
        // an equal copy.
        for (int shown : new int[]{0, 1, 2, 0}) {
            assertSame("image " + shown, bitmaps.get(shown), ((BitmapDrawable) image.getDrawable()).getBitmap());
            image.performClick();
        }
    }

    @Test
    public void mainFragmentShowsTwoLoopPagesAndTheBuyButton() throws Exception {
        MainActivity activity = launch();
        MainFragment fragment = new MainFragment();
        // commitNow runs the add at once, and the idle that follows lets posted work such as pager
        // setup finish.
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        shadowOf(Looper.getMainLooper()).idle();

        ViewPager pager = fragment.getView().findViewById(R.id.vp_fragment_main);
        assertEquals(2, pager.getAdapter().getCount());
        // The pages live in the child fragment manager; each must be a LoopFragment whose root
        // view is the loop TextView.
        List<Fragment> pages = fragment.getChildFragmentManager().getFragments();
        assertEquals(2, pages.size());
        for (Fragment page : pages) {
            assertTrue(page instanceof LoopFragment);
            assertTrue(page.getView() instanceof TextView);
            assertEquals(R.id.tv_fragment_loop, page.getView().getId());
        }
        Button buy = fragment.getView().findViewById(R.id.btn_fragment_main_buy);
        assertTrue(buy.isShown());
        assertEquals("Buy", buy.getText().toString());

        // The view is created again when the fragment comes back, with the same two pages.
        activity.getSupportFragmentManager().beginTransaction().detach(fragment).commitNow();
        activity.getSupportFragmentManager().beginTransaction().attach(fragment).commitNow();
        shadowOf(Looper.getMainLooper()).idle();
        pager = fragment.getView().findViewById(R.id.vp_fragment_main);
        assertEquals(2, pager.getAdapter().getCount());
    }

    @Test
    public void dialogFragmentWindowPagesShowFirstAndSecond() throws Exception {
        MainActivity activity = launch();
        // showDialogFragment is private, so it is called by reflection; the idle lets the dialog
        // actually show.
        ReflectionHelpers.callInstanceMethod(activity, "showDialogFragment");
        shadowOf(Looper.getMainLooper()).idle();

        // The dialog is found by tag, so it has to be shown under exactly this tag.
        DialogFragmentWindow dialog = (DialogFragmentWindow) activity.getSupportFragmentManager().findFragmentByTag("DialogFragmentWindow");
        assertTrue(dialog.getDialog().isShowing());
        ViewPager pager = dialog.getView().findViewById(R.id.viewPager);
        assertEquals(2, pager.getAdapter().getCount());
        List<Fragment> pages = dialog.getChildFragmentManager().getFragments();
        // Pages are taken in the order getFragments returns them, with the first page holding the
        // first text.
        assertEquals("这是第一个浮层", ((TextView) pages.get(0).getView().findViewById(R.id.tv_fragment_loop)).getText().toString());
        assertEquals("这是第二个浮层", ((TextView) pages.get(1).getView().findViewById(R.id.tv_fragment_loop)).getText().toString());
    }
}
