/*
 * Hosts the app's four bottom tabs, swapping a fragment into one placeholder on each tab tap while
 * running a banner ad and two separately loaded interstitial ads. onCreate finds the views, starts
 * the banner, shows the add-record fragment, and then starts the remote config fetch and both
 * interstitial loads. The remote config callback decides whether the Sim tab or the Info tab is
 * visible, using a first-open time kept in shared preferences. Tab taps change currentTab, restyle
 * the tabs through updateTabHighlight and trigger an ad refresh or an interstitial. Loaded ads are
 * kept in fields until shown, and each dismissal starts the next load.
 */
package com.lorneza.bp.diary.hypertension.health.tracker.activities;

import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.TranslateAnimation;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.fragment.app.FragmentTransaction;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings;
import com.lorneza.bp.diary.hypertension.health.tracker.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

import app.diary.AddDataFragment;
import app.diary.InfoFragment;
import fragments.RecordsFragment;
import fragments.SimFragment;

/**
 * The activity is the single owner of the banner AdView and both interstitial slots, so every ad
 * field below is read and written on its main thread through SDK callbacks.
 */
public class TabbedMainActivity extends AppCompatActivity {

    private final String tag="Main Activ";

    FrameLayout adContainer;
    LinearLayout addRecordTab;
    LinearLayout recordsTab;
    LinearLayout simTab;
    LinearLayout infoTab;

    /**
     * Index order is fixed: 0 add record, 1 records, 2 sim, 3 info. currentTab and
     * updateTabHighlight use the same indices, so reordering this array changes which tab each
     * click highlights.
     */
    LinearLayout[] tabs=new LinearLayout[4];

    ImageView pulseHeart;

    SharedPreferences prefs;

    private AdView adView;
    RelativeLayout bannerAdLoading;
    TextView progressText;

    /**
     * Holds the "CheckSiu" remote value: "yes" or "no" (any case) forces the tab choice, and any
     * other value falls back to the elapsed-time rule in fetchRemoteConfig.
     */
    String remoteCheckSiu="ni";
    private FirebaseRemoteConfig remoteConfig;


    /**
     * Must run after the tab views and prefs are assigned, because the completion callback touches
     * simTab, infoTab and prefs.
     */
    private void fetchRemoteConfig() {
        remoteConfig = FirebaseRemoteConfig.getInstance();
        FirebaseRemoteConfigSettings configSettings = new FirebaseRemoteConfigSettings.Builder()
                .setMinimumFetchIntervalInSeconds(1)
                .build();
        remoteConfig.setConfigSettingsAsync(configSettings);
        remoteConfig.setDefaultsAsync(R.xml.remote_config_defaults);
        // The listener is bound to this activity, so it is dropped if the activity stops first.
        // onComplete runs whether or not the fetch succeeded, and getString then returns either
        // the fetched value or the XML default.
        remoteConfig.fetchAndActivate()
                .addOnCompleteListener(TabbedMainActivity.this, new OnCompleteListener() {
                    @Override
                    public void onComplete(@NonNull Task task) {
                        // With a one-second minimum fetch interval, nearly every launch asks the
                        // server again instead of reusing cached values.
                        remoteCheckSiu = remoteConfig.getString("CheckSiu");

                        remoteTimeCheck = remoteConfig.getString("TimeChk");


                        // Reads 0 on the very first launch, since nothing has been stored yet.
                        firstOpenTime = prefs.getLong("first_open_time", 0L);


                        // currentTime is set before parsing, so it is valid even when TimeChk is
                        // not a number; in that case timeLimit keeps its previous value, 0 on a
                        // fresh activity.
                        try {
                            currentTime = System.currentTimeMillis();
                            timeLimit = Long.parseLong(remoteTimeCheck);
                        } catch (Exception e) {
                        }

                        // If it's the first open, set the first open time
                        if (firstOpenTime == 0) {
                            // Only the stored preference is updated; the local firstOpenTime stays
                            // 0 for this run, so on the first launch the unforced case always
                            // takes the branch that hides the Sim tab.
                            prefs.edit().putLong("first_open_time", currentTime).apply();
                        }

                        // Forced cases ignore the time rule completely, and the stored first-open
                        // time is still recorded above.
                        if (remoteCheckSiu.equalsIgnoreCase("yes")) {
                            simTab.setVisibility(View.VISIBLE);
                            infoTab.setVisibility(View.GONE);
                        } else if (remoteCheckSiu.equalsIgnoreCase("no")) {
                            simTab.setVisibility(View.GONE);
                            infoTab.setVisibility(View.VISIBLE);
                        } else {
                            // Show the Sim tab once the configured duration has passed since the first open
                            if (firstOpenTime > 0 && timeLimit > 0) {
                                // Both values are milliseconds. Example: first open 1,000,000, now
                                // 1,090,000, limit 60,000 gives 90,000 ≥ 60,000, so Sim is shown.
                                // If less time has passed, neither tab's visibility is changed
                                // here and the layout's initial state remains.
                                if ((currentTime - firstOpenTime) >= timeLimit) {
                                    simTab.setVisibility(View.VISIBLE);
                                    infoTab.setVisibility(View.GONE);
                                }
                            } else {
                                // If time-based logic cannot be applied, default to hiding the Sim tab
                                simTab.setVisibility(View.GONE);
                                infoTab.setVisibility(View.VISIBLE);
                            }

                        }

                    }
                });

    }


