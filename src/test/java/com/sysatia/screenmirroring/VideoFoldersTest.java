/*
 * Robolectric tests for the video folders screen, MainActivity1, and its scanner, MediaHelper.
 * They cover grouping videos into folder cards, the permission and write-settings prompts,
 * selection with delete, select all and properties, and back handling. setUp writes two Trip
 * videos with known byte sizes, one Camera video and a png that must be ignored. Most tests open
 * the screen through TestMedia, which waits for the background scan to post its folderData.
 * Deletions are checked against the files on disk, the media index, the shared FolderHolder list
 * and the adapter.
 */
package com.sysatia.screenmirroring;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.app.AppOpsManager;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.os.Looper;
import android.provider.MediaStore;
import android.provider.Settings;
import android.view.View;
import android.widget.TextView;

import app.video.adapters.AlbumAdapter;

import com.sysatia.screenmirroring.VideoPlayer.Ui.Activityes1.MainActivity1;

import data.FolderHolder;

import media.FolderData;
import media.MediaHelper;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.util.Arrays;

/** The video folders screen. */
@RunWith(RobolectricTestRunner.class)
public class VideoFoldersTest {
    private TestMedia media;
    /**
     * Files from setUp: a and b in Movies/Trip, c in Camera.
     */
    private File a, b, c;

    @Before
    public void setUp() throws Exception {
        media = new TestMedia(true);
        // a is 1048576 bytes (1 MiB) at 1000 s, b is 524288 bytes (512 KiB) at 2000 s and c is 100
        // bytes at 3000 s; these sizes drive the 1.5 MB property check.
        a = media.file("Movies/Trip/a.mp4", 1048576, 1000);
        b = media.file("Movies/Trip/b.mp4", 524288, 2000);
        c = media.file("Camera/c.mp4", 100, 3000);
        media.file("Pictures/p.png", 10, 1500);
    }

    /**
     * Returns the bound album card at a position, so its views can be read or long-clicked.
     */
    private static AlbumAdapter.AlbumViewHolder row(MainActivity1 folders, int position) {
        return (AlbumAdapter.AlbumViewHolder) folders.albumRecyclerView.findViewHolderForAdapterPosition(position);
    }

    /**
     * Counts the rows the media index returns for external videos, which shows whether a delete
     * also reached the index.
     */
    private static int indexedVideos() {
        try (Cursor cursor = RuntimeEnvironment.getApplication().getContentResolver().query(
                MediaStore.Video.Media.EXTERNAL_CONTENT_URI, new String[]{"_data"}, null, null, null)) {
            return cursor.getCount();
        }
    }

    @Test
    public void scanShowsOneCardPerVideoFolder() throws Exception {
        MainActivity1 folders = TestMedia.openVideoFolders();
        // Camera holds the newest video (3000 s), so its card comes before Trip.
        assertEquals(2, folders.albumRecyclerView.getAdapter().getItemCount());
        assertEquals("Camera", row(folders, 0).folderName.getText().toString());
        // The count label reads "N Video" for both 1 and 2.
        assertEquals("1 Video", row(folders, 0).videoCount.getText().toString());
        assertEquals("Trip", row(folders, 1).folderName.getText().toString());
        assertEquals("2 Video", row(folders, 1).videoCount.getText().toString());
        assertEquals("Video Player", folders.titleText.getText().toString());
    }

    @Test
    public void scanGroupsVideosByTheirFolderNewestFirst() {
        FolderData data = MediaHelper.scan(RuntimeEnvironment.getApplication(), 3);
        String trip = a.getParent();
        // Folder keys are full parent paths, newest folder first, and the backup list starts equal
        // to them.
        assertEquals(Arrays.asList(c.getParent(), trip), data.folderKeys);
        assertEquals(data.folderKeys, data.folderKeysBackup);
        assertEquals(3, data.videos.size());
        // Within Trip, b (2000 s) precedes a (1000 s). The size is the byte count as a decimal
        // string, for example "1048576" for a.
        assertEquals("b.mp4", data.folderVideos.get(trip).get(0).name);
        assertEquals("a.mp4", data.folderVideos.get(trip).get(1).name);
        assertEquals("1048576", data.folderVideos.get(trip).get(1).size);
        assertEquals(a.getAbsolutePath(), data.folderVideosBackup.get(trip).get(1).filePath);
        assertEquals("Trip", data.folderVideos.get(trip).get(1).folderName);
    }

    @Test
    public void withoutPermissionItAsksAndScansOnTheGrantThenAsksForWriteSettings() throws Exception {
        // The read permission is still granted by TestMedia. Denying write and phone state and
        // setting the write-settings app-op to errored drives both prompts.
        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_PHONE_STATE);
        AppOpsManager appOps = RuntimeEnvironment.getApplication().getSystemService(AppOpsManager.class);
        shadowOf(appOps).setMode(AppOpsManager.OPSTR_WRITE_SETTINGS, android.os.Process.myUid(),
                RuntimeEnvironment.getApplication().getPackageName(), AppOpsManager.MODE_ERRORED);
        MainActivity1 folders = Robolectric.buildActivity(MainActivity1.class).setup().get();
        // Without the permissions, no MediaHelper is created, so no scan starts.
        assertNull(folders.mediaHelper);
        // Both denied permissions are requested together, write storage first.
        String[] asked = shadowOf(folders).getLastRequestedPermission().requestedPermissions;
        assertEquals(Arrays.asList(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_PHONE_STATE),
                Arrays.asList(asked));

