/*
 * Hosts the screens in MainContainer. Static fields hold the chosen effect and the last created
 * instance, so fragments can start the picker through static calls. Cat has to be set before
 * pickFromGallery, because the result arrives with Cat as its request code.
 */
package com.quatevan.moviefx.creativephoto.activities;

import android.content.Intent;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v4.app.FragmentActivity;

import com.quatevan.moviefx.creativephoto.fragments.MainFragment;
import com.proeffects.acrylicphotoeffects.R;

/**
 * Launcher. Holds the screens in MainContainer, starting with the home menu, and opens the image
 * picker for the effect that a menu chose through Cat and counter.
 */
public class MainActivity extends FragmentActivity {

    public static int Cat, counter;
    /**
     * Holds the most recently created MainActivity; pickFromGallery starts the picker from it.
     */
    private static MainActivity activity;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        activity = this;
        // Only on a fresh start: after recreation the fragment manager restores the shown
        // fragment, and adding here again would stack a second MainFragment.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction().add(R.id.MainContainer, new MainFragment()).commit();
        }
    }

    /**
     * Opens the system image picker from the running MainActivity; the request code is Cat.
     */
    public static void pickFromGallery() {
        Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        activity.startActivityForResult(intent, Cat);
    }
}
