/*
 * Runs the home menu: an animated background, a delayed icon slide that reveals a feature row and
 * a horizontal app list, and buttons for the editing features. A Firebase listener on the "apps"
 * node, registered in initGlobal during onCreateView and removed in onDestroyView, rebuilds
 * allData for AdAdapter on every change. Menu clicks replace MainContainer with another fragment,
 * set MainActivity's static Cat and counter and open the gallery picker, open a web page when
 * online, or call moreApps. The remaining button puts a Facebook interstitial before the switch to
 * GalleryView and falls back to the Google one on error.
 */
package com.quatevan.moviefx.creativephoto.fragments;

import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.graphics.drawable.AnimationDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;
import com.quatevan.moviefx.creativephoto.Advertisement;
import com.quatevan.moviefx.creativephoto.Utils.AddOptimization;
import com.quatevan.moviefx.creativephoto.Utils.CommonUtilities;
import com.quatevan.moviefx.creativephoto.Utils.ConnectionDetector;
import com.quatevan.moviefx.creativephoto.activities.GalleryView;
import com.quatevan.moviefx.creativephoto.activities.MainActivity;
import com.quatevan.moviefx.creativephoto.adapter.AdAdapter;
import com.quatevan.moviefx.creativephoto.bean.POJO;
import com.proeffects.acrylicphotoeffects.R;

import java.util.ArrayList;
import java.util.HashMap;

