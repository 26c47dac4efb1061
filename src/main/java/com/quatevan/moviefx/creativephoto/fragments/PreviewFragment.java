/*
 * Inflates fragment_preview and wires its LL_PhotoFrame view to start the gallery picker, with
 * category 1 and counter 1, through the host MainActivity's static state.
 */
package com.quatevan.moviefx.creativephoto.fragments;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.quatevan.moviefx.creativephoto.activities.MainActivity;
import com.proeffects.acrylicphotoeffects.R;

/**
 * Entry screen for the photo frames. Its one option opens the gallery picker.
 */
public class PreviewFragment extends Fragment implements View.OnClickListener {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_preview, container, false);
        v.findViewById(R.id.LL_PhotoFrame).setOnClickListener(this);
        return v;
    }

    @Override
    public void onClick(View v) {
        // Both fields are set before pickFromGallery, which reads Cat as the request code, so the
        // picker's result comes back with request code 1.
        MainActivity.Cat = 1;
        MainActivity.counter = 1;
        MainActivity.pickFromGallery();
    }
}