        // The grant arrives through the callback with request code 1, after which the scan runs
        // and two cards appear.
        folders.onRequestPermissionsResult(1, asked,
                new int[]{PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_GRANTED});
        TestMedia.waitUntil(() -> folders.folderData != null);
        assertEquals(2, folders.albumRecyclerView.getAdapter().getItemCount());

        // After the scan an "Important!" dialog shows, and its positive button opens the
        // write-settings screen for this package.
        AlertDialog important = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Important!", shadowOf(important).getTitle().toString());
        important.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent settings = shadowOf(folders).getNextStartedActivity();
        assertEquals(Settings.ACTION_MANAGE_WRITE_SETTINGS, settings.getAction());
        assertEquals("package:com.sysatia.screenmirroring", settings.getDataString());
    }

    @Test
    public void selectedFoldersAreDeletedFromTheIndexAfterYes() throws Exception {
        MainActivity1 folders = TestMedia.openVideoFolders();
        // A long press selects the Trip card, switching the title to a count and showing the
        // bottom menu.
        row(folders, 1).rootView.performLongClick();
        assertEquals("1 selected", folders.titleText.getText().toString());
        assertEquals(View.VISIBLE, folders.bottomMenu.getVisibility());

        folders.deleteIcon.performClick();
        // Deletion only happens after the confirmation's positive button is pressed and the main
        // looper has run.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Both Trip files are gone from disk and from the index, leaving only c, while
        // FolderHolder, the adapter and the toolbar return to one folder and no selection.
        assertFalse(a.exists());
        assertFalse(b.exists());
        assertTrue(c.exists());
        assertEquals(1, indexedVideos());
        assertEquals(1, FolderHolder.folders.size());
        assertEquals(1, folders.albumRecyclerView.getAdapter().getItemCount());
        assertEquals(View.GONE, folders.bottomMenu.getVisibility());
        assertEquals("Video Player", folders.titleText.getText().toString());
    }

    @Test
    public void selectAllTogglesEveryFolder() throws Exception {
        MainActivity1 folders = TestMedia.openVideoFolders();
        // A first tap selects both cards. A second tap clears them, restoring the title and hiding
        // the menu.
        folders.selectAllIcon.performClick();
        assertEquals("2 selected", folders.titleText.getText().toString());
        folders.selectAllIcon.performClick();
        assertEquals("Video Player", folders.titleText.getText().toString());
        assertEquals(View.GONE, folders.bottomMenu.getVisibility());
    }

    /**
     * Taps shareIcon and reads the total size and content count lines from the dialog that opens.
     */
    private static String[] properties(MainActivity1 folders) {
        folders.shareIcon.performClick();
        android.app.Dialog dialog = ShadowDialog.getLatestDialog();
        return new String[]{((TextView) dialog.findViewById(R.id.totalsize_name)).getText().toString(),
                ((TextView) dialog.findViewById(R.id.contain_name)).getText().toString()};
    }

    @Test
    public void propertiesGiveTheSelectedFoldersSizeIn1024UnitsAndCount() throws Exception {
        MainActivity1 folders = TestMedia.openVideoFolders();
        row(folders, 1).rootView.performLongClick();
        // 1048576 + 524288 = 1572864 bytes, and 1572864 / 1024 / 1024 = 1.5, giving "1.5 MB" for
        // the 2 Trip videos. The selection is cleared once the dialog shows.
        assertEquals(Arrays.asList("1.5 MB", "2 videos"), Arrays.asList(properties(folders)));
        assertEquals(0, folders.adapter.getSelectedCount());
    }

    @Test
    public void propertiesOfEmptyFilesSayZero() throws Exception {
        // The zero-byte file is newest (4000 s), so Empty is card 0. Its total reads "0" with no
        // unit, and its count reads "1 videos".
        media.file("Empty/e.mp4", 0, 4000);
        MainActivity1 folders = TestMedia.openVideoFolders();
        row(folders, 0).rootView.performLongClick();
        assertEquals(Arrays.asList("0", "1 videos"), Arrays.asList(properties(folders)));
    }

    @Test
    public void backClearsTheSelectionFirstThenLeaves() throws Exception {
        MainActivity1 folders = TestMedia.openVideoFolders();
        row(folders, 0).rootView.performLongClick();
        // The first back only clears the selection. The second back finishes the activity.
        folders.onBackPressed();
        assertEquals(0, folders.adapter.getSelectedCount());
        assertFalse(folders.isFinishing());
        folders.onBackPressed();
        assertTrue(folders.isFinishing());
    }

    @Test
    public void toolbarBackArrowLeaves() throws Exception {
        MainActivity1 folders = TestMedia.openVideoFolders();
        // The toolbar's back view finishes the screen.
        folders.findViewById(R.id.back).performClick();
        assertTrue(folders.isFinishing());
        assertNotNull(folders.toolbar);
    }
}
