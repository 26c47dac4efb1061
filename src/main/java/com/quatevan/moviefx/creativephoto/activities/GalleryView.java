/*
 * Reads the files in Pictures/<app name> on external storage once, in onCreate, and shows each one
 * as a 300-pixel-high, center-cropped tile in a three-column grid built in code with no layout. A
 * file saved after that shows up only when the screen is created again.
 */
package com.quatevan.moviefx.creativephoto.activities;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.GridView;
import android.widget.ImageView;

import com.proeffects.acrylicphotoeffects.R;

import java.io.File;

/**
 * "My work": every image saved in the app's folder under Pictures, in a grid.
 */
public class GalleryView extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        File folder = new File(Environment.getExternalStoragePublicDirectory(
                Environment.DIRECTORY_PICTURES), getString(R.string.app_name));
        // listFiles gives null while the folder does not exist (nothing saved yet), so the adapter
        // gets an empty array instead.
        File[] files = folder.listFiles();
        GridView grid = new GridView(this);
        grid.setNumColumns(3);
        // Resource 0 is never inflated, because getView is overridden and builds a new ImageView
        // for every position without reusing convertView.
        grid.setAdapter(new ArrayAdapter<File>(this, 0, files == null ? new File[0] : files) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                ImageView image = new ImageView(getContext());
                image.setLayoutParams(new GridView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 300));
                image.setScaleType(ImageView.ScaleType.CENTER_CROP);
                image.setImageURI(Uri.fromFile(getItem(position)));
                return image;
            }
        });
        setContentView(grid);
    }

    /**
     * MainActivity finished when this screen opened, so Back starts it again.
     */
    @Override
    public void onBackPressed() {
        startActivity(new Intent(this, MainActivity.class));
        finish();
    }
}
