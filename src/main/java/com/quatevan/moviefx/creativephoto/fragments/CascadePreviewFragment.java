/*
 * Offers three image buttons that each lead to the gallery picker in MainActivity, showing a
 * Facebook interstitial first when one has already loaded. Each button sets its own pair of
 * MainActivity.Cat and MainActivity.counter values before pickFromGallery runs. That happens at
 * once when no ad is ready, or from the listener when a shown ad is dismissed; an ad error instead
 * shows and reloads the Google interstitial held by Advertisement. onCreateView must run first,
 * since it creates fbFullAd, builds the smart banner and wires the buttons; the banner is
 * destroyed with the view and the interstitial with the fragment.
 */
package com.quatevan.moviefx.creativephoto.fragments;

import android.content.Context;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.quatevan.moviefx.creativephoto.Advertisement;
import com.quatevan.moviefx.creativephoto.Utils.AddOptimization;
import com.quatevan.moviefx.creativephoto.Utils.CommonUtilities;
import com.quatevan.moviefx.creativephoto.activities.MainActivity;
import com.proeffects.acrylicphotoeffects.R;

public class CascadePreviewFragment extends Fragment implements View.OnClickListener {

    // Declaration
    private Context context;
    FrameLayout MainContainer;
    private Advertisement advertisement;
    /**
     * Replaced on every load, so a listener attached in onClick belongs to whichever instance was
     * current at that moment and is dropped at the next replacement.
     */
    private InterstitialAd fbFullAd;
    /**
     * Created in onCreateView and put into the layout only after an ad has loaded; destroyed in
     * onDestroyView.
     */
    private AdView adView;
    RecyclerView AppAddRecyclerView;

    // Menu
    ImageView LL_FreeCascade, LL_ShapeCascade, ll_SquareCascade;

    // BackGround
    ImageView img_square;

    /**
     * Find Controls From Layout
     */

