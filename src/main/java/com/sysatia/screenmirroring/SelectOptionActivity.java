/*
 * Full-screen menu with three image buttons leading to the screen-mirroring, photo and video
 * sections. onCreate builds a Google Mobile Ads interstitial, attaches SelectOptionAdListener and
 * loads the ad through loadInterstitial. Each click swaps the button to its pressed image, starts
 * its section with request code 100, shows the interstitial if it has loaded, and logs a named
 * Firebase Analytics event. When a result with code 100 comes back, onActivityResult restores all
 * three normal images.
 */
package com.sysatia.screenmirroring;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.sysatia.screenmirroring.ActivityScreenMirroring.SplashScreenActivity;
import com.sysatia.screenmirroring.Photo.MainActivity;
import com.sysatia.screenmirroring.VideoPlayer.Ui.Activityes1.MainActivity1;

import selectoption.SelectOptionAdListener;

public class SelectOptionActivity extends AppCompatActivity implements View.OnClickListener {

    public InterstitialAd interstitialAd;

    public ImageView screenMirroringButton, videoButton, photoButton;
    public FirebaseAnalytics analytics;

    /**
     * Builds a default AdRequest and loads it into the given activity's interstitialAd. That ad
     * must already exist and have its ad unit id set, as onCreate does before calling this.
     */
    public static void loadInterstitial(SelectOptionActivity selectOptionActivity) {
        InterstitialAd ad = selectOptionActivity.interstitialAd;
        AdRequest request = new AdRequest.Builder().build();
        ad.loadAd(request);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_option);

       // Passing FLAG_FULLSCREEN as both the flags and the mask changes only that one window bit.
       getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);

        interstitialAd = new InterstitialAd(this);
        interstitialAd.setAdUnitId(getString(R.string.interstitial_full_screen));
        interstitialAd.setAdListener(new SelectOptionAdListener(this));
        loadInterstitial(this);

        analytics = FirebaseAnalytics.getInstance(this);

        screenMirroringButton =  findViewById(R.id.screenMirroring);
        screenMirroringButton.setOnClickListener(this);

        photoButton = findViewById(R.id.photo);
        photoButton.setOnClickListener(this);

        videoButton =  findViewById(R.id.video);
        videoButton.setOnClickListener(this);
    }

    public final void showInterstitial(){
        // show the interstitial only once it has finished loading
        if (interstitialAd != null && (interstitialAd.isLoaded())) {
           interstitialAd.show();
        }
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // All three buttons use code 100, so a return from any section restores all three images,
        // not only the one that was pressed.
        if (requestCode == 100) {
            screenMirroringButton.setImageResource(R.drawable.btn_screen);
            photoButton.setImageResource(R.drawable.btn_photo);
            videoButton.setImageResource(R.drawable.btn_videoplayer);

        }
    }
    @Override
    public void onClick(View view) {
        // Both entries carry the clicked view's id, once as an int under "ButtonID" and once as a
        // long under "value".
        Bundle bundle = new Bundle();
        bundle.putInt("ButtonID",view.getId());
        bundle.putLong("value",view.getId());
        // Stays "OtherButton" when the id matches none of the cases, so such clicks are still
        // logged under that event name.
        String name = "OtherButton";
        switch (view.getId()) {

            case R.id.screenMirroring:
                screenMirroringButton.setImageResource(R.drawable.btn_screen1);
                Intent mirroringIntent = new Intent(this, SplashScreenActivity.class);
                startActivityForResult(mirroringIntent, 100);
                // The ad is shown only after the section has been started. If it has not finished
                // loading, nothing is shown and no retry is made here.
                showInterstitial();
                name = "ScreenMirroring Clicked";
                break;
            case R.id.photo:
                photoButton.setImageResource(R.drawable.btn_photo1);
                Intent intent = new Intent(this, MainActivity.class);
                startActivityForResult(intent, 100);
                showInterstitial();
                name = "Photo Clicked";
                break;

            case R.id.video:
                videoButton.setImageResource(R.drawable.btn_videoplayer1);
                Intent videoIntent = new Intent(this, MainActivity1.class);
                startActivityForResult(videoIntent, 100);
                showInterstitial();
                name = "VideoPlayer Clicked";
                break;
            default:
                break;
        }
        Log.d("Click","Button Clicked:" + name);
        // The event name is the text set in the matching case, for example "Photo Clicked" for the
        // photo button, and the button id goes in its parameters.
        analytics.logEvent(name,bundle);
    }
}
