/*
 * Lists the device's image folders and opens ImageDisplay for the one tapped. onCreate wires the
 * row taps first. It then loads at once if read-storage access is already granted, or asks for it,
 * and onRequestPermissionsResult loads after a grant. loadFolders walks the image index and fills
 * folderPaths and folderNames in step, so index i in each list names the same folder as list row
 * i. onItemClicked sends both values to ImageDisplay as extras.
 */
package com.sysatia.screenmirroring.Photo;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.sysatia.screenmirroring.R;

import gallery.PictureClickListener;
import gallery.PictureHolder;
import gallery.PictureItem;

import java.io.File;
import java.util.ArrayList;

/** The photo folders: one row per folder that holds images; a tap opens its grid. */
public class MainActivity extends AppCompatActivity implements PictureClickListener {
    public ListView folderList;
    /**
     * Kept parallel with folderNames, which the tap handler relies on. Each entry is a directory
     * path ending in "/".
     */
    public ArrayList<String> folderPaths = new ArrayList<>();
    public ArrayList<String> folderNames = new ArrayList<>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_photo_folders);
        folderList = findViewById(R.id.folderList);
        folderList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The row index is also the index into both lists, because the adapter shows
                // folderNames in list order.
                onItemClicked(folderPaths.get(position), folderNames.get(position));
            }
        });
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE)
                == PackageManager.PERMISSION_GRANTED) {
            loadFolders();
        } else {
            // The result handler does not check request code 1, so any first result that is
            // granted loads the folders.
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE}, 1);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // An empty grantResults, as when the request is cancelled, loads nothing and leaves the
        // list empty.
        if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            loadFolders();
        }
    }

    /** Each folder once, in the order the index gives its images. */
    public void loadFolders() {
        // Column 0 is the file path and column 1 the folder's display name; both are read by
        // position below.
        String[] projection = {"_data", "bucket_display_name"};
        try (Cursor cursor = getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                projection, null, null, null)) {
            // A null cursor ends the loop at once and leaves the list empty; try-with-resources
            // skips close for null and closes a real cursor.
            while (cursor != null && cursor.moveToNext()) {
                // The folder key is the parent directory plus a slash, e.g.
                // "/sdcard/DCIM/Camera/a.jpg" gives "/sdcard/DCIM/Camera/".
                String folderPath = new File(cursor.getString(0)).getParent() + "/";
                // contains is a linear scan over the folders seen so far. It keeps each folder
                // once, and the first row of a folder sets its name.
                if (!folderPaths.contains(folderPath)) {
                    folderPaths.add(folderPath);
                    folderNames.add(cursor.getString(1));
                }
            }
        }
        // The lists are never cleared, so a second call keeps the earlier entries and adds only
        // folders not yet present.
        folderList.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, folderNames));
    }

    @Override
    public void onItemClicked(String folderPath, String folderName) {
        Intent intent = new Intent(this, ImageDisplay.class);
        // The path, with its trailing slash, and the display name travel as two string extras.
        intent.putExtra("folderPath", folderPath);
        intent.putExtra("folderName", folderName);
        startActivity(intent);
    }

    @Override
    public void onPictureClicked(PictureHolder holder, int position, ArrayList<PictureItem> pictures) {
    }
}
