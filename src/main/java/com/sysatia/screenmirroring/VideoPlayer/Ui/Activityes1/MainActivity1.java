/*
 * Shows the device's video folders as a one-column list of albums, with multi-select delete, a
 * properties summary and a toolbar search that opens a player. onCreate builds the views, starts
 * the FolderLoader and checks permissions; once permission is granted a MediaHelper is created
 * with this activity as its listener, and its onDataLoaded callback resets the folder data and
 * hands it to populateAlbums. populateAlbums fills the static FolderHolder.folders and installs a
 * new AlbumAdapter over it, so a selected adapter position is also an index into
 * FolderHolder.folders. The select-all, delete and properties handlers all read that shared
 * selection, and the comparators at the end give orderings for Video and Folder lists.
 */
package com.sysatia.screenmirroring.VideoPlayer.Ui.Activityes1;

import android.Manifest;
import android.app.AlertDialog;
import android.content.ContentResolver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.provider.Settings;
import android.util.Log;
import android.util.SparseBooleanArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;

import app.video.adapters.AlbumAdapter;
import app.video.adapters.SearchAdapter;

import com.sysatia.screenmirroring.R;
import com.sysatia.screenmirroring.VideoPlayer.AppController1;
import com.sysatia.screenmirroring.VideoPlayer.widgets.ClearableAutoCompleteTextView;
import com.sysatia.screenmirroring.VideoPlayer.widgets.CustomTextView;

import data.FolderHolder;
import data.FolderLoader;

import listeners.LastPlayClickListener;
import listeners.WriteSettingsClickListener;

import models.Album;
import models.Folder;
import models.Video;

import java.io.File;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import media.DataListener;
import media.FolderData;
import media.MediaHelper;
import media.VideoScanner;

public class MainActivity1 extends AppCompatActivity implements DataListener, VideoScanner.ScanListener{


    public Context context;
    public Toolbar toolbar;
    public CustomTextView titleText;
    /**
     * Static, so it outlives this instance. onCreate installs a placeholder built from the
     * activity alone, so back presses and title updates work before data arrives; populateAlbums
     * then replaces it with one over FolderHolder.folders.
     */
    public static AlbumAdapter adapter;
    public RecyclerView albumRecyclerView;
    public ImageView selectAllIcon,deleteIcon,shareIcon;
    public ProgressBar loadingBar;

    public LinearLayout bottomMenu,fabButton,lastPlayLayout;

    public MediaHelper mediaHelper;

    public FolderLoader videoLoader;

    /**
     * Reset on every load; the search click handler only logs it.
     */
    public ArrayList<Video> allItems;

    /**
     * Snapshot of the folder keys, rebuilt by each populateAlbums call.
     */
    public ArrayList<String> albumKeys = new ArrayList<String>();

    /**
     * Last FolderData delivered to onDataLoaded; populateAlbums reads its maps and lists.
     */
    public FolderData folderData;

    public ClearableAutoCompleteTextView searchBox;
    public ImageView searchIcon;
    /**
     * populateAlbums fills it with every loaded video and builds the SearchAdapter from it; a
     * search click later clears and refills it as the list sent to the player.
     */
    public ArrayList<Video> selectedItems;

    public SearchAdapter searchAdapter;

    @Override
    public void onBackPressed() {

        // Outside selection mode Back leaves the app through ExitHelper; in selection mode it
        // clears the selection, but only when at least one folder is listed.
        if (!adapter.selectionMode) {
            ExitHelper.exitApp();
        } else {
            if (FolderHolder.folders.size() > 0) {
                adapter.clearSelection();
            }
        }
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_main1);


        context = MainActivity1.this;

        videoLoader = new FolderLoader(getApplicationContext());

        // Loading starts before the permission check, using the application context so the loader
        // holds no reference to the activity.
        videoLoader.load();


        setupToolbar(R.string.video_player,false);

