/*
 * Shows the videos of one folder in a two-column grid, using the list and group index passed in
 * the launching intent and ordered by a stored sort choice. The list lives in a static field that
 * sorting and deletion change in place, that is handed to the adapter, and that is written back to
 * FolderHolder. Selections held by the adapter drive a bottom toolbar with select-all, delete and
 * share. The options menu changes the sort order and the visible fields, and a background task
 * applies the field choice. An interstitial ad is requested at creation and, once loaded, is shown
 * instead of starting the player when a video is opened; onCreate must finish building the toolbar
 * and adapter before the other handlers run, because they all use both.
 */
package com.sysatia.screenmirroring.VideoPlayer.Ui.Activityes1;

import android.content.ContentResolver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.provider.MediaStore;
import android.util.Log;
import android.util.SparseBooleanArray;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.sysatia.screenmirroring.VideoPlayer.AppController1;
import com.sysatia.screenmirroring.VideoPlayer.widgets.ClearableAutoCompleteTextView;
import com.sysatia.screenmirroring.VideoPlayer.widgets.CustomTextView;

import app.video.adapters.VideoGridAdapter;

import ads.InterstitialListener;

import base.BaseActivity;

import data.FolderHolder;
import data.FolderLoader;

import models.Video;

import prefs.SettingsPrefs;

import sort.VideoSorter;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

/**
 * Activity whose state is held in public fields set up in onCreate; the handlers, dialogs and
 * inner listener classes read and write those fields directly.
 */
public class VideoListActivity11 extends BaseActivity {

    public FolderLoader folderLoader;
    public Context context;
    public CustomTextView locationText;
    public VideoGridAdapter videoAdapter;
    public CustomTextView titleText;
    public ClearableAutoCompleteTextView searchBox;
    public ImageView searchIcon;
    public RecyclerView recyclerView;
    /**
     * Static, so one list is shared by every instance of this activity; onCreate replaces it with
     * the intent's "FilesList".
     */
    public static ArrayList<Video> videos = new ArrayList<>();
    public LinearLayout lastPlayLayout;
    /**
     * Folder index kept as a string; it is parsed to an int for the adapter and for
     * FolderHolder.folders, and sent as a string to the player, so it must hold digits.
     */
    public String groupPos = "0";
    /**
     * Position and extras of the last openVideoPlayer call, stored before it chooses between
     * showing the ad and starting the player.
     */
    public int selectedPosition;
    public Bundle extraBundle;
    public Toolbar toolbar;
    public RelativeLayout bottomToolbar;
    public ImageView selectAllButton;
    public ImageView deleteButton;
    public ImageView shareButton;
    /**
     * One flag per entry of the "Fields" dialog; onOptionsItemSelected clears all six before the
     * dialog opens, and SaveSettingsTask sets those whose index is stored and writes a placeholder
     * value for the rest.
     */
    public boolean hasThumbnailSetting = false, hasLengthSetting = false, hasExtensionSetting = false, hasResolutionSetting = false, hasLocationSetting = false, hasSizeSetting = false;
    /**
     * Assigned at the end of onCreate and null until then, which is the case the outer else branch
     * in openVideoPlayer covers.
     */
    public InterstitialAd interstitialAd;


    /**
     * Only requests an ad; nothing is displayed here. openVideoPlayer shows it later, once
     * isLoaded reports true.
     */
    public final void showInterstitialAd() {

        AdRequest adRequest = new AdRequest.Builder().build();
        interstitialAd.loadAd(adRequest);

    }