    /**
     * The width is converted to density-independent units because the adaptive banner API takes
     * dp. Example: 1080 px at density 2.75 gives 392 dp after the int cast truncates.
     */
    private  AdSize getAdSize(boolean isSmartLarge) {
        // Determine the screen width (less decorations) to use for the ad width.
        Display display = getWindowManager().getDefaultDisplay();
        DisplayMetrics outMetrics = new DisplayMetrics();
        display.getMetrics(outMetrics);


        float widthPixels = outMetrics.widthPixels;
        float density = outMetrics.density;

        int adWidth = (int) (widthPixels / density);

        // When true, the computed width is not used; loadBannerAd only ever passes false.
        if (isSmartLarge) {
            return AdSize.SMART_BANNER;
        }
        else {
            return AdSize.getCurrentOrientationInlineAdaptiveBannerAdSize(this, adWidth);
        }
    }

    private void loadBannerAd() {
        // Reset before each request; the listener sets it back to true only on failure, which is
        // what lets refreshAds retry a failed banner.
        bannerAdLoaded=false;

        AdRequest adRequest = new AdRequest.Builder().build();
        AdSize adSize = getAdSize(false);
        // A banner's size can be set only once, so a reload keeps the first one.
        if (adView.getAdSize() == null) {
            adView.setAdSize(adSize);
        }
        adView.loadAd(adRequest);

        // Reveals the banner placeholder area. The listener below hides only progressText, on
        // success or failure, and leaves this layout visible.
        bannerAdLoading.setVisibility(View.VISIBLE);


        // The listener is attached after loadAd is called; it replaces any listener from a
        // previous load on the same AdView.
        adView.setAdListener(new AdListener() {
            @Override
            public void onAdFailedToLoad(LoadAdError loadAdError) {
                super.onAdFailedToLoad(loadAdError);
                progressText.setVisibility(View.GONE);
                bannerAdLoaded=true;

            }

            @Override
            public void onAdLoaded() {
                super.onAdLoaded();
                progressText.setVisibility(View.GONE);

            }
        });


    }



    String remoteTimeCheck="0";
    long firstOpenTime = 0;
    long currentTime=0;
    long timeLimit = 0;





    /**
     * A tap anywhere outside the focused EditText clears focus and closes the soft keyboard; the
     * tap itself is still passed on through super, so buttons and tabs still receive it.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            View v = getCurrentFocus();
            if (v instanceof EditText) {
                Rect outRect = new Rect();
                v.getGlobalVisibleRect(outRect);
                // Raw coordinates are used because getGlobalVisibleRect returns screen-relative
                // bounds, so both sides are in the same coordinate space.
                if (!outRect.contains((int) ev.getRawX(), (int) ev.getRawY())) {
                    v.clearFocus();
                    InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                    Objects.requireNonNull(imm).hideSoftInputFromWindow(v.getWindowToken(), 0);
                }
            }
        }
        return super.dispatchTouchEvent(ev);
    }

    /**
     * Replaces the default back behaviour, so back never pops fragments or finishes the activity
     * directly; it always asks through the exit dialog.
     */
    @Override
    public void onBackPressed() {
        showExitDialog();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tabbed_main);