public class MainFragment extends Fragment implements
        View.OnClickListener, Animation.AnimationListener {

    public static int Counter = 0;
    /**
     * The three animations are loaded in FindControls and compared by identity in onAnimationEnd
     * to choose the next step.
     */
    private Animation animFadein;
    private Animation animFadeOut;
    private Animation animSlideUp;
    ImageView img_square;
    RelativeLayout RL_Main;
    private LinearLayout featureLinear;
    private ImageView ivIcon;
    FrameLayout MainContainer, optionmenu;
    private Advertisement advertisement;

    ImageView menu_photoframe, menu_bokeh, menu_color, menu_cascade, menu_magic,
            menu_ad, menu_mywork, menu_moreapp, menu_lion, menu_logo;

    TextView txtphotoframe, txtmenubokeh, txtcolorfilter, txtphotocascade,
            txtmagiceffects, txtad, txtmywork, txtmoreapp, ll_Privacy;

    LinearLayout LL_MORE;
    private Context context;
    private InterstitialAd fbFullAd;
    /**
     * Held so that onDestroyView can remove this exact listener instance.
     */
    private ValueEventListener appsListener;

    /**
     * Order matters here: recycler_view, featureLinear, ivIcon and the animations are assigned
     * before initGlobal, which sets the adapter and the animation listeners on them.
     */
    private void FindControls(View v) {

        menu_photoframe = (ImageView) v.findViewById(R.id.menu_photoframe);
        menu_bokeh = (ImageView) v.findViewById(R.id.menu_bokeh);
        menu_color = (ImageView) v.findViewById(R.id.menu_color);
        menu_cascade = (ImageView) v.findViewById(R.id.menu_cascade);
        menu_magic = (ImageView) v.findViewById(R.id.menu_magic);
        menu_ad = (ImageView) v.findViewById(R.id.menu_ad);
        menu_mywork = (ImageView) v.findViewById(R.id.menu_mywork);
        menu_moreapp = (ImageView) v.findViewById(R.id.menu_moreapp);
        RL_Main = (RelativeLayout) v.findViewById(R.id.RL_Main);
        MainContainer = (FrameLayout) v.findViewById(R.id.MainContainer);
        img_square = (ImageView) v.findViewById(R.id.img_square);

        final Typeface font = Typeface.createFromAsset(getActivity()
                .getAssets(), "fonts/Roboto-Regular.ttf");

        TextView txtTitle = (TextView) v.findViewById(R.id.txtTitle);

        recycler_view = (RecyclerView) v.findViewById(R.id.recycler_view);
        featureLinear = (LinearLayout) v.findViewById(R.id.featureLinear);

        // INVISIBLE keeps their layout space while hidden; both appear only when animSlideUp ends.
        recycler_view.setVisibility(View.INVISIBLE);
        featureLinear.setVisibility(View.INVISIBLE);

        ivIcon = (ImageView) v.findViewById(R.id.ivIcon);

        animSlideUp = AnimationUtils.loadAnimation(getActivity(),
                R.anim.splash_app_icon_anim);
        animFadein = AnimationUtils.loadAnimation(getActivity(),
                R.anim.fade_in);

        animFadeOut = AnimationUtils.loadAnimation(getActivity(),
                R.anim.fade_out);
        initGlobal();
        menu_photoframe.setOnClickListener(this);
        menu_bokeh.setOnClickListener(this);
        menu_color.setOnClickListener(this);
        menu_cascade.setOnClickListener(this);
        menu_magic.setOnClickListener(this);
        menu_ad.setOnClickListener(this);
        menu_mywork.setOnClickListener(this);
        menu_moreapp.setOnClickListener(this);
    }

    /**
     * dataList takes the raw snapshot value, and allData holds the same entries as maps for the
     * adapter.
     */
    private RecyclerView recycler_view;
    private ArrayList<POJO> dataList = new ArrayList<>();

    /**
     * allData is only cleared and refilled, never reassigned, so it stays the same list object
     * that was passed to AdAdapter.
     */
    private ArrayList<HashMap<String, String>> allData = new ArrayList<>();
    private AdAdapter adp;

    private void initGlobal() {

        // reverseLayout is false, so items run from the start edge in a single horizontal row.
        LinearLayoutManager llm = new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false);
        recycler_view.setLayoutManager(llm);
        adp = new AdAdapter(getActivity(), allData);
        recycler_view.setAdapter(adp);

        animSlideUp.setAnimationListener(this);
        animFadein.setAnimationListener(this);
        animFadeOut.setAnimationListener(this);

        // addValueEventListener fires once with the current "apps" value and again on every
        // change, until onDestroyView removes it. Each call rebuilds the whole list.
        appsListener = FirebaseDatabase.getInstance().getReference().child("apps").addValueEventListener(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot snapshot) {
                // Clearing allData empties the adapter's list before the rebuild; dataList is
                // replaced by the next statement anyway.
                dataList.clear();
                allData.clear();
                // The "apps" node must hold a list-shaped value for this cast to ArrayList to
                // succeed.
                dataList = (ArrayList<POJO>) snapshot.getValue();
                if (dataList == null) {
                    // An empty or deleted node has no value: the list is left empty.
                    dataList = new ArrayList<>();
                }
                for (int i = 0; i < dataList.size(); i++) {
                    // Firebase delivers each entry as a map
                    // Indexes match the snapshot order because allData was just cleared. For
                    // example, entry 0 is added at 0, then 1 at 1.
                    allData.add(i, (HashMap<String, String>) (Object) dataList.get(i));
                }
                // One full redraw after every entry has been added.
                adp.notifyDataSetChanged();

            }

            @Override
            public void onCancelled(DatabaseError databaseError) {
                // A cancelled read is only logged; allData keeps whatever the last change
                // delivered.
                Log.e("TAG", "Failed to read value.", databaseError.toException());
            }
        });
    }

    /**
     * The background of topRelative must be an AnimationDrawable or the cast fails; each frame
     * change fades in over 1000 ms and fades out over 4000 ms.
     */
    private void createBG(View v) {

        RelativeLayout relLayout = (RelativeLayout) v.findViewById(R.id.topRelative);
        AnimationDrawable bgAnimation = (AnimationDrawable) relLayout
                .getBackground();
        bgAnimation.setEnterFadeDuration(1000);
        bgAnimation.setExitFadeDuration(4000);
        bgAnimation.start();
    }

    @Override
    public void onAnimationEnd(Animation animation) {

        // Traced: 2000 ms after onCreateView the icon slides up, and when that ends both views are
        // shown and fade in. The end of animFadein starts a fade-out of the list, and the end of
        // that fade-out starts animFadein again. The list therefore keeps fading out and in, while
        // featureLinear stays visible.
        if (animation == animSlideUp) {

            featureLinear.setVisibility(View.VISIBLE);
            recycler_view.setVisibility(View.VISIBLE);
            featureLinear.startAnimation(animFadein);
            recycler_view.startAnimation(animFadein);
        } else if (animation == animFadeOut) {
            recycler_view.clearAnimation();
            recycler_view.startAnimation(animFadein);
        } else if (animation == animFadein) {

            recycler_view.clearAnimation();
            featureLinear.clearAnimation();
            recycler_view.startAnimation(animFadeOut);
        }

    }

    @Override
    public void onAnimationRepeat(Animation animation) {

    }

    @Override
    public void onAnimationStart(Animation animation) {

    }

    private void animateAppIcon() {

        // The Handler is bound to the thread running onCreateView, so the slide starts on the UI
        // thread after 2000 ms.
        new Handler().postDelayed(new Runnable() {

            @Override
            public void run() {
                ivIcon.startAnimation(animSlideUp);
            }
        }, 2000);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_main_1,
                container, false);

        // context must be set before the Advertisement constructor and loadFbFullAd use it.
        context = getActivity();
        advertisement = new Advertisement(context);


        loadFbFullAd();
        advertisement.loadGoogleIntertitial();


        FindControls(v);

        // animateAppIcon comes after FindControls, which assigns the ivIcon and animSlideUp that
        // the delayed runnable uses.
        createBG(v);
        animateAppIcon();


        AddOptimization.loadADAudiounce();


        return v;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Removes the listener registered in initGlobal, so later changes to "apps" no longer
        // rebuild this fragment's list.
        FirebaseDatabase.getInstance().getReference().child("apps").removeEventListener(appsListener);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // fbFullAd is released with the fragment, not with its view.
        fbFullAd.destroy();
    }

    /**
     * Destroys the previous interstitial, if any, then creates and loads a new one; a listener set
     * on the old instance does not carry over.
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
        // The fragments opened below replace MainContainer and are added to the back stack, so
        // Back returns to this menu.
        FragmentManager fragmentManager = getFragmentManager();

        switch (v.getId()) {

            case R.id.menu_photoframe:
                fragmentManager.beginTransaction().replace(R.id.MainContainer, new PreviewFragment()).addToBackStack(null).commit();
                break;
            case R.id.menu_bokeh:
                // Cat and counter are static fields of MainActivity, set before pickFromGallery
                // runs.
                MainActivity.Cat = 2;
                MainActivity.counter = 1;
                MainActivity.pickFromGallery();
                break;
            case R.id.menu_cascade:

                fragmentManager.beginTransaction().replace(R.id.MainContainer, new CascadePreviewFragment()).addToBackStack(null).commit();
                break;
            case R.id.menu_color:

                MainActivity.Cat = 3;
                MainActivity.counter = 1;
                MainActivity.pickFromGallery();
                break;
            case R.id.menu_magic:

                MainActivity.Cat = 4;
                MainActivity.counter = 1;
                MainActivity.pickFromGallery();

                break;
            case R.id.menu_ad:

                // Without a connection only a toast is shown, and no browser intent is started.
                ConnectionDetector connectionDetector = new ConnectionDetector(getActivity());
                if (connectionDetector.isConnectingToInternet()) {
                    Intent intent = new Intent(Intent.ACTION_VIEW);
                    intent.setData(Uri.parse("https://promo.example/pro-app.html"));
                    startActivity(intent);
                } else {

                    Toast.makeText(getActivity(), "Please check Internet!!", Toast.LENGTH_LONG).show();
                }

                break;
            case R.id.menu_mywork:

                // A loaded ad is shown and GalleryView opens from the dismissal callback;
                // otherwise a new ad is requested and GalleryView opens at once.
                if (fbFullAd.isAdLoaded()) {
                    fbFullAd.show();
                } else {
                    loadFbFullAd();
                    // Finishing the host activity first means Back from GalleryView does not
                    // return to it.
                    getActivity().finish();
                    startActivity(new Intent(getActivity(), GalleryView.class));
                }

                // In the else branch this listener goes to the fresh instance from loadFbFullAd.
                fbFullAd.setAdListener(new InterstitialAdListener() {
                    @Override
                    public void onInterstitialDisplayed(Ad ad) {

                    }

                    @Override
                    public void onInterstitialDismissed(Ad ad) {

                        // Same steps as the else branch, reached once the user closes the ad.
                        loadFbFullAd();
                        getActivity().finish();
                        startActivity(new Intent(getActivity(), GalleryView.class));

                    }

                    @Override
                    public void onError(Ad ad, AdError adError) {

                        // A Facebook error falls back to the Google interstitial, then requests
                        // the next one.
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

            case R.id.menu_moreapp:

                // The more-apps action is handed to CommonUtilities with the host activity.
                CommonUtilities.moreApps(getActivity());
                break;
            default:
                break;
        }

    }

}
