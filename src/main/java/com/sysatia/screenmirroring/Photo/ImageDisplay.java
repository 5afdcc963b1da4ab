/*
 * Lists the images whose stored path contains the folder path passed in the intent, in reversed
 * query order, and opens a PictureBrowserFragment over the list when one is tapped. onCreate reads
 * the folderName and folderPath extras and calls loadImages directly on the main thread. It then
 * hands the list to PictureAdapter with this activity as the click listener. The tapped picture's
 * view is shared with the fragment through a transition name built from its position.
 */
package com.sysatia.screenmirroring.Photo;

import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.transition.Fade;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.RecyclerView;

import browser.PictureBrowserFragment;

import com.sysatia.screenmirroring.R;

import gallery.PictureAdapter;
import gallery.PictureClickListener;
import gallery.PictureHolder;
import gallery.PictureItem;
import gallery.PictureItemDecoration;

import java.util.ArrayList;

public class ImageDisplay extends AppCompatActivity implements PictureClickListener {
    public ArrayList<PictureItem>images;
     public RecyclerView recyclerView;
    public String folderPath;
    public TextView folderNameView;
    public ProgressBar loader;

     public ImageView backButton;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_image_display);

        folderNameView = findViewById(R.id.foldername);
        folderNameView.setText(getIntent().getStringExtra("folderName"));

        backButton = findViewById(R.id.iv_back);
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });
        folderPath = getIntent().getStringExtra("folderPath");
        images = new ArrayList<>();
        recyclerView = findViewById(R.id.recycler);

            recyclerView.addItemDecoration(new PictureItemDecoration(this));



        recyclerView.hasFixedSize();

        loader = findViewById(R.id.loader);
        // images was assigned a new empty list a few lines above, so this branch runs every time
        // the activity is created.
        if (images.isEmpty()) {
            loader.setVisibility(View.VISIBLE);
            images = loadImages(folderPath);
            recyclerView.setAdapter(new PictureAdapter(images, this, this));
            loader.setVisibility(View.GONE);
            return;
        }

    }

     public ArrayList<PictureItem> loadImages(String path) {
        ArrayList<PictureItem> pictures = new ArrayList<>();
        Uri uri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
        String[] projection = {"_data", "_display_name", "_size"};
        // The selection matches any row whose _data contains path anywhere. For example,
        // folderPath "/Pictures/A" also matches "/Pictures/AB/x.jpg". The sort argument is null,
        // so row order is left to the provider.
        Cursor cursor = this.getContentResolver().query(uri, projection, "_data like ? ", new String[]{"%" + path + "%"}, null);
        try {
            if (cursor != null) {
                cursor.moveToFirst();
                do {
                    PictureItem picture = new PictureItem();
                    // Each PictureItem gets only picturePath, read from the _data column.
                    picture.picturePath = cursor.getString(cursor.getColumnIndexOrThrow("_data"));
                    pictures.add(picture);
                } while (cursor.moveToNext());
                cursor.close();
            }
            // newest images first
            ArrayList<PictureItem> newestFirst = new ArrayList<>();
            // Walks from the last index down to 0, so rows gathered as A, B, C are returned as C,
            // B, A.
            int i = pictures.size() - 1;
            while (i > -1) {
                newestFirst.add(pictures.get(i));
                i--;
            }
            return newestFirst;
        } catch (Exception e) {
            e.printStackTrace();
            cursor.close();
            return pictures;
        }
    }

    @Override
    public void onItemClicked(String folderPath, String folderName) {
    }

    @Override
    public void onPictureClicked(PictureHolder holder, int position, ArrayList<PictureItem> pictures) {

        Fragment browserFragment = new PictureBrowserFragment(pictures, position, this);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // Fade transitions on fragments need API 21 (LOLLIPOP), which is why they are set only
            // past this version check.
            browserFragment.setEnterTransition(new Fade());
            browserFragment.setExitTransition(new Fade());
        }
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        ImageView sharedElement = holder.picture;
        // The name is the position followed by "picture", for example "3picture" for position 3.
        // The browser fragment's view needs the same name for the shared transition to pair the
        // two views.
        String imageTransitionName = position+"picture";
        transaction.addSharedElement(sharedElement, imageTransitionName);
        transaction.add(R.id.displayContainer,browserFragment);
        // add to the back stack
        transaction.addToBackStack(null);
        transaction.commit();
    }
}