        // All first-run flags, default weight settings and the first-open time share this one
        // private preferences file.
        prefs=getSharedPreferences("interpressurebppref",MODE_PRIVATE);


        bannerAdLoading=findViewById(R.id.banneradloading);
        progressText=findViewById(R.id.progress);
        loadingLayout=findViewById(R.id.loading);

        addRecordTab=findViewById(R.id.addrecord);
        infoTab=findViewById(R.id.info);
        recordsTab=findViewById(R.id.records);
        simTab=findViewById(R.id.sim);

        pulseHeart=findViewById(R.id.pulseheart);

        // Both the pulse and the scanner animation start here, before the first layout pass.
        Animation myAnim= AnimationUtils.loadAnimation(this, R.anim.pulse);
        pulseHeart.startAnimation(myAnim);

        ImageView scan=findViewById(R.id.ivScanner);
        ImageView iv=findViewById(R.id.ivPrint);

        FrameLayout scannerLayout= findViewById(R.id.scannerLayout);


        // The start is 25 px below the view and the end is half of scannerLayout's height plus 25
        // px above it, as read at this moment; REVERSE with INFINITE makes the scanner sweep up
        // and down repeatedly every 800 ms.
        TranslateAnimation animation = new TranslateAnimation(
                0.0f, 0.0f, 25.0f,
                -(scannerLayout.getHeight()/2)-25);
        animation.setDuration(800);
        animation.setRepeatMode(Animation.REVERSE);
        animation.setRepeatCount(Animation.INFINITE);
        scan.startAnimation(animation);



        // Must be filled before any updateTabHighlight call, which walks all four entries and
        // would otherwise hit null.
        tabs[0]=addRecordTab;
        tabs[1]=recordsTab;
        tabs[2]=simTab;
        tabs[3]=infoTab;


        // Ad container
        adContainer = findViewById(R.id.ad_view_container);

        // Banner ad load
        adView = new AdView(this);
        adView.setAdUnitId(getString(R.string.banner));
        adContainer.addView(adView);
        // adView and the banner loading views are assigned just above, which loadBannerAd
        // requires.
        loadBannerAd();