    /**
     * Starts the player for a grid position with request code 200; the given extras are added
     * after position, group and type, so any key they share with those replaces it.
     */
    public void openVideoPlayer(int position, int group, Bundle extras) {
        selectedPosition = position;
        extraBundle = extras;
        // When an ad is loaded, no player is started here, and only the ad shows; its
        // InterstitialListener opens the player when it closes. selectedPosition and extraBundle
        // are stored first either way.
        if (interstitialAd != null) {
            if (interstitialAd.isLoaded()) {
                interstitialAd.show();
            } else {

                // No ad is ready yet, so the player opens directly.
                Intent intentPlayVideo = new Intent(VideoListActivity11.this, VideoPlayActivity1.class);
                intentPlayVideo.putExtra("position", selectedPosition);
                intentPlayVideo.putExtra("group", String.valueOf(groupPos));
                intentPlayVideo.putExtra("type", "folder");
                intentPlayVideo.putExtras(extraBundle);
                startActivityForResult(intentPlayVideo, 200);
            }
        } else {
            // Without an ad object, the same intent is built and started.
            Intent intentPlayVideo = new Intent(VideoListActivity11.this, VideoPlayActivity1.class);
            intentPlayVideo.putExtra("position", selectedPosition);
            intentPlayVideo.putExtra("group", String.valueOf(groupPos));
            intentPlayVideo.putExtra("type", "folder");
            intentPlayVideo.putExtras(extraBundle);
            startActivityForResult(intentPlayVideo, 200);
        }

    }

