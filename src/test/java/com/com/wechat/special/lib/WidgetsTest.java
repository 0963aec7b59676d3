/*
 * Robolectric checks of widgets and item lists. Timing tests advance the main looper's clock by
 * fixed durations instead of waiting. List tests seed SharedPreferences or temp files first, then
 * compare the built lists. View tests inflate adapter rows into a bare FrameLayout and click them
 * directly.
 */
package com.com.wechat.special.lib;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.os.Looper;
import android.os.Parcel;
import android.view.View;
import android.widget.FrameLayout;

import com.solrolor.lib.ad.csj.CountdownView;

import java.io.File;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import unnamed.R;

@RunWith(RobolectricTestRunner.class)
public class WidgetsTest {
    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void j11_loadingDialogShowsAndDismisses() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // Both show and dismissLoading take the activity. The dialog itself is found through
        // ShadowDialog as the last one shown.
        LoadingDialog.show(activity, "Loading");
        LoadingDialog dialog = (LoadingDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals(View.VISIBLE, dialog.findViewById(R.id.tvLoad).getVisibility());
        LoadingDialog.dismissLoading(activity);
        assertFalse(dialog.isShowing());
    }

    @Test
    public void j11_countdownPausesWithoutFocusAndReportsFinish() {
        List<String> events = new ArrayList<>();
        CountdownView view = new CountdownView(app);
        view.setCountdownListener(new CountdownView.CountdownListener() {
            public void onResume() { events.add("resume"); }
            public void onPause() { events.add("pause"); }
            public void onFinish() { events.add("finish"); }
        });
        // Traced times: 2 s run before focus is lost, and the 10 s spent unfocused fire nothing.
        // After focus returns, 2.9 s more (4.9 s focused) still leaves it unfinished, and 200 ms
        // more (5.1 s) finishes it. So only focused time counts, and the countdown lies between
        // 4.9 and 5.1 seconds.
        view.start();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        view.onWindowFocusChanged(false);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
        assertEquals(List.of("pause"), events);
        view.onWindowFocusChanged(true);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2900));
        assertEquals(List.of("pause", "resume"), events);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        assertEquals(List.of("pause", "resume", "finish"), events);
    }

    @Test
    public void j12_listsFollowTheStoredSelectionAndTheRepositorySelectsOne() throws Exception {
        // The stored selection value "3" marks index 3 as selected in the stored list. The default
        // list is built separately with five items, and index 2 is selected.
        app.getSharedPreferences("", 0).edit().putString("", "2").putString("_selection", "3").commit();
        assertTrue(ItemLists.buildStoredSelection().get(3).selected);
        List<SelectableItem> defaults = ItemLists.buildDefaultSelection();
        assertEquals(5, defaults.size());
        assertTrue(defaults.get(2).selected);

        // The grid has 20 items. Item 1 starts open and item 5 locked until a temp file for index
        // 5 exists, and only a fresh build sees the unlock.
        List<TabItem> grid = ItemLists.buildGridItems();
        assertEquals(20, grid.size());
        assertFalse(grid.get(1).locked);
        assertTrue(grid.get(5).locked);
        // createNewFile returns false if the file already exists, so the assertion also checks
        // that the test started without it.
        assertTrue(new File(DataFileUtils.getTempPath(app, 5)).createNewFile());
        assertFalse(ItemLists.buildGridItems().get(5).locked);

        PayItemRepository repository = PayItemRepository.getInstance();
        repository.getItems();
        // After select(4), exactly one item across the list is selected. getPayItem(9) finds no
        // item and returns null.
        repository.select(4);
        int selected = 0;
        for (SelectableItem item : repository.getItems()) {
            selected += item.selected ? 1 : 0;
        }
        assertEquals(1, selected);
        assertTrue(repository.getPayItem(4).selected);
        assertNull(repository.getPayItem(9));
    }

    @Test
    public void j12_galleryViewsFollowLockedCheckableAndSelectedFlags() {
        TabItem plain = new TabItem();
        TabItem special = new TabItem();
        // The item with locked, checkable and selected all set shows the down and progress views
        // and gets a background. The plain item hides both views and has none.
        special.locked = true;
        special.checkable = true;
        special.selected = true;
        GalleryAdapter adapter = new GalleryAdapter(app, List.of(plain, special));
        int[] clicked = {-1};
        // The listener records the position of the clicked row's image.
        adapter.setItemClickListener((v, position) -> clicked[0] = position);
        FrameLayout parent = new FrameLayout(app);
        View first = adapter.getView(0, null, parent);
        View second = adapter.getView(1, null, parent);
        assertEquals(View.GONE, first.findViewById(R.id.down).getVisibility());
        assertEquals(View.VISIBLE, second.findViewById(R.id.down).getVisibility());
        assertEquals(View.GONE, first.findViewById(R.id.progressbar_updown).getVisibility());
        assertEquals(View.VISIBLE, second.findViewById(R.id.progressbar_updown).getVisibility());
        assertNull(first.getBackground());
        assertNotNull(second.getBackground());
        second.findViewById(R.id.id_index_gallery_item_image).performClick();
        assertEquals(1, clicked[0]);

        // A second list keeps its own listener; the first list's clicks still reach the first.
        int[] other = {-1};
        new GalleryAdapter(app, List.of(plain)).setItemClickListener((v, position) -> other[0] = position);
        // The earlier first row reports position 0 to the first listener, overwriting the 1 from
        // the second row. The other adapter's listener stays at -1.
        first.findViewById(R.id.id_index_gallery_item_image).performClick();
        assertEquals(0, clicked[0]);
        assertEquals(-1, other[0]);
    }

    @Test
    public void j12_imageItemSurvivesAParcel() {
        ImageItem item = new ImageItem();
        item.setTitle("title");
        item.setSubtitle("subtitle");
        // Position holds a string resource id here, an int that must survive the parcel unchanged.
        item.setPosition(R.string.first_step);
        item.setContent("content");
        Parcel parcel = Parcel.obtain();
        item.writeToParcel(parcel, 0);
        // Rewinds the parcel so CREATOR reads from the start of what writeToParcel wrote. Without
        // it the read would begin past the data.
        parcel.setDataPosition(0);
        ImageItem copy = ImageItem.CREATOR.createFromParcel(parcel);
        assertEquals("title", copy.getTitle());
        assertEquals("subtitle", copy.getSubtitle());
        assertEquals(R.string.first_step, copy.getPosition());
        assertEquals("content", copy.getContent());
    }
}
