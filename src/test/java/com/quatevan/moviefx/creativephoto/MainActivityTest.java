/*
 * Robolectric tests that drive the home menu as a user would. setUp writes a two-app JSON database
 * and points the Firebase stub at it, and most tests start through AppStart.launch. They click
 * menu views and check what the activity started (picker intents with their Cat request codes,
 * ACTION_VIEW links, the gallery) and which fragment MainContainer shows.
 */
package com.quatevan.moviefx.creativephoto;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.widget.GridView;

import com.proeffects.acrylicphotoeffects.R;
import com.quatevan.moviefx.creativephoto.activities.GalleryView;
import com.quatevan.moviefx.creativephoto.activities.MainActivity;
import com.quatevan.moviefx.creativephoto.fragments.CascadePreviewFragment;
import com.quatevan.moviefx.creativephoto.fragments.MainFragment;
import com.quatevan.moviefx.creativephoto.fragments.PreviewFragment;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();
    private MainActivity activity;

    @Before
    public void setUp() throws Exception {
        File database = folder.newFile("database.json");
        Files.write(database.toPath(), ("{\"apps\": [{\"name\": \"One\", \"link\": \"https://one.example\"},"
                + " {\"name\": \"Two\", \"link\": \"https://two.example\"}]}").getBytes());
        // This property is JVM-wide, so it is reset before every test; that stops a test that
        // points it elsewhere from leaking into the next one. The stub reads it each time a
        // listener is added.
        System.setProperty("firebase.database", database.getPath());
    }

    private void click(int id) {
        activity.findViewById(id).performClick();
        // With frames paused, a frame runs (and lets the click's layout pass) as the clock moves.
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(100));
    }

    /**
     * Fragment commits run later on the main looper, so this sees a newly shown fragment only
     * after click's idle.
     */
    private Fragment shown() {
        return activity.getSupportFragmentManager().findFragmentById(R.id.MainContainer);
    }

    /**
     * getNextStartedActivityForResult consumes the oldest picker start not yet checked, so each
     * click is paired with one call. The request code must equal both the expected value and the
     * static Cat.
     */
    private void assertPicker(int cat, int counter) {
        assertEquals(counter, MainActivity.counter);
        ShadowActivity.IntentForResult picker = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_PICK, picker.intent.getAction());
        assertEquals(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, picker.intent.getData());
        assertEquals(cat, picker.requestCode);
        assertEquals(cat, MainActivity.Cat);
    }

    /**
     * Consumes the next started activity, so successive opens are checked in the order they
     * happened.
     */
    private void assertOpened(String link) {
        Intent opened = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, opened.getAction());
        assertEquals(Uri.parse(link), opened.getData());
    }

    /**
     * Each call builds a new GalleryView, which reads the folder in onCreate, so the count
     * reflects the files at that moment. The grid is the content view's only child because
     * GalleryView sets it directly.
     */
    private GridView images(Intent gallery) {
        GalleryView view = Robolectric.buildActivity(GalleryView.class, gallery).setup().get();
        return (GridView) ((ViewGroup) view.findViewById(android.R.id.content)).getChildAt(0);
    }

    @Test
    public void startShowsMenuThenRevealsPulsingList() {
        // setupActivity does not advance the clock, so this is the state before any delayed
        // reveal: the list is still invisible.
        activity = Robolectric.setupActivity(MainActivity.class);
        assertTrue(shown() instanceof MainFragment);
        assertTrue(((AnimationDrawable) activity.findViewById(R.id.topRelative).getBackground()).isRunning());
        assertEquals(View.INVISIBLE, activity.findViewById(R.id.recycler_view).getVisibility());

        activity = AppStart.launch();
        View list = activity.findViewById(R.id.recycler_view);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.featureLinear).getVisibility());
        assertEquals(View.VISIBLE, list.getVisibility());
        // Ending the fade-in leaves a different animation on the list, and ending that one brings
        // the same fade-in object back, so the list keeps alternating between the two.
        Animation fadeIn = list.getAnimation();
        AppStart.endAnimation(list);
        assertNotSame(fadeIn, list.getAnimation());
        AppStart.endAnimation(list);
        assertSame(fadeIn, list.getAnimation());
    }

    @Test
    public void appsListShowsEachEntryAndOpensItsLink() {
        activity = AppStart.launch();
        RecyclerView list = activity.findViewById(R.id.recycler_view);
        // Two rows, one for each entry that setUp wrote.
        assertEquals(2, list.getAdapter().getItemCount());
        // Position 1 is "Two"; its holder exists because launch's idling laid the rows out.
        list.findViewHolderForAdapterPosition(1).itemView.performClick();
        assertOpened("https://two.example");
    }

    @Test
    public void missingDatabaseOrAppsNodeLeavesAppsListEmpty() throws Exception {
        // A missing file makes the stub call onCancelled, and a file with no "apps" key yields a
        // null value; each case must leave zero rows.
        System.setProperty("firebase.database", new File(folder.getRoot(), "missing.json").getPath());
        activity = AppStart.launch();
        RecyclerView list = activity.findViewById(R.id.recycler_view);
        assertEquals(0, list.getAdapter().getItemCount());

        File database = folder.newFile("empty.json");
        Files.write(database.toPath(), "{}".getBytes());
        System.setProperty("firebase.database", database.getPath());
        // A new activity adds a new listener, which reads the file again.
        activity = AppStart.launch();
        list = activity.findViewById(R.id.recycler_view);
        assertEquals(0, list.getAdapter().getItemCount());
    }

    @Test
    public void photoFrameOpensPickerAndBackReturnsToMenu() {
        activity = AppStart.launch();
        click(R.id.menu_photoframe);
        assertTrue(shown() instanceof PreviewFragment);
        click(R.id.LL_PhotoFrame);
        // PreviewFragment sets both fields to 1, so the picker's request code is 1.
        assertPicker(1, 1);
        // Back must pop PreviewFragment off the back stack, bringing MainFragment back rather than
        // finishing.
        activity.onBackPressed();
        assertTrue(shown() instanceof MainFragment);
    }

    @Test
    public void effectsOpenPickerWithTheirCategory() {
        activity = AppStart.launch();
        // The menu stays shown after each click, so the three run in a row; i + 2 expects
        // categories 2, 3 and 4, each with counter 1.
        int[] menus = {R.id.menu_bokeh, R.id.menu_color, R.id.menu_magic};
        for (int i = 0; i < menus.length; i++) {
            click(menus[i]);
            assertPicker(i + 2, 1);
        }
    }

    @Test
    public void cascadeOptionsOpenPickerAndBackReturnsToMenu() {
        activity = AppStart.launch();
        click(R.id.menu_cascade);
        assertTrue(shown() instanceof CascadePreviewFragment);
        click(R.id.LL_FreeCascade);
        // Free cascade expects Cat 6 with counter 4; shape expects 7 and square 5, each with
        // counter 1. Every assert runs right after its click.
        assertPicker(6, 4);
        click(R.id.LL_ShapeCascade);
        assertPicker(7, 1);
        click(R.id.ll_SquareCascade);
        assertPicker(5, 1);
        activity.onBackPressed();
        assertTrue(shown() instanceof MainFragment);
    }

    @Test
    public void proAppOpensOnlyWithConnection() {
        activity = AppStart.launch();
        click(R.id.menu_ad);
        // With Robolectric's default connected network, the ad menu opens the promo page.
        assertOpened("https://promo.example/pro-app.html");

        // A null active network is the offline case: the menu must show a toast and start nothing.
        shadowOf((ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        click(R.id.menu_ad);
        assertEquals("Please check Internet!!", ShadowToast.getTextOfLatestToast());
        // Null also confirms that the first open was already consumed and that no new start was
        // queued.
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void myWorkShowsSavedImagesAndBackReturns() throws Exception {
        activity = AppStart.launch();
        // The menu finishes MainActivity and starts GalleryView; that intent is kept so the
        // gallery can be built twice below.
        click(R.id.menu_mywork);
        assertTrue(activity.isFinishing());
        Intent gallery = shadowOf(activity).getNextStartedActivity();
        assertEquals(GalleryView.class.getName(), gallery.getComponent().getClassName());

        // The folder does not exist yet, so listFiles gives null, which GalleryView turns into an
        // empty grid.
        assertEquals(0, images(gallery).getCount());
        File saved = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES),
                activity.getString(R.string.app_name));
        // mkdirs returns true only if it created the folder, which proves the folder was absent
        // for the count of 0 above.
        assertTrue(saved.mkdirs());
        // The contents don't matter: getCount counts whatever listFiles returned.
        Files.write(new File(saved, "one.png").toPath(), new byte[1]);
        Files.write(new File(saved, "two.png").toPath(), new byte[1]);
        GridView grid = images(gallery);
        assertEquals(2, grid.getCount());

        // The grid's context is the GalleryView that built it, which gives the activity to press
        // Back on.
        GalleryView view = (GalleryView) grid.getContext();
        view.onBackPressed();
        assertTrue(view.isFinishing());
        assertEquals(MainActivity.class.getName(), shadowOf(view).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void moreAppsOpensStorePage() {
        activity = AppStart.launch();
        click(R.id.menu_moreapp);
        // The same URL that CommonUtilities.moreApps opens.
        assertOpened("https://store.example/developer");
    }
}