    @Override
    public void onBackPressed() {
        // In selection mode Back only clears the selection, and does nothing at all when the list
        // is empty; the event is never passed to super, so outside selection mode leaving the
        // screen rests on ExitHelper.exit().
        if (!videoAdapter.selectionMode) {

            ExitHelper.exit();

        } else {

            if (videos.size() > 0) {

                videoAdapter.clearSelection();

            }
        }


    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(com.sysatia.screenmirroring.R.layout.fragment_video_list);

        // The application context is kept for preferences, the layout manager and the adapter;
        // dialogs and intents that need an activity use this instead.
        this.context = getApplicationContext();

        // Built first because updateSelectionUi later writes to titleText from this toolbar; false
        // hides the home-as-up arrow, and the layout's own back view below finishes the activity.
        setupToolbar(false);

        findViewById(com.sysatia.screenmirroring.R.id.back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        locationText = findViewById(com.sysatia.screenmirroring.R.id.location);
        lastPlayLayout = findViewById(com.sysatia.screenmirroring.R.id.lin_last_play);
        ProgressBar loader = findViewById(com.sysatia.screenmirroring.R.id.images_loader);
        LinearLayout noMedia = findViewById(com.sysatia.screenmirroring.R.id.noMediaLayout);
        recyclerView = findViewById(com.sysatia.screenmirroring.R.id.Image_recyclerview2);
        // Kept hidden until the adapter is attached at the end of setup.
        recyclerView.setVisibility(View.GONE);
        bottomToolbar = findViewById(com.sysatia.screenmirroring.R.id.toolbar_bottom);
        bottomToolbar.setVisibility(View.GONE);
        selectAllButton = findViewById(com.sysatia.screenmirroring.R.id.menu_allselect);
        deleteButton = findViewById(com.sysatia.screenmirroring.R.id.menu_delete);
        shareButton = findViewById(com.sysatia.screenmirroring.R.id.menu_share);

        this.folderLoader = new FolderLoader(getApplicationContext());
        this.folderLoader.load();

        // Any exception while reading the extras is swallowed, which leaves videos with whatever
        // the static field held before and groupPos at "0".
        try {
            Bundle bundle = getIntent().getExtras();
            if (bundle != null) {
                videos = (ArrayList) bundle.getSerializable("FilesList");
                groupPos = bundle.getString("group_pos");


            }
        } catch (Exception ignored) {
        }

        Log.e("TAG", "lin_video_cutter: " + videos.size() +
                " ?? " + groupPos);


        // Sorted before the adapter is built so that the grid first appears in the stored order;
        // the adapter gets the group index as an int, so "3" becomes 3.
        sortVideos(videos);
        recyclerView.setLayoutManager(new GridLayoutManager(context, 2));
        videoAdapter = new VideoGridAdapter(this, this.context, videos, Integer.valueOf(groupPos));
        recyclerView.setAdapter(videoAdapter);
        recyclerView.setVisibility(View.VISIBLE);

        // The folder shown under the toolbar is the parent directory of the first video, e.g.
        // /storage/emulated/0/Movies/a.mp4 gives /storage/emulated/0/Movies; this needs at least
        // one video in the list.
        String path = videos.get(0).path;
        File file = new File(path);
        String folderPath = file.getParent();
        locationText.setText(folderPath);

        // The path is shown only when the "location" setting equals 4; SaveSettingsTask passes 4
        // when the fifth field is ticked and 50 when it is not.
        if (SettingsPrefs.getIntSetting(context, "location") == 4) {
            locationText.setVisibility(View.VISIBLE);
        } else {
            locationText.setVisibility(View.GONE);
        }
        lastPlayLayout.setOnClickListener(new LastPlayClickListener());
        setupButtons();

        // Sets the title to the folder name and hides the bottom bar and the last-play row, since
        // nothing is selected yet.
        updateSelectionUi();
        // The ad is set up only after the adapter exists; showInterstitialAd merely starts the
        // load.
        interstitialAd = new InterstitialAd(this);
        interstitialAd.setAdUnitId(getString(com.sysatia.screenmirroring.R.string.interstitial_full_screen));
        interstitialAd.setAdListener(new InterstitialListener(this));
        showInterstitialAd();

    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        // Home goes through the same Back handling, so in selection mode it clears the selection.
        if (id == android.R.id.home) {
            onBackPressed();
        } else if (id == com.sysatia.screenmirroring.R.id.sort_by) {
            // The dialog preselects the stored index; SortChoiceListener saves the new index and
            // re-sorts.
            MaterialDialog.Builder builder = new MaterialDialog.Builder(VideoListActivity11.this);
            builder.title("Sort by");
            builder.items(com.sysatia.screenmirroring.R.array.sort_by);
            int selectedIndex = SettingsPrefs.getInt(context, "selected_index");
            SortChoiceListener sortChoiceListener = new SortChoiceListener();
            builder.itemsCallbackSingleChoice(selectedIndex, sortChoiceListener);
            builder.show();
        } else if (id == com.sysatia.screenmirroring.R.id.fields) {
            // Cleared here so that SaveSettingsTask, run when OK is pressed, marks only the fields
            // that are still stored.
            this.hasThumbnailSetting = false;
            this.hasLengthSetting = false;
            this.hasExtensionSetting = false;
            this.hasResolutionSetting = false;
            this.hasLocationSetting = false;
            hasSizeSetting = false;
            String fieldsKey = "multiselected_index";
            // The stored string must contain only integers between the colons. An empty string
            // would split to one empty piece, so a fresh install starts from the empty choice's
            // fields.
            if (SettingsPrefs.getString(getApplicationContext(), fieldsKey).isEmpty()) {
                SettingsPrefs.putString(getApplicationContext(), fieldsKey, "0:1:5");
            }
            // Turns the stored string into indices for the dialog, e.g. "0:1:5" gives {0, 1, 5}; a
            // trailing colon as written by MultiChoiceListener, such as "2:4:", gives {2, 4},
            // because split drops trailing empty pieces.
            Integer[] selectedIndices = new Integer[SettingsPrefs.getString(getApplicationContext(), fieldsKey).split(":").length];
            for (int i = 0; i < SettingsPrefs.getString(getApplicationContext(), fieldsKey).split(":").length; i++) {
                if (SettingsPrefs.getString(getApplicationContext(), fieldsKey).split(":")[i] != null) {
                    selectedIndices[i] = Integer.parseInt(SettingsPrefs.getString(getApplicationContext(), fieldsKey).split(":")[i]);
                }
            }
            MaterialDialog.Builder fieldsBuilder = new MaterialDialog.Builder(this);
            fieldsBuilder.title("Fields");
            fieldsBuilder.items(com.sysatia.screenmirroring.R.array.fields);
            MultiChoiceListener multiChoiceListener = new MultiChoiceListener();
            // With alwaysCallMultiChoiceCallback, MultiChoiceListener runs on every tick and
            // stores the string before OK is pressed; CancelListener does nothing, so a cancelled
            // dialog leaves the ticks stored but never runs SaveSettingsTask.
            fieldsBuilder.itemsCallbackMultiChoice(selectedIndices, multiChoiceListener);
            fieldsBuilder.onPositive(new PositiveClickListener());
            fieldsBuilder.cancelListener(new CancelListener());
            fieldsBuilder.alwaysCallMultiChoiceCallback();
            fieldsBuilder.positiveText("Ok");
            fieldsBuilder.negativeText("Cancle");
            fieldsBuilder.show();
        }
        // Every item, handled or not, still goes on to the superclass, and its return value is
        // used.
        return super.onOptionsItemSelected(item);
    }


    @Override
    public void onResume() {
        super.onResume();

        // Redraws the grid each time the activity returns to the foreground, for example after the
        // player started with request 200 closes.
        videoAdapter.notifyDataSetChanged();
        Log.i("jj", "onActivityResult: onresume " + videoAdapter.getItemCount());

    }

    public final void updateFolderList() {
        // Stores the list object itself, not a copy, at this group's index, so FolderHolder also
        // sees later changes to it; groupPos must be a valid index into folders.
        FolderHolder.folders.get(Integer.parseInt(groupPos)).mediaList = videos;
        videoAdapter.notifyDataSetChanged();

    }


    /**
     * Starts the player in "lastplay" mode at position 0, and only for a non-empty list.
     */
    public class LastPlayClickListener implements View.OnClickListener {

        @Override
        public void onClick(View v) {

            Log.e("TAG", "onBindViewHolder: " + videos.size());
            if (videos.size() > 0) {
                String folderName = videos.get(0).folderName;
                // The last played path is looked up under the first video's folder name and
                // compared with that video's savedPath; the lookup must not return null for equals
                // to work.
                String lastPlayedPath = SettingsPrefs.getStringSetting(context, folderName);
                String savedPath = videos.get(0).savedPath;
                if (lastPlayedPath.equals(savedPath)) {
                    Intent intent = new Intent(context, VideoPlayActivity1.class);
                    intent.putExtra("position", 0);
                    intent.putExtra("group", groupPos);
                    intent.putExtra("type", "lastplay");
                    startActivityForResult(intent, 200);

                }
                Log.e("TAG", "onClick:------ 0000000000");
                // This launch runs for every non-empty list, whether or not the paths above
                // matched.
                Intent intent = new Intent(context, VideoPlayActivity1.class);
                intent.putExtra("position", 0);
                intent.putExtra("group", groupPos);
                intent.putExtra("type", "lastplay");
                startActivityForResult(intent, 200);
            }


        }
    }

    public void setupButtons() {

        // The delete, share and select-all buttons all act on the adapter's selectedItems;
        // updateSelectionUi decides when the bar holding them is visible.
        selectAllButton.setOnClickListener(new SelectAllListener());

        deleteButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // ask for confirmation before deleting
                AlertDialog.Builder builder = new AlertDialog.Builder(
                        VideoListActivity11.this);

                // Nothing is deleted until Yes is chosen; No only cancels the dialog.
                builder.setTitle(" Delete ");
                builder.setMessage("Are you sure?");
                builder.setPositiveButton("Yes", new DeleteConfirmListener());
                builder.setNegativeButton("No", new DialogCancelListener());
                builder.create().show();
            }

            public class DialogCancelListener implements DialogInterface.OnClickListener {

                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.cancel();
                }
            }

