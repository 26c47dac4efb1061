/*
 * Keeps a path given with -Dfirebase.database and otherwise points the Firebase stub at the
 * bundled sample, so a run can choose its data. The launch and endAnimation helpers are also what
 * MainActivityTest uses to bring the home menu to rest.
 */
package com.quatevan.moviefx.creativephoto;

import static android.os.Looper.getMainLooper;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.Transformation;

import com.proeffects.acrylicphotoeffects.R;
import com.quatevan.moviefx.creativephoto.activities.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowChoreographer;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

/**
 * The start: runs MainActivity on Robolectric, draws its window into target/start.png and prints
 * that path and the rows of the apps list. Run by the README's start command.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart {

    @Test
    public void start() throws Exception {
        if (System.getProperty("firebase.database") == null) {
            System.setProperty("firebase.database", "stubs/firebase-database.json");
        }
        MainActivity activity = launch();
        // The feature strip's animation is ended as well, so the drawn frame shows it at its final
        // place.
        endAnimation(activity.findViewById(R.id.featureLinear));
        View window = activity.getWindow().getDecorView();
        // Sized from the decor view, which has a size only after setup's layout pass; a width or
        // height of 0 would make createBitmap throw.
        Bitmap bitmap = Bitmap.createBitmap(window.getWidth(), window.getHeight(), Bitmap.Config.ARGB_8888);
        // Drawn outside a frame, a view's animation reads a stale frame time: the icon's slide-up
        // has ended where the icon stands, so it is drawn without it.
        activity.findViewById(R.id.ivIcon).clearAnimation();
        window.draw(new Canvas(bitmap));
        // Relative to the working directory; the target folder must already exist, because
        // FileOutputStream does not create folders.
        File png = new File("target/start.png");
        try (FileOutputStream out = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        RecyclerView list = activity.findViewById(R.id.recycler_view);
        System.out.println("Home menu drawn to " + png.getAbsolutePath());
        System.out.println("Apps listed: " + list.getAdapter().getItemCount());
    }

    /**
     * Starts MainActivity and runs the home menu past the icon's delay and the reveal.
     */
    static MainActivity launch() {
        // The background's animation-list loops for ever: with frames paused, idling stays finite.
        ShadowChoreographer.setPaused(true);
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Runs every main-looper task due within three seconds while advancing the clock. This
        // includes the Firebase stub's delivery, posted with no delay, which fills the apps list.
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(3));
        endAnimation(activity.findViewById(R.id.ivIcon));
        return activity;
    }

    /**
     * Legacy view animations move only when a frame is drawn: this runs one to its end.
     */
    static void endAnimation(View view) {
        // Precondition: the view must have an animation set, since getAnimation() gives null
        // otherwise.
        Animation animation = view.getAnimation();
        // The first call starts the animation at the current clock time, as a drawn frame would.
        // Idling for the duration plus 1 ms moves the clock past the end, so the second call
        // finishes the animation and applies its final state. The last idle runs whatever was
        // posted when it ended.
        animation.getTransformation(AnimationUtils.currentAnimationTimeMillis(), new Transformation());
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(animation.getDuration() + 1));
        animation.getTransformation(AnimationUtils.currentAnimationTimeMillis(), new Transformation());
        shadowOf(getMainLooper()).idle();
    }
}