        findViewById(R.id.back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        allItems = new ArrayList<>();
        selectedItems = new ArrayList<>();

        bottomMenu = findViewById(R.id.lin_bottom_menu);
        loadingBar = findViewById(R.id.images_loader);
        LinearLayout noMedia = findViewById(R.id.noMediaLayout);
        fabButton = findViewById(R.id.lin_fab_button);
        lastPlayLayout = findViewById(R.id.lin_last_play);
        selectAllIcon = findViewById(R.id.menu_allselect);
        deleteIcon = findViewById(R.id.menu_delete);
        shareIcon = findViewById(R.id.menu_share);
        albumRecyclerView = findViewById(R.id.album_recyclerview);

        albumRecyclerView.setHasFixedSize(true);

        albumRecyclerView.setItemViewCacheSize(20);
        albumRecyclerView.setDrawingCacheEnabled(true);
        albumRecyclerView.setDrawingCacheQuality(View.DRAWING_CACHE_QUALITY_HIGH);

        // A grid with one span, which lays albums out as a single vertical column.
        albumRecyclerView.setLayoutManager(new GridLayoutManager(context, 1));

        lastPlayLayout.setOnClickListener(new LastPlayClickListener(this));

        adapter = new AlbumAdapter(this);

        // The return value is ignored; when permissions are missing, the helper is created later
        // in onRequestPermissionsResult.
        checkPermissions();

        setupClickListeners();

    }

    /**
     * Returns true and creates the MediaHelper right away below API 23, where permissions are
     * granted at install, or when storage write and phone state are both granted. Otherwise it
     * requests the missing ones with request code 1 and returns false.
     */
    public boolean checkPermissions() {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {

            mediaHelper = new MediaHelper(this, MediaStore.Files.FileColumns.MEDIA_TYPE_VIDEO);
            mediaHelper.listener = this;

            return true;
        } else {
            boolean storageGranted = ContextCompat.checkSelfPermission(getApplicationContext(), Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED;
            boolean phoneStateGranted = ContextCompat.checkSelfPermission(getApplicationContext(), Manifest.permission.READ_PHONE_STATE) == PackageManager.PERMISSION_GRANTED;

            if (storageGranted && phoneStateGranted) {

                mediaHelper = new MediaHelper(this, MediaStore.Files.FileColumns.MEDIA_TYPE_VIDEO);
                mediaHelper.listener = this;

                return true;
            }

            // A label is recorded when addPermissionIfMissing returns false, that is, when no
            // rationale should be shown; either branch below sends the same request.
            List<String> permissionNames = new ArrayList<>();
            List<String> permissionsToRequest = new ArrayList<>();
            if (!addPermissionIfMissing(permissionsToRequest, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                permissionNames.add("Read Storage");
            }
            if (!addPermissionIfMissing(permissionsToRequest, Manifest.permission.READ_PHONE_STATE)) {
                permissionNames.add("Phone state");
            }

            if (permissionsToRequest.size() > 0) {
                if (permissionNames.size() > 0) {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                        requestPermissions(permissionsToRequest.toArray(new String[permissionsToRequest.size()]), 1);
                    }
                } else {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                        requestPermissions(permissionsToRequest.toArray(new String[permissionsToRequest.size()]), 1);
                    }
                }

            }
        }

        return false;
    }