            public class DeleteConfirmListener implements DialogInterface.OnClickListener {

                @Override
                public void onClick(DialogInterface dialog, int which) {

                    //get the position selected
                    SparseBooleanArray selectedPos = videoAdapter.selectedItems;
                    // Keys of the adapter's SparseBooleanArray are grid positions in ascending
                    // order; only entries whose value is true are copied.
                    int[] selectedPosArray = new int[selectedPos.size()];

                    for (int i = 0; i < selectedPos.size(); i++) {

                        if (selectedPos.valueAt(i)) {
                            selectedPosArray[i] = selectedPos.keyAt(i);
                            Log.e("selecteditem", String.valueOf(videos.get(selectedPosArray[i]).path));
                        }
                    }
                    // Indices are resolved against this copy rather than videos, because videos
                    // shrinks as items are removed. With [a, b, c, d] and positions 1 and 3
                    // selected, removing b moves d to index 2 in videos, but the copy still has d
                    // at 3.
                    ArrayList<Video> videoListTemp = new ArrayList<Video>();
                    videoListTemp.addAll(videos);

                    for (int i = 0; i < selectedPosArray.length; i++) {

                        // The item is taken from the copy and then removed from videos by
                        // equality. If the file step below throws, the entry stays listed.
                        Video item = videoListTemp.get(selectedPosArray[i]);

                        //actual delete
                        try {

                            // Only existing regular files reach deleteVideoFile; for a missing
                            // path or a directory that step is skipped, but the entry is still
                            // removed from the list.
                            File file = new File(videoListTemp.get(selectedPosArray[i]).path);
                            if (file.exists()) {
                                if (file.isFile()) {
                                    deleteVideoFile(videoListTemp.get(selectedPosArray[i]).path);
                                }
                            }
                        } catch (Exception ignored) {
                            continue;
                        }

                        //removes from list
                        videos.remove(item);

                    }

                    updateFolderList();   //store the remaining videos in the folder and refresh the grid

                    // The bar is hidden directly; updateSelectionUi, which reads videos.get(0), is
                    // not called on this path.
                    bottomToolbar.setVisibility(View.GONE);

                    // With videos left, only the selection is cleared; an emptied folder closes
                    // the screen.
                    if (videos.size() > 0) {

                        videoAdapter.clearSelection();
                    } else {

                        getFragmentManager().popBackStack();

                        // nothing is left to list: back to the folders
                        finish();
                    }
                }
            }
        });


        shareButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                //get the position selected
                SparseBooleanArray selectedPos = videoAdapter.selectedItems;
                // Positions are gathered the same way as in the delete action.
                int[] selectedPosArray = new int[selectedPos.size()];

                for (int i = 0; i < selectedPos.size(); i++) {

                    if (selectedPos.valueAt(i)) {
                        selectedPosArray[i] = selectedPos.keyAt(i);
                    }
                }

                // One send intent carries every selected video; the read-permission flag lets the
                // receiving app open the content URIs.
                Intent shareIntent = new Intent(Intent.ACTION_SEND_MULTIPLE);
                shareIntent.setType("video/*");
                shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                ArrayList<Uri> files = new ArrayList<Uri>();

                for (int i = 0; i < selectedPosArray.length; i++) {

                    String path = videos.get(selectedPosArray[i]).path;
                    Log.e("path", path);
                    // The authority is the package name plus ".fileprovider" and must match a
                    // FileProvider declared for the app; getUriForFile throws
                    // IllegalArgumentException for a file outside that provider's configured
                    // paths.
                    Uri videoUri = FileProvider.getUriForFile(VideoListActivity11.this,
                            getPackageName() + ".fileprovider", new File(path));
                    files.add(videoUri);
                    Log.e("usi path", String.valueOf(videoUri));

                    // The same list object is put again on each pass, so after the loop the extra
                    // holds every URI; with nothing selected, no stream extra is set.
                    shareIntent.putParcelableArrayListExtra(Intent.EXTRA_STREAM, files);
                }
                // The URI list is built from the selection before it is cleared below, so clearing
                // does not change what is shared.
                startActivity(Intent.createChooser(shareIntent, "share Video!"));


                videoAdapter.clearSelection();

                updateSelectionUi();
            }
        });

    }

    /**
     * Removes the video by deleting its MediaStore entry; no File.delete call is made here.
     */
    public void deleteVideoFile(String path) {

        deleteFromMediaStore(new File(path));

    }

    /**
     * Deletes rows of the external Files table whose DATA column equals the file's path, using the
     * application context from AppController1 rather than the activity.
     */
    public void deleteFromMediaStore(File file) {
        Context context = AppController1.getInstance().getApplicationContext();
        ContentResolver resolver = context.getContentResolver();
        String canonicalPath;
        try {
            // getCanonicalPath resolves symlinks and "." or ".." parts, so /sdcard/Movies/./a.mp4
            // may become /storage/emulated/0/Movies/a.mp4; if it throws, the absolute path is used
            // instead.
            canonicalPath = file.getCanonicalPath();
        } catch (Exception e) {
            canonicalPath = file.getAbsolutePath();
        }
        Uri uri = MediaStore.Files.getContentUri("external");
        int result = resolver.delete(uri,
                MediaStore.Files.FileColumns.DATA + "=?", new String[]{canonicalPath});
        // nothing matched the canonical path: retry with the absolute path if it differs
        if (result == 0) {
            String absolutePath = file.getAbsolutePath();
            // When both forms are equal, nothing more is tried; the row count of the second delete
            // is not checked.
            if (!absolutePath.equals(canonicalPath)) {
                resolver.delete(uri,
                        MediaStore.Files.FileColumns.DATA + "=?", new String[]{absolutePath});
            }
        }
    }

    /**
     * Sorts the given list in place by the "selected_index" preference: 0 and 1 sort by name
     * ascending and descending, 2 and 3 by date, 4 and 5 by size, and 6 by duration. Any other
     * value leaves the order unchanged. The sort dialog stores its item index as-is, so these
     * numbers follow the order of the sort_by array.
     */
    public void sortVideos(final ArrayList<Video> list) {

        Comparator<? super Video> compare = null;

        if (SettingsPrefs.getInt(context, "selected_index") == 0) {
            compare = VideoSorter.BY_NAME_ASC;
        } else if (SettingsPrefs.getInt(context, "selected_index") == 1) {
            compare = VideoSorter.BY_NAME_DESC;
        } else if (SettingsPrefs.getInt(context, "selected_index") == 2) {
            compare = VideoSorter.BY_DATE_ASC;
        } else if (SettingsPrefs.getInt(context, "selected_index") == 3) {
            compare = VideoSorter.BY_DATE_DESC;
        } else if (SettingsPrefs.getInt(context, "selected_index") == 4) {
            compare = VideoSorter.BY_SIZE_ASC;
        } else if (SettingsPrefs.getInt(context, "selected_index") == 5) {
            compare = VideoSorter.BY_SIZE_DESC;
        } else if (SettingsPrefs.getInt(context, "selected_index") == 6) {
            compare = VideoSorter.BY_DURATION;
        } else {
            return;
        }

        Collections.sort(list, compare);
    }

    /**
     * Binds the toolbar views used elsewhere: titleText for the title, plus the search icon and
     * box, which stay hidden. The built-in title is turned off so only titleText shows, and
     * hasback switches the home/up button on or off.
     */
    public void setupToolbar(boolean hasback) {

        this.toolbar = findViewById(com.sysatia.screenmirroring.R.id.toolbar);
        this.titleText = this.toolbar.findViewById(com.sysatia.screenmirroring.R.id.tv_tital);

        setSupportActionBar(this.toolbar);

        toolbar.setOverflowIcon(ContextCompat.getDrawable(this, com.sysatia.screenmirroring.R.drawable.ic_overflow));

        this.searchIcon = this.toolbar.findViewById(com.sysatia.screenmirroring.R.id.search_icon);

        this.searchBox = this.toolbar.findViewById(com.sysatia.screenmirroring.R.id.search_box);

        this.searchIcon.setVisibility(View.GONE);
        this.searchBox.setVisibility(View.GONE);


        getSupportActionBar().setDisplayShowTitleEnabled(false);

        getSupportActionBar().setDisplayShowTitleEnabled(false);
        if (hasback) {
            getSupportActionBar().setDisplayShowHomeEnabled(true);
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setHomeButtonEnabled(true);
        } else {
            getSupportActionBar().setDisplayShowHomeEnabled(false);
            getSupportActionBar().setDisplayHomeAsUpEnabled(false);
            getSupportActionBar().setHomeButtonEnabled(false);
        }

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);


        // A result from the player with request 200 is only logged; the grid refresh comes from
        // onResume.
        if (resultCode == RESULT_OK && requestCode == 200) {
            Log.i("jj", "onActivityResult: imagelistadapter");

        }

    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Cleared first so that repeated calls do not add the items twice; the my_move group is
        // forced visible.
        menu.clear();
        getMenuInflater().inflate(com.sysatia.screenmirroring.R.menu.menu_filie_list_settings, menu);
        menu.setGroupVisible(com.sysatia.screenmirroring.R.id.my_move, true);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        return super.onPrepareOptionsMenu(menu);
    }

    public void updateSelectionUi() {

        // The bottom bar shows only while at least one item is selected, and the title then reads
        // e.g. "3 selected"; otherwise the title is the first video's folder name, which needs a
        // non-empty list. The last-play row is hidden in every case.
        if (videoAdapter.getSelectedCount() > 0) {
            bottomToolbar.setVisibility(View.VISIBLE);
        } else {
            bottomToolbar.setVisibility(View.GONE);
        }

        lastPlayLayout.setVisibility(View.GONE);

        if (bottomToolbar.getVisibility() == View.VISIBLE) {
            titleText.setText(String.valueOf(videoAdapter.getSelectedCount()) + " selected");
        } else {

            titleText.setText(videos.get(0).folderName);
        }


    }


    /**
     * Selects all videos, or clears the selection when everything is already selected.
     */
    public class SelectAllListener implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            // When every item is already selected, a press clears the selection; otherwise only
            // entries with mediaType 1 get selected.
            if (videoAdapter.getSelectedCount() == videos.size()) {
                videoAdapter.clearSelection();
            } else {

                for (int i = 0; i < videos.size(); i++) {
                    if (videos.get(i).mediaType == 1)
                    {

                        videoAdapter.setSelected(i, true);
                    }

                    // The bar and the "N selected" title are re-evaluated after each item, so they
                    // follow the count as it grows; updateSelectionUi is not called here.
                    boolean showBottombar = (videoAdapter.getSelectedCount() > 0);

                    //show bottom bar
                    if (showBottombar && bottomToolbar.getVisibility() == View.GONE) {
                        bottomToolbar.setVisibility(View.VISIBLE);
                    } else if (!showBottombar && bottomToolbar.getVisibility() == View.VISIBLE) {
                        bottomToolbar.setVisibility(View.GONE);
                    }

                    if (bottomToolbar.getVisibility() == View.VISIBLE) {
                        titleText.setText(String.valueOf(videoAdapter.getSelectedCount()) + " selected");
                    }
                }
            }
        }
    }


    public class PositiveClickListener implements MaterialDialog.SingleButtonCallback {

        @Override
        public void onClick(MaterialDialog dialog, DialogAction which) {

            // The task reads the string stored by MultiChoiceListener and applies it to the
            // settings off the main thread; the dialog is then dismissed.
            new SaveSettingsTask().execute();
            dialog.dismiss();
        }
    }


    public class CancelListener implements DialogInterface.OnCancelListener {

        /**
         * Empty, so cancelling keeps whatever MultiChoiceListener stored but does not apply it.
         */
        @Override
        public void onCancel(DialogInterface dialog) {
        }
    }


    /** Saves the chosen order, sorts the list with it and refreshes the grid. */
    public class SortChoiceListener implements MaterialDialog.ListCallbackSingleChoice {

        @Override
        public boolean onSelection(MaterialDialog dialog, View itemView, int which, CharSequence text) {
            // The index is saved before sorting because sortVideos reads it back from the
            // preferences; returning true accepts the choice.
            SettingsPrefs.putInt(context, "selected_index", which);
            sortVideos(videos);
            videoAdapter.notifyDataSetChanged();
            return true;
        }
    }

    public class SaveSettingsTask extends AsyncTask<Void, Void, Void> {
        @Override
        public void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        public Void doInBackground(Void... params) {
            // For each stored index from 0 to 5, the matching setting gets that index as its value
            // and its flag is set. For example, "0:1:5:" stores thumbnail 0, length 1 and size 5,
            // and the checks below then give extension 30, resolution 40 and location 50.
            Integer[] multiSelectedPos = new Integer[SettingsPrefs.getString(context, "multiselected_index").split(":").length];

            for (int i = 0; i < SettingsPrefs.getString(context, "multiselected_index").split(":").length; i++) {
                if (SettingsPrefs.getString(context, "multiselected_index").split(":")[i] != null) {
                    multiSelectedPos[i] = Integer.parseInt(SettingsPrefs.getString(context, "multiselected_index").split(":")[i]);

                    if (multiSelectedPos[i] == 0) {
                        SettingsPrefs.setThumbnail(context, "thumbnail", multiSelectedPos[i]);
                        hasThumbnailSetting = true;
                    } else if (multiSelectedPos[i] == 1) {
                        hasLengthSetting = true;
                        SettingsPrefs.setLength(context, "length", multiSelectedPos[i]);
                    } else if (multiSelectedPos[i] == 2) {
                        hasExtensionSetting = true;
                        SettingsPrefs.setExtension(context, "file_extention", multiSelectedPos[i]);
                    } else if (multiSelectedPos[i] == 3) {
                        hasResolutionSetting = true;
                        SettingsPrefs.setResolution(context, "resolution", multiSelectedPos[i]);
                    } else if (multiSelectedPos[i] == 4) {
                        hasLocationSetting = true;
                        SettingsPrefs.setLocation(context, "location", multiSelectedPos[i]);
                    } else if (multiSelectedPos[i] == 5) {
                        hasSizeSetting = true;
                        SettingsPrefs.setSize(context, "size", multiSelectedPos[i]);
                    }
                }
            }

            // Each unticked field gets a fixed value, 10 through 60 in steps of 10, none of which
            // equals a field index from 0 to 5.
            if (!hasThumbnailSetting) {
                SettingsPrefs.setThumbnail(context, "thumbnail", 10);
            }

            if (!hasLengthSetting) {
                SettingsPrefs.setLength(context, "length", 20);
            }

            if (!hasExtensionSetting) {
                SettingsPrefs.setExtension(context, "file_extention", 30);
            }

            if (!hasResolutionSetting) {
                SettingsPrefs.setResolution(context, "resolution", 40);
            }

            if (!hasLocationSetting) {
                SettingsPrefs.setLocation(context, "location", 50);
            }
            if (!hasSizeSetting) {
                SettingsPrefs.setSize(context, "size", 60);
            }


            return null;


        }

        @Override
        public void onPostExecute(Void result) {
            super.onPostExecute(result);
            // Runs on the main thread, so it can update views: the location line follows the new
            // "location" value and the grid is redrawn.
            Toast.makeText(getApplicationContext(), "Data Change", Toast.LENGTH_SHORT).show();
            if (SettingsPrefs.getIntSetting(context, "location") == 4) {
                locationText.setVisibility(View.VISIBLE);
            } else {
                locationText.setVisibility(View.GONE);
            }

            videoAdapter.notifyDataSetChanged();
        }
    }

    public class MultiChoiceListener implements MaterialDialog.ListCallbackMultiChoice {

        @Override
        public boolean onSelection(MaterialDialog dialog, Integer[] which, CharSequence[] text) {

            // Writes "index:" for each ticked item, so {2, 4} gives "2:4:"; the preference is
            // rewritten after each index, so the last write holds all of them.
            StringBuilder indices = new StringBuilder();

            if (which.length > 0) {
                for (Integer i : which) {
                    indices.append(i);
                    indices.append(":");
                    SettingsPrefs.putString(getApplicationContext(), "multiselected_index", indices.toString());
                }
            } else {
                // With nothing ticked, the default "0:1:5" is stored instead, so the saved choice
                // is never empty.
                indices.append("0");
                indices.append(":");
                indices.append("1");
                indices.append(":");
                indices.append("5");
                SettingsPrefs.putString(getApplicationContext(), "multiselected_index", indices.toString());
            }
            // Returning true lets the tick change take effect in the dialog.
            return true;
        }
    }
}