        addRecordTab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Guards against rebuilding the fragment and triggering another ad each time the
                // already-selected tab is tapped again.
                if(currentTab != 0) {
                    updateTabHighlight(0); // Highlight Add Record tab
                    FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
                    transaction.replace(R.id.your_placeholder, new AddDataFragment());
                    transaction.commit();
                    currentTab = 0;
                    adContainer.setVisibility(View.VISIBLE);
                    // Called only when changing to this tab, so each switch to Add Record or
                    // Records may reload a failed banner and show a waiting interstitial.
                    refreshAds();
                }
            }
        });

        infoTab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(currentTab != 3) {
                    updateTabHighlight(3); // Highlight Info tab
                    FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
                    transaction.replace(R.id.your_placeholder, new InfoFragment());
                    transaction.commit();
                    currentTab = 3;
                    // INVISIBLE rather than GONE keeps the banner's space reserved, so the layout
                    // does not jump when the tab changes back.
                    adContainer.setVisibility(View.INVISIBLE);
                    // The Info and Sim tabs use the separate info interstitial, while Add Record
                    // and Records use the main one through refreshAds.
                    showInfoAd();
                }
            }
        });

        recordsTab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(currentTab != 1) {
                    currentTab = 1;
                    updateTabHighlight(1); // Highlight Records tab
                    FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
                    transaction.replace(R.id.your_placeholder, new RecordsFragment());
                    transaction.commit();
                    adContainer.setVisibility(View.VISIBLE);
                    refreshAds();
                }
            }
        });

        simTab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(currentTab != 2) {
                    currentTab = 2;
                    updateTabHighlight(2); // Highlight Sim tab
                    FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
                    transaction.replace(R.id.your_placeholder, new SimFragment());
                    transaction.commit();
                    adContainer.setVisibility(View.VISIBLE);
                    showInfoAd();
                }
            }
        });

        // This sets up the initial screen without a click, so it repeats the same highlight,
        // fragment and currentTab steps as the Add Record listener but without an ad refresh.
        updateTabHighlight(0); // Set Add Record tab as default selected

        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.replace(R.id.your_placeholder, new AddDataFragment());
        transaction.commit();
        currentTab = 0;

        // Defaults to true when the key is missing, so the weight unit and weight defaults are
        // written only on the first launch and never overwrite later changes.
        if (prefs.getBoolean("firstrun", true)) {
            // Code to run once
            prefs.edit().putBoolean("firstrun", false).apply();
            prefs.edit().putInt("WEIGHTUNIT", 1).apply();
            prefs.edit().putString("WEIGHT", "").apply();
        }


        // Started last so the remote callback finds all views and prefs assigned, with the ad
        // loads running alongside it.
        fetchRemoteConfig();
        loadInterstitial();
        loadInfoInterstitial();
    }


    /**
     * Shows the ad only if one finished loading; otherwise the tab change proceeds with no ad and
     * a load may be started for a later switch.
     */
    private void showInfoAd() {
        // infoInterstitialLoading is cleared only when a load fails, so a new request starts here
        // only after a failed attempt. After a successful show, the dismiss callback starts the
        // next load.
        if(!infoInterstitialLoading) {
            loadInfoInterstitial();
        }
        if (infoInterstitialAd != null) {
            loadingLayout.setVisibility(View.VISIBLE);
            infoInterstitialAd.show(this);
        }

    }
    /**
     * Same pattern for the main interstitial as showInfoAd, plus a banner retry. The banner is
     * reloaded only if its last request failed, because bannerAdLoaded is true only after
     * onAdFailedToLoad.
     */
    private void refreshAds() {
        // Refresh Banner Ad
        try {
            if (bannerAdLoaded) {
                loadBannerAd();
            }
        } catch (Exception e) {
            // Ignore errors during banner ad refresh
        }

        // Refresh Interstitial Ad
        if(!interstitialLoading) {
            // interstitialLoading stays true after a successful load, so this runs only after a
            // failed load; a non-null ad therefore never has a second request started on top of it
            // here.
            loadInterstitial();
        }

        // loadingLayout covers the screen while the full-screen ad is up and is hidden again by
        // the dismiss or failed-to-show callbacks.
        if (interstitialAd != null) {
            loadingLayout.setVisibility(View.VISIBLE);
            interstitialAd.show(this);
        }
    }

    /**
     * Covers the screen from the moment an interstitial's show() is called until the ad is
     * dismissed or fails to show.
     */
    RelativeLayout loadingLayout;

    /**
     * Takes values 0 to 3 with the same meaning as the tabs indices; compared in every tab click
     * listener.
     */
    private int currentTab = 0;


    /**
     * True only after the banner has failed to load; a successful load leaves it false.
     */
    boolean bannerAdLoaded=false;

    /**
     * Set on every request and cleared only by onAdFailedToLoad, so it does not mean a request is
     * in flight.
     */
    boolean interstitialLoading=false;

    InterstitialAd interstitialAd=null;

    /**
     * Same rule as interstitialLoading, for the info ad unit.
     */
    boolean infoInterstitialLoading=false;

    InterstitialAd infoInterstitialAd=null;

    /**
     * Uses its own ad unit and its own state pair, so the info and main interstitials load and
     * show independently of each other.
     */
    public void loadInfoInterstitial() {
        infoInterstitialLoading=true;
        AdRequest adRequest = new AdRequest.Builder().build();
        InterstitialAd.load(this, getResources().getString(R.string.interinfo), adRequest,
                new InterstitialAdLoadCallback() {
                    @Override
                    public void onAdFailedToLoad(@NonNull LoadAdError adError) {
                        infoInterstitialAd = null;
                        infoInterstitialLoading=false;
                    }

                    @Override
                    public void onAdLoaded(@NonNull InterstitialAd interstitialAd) {
                        infoInterstitialAd = interstitialAd;
                        // The content callback is attached on load, before any show, so every
                        // dismiss or show failure clears the slot and chains straight into a new
                        // load.
                        interstitialAd.setFullScreenContentCallback(new FullScreenContentCallback() {
                            @Override
                            public void onAdDismissedFullScreenContent() {
                                // Called when fullscreen content is dismissed.
                                infoInterstitialAd = null;
                                loadingLayout.setVisibility(View.GONE);
                                // A new request starts right after the user closes the ad, so the
                                // next Info or Sim switch usually finds an ad ready.
                                loadInfoInterstitial();
                            }

                            @Override
                            public void onAdFailedToShowFullScreenContent(AdError adError) {
                                // Called when fullscreen content failed to show.
                                infoInterstitialAd = null;
                                loadingLayout.setVisibility(View.GONE);
                                loadInfoInterstitial();
                            }

                            @Override
                            public void onAdShowedFullScreenContent() {
                                // Called when fullscreen content is shown.
                            }
                        });
                    }
                });
    }

    /**
     * Mirrors loadInfoInterstitial for the main ad unit used by refreshAds.
     */
    public void loadInterstitial() {
        interstitialLoading=true;
        AdRequest adRequest = new AdRequest.Builder().build();
        InterstitialAd.load(this, getResources().getString(R.string.inter), adRequest,
                new InterstitialAdLoadCallback() {
                    @Override
                    public void onAdFailedToLoad(@NonNull LoadAdError adError) {
                        // The callback parameter shadows the field, so the qualified name is
                        // needed to reach the activity's field.
                        TabbedMainActivity.this.interstitialAd = null;
                        interstitialLoading=false;
                    }

                    @Override
                    public void onAdLoaded(@NonNull InterstitialAd interstitialAd) {
                        TabbedMainActivity.this.interstitialAd = interstitialAd;
                        // As with the info ad, dismissing or failing to show clears the field,
                        // hides the cover and requests the next ad.
                        interstitialAd.setFullScreenContentCallback(new FullScreenContentCallback() {
                            @Override
                            public void onAdDismissedFullScreenContent() {
                                // Called when fullscreen content is dismissed.
                                TabbedMainActivity.this.interstitialAd = null;
                                loadingLayout.setVisibility(View.GONE);
                                loadInterstitial();
                            }

                            @Override
                            public void onAdFailedToShowFullScreenContent(AdError adError) {
                                // Called when fullscreen content failed to show.
                                TabbedMainActivity.this.interstitialAd = null;
                                loadingLayout.setVisibility(View.GONE);
                                loadInterstitial();
                            }

                            @Override
                            public void onAdShowedFullScreenContent() {
                                // Called when fullscreen content is shown.
                            }
                        });
                    }
                });
    }

    /**
     * Replaces the placeholder with a fresh instance of the given class, so the class must be a
     * Fragment with a public no-arg constructor.
     */
    public void showFragment(Class aClass) {
        Fragment fragment;
        try {
            // Any reflection failure is printed and leaves fragment null, so the requireNonNull
            // below then throws a NullPointerException rather than committing an empty
            // transaction.
            fragment = (Fragment) aClass.newInstance();
        } catch (Exception e) {
            e.printStackTrace();
            fragment = null;
        }
        // Only a RecordsFragment moves the tab highlight and currentTab; any other class is shown
        // while the previously selected tab stays highlighted.
        if(fragment instanceof RecordsFragment) {
            updateTabHighlight(1); // Highlight Records tab
            currentTab = 1;
        }
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        Objects.requireNonNull(fragment);
        transaction.replace(R.id.your_placeholder,fragment).commit();

    }

    /**
     * A pager adapter over a growing list of fragments that rebuilds every page whenever the data
     * set changes.
     */
    public static class TabPagerAdapter extends FragmentPagerAdapter {

        /**
         * Position i maps to the i-th added fragment; titles are appended in the same order.
         */
        private final List fragments = new ArrayList<>();
        private final List titles = new ArrayList<>();

        private final FragmentManager fragmentManager;
        /**
         * Filled by instantiateItem, so it holds tags only for positions the pager has already
         * created.
         */
        private final Map<Integer, String> fragmentTags = new HashMap<>();

        @Override
        public int getCount() {
            return fragments.size();
        }

        @Override
        public int getItemPosition(@NonNull Object object) {
            // Returning POSITION_NONE for every object makes each notifyDataSetChanged, including
            // the one in addFragment, tear down and rebuild all pages.
            return POSITION_NONE; // Force Android to recreate the fragments
        }

        @Nullable
        @Override
        public CharSequence getPageTitle(int position) {
            return null;
        }

        @NonNull
        @Override
        public Object instantiateItem(@NonNull ViewGroup container, int position) {
            // Save the fragment tag when indexing the fragment
            Object object = super.instantiateItem(container, position);
            // The tag is read from the instance returned by super, which may be a fragment
            // restored by the manager rather than the one in the list.
            if (object instanceof Fragment) {
                String tag = ((Fragment) object).getTag();
                fragmentTags.put(position, tag);
            }
            return object;
        }

        @Override
        public Fragment getItem(int i) {
            // Throws IndexOutOfBoundsException for a position outside the list; getCount keeps the
            // pager within range.
            return (Fragment) fragments.get(i);
        }

        /**
         * Appending one fragment triggers a full rebuild of the pages because of getItemPosition.
         */
        public void addFragment(Fragment fragment, String title) {
            fragments.add(fragment);
            titles.add(title);
            notifyDataSetChanged();
        }

        public TabPagerAdapter(FragmentManager fm) {
            super(fm);
            this.fragmentManager = fm;
        }

    }


    @Override
    public void onDestroy() {
        // The banner is destroyed before super.onDestroy so the ad view is released while the
        // activity is still valid.
        adView.destroy();
        super.onDestroy();
    }

    /**
     * Each tab's first child is cast to ImageView, so every tab layout except the Sim tab must
     * start with its icon.
     */
    public void updateTabHighlight(int selectedPosition) {
         float scale = getResources().getDisplayMetrics().density;

        // Restyles all four tabs on every call, so the previous selection needs no separate
        // tracking; selectedPosition should be 0 to 3 for any tab to appear selected.
        for (int i = 0; i < tabs.length; i++) {

            ImageView icon;

            // Check if this is the selected tab
            if (i == selectedPosition) {
                // Apply selected tab styles
                tabs[i].setBackgroundResource(R.drawable.tab_bgselected);

                if (i != 2) { // Index 2 is the Sim tab, whose icon is not tinted
                    icon = (ImageView) tabs[i].getChildAt(0);
                    icon.setColorFilter(ContextCompat.getColor(getBaseContext(), R.color.colorCyan), PorterDuff.Mode.SRC_IN);
                }
            } else {
                // Apply unselected tab styles
                tabs[i].setBackgroundResource(R.color.grey_200);

                if (i != 2) { // Reset color for non-selected tabs
                    icon = (ImageView) tabs[i].getChildAt(0);
                    icon.setColorFilter(ContextCompat.getColor(getBaseContext(), R.color.colorBlack), PorterDuff.Mode.SRC_IN);
                }
            }
        }
    }



    /**
     * Adds no behaviour; ads and remote config are refreshed on tab changes and in onCreate, not
     * on resume.
     */
    @Override
    protected void onResume() {
        super.onResume();
    }


    /**
     * A new dialog is built on each back press.
     */
    public void showExitDialog() {
        final Dialog dialog = new Dialog(this);
        // The transparent window background lets the custom layout's own shape show instead of the
        // default dialog frame.
        Objects.requireNonNull(dialog.getWindow()).setBackgroundDrawable(
                new ColorDrawable(Color.TRANSPARENT));
        dialog.setContentView(R.layout.customexitdialog);

        dialog.findViewById(R.id.yes).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Finishing first lets the activity begin its teardown before System.exit ends the
                // whole process.
                TabbedMainActivity.this.finish();
                System.exit(0);
            }
        });

        dialog.findViewById(R.id.no).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        dialog.show();
    }

}