    /**
     * Adds the permission to the list when it is not granted. Returns false only if it is missing
     * and the system says no rationale should be shown, which is the case on a first request or
     * after "don't ask again"; returns true when granted, below API 23, or when a rationale is
     * due.
     */
    public final boolean addPermissionIfMissing(List<String> permissions, String permission) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (checkSelfPermission(permission) != PackageManager.PERMISSION_GRANTED) {
                permissions.add(permission);
                // Check for Rationale Option
                if (!shouldShowRequestPermissionRationale(permission))
                    return false;
            }
        }
        return true;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        Log.e("requestcode", String.valueOf(grantResults));
        // Only the first result is checked. When both permissions were requested, that is
        // WRITE_EXTERNAL_STORAGE, because it is added first. For example, results [GRANTED,
        // DENIED] still create the helper.
        if (permissions.length >= 1) {
            if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {


                mediaHelper = new MediaHelper(this, MediaStore.Files.FileColumns.MEDIA_TYPE_VIDEO);
                mediaHelper.listener = this;

            }
        }
        // Runs whatever the grant outcome was: on API 23 and later without WRITE_SETTINGS, a
        // dialog that cannot be cancelled sends the user on through WriteSettingsClickListener.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (!Settings.System.canWrite(this)) {
                AlertDialog.Builder builder = new AlertDialog.Builder(this);
                builder.setTitle("Important!");
                builder.setCancelable(false);
                builder.setMessage("Need write setting permission to set screen brightnes," +
                        " screen rotation, sound profile in video plyer & cutter");
                builder.setPositiveButton("OK", new WriteSettingsClickListener(this));
                builder.show();
            }
        }

    }


    @Override
    public void onDataLoaded(FolderData folderWrapper) {

        // Each delivery resets the working keys, the per-folder map and the flat video list to
        // their backup contents before albums are built.
        folderData = folderWrapper;
        if (folderData.folderKeys != null) {
            folderData.folderKeys.clear();
        }
        folderData.folderKeys.addAll(folderData.folderKeysBackup);
        if (folderData.folderVideos != null) {
            folderData.folderVideos.clear();
        }
        folderData.folderVideos.putAll(folderData.folderVideosBackup);
        if (folderData.videos != null) {
            folderData.videos.clear();
        }
        folderData.videos.addAll(folderData.videosBackup);
        for (String key : folderData.folderVideos.keySet()) {
            if (key.endsWith("/VSMP")) {
                List<Video> mediaList = folderData.folderVideos.get(key);
                break;
            }
        }
        populateAlbums();

    }

    /**
     * Builds one Album per folder key. The bucket name and path come from the folder's first
     * video, so every list in folderVideos must hold at least one video. Album order follows the
     * map's key iteration, and selection indices refer to that order.
     */
    public void populateAlbums() {
        albumKeys = new ArrayList<>();
        albumKeys.addAll(folderData.folderVideos.keySet());

        Map<String, Album> albumHashList = new HashMap<>();
        Map<String, List<Video>> listMap = folderData.folderVideos;

        List<Album> albumList = new ArrayList<>();

        for (String key : listMap.keySet()) {
            List<Video> mediaList = listMap.get(key);

            ArrayList<Video> allMediaList = new ArrayList<>();
            allMediaList.addAll(mediaList);

            Album album = new Album();
            album.mediaList = allMediaList;
            album.bucketName = mediaList.get(0).folderName;

            album.pathName = mediaList.get(0).path;

            albumList.add(album);
        }

        // A fresh list each time, so albums from an earlier load are not kept.
        FolderHolder.folders=new ArrayList<>();
        FolderHolder.folders.clear();

        FolderHolder.folders.addAll(albumList);

        loadingBar.setVisibility(View.GONE);



        // A new adapter starts with no selection; updateSelectionTitle then hides the bottom menu
        // and restores the title.
        adapter = new AlbumAdapter(this,context,FolderHolder.folders);

        albumRecyclerView.setAdapter(adapter);

        updateSelectionTitle();
        adapter.notifyDataSetChanged();
        allItems = new ArrayList<>();
        // The search suggestions draw on every video across all folders, not only the listed
        // albums.
        selectedItems.clear();
        selectedItems.addAll(folderData.videos);
        searchAdapter = new SearchAdapter(getApplicationContext(), selectedItems);

        searchBox.setAdapter(searchAdapter);
    }



    public void setupClickListeners() {

        selectAllIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Toggles between selecting every album and clearing the selection. With 5 folders
                // and 2 selected, it selects all 5 and the title reads "5 selected"; with all 5
                // already selected it clears them.
                if(adapter.getSelectedCount() != FolderHolder.folders.size()) {
                    for (int i = 0; i < FolderHolder.folders.size(); i++) {

                        adapter.setSelected(i, true);

                        // The menu and title are updated after each single selection, so the last
                        // step leaves the full count shown.
                        boolean hasCheckedItems = adapter.getSelectedCount() > 0;
                        if (hasCheckedItems && bottomMenu.getVisibility() == View.GONE) {

                            bottomMenu.setVisibility(View.VISIBLE);

                        } else if (!hasCheckedItems && bottomMenu.getVisibility() == View.VISIBLE) {
                            bottomMenu.setVisibility(View.GONE);

                        }

                        if (bottomMenu.getVisibility() == View.VISIBLE)
                            titleText.setText(String.valueOf(adapter.getSelectedCount()) + " selected");

                    }
                }
                else {
                    adapter.clearSelection();
                }
            }
        });

        deleteIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(context);
                alertDialogBuilder.setTitle(" Delete ");

                alertDialogBuilder.setMessage("Are you sure?");
                alertDialogBuilder.setPositiveButton("Yes", new DeleteConfirmListener());
                alertDialogBuilder.setNegativeButton("No", new DeleteCancelListener());
                AlertDialog alert = alertDialogBuilder.create();
                // show the alert
                alert.show();
            }

            public class DeleteCancelListener implements DialogInterface.OnClickListener {

                @Override
                public void onClick(DialogInterface dialog, int which) {

                    dialog.cancel();
                }
            }

            public class DeleteConfirmListener implements DialogInterface.OnClickListener {
                @Override
                public void onClick(DialogInterface dialog, int which) {

                    // Gathers the selected adapter positions, which index FolderHolder.folders.
                    SparseBooleanArray checked = adapter.selectedItems;
                    int[] keys = new int[checked.size()];
                    for (int i = 0; i < checked.size(); i++) {
                        if (checked.valueAt(i)) {
                            keys[i] = checked.keyAt(i);
                        }
                    }

                    // Snapshot taken before any removal, so each selected position keeps naming
                    // the same album throughout the loop.
                    ArrayList<Album> albumsCopy = new ArrayList<>();

                    albumsCopy.addAll(FolderHolder.folders);

                    for (int i = 0; i < keys.length; i++) {

                        boolean deleted = true;
                        for (int j = 0; j < albumsCopy.get(keys[i]).mediaList.size(); j++) {

                            // Each video is removed through the MediaStore by its path. An
                            // exception marks the folder as not fully deleted; a missing file only
                            // shows a toast.
                            try {
                                File file = new File(albumsCopy.get(keys[i]).mediaList.get(j).filePath);
                                if (file.exists() && file.isFile()) {
                                    deleteFilePath(file.getAbsolutePath());
                                } else
                                    Toast.makeText(getApplicationContext(), "not exits ", Toast.LENGTH_SHORT).show();

                            } catch (Exception e) {
                                Log.e("TAG", "onClick: errror " + e);
                                deleted = false;
                            }
                        }
                        // Remove by reference, the indices shift after each removal; a folder
                        // with a file the device refused to delete stays listed
                        if (deleted)
                            FolderHolder.folders.remove(albumsCopy.get(keys[i]));

                    }

                    // The adapter gets a fresh album list and an empty selection array, so stale
                    // positions cannot point past the shrunken list.
                    adapter.albums = new ArrayList<>();
                    adapter.selectedItems = new SparseBooleanArray();
                    adapter.albums.addAll(FolderHolder.folders);
                    Log.e("TAG", "AddAll: " + FolderHolder.folders.size() + " >>> " + adapter.albums.size());
                    adapter.notifyDataSetChanged();
                    bottomMenu.setVisibility(View.GONE);
                    if(FolderHolder.folders.size()>0)
                    {
                        adapter.clearSelection();
                    }
                }

            }

        });


        shareIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Despite the share icon, this handler shows a properties summary of the selected
                // albums: total byte size and video count.
                SparseBooleanArray checked = adapter.selectedItems;
                int[] keys = new int[checked.size()];

                for (int i = 0; i < checked.size(); i++) {
                    if (checked.valueAt(i)) {
                        keys[i] = checked.keyAt(i);
                    }
                }

                long size = 0;
                int content=0;

                for(int j=0;j<keys.length;j++) {
                    for (int i = 0; i < FolderHolder.folders.get(keys[j]).mediaList.size(); i++) {
                        String videoSize = FolderHolder.folders.get(keys[j]).mediaList.get(i).size;
                        // Every size string must parse as a long; otherwise Long.parseLong throws
                        // and no dialog is shown.
                        size += Long.parseLong(videoSize);
                    }

                    content+=FolderHolder.folders.get(keys[j]).mediaList.size();
                }

                // Create and show dialog with details of the properties
                MaterialDialog.Builder propertiesDialog = new MaterialDialog.Builder(context);
                propertiesDialog.title("Properties");
                // The detail views are looked up on the built dialog below, because customView
                // places this inflated layout inside it.
                View propertiesLayout = LayoutInflater.from(propertiesDialog.getContext()).inflate(R.layout.multiselectitem_detail_dialog, null);
                // Attach the details layout as the dialog's custom view
                propertiesDialog.customView(propertiesLayout, true);
                propertiesDialog.positiveText("Ok");
                propertiesDialog.onPositive(new PropertiesDismissListener());
                MaterialDialog dialog = propertiesDialog.build();
                TextView totalSizeText, contentText;
                totalSizeText = (TextView) dialog.findViewById(R.id.totalsize_name);
                contentText = (TextView)dialog.findViewById(R.id.contain_name);


                contentText.setText(String.valueOf(content)+" videos");
                String sizeText;

                if(size <= 0)
                {
                    sizeText = "0";
                }else
                {
                    final String[] units = new String[] { "B", "KB", "MB", "GB", "TB" };
                    // Picks the largest power of 1024 not above the size. For 1,572,864 bytes,
                    // log10 gives 6.197, divided by log10(1024) = 3.010 that is 2.06, truncated to
                    // 2; 1,572,864 / 1024² = 1.5, shown as "1.5 MB".
                    int digitGroups = (int) (Math.log10(size)/Math.log10(1024));
                    double scaledSize = size/Math.pow(1024, digitGroups);

                    sizeText = new DecimalFormat("#,##0.#").format(scaledSize) + " " + units[digitGroups];
                }

                totalSizeText.setText(sizeText);
                dialog.show();
                // The selection is cleared as soon as the dialog is shown, so the menu hides
                // behind it.
                adapter.clearSelection();
                updateSelectionTitle();

            }

            // Positive-button callback that performs no action of its own.
            public class PropertiesDismissListener implements MaterialDialog.SingleButtonCallback {
                @Override
                public void onClick(MaterialDialog dialog, DialogAction dialogAction) {

                }
            }
        });



    }

    /**
     * Also wires the search box. Because populateAlbums sets the box's adapter, this must run
     * before data arrives, as it does in onCreate.
     */
    public void setupToolbar(int title,boolean showup){
        toolbar = findViewById(R.id.toolbar);
        titleText = toolbar.findViewById(R.id.tv_tital);
        titleText.setText(getResources().getString(title));
        setSupportActionBar(toolbar);
        toolbar.setOverflowIcon(ContextCompat.getDrawable(this,R.drawable.ic_overflow));


        searchIcon = toolbar.findViewById(R.id.search_icon);
        searchBox = toolbar.findViewById(R.id.search_box);
        // Search starts closed: the title and search icon show, the box is hidden.
        searchBox.setVisibility(View.GONE);
        searchBox.setOnClearListener(new ClearListener());

        // The navigation button is enabled only while search is open, as set in toggleSearch, so
        // clicking it closes search.
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                toggleSearch(true);
            }
        });

        getSupportActionBar().setDisplayShowTitleEnabled(false);
        getSupportActionBar().setHomeAsUpIndicator(R.drawable.back);
        getSupportActionBar().setDisplayShowTitleEnabled(false);

        if (showup) {
            getSupportActionBar().setDisplayShowHomeEnabled(true);
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setHomeButtonEnabled(true);

        } else {
            getSupportActionBar().setDisplayShowHomeEnabled(false);
            getSupportActionBar().setDisplayHomeAsUpEnabled(false);
            getSupportActionBar().setHomeButtonEnabled(false);
        }
        searchIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                toggleSearch(false);
            }
        });
        // A long press on the box also closes search; returning false lets other long-click
        // handling still run.
        searchBox.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                toggleSearch(true);
                return false;
            }
        });

        searchBox.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Log.e("positionofsearch", String.valueOf(allItems));

                // The position indexes the shown, filtered suggestions, not the full video list.
                Video currentItem = searchAdapter.items.get(position);

                selectedItems.clear();
                selectedItems.add(currentItem);

                // Append the items that occur more than once in the filtered results
                List<Video> filteredItems = searchAdapter.filteredItems;
                // Duplicates are decided by Video's equals and hashCode. A HashSet keeps no order,
                // so the appended repeats follow no fixed order.
                Set<Video> repeatedItems = new HashSet<>();
                Set<Video> seenItems = new HashSet<>();
                for (Video item : filteredItems) {
                    if (!seenItems.add(item)) {
                        repeatedItems.add(item);
                    }
                }
                selectedItems.addAll(repeatedItems);
                Intent intent = new Intent(MainActivity1.this, VideoPlayActivity1.class);

                intent.putExtra("pos", position);
                intent.putExtra("data", selectedItems);
                intent.putExtra("type", "file");
                // Request code 200; onActivityResult only forwards to the superclass.
                startActivityForResult(intent, 200);
                // Static flag left in FolderHolder to mark that playback began from search.
                FolderHolder.fromSearch=true;
                // Closes search by hand, like toggleSearch(true), except that the action-bar home
                // button state is left as it was.
                searchBox.setVisibility(View.GONE);
                searchIcon.setVisibility(View.VISIBLE);
                titleText.setVisibility(View.VISIBLE);
                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(searchBox.getWindowToken(), 0);
                searchBox.setText("");
            }
        });
    }




    /**
     * Clearing only empties the text; the box stays open and focused.
     */
    public class ClearListener implements ClearableAutoCompleteTextView.OnClearListener {

        @Override
        public void onClear() {

            searchBox.setText("");
        }

    }

    /**
     * reset true closes search and hides the keyboard; false opens it, focuses the box and asks
     * for the keyboard. The up button is shown only while search is open, which is how the
     * navigation click can close it.
     */
    public void toggleSearch(boolean reset) {

        if (reset) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(false);
            getSupportActionBar().setHomeButtonEnabled(false);
            searchBox.setText("");
            titleText.setVisibility(View.VISIBLE);
            searchBox.setVisibility(View.GONE);
            searchIcon.setVisibility(View.VISIBLE);

            InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(searchBox.getWindowToken(), 0);

        } else {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setHomeButtonEnabled(true);
            searchIcon.setVisibility(View.GONE);
            searchBox.setVisibility(View.VISIBLE);
            searchBox.requestFocus();
            titleText.setVisibility(View.GONE);
            InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.showSoftInput(searchBox, InputMethodManager.SHOW_IMPLICIT);


        }
    }

    public void deleteFilePath(String filePath) {

        File fileDir = new File(filePath);

        deleteFile(fileDir);

    }

    /**
     * Deletes the MediaStore Files row whose DATA column equals the file's canonical path. If no
     * row matched and the absolute path differs, as it can through a symbolic link, it tries again
     * with the absolute path. The resolver comes from the AppController1 application context, not
     * from this activity.
     */
    public void deleteFile(File fileDir) {
        String where = MediaStore.Files.FileColumns.DATA + "=?";
        ContentResolver contentResolver = AppController1.getInstance().getApplicationContext().getContentResolver();
        String canonicalPath;


        try {
            canonicalPath = fileDir.getCanonicalPath();
        } catch (Exception e) {
            // If canonicalisation fails, both attempts would use the same path, so the retry below
            // is skipped.
            canonicalPath = fileDir.getAbsolutePath();
        }

        String[] selectionArgs1 = new String[]{canonicalPath};
        Uri uri = MediaStore.Files.getContentUri("external");

        int deletedRows = contentResolver.delete(uri, where, selectionArgs1);
        if (deletedRows == 0) {
            String absolutePath = fileDir.getAbsolutePath();
            if (!absolutePath.equals(canonicalPath)) {
                String[] selectionArgs2 = {absolutePath};
                contentResolver.delete(uri, where, selectionArgs2);
                Log.e("TAG", "deleteFiles:--------- " + absolutePath);
            }
        }


    }




    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }



    /**
     * Shows the bottom menu only while something is selected, and then titles the bar with the
     * count; the fab is hidden in both cases.
     */
    public void updateSelectionTitle() {
        boolean hasCheckedItems = adapter.getSelectedCount() > 0;
        if (hasCheckedItems  )
            bottomMenu.setVisibility(View.VISIBLE);
        else
            bottomMenu.setVisibility(View.GONE);
        fabButton.setVisibility(View.GONE);

        if(bottomMenu.getVisibility() == View.VISIBLE)
            titleText.setText(String.valueOf(adapter.getSelectedCount()) + " selected");
        else
            titleText.setText(context.getResources().getString(R.string.video_player));
    }



    /**
     * Ascending by folder path, ignoring case.
     */
    public static class PathComparator implements Comparator {
        @Override
        public int compare(Object o1, Object o2) {
            Video obj1 = (Video) o1;
            Video obj2 = (Video) o2;

            return obj1.path.compareToIgnoreCase(obj2.path);
        }
    }

    /**
     * Longest first: a positive result when the second video is longer puts it ahead.
     */
    public static class DurationComparator implements Comparator {
        @Override
        public int compare(Object o1, Object o2) {
            Video obj1 = (Video) o1;
            Video obj2 = (Video) o2;

            return obj2.duration - obj1.duration;
        }
    }

    /**
     * Folders ascending by name, ignoring case.
     */
    public static class FolderComparator implements Comparator {
        @Override
        public int compare(Object o1, Object o2) {
            Folder obj1 = (Folder) o1;
            Folder obj2 = (Folder) o2;

            return obj1.name.compareToIgnoreCase(obj2.name);
        }
    }

    /**
     * Orders videos by size, largest first. Each size string must parse as a long.
     */
    public static class SizeComparator implements Comparator {
        @Override
        public int compare(Object o1, Object o2) {
            Video obj1 = (Video) o1;
            Video obj2 = (Video) o2;

            return Long.compare(Long.parseLong(obj2.size), Long.parseLong(obj1.size));
        }
    }

    /**
     * Ascending by video name, ignoring case.
     */
    public static class NameComparator implements Comparator {
        @Override
        public int compare(Object o1, Object o2) {
            Video obj1 = (Video) o1;
            Video obj2 = (Video) o2;

            return obj1.name.compareToIgnoreCase(obj2.name);
        }
    }

    /**
     * Titles in reverse order, Z to A, ignoring case.
     */
    public static class TitleComparator implements Comparator {
        @Override
        public int compare(Object o1, Object o2) {
            Video obj1 = (Video) o1;
            Video obj2 = (Video) o2;

            return obj2.title.compareToIgnoreCase(obj1.title);
        }
    }

    /**
     * Newest first by dateAdded. Explicit branches are used because subtracting two longs could
     * not be returned as an int.
     */
    public static class DateComparator implements Comparator {
        @Override
        public int compare(Object o1, Object o2) {
            Video obj1 = (Video) o1;
            Video obj2 = (Video) o2;
            long date1 = obj1.dateAdded;
            long date2 = obj2.dateAdded;
            if (date1 > date2) {
                return -1;
            } else if (date1 < date2) {
                return 1;
            } else {
                return 0;
            }
        }
    }

    /**
     * Largest pixel count first: 1920×1080 = 2,073,600 sorts ahead of 1280×720 = 921,600. Each
     * comparison is logged.
     */
    public static class ResolutionComparator implements Comparator {
        @Override
        public int compare(Object o1, Object o2) {
            Video obj1 = (Video) o1;
            Video obj2 = (Video) o2;
            int resolution1=obj1.width*obj1.height;
            int resolution2=obj2.width*obj2.height;
            Log.e("sortingresolution",String.valueOf(resolution2-resolution1));
            return resolution2 - resolution1;
        }
    }
}