    private void FindControls(View v) {

        // Needs the fragment to be attached, since the font below is read through getActivity().
        img_square = (ImageView) v.findViewById(R.id.img_square);

        MainContainer = (FrameLayout) v.findViewById(R.id.MainContainer);



        LL_FreeCascade = (ImageView) v.findViewById(R.id.LL_FreeCascade);

        LL_ShapeCascade = (ImageView) v.findViewById(R.id.LL_ShapeCascade);

        ll_SquareCascade = (ImageView) v.findViewById(R.id.ll_SquareCascade);




        final Typeface font = Typeface.createFromAsset(getActivity()
                .getAssets(), "fonts/Roboto-Regular.ttf");

        TextView txtTitle = (TextView) v.findViewById(R.id.txtTitle);

        // All three buttons share this fragment's onClick, which tells them apart by view id.
        LL_ShapeCascade.setOnClickListener(this);
        LL_FreeCascade.setOnClickListener(this);
        ll_SquareCascade.setOnClickListener(this);

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {



        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        View v = inflater.inflate(R.layout.fragment_cascade_preview, container,
                false);
        // Any exception in the setup below is printed and the inflated view is still returned,
        // possibly without the ads, the banner or the click listeners.
        try {

            // context is assigned first because both the Advertisement constructor and
            // loadFbFullAd use it.
            context = getActivity();
            advertisement = new Advertisement(context);


            // Creating the interstitial here gives onClick and onDestroy an instance to call.
            loadFbFullAd();
            advertisement.loadGoogleIntertitial();


            AddOptimization.loadADAudiounce();


            FindControls(v);

            // Declared final so the anonymous AdListener below can capture it.
            final RelativeLayout RL_BannerAd = (RelativeLayout) v.findViewById(R.id.adViewContainer);
            adView = new AdView(getActivity());
            adView.setAdSize(AdSize.SMART_BANNER);
            adView.setAdUnitId(CommonUtilities.AM_BANNER_ON_HOME);


            // addTestDevice marks the device with the id from CommonUtilities as one that receives
            // test ads.
            AdRequest adRequest = new AdRequest.Builder()
                    .addTestDevice(CommonUtilities.TestDeviceID)
                    .build();


            adView.loadAd(adRequest);

            adView.setAdListener(new AdListener() {
                @Override
                public void onAdLoaded() {
                    super.onAdLoaded();
                    try {

                        // Clearing first keeps the container down to the single AdView when
                        // onAdLoaded fires again, for example on a refresh, because a view that
                        // still has a parent cannot be added a second time.
                        RL_BannerAd.removeAllViews();
                        RL_BannerAd.addView(adView);

                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                }
            });

        } catch (Exception e) {
            e.printStackTrace();
        }
        return v;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The banner goes with the view, while fbFullAd lives until onDestroy because it belongs
        // to the fragment.
        adView.destroy();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        fbFullAd.destroy();
    }

    /**
     * Replaces fbFullAd with a fresh instance each time, because a shown interstitial cannot be
     * shown again. The previous instance is destroyed, and its listeners do not carry over.
     */
    private void loadFbFullAd() {

        if (fbFullAd != null) {
            fbFullAd.destroy();
        }
        fbFullAd = new InterstitialAd(context, "YOUR_FB_INTERSTITIAL_PLACEMENT_ID");
        fbFullAd.loadAd();
    }


    @Override
    public void onClick(View v) {

        switch (v.getId()) {

            case R.id.LL_FreeCascade:

                // With an ad loaded, the picker waits for the dismissal callback; otherwise a new
                // ad is requested for the next click and the picker opens at once with Cat 6 and
                // counter 4.
                if (fbFullAd.isAdLoaded()) {
                    fbFullAd.show();
                } else {
                    loadFbFullAd();
                    MainActivity.Cat = 6;
                    MainActivity.counter = 4;
                    MainActivity.pickFromGallery();
                }

                // In the else branch this listener is attached to the fresh instance from
                // loadFbFullAd, not to the one that was just checked.
                fbFullAd.setAdListener(new InterstitialAdListener() {
                    @Override
                    public void onInterstitialDisplayed(Ad ad) {

                    }

                    @Override
                    public void onInterstitialDismissed(Ad ad) {

                        // Repeats the else branch, so the user reaches the picker with the same
                        // Cat and counter whether or not the ad was shown.
                        loadFbFullAd();
                        MainActivity.Cat = 6;
                        MainActivity.counter = 4;
                        MainActivity.pickFromGallery();

                    }

                    @Override
                    public void onError(Ad ad, AdError adError) {

                        // A Facebook error falls back to the Google interstitial, then requests
                        // the next Google interstitial so one can be ready for a later call.
                        advertisement.showGoogleIntertitial();
                        advertisement.loadGoogleIntertitial();
                    }

                    @Override
                    public void onAdLoaded(Ad ad) {

                    }

                    @Override
                    public void onAdClicked(Ad ad) {

                    }

                    @Override
                    public void onLoggingImpression(Ad ad) {

                    }
                });

                break;
            case R.id.LL_ShapeCascade:

                // Same flow as the first case, with Cat 7 and counter 1.
                if (fbFullAd.isAdLoaded()) {
                    fbFullAd.show();
                } else {
                    loadFbFullAd();
                    MainActivity.Cat = 7;
                    MainActivity.counter = 1;
                    MainActivity.pickFromGallery();
                }

                fbFullAd.setAdListener(new InterstitialAdListener() {
                    @Override
                    public void onInterstitialDisplayed(Ad ad) {

                    }

                    @Override
                    public void onInterstitialDismissed(Ad ad) {

                        loadFbFullAd();
                        MainActivity.Cat = 7;
                        MainActivity.counter = 1;
                        MainActivity.pickFromGallery();

                    }

                    @Override
                    public void onError(Ad ad, AdError adError) {

                        advertisement.showGoogleIntertitial();
                        advertisement.loadGoogleIntertitial();
                    }

                    @Override
                    public void onAdLoaded(Ad ad) {

                    }

                    @Override
                    public void onAdClicked(Ad ad) {

                    }

                    @Override
                    public void onLoggingImpression(Ad ad) {

                    }
                });

                break;
            case R.id.ll_SquareCascade:

                // Same flow again, with Cat 5 and counter 1.
                if (fbFullAd.isAdLoaded()) {
                    fbFullAd.show();
                } else {
                    loadFbFullAd();
                    MainActivity.Cat = 5;
                    MainActivity.counter = 1;
                    MainActivity.pickFromGallery();
                }


                fbFullAd.setAdListener(new InterstitialAdListener() {
                    @Override
                    public void onInterstitialDisplayed(Ad ad) {

                    }

                    @Override
                    public void onInterstitialDismissed(Ad ad) {

                        loadFbFullAd();
                        MainActivity.Cat = 5;
                        MainActivity.counter = 1;
                        MainActivity.pickFromGallery();

                    }

                    @Override
                    public void onError(Ad ad, AdError adError) {

                        advertisement.showGoogleIntertitial();
                        advertisement.loadGoogleIntertitial();
                    }

                    @Override
                    public void onAdLoaded(Ad ad) {

                    }

                    @Override
                    public void onAdClicked(Ad ad) {

                    }

                    @Override
                    public void onLoggingImpression(Ad ad) {

                    }
                });

                break;


        }

    }

}
