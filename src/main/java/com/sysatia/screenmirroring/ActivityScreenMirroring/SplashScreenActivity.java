/*
 * Entry screen of the mirroring section. Its instruction button opens InstructionActivity and its
 * back button finishes this activity, which returns to SelectOptionActivity; that screen started
 * this one with request code 100.
 */
package com.sysatia.screenmirroring.ActivityScreenMirroring;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.sysatia.screenmirroring.R;

public class SplashScreenActivity extends Activity {

    public ImageView backButton;

    public Button instructionButton;

    @SuppressLint({"WrongConstant"})
    @Override
    public void onCreate(Bundle savedInstanceState) {


        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash_screen);

        ImageView logo = findViewById(R.id.icon);

        PreferenceManager.getDefaultSharedPreferences(this);

        instructionButton =  findViewById(R.id.instruction);
        instructionButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                Intent instructionIntent = new Intent(SplashScreenActivity.this, InstructionActivity.class);
               // Started with request code 100, but this class defines no onActivityResult, so the
               // result of this request is not read here.
               startActivityForResult(instructionIntent,100);
            }
        });

        FrameLayout adPlaceholder = findViewById(R.id.fl_adplaceholder);

        backButton = findViewById(R.id.back);
        backButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                finish();
            }
        });
    }


}
