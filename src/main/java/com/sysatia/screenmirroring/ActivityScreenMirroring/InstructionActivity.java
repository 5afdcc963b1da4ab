/*
 * Shows the device's model, product name, OS release and SDK level on an instruction screen, and
 * loads an interstitial ad behind a progress overlay that is hidden after five seconds. The Wi-Fi
 * display button goes through enableWifiAndCast, which turns Wi-Fi on if it is off and then calls
 * openCastSettings. openCastSettings tries up to three settings screens in turn, moving on after
 * each failure, and shows a toast if none of them can start. The back button finishes the activity
 * and returns to the screen that started it.
 */
package com.sysatia.screenmirroring.ActivityScreenMirroring;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.facebook.ads.InterstitialAd;
import com.sysatia.screenmirroring.R;

import instruction.InstructionAdListener;

public class InstructionActivity extends AppCompatActivity {

    public Button widiButton;
    public WifiManager wifiManager;
    public ImageView backButton;
    public RelativeLayout adProgressLayout;
    public InterstitialAd interstitialAd;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_instruction);
        adProgressLayout=findViewById(R.id.ll_Ad_Progress);
        adProgressLayout.setVisibility(View.VISIBLE);
        // The overlay is hidden after 5000 ms whether or not the ad has loaded; the Handler posts
        // to the main thread, the thread onCreate runs on.
        new Handler().postDelayed(new Runnable() {

            public void run() {
                adProgressLayout.setVisibility(View.GONE);
            }
        }, 5000);
        interstitialAd = new InterstitialAd(this,getString(R.string.fb_interstitial));

        // The listener is attached before loadAd, so it is already in place when the request
        // starts.
        interstitialAd.setAdListener(new InstructionAdListener(this));
        interstitialAd.loadAd();




        TextView modelName = findViewById(R.id.modelName);
        TextView productName = findViewById(R.id.productName);
        TextView osVersionName = findViewById(R.id.osVersionName);
        TextView versionSdkVersion = findViewById(R.id.versionSDKVersion);
        modelName.setText(Build.MODEL);
        productName.setText(Build.PRODUCT);
        osVersionName.setText(Build.VERSION.RELEASE);
        versionSdkVersion.setText(String.valueOf(Build.VERSION.SDK_INT));
        this.widiButton = findViewById(R.id.widiBtn);
        widiButton.setOnClickListener(new WidiClickListener());
        // enableWifiAndCast uses wifiManager without a null check, so it has to be set here before
        // any click on widiButton can arrive.
        this.wifiManager = (WifiManager) getSystemService(Context.WIFI_SERVICE);

        backButton = findViewById(R.id.back);
        backButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                finish();
            }
        });
    }


    public void openCastSettings() {
        // try the wireless display settings, then Samsung's picker, then the generic cast settings
        try {
            startActivity(new Intent("android.settings.WIFI_DISPLAY_SETTINGS"));
        } catch (ActivityNotFoundException e) {
            e.printStackTrace();
            try {
                // This catch takes any exception, not only ActivityNotFoundException, and moves on
                // to the generic cast settings.
                startActivity(getPackageManager().getLaunchIntentForPackage("com.samsung.wfd.LAUNCH_WFD_PICKER_DLG"));
            } catch (Exception e2) {
                try {
                    startActivity(new Intent(Settings.ACTION_CAST_SETTINGS));
                } catch (Exception e3) {
                    Toast.makeText(getApplicationContext(), "Device not supported", Toast.LENGTH_LONG).show();
                }
            }
        }
    }

    public class WidiClickListener implements View.OnClickListener {
        public WidiClickListener() {
        }

        public void onClick(View view) {
            enableWifiAndCast();
        }
    }

    /**
     * Both branches end in openCastSettings. The only difference is whether setWifiEnabled(true)
     * is requested first, and the settings screen opens right away without waiting for Wi-Fi to
     * report that it is on.
     */
    public void enableWifiAndCast() {
        if (this.wifiManager.isWifiEnabled()) {
            openCastSettings();
            return;
        }
        this.wifiManager.setWifiEnabled(true);
        openCastSettings();
    }
}
