/*
 * Robolectric tests for a folder's video list, VideoListActivity11, opened by tapping the Trip
 * card (position 1) on the folders screen. They cover row texts, sharing through content URIs,
 * deleting with confirmation (including a media index that refuses), reading duration with a
 * released MediaPlayer, the seven sort orders saved in SettingsPrefs and the field chooser. The
 * tests share state through the static VideoListActivity11.videos, FolderHolder.folders and saved
 * preferences, so each check reads them after the matching action. Rows and dialogs are read only
 * after the main looper is idled, because their binding is posted.
 */
package com.sysatia.screenmirroring;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.View;

import androidx.appcompat.app.AlertDialog;

import app.video.adapters.VideoGridAdapter;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.sysatia.screenmirroring.VideoPlayer.Ui.Activityes1.VideoListActivity11;

import data.FolderHolder;
import devicemedia.MediaIndexProvider;
import models.Video;
import prefs.SettingsPrefs;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.io.File;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** A folder's video list. */
@RunWith(RobolectricTestRunner.class)
public class VideoListTest {
    /**
     * Trip's three clips from setUp; the Camera clip only makes Trip the second folder.
     */
    private File a, b, c;

    @Before
    public void setUp() throws Exception {
        TestMedia media = new TestMedia(true);
        // Sizes 300, 200 and 100 bytes with times 1000, 2000 and 3000 s. Name order a, b, c is the
        // reverse of time order.
        b = media.file("Trip/b_clip.mp4", 300, 1000);
        c = media.file("Trip/c_clip.mp4", 200, 2000);
        a = media.file("Trip/a_clip.mp4", 100, 3000);
        media.file("Camera/x.mp4", 10, 4000);
    }

    /**
     * Idles the main looper first so posted binds have happened, then returns the row holder at
     * that adapter position.
     */
    private static VideoGridAdapter.VideoViewHolder row(VideoListActivity11 list, int position) {
        shadowOf(Looper.getMainLooper()).idle();
        return (VideoGridAdapter.VideoViewHolder) list.recyclerView.findViewHolderForAdapterPosition(position);
    }

    private static List<String> names(List<Video> videos) {
        List<String> names = new ArrayList<>();
        for (Video video : videos) {
            names.add(video.name);
        }
        return names;
    }

    /**
     * Idles first so the dialog's list is bound before its row is clicked.
     */
    private static void clickRow(MaterialDialog dialog, int position) {
        shadowOf(Looper.getMainLooper()).idle();
        dialog.getRecyclerView().findViewHolderForAdapterPosition(position).itemView.performClick();
    }

    /**
     * Presses the positive button of the latest confirmation, then idles so the delete work posted
     * by that press runs.
     */
    private static void yes() {
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void folderListShowsItsVideosByName() throws Exception {
        VideoListActivity11 list = TestMedia.openVideoFolder(1);
        assertEquals("Trip", list.titleText.getText().toString());
        // Although FolderHolder keeps Trip newest first, the list shows the clips sorted by name
        // by default.
        assertEquals(Arrays.asList("a_clip.mp4", "b_clip.mp4", "c_clip.mp4"), names(VideoListActivity11.videos));
        VideoGridAdapter.VideoViewHolder first = row(list, 0);
        // Rows show the name without its extension; these files give a resolution text of "0x0".
        assertEquals("a_clip", first.videoName.getText().toString());
        assertEquals("0x0", first.resolutionView.getText().toString());
        assertEquals(VideoListActivity11.videos.get(0).date, first.dateView.getText().toString());
        // Size and location are hidden with the default fields, yet the location text already
        // holds the folder path.
        assertEquals(View.GONE, first.sizeView.getVisibility());
        assertEquals(View.GONE, list.locationText.getVisibility());
        assertEquals(a.getParent(), list.locationText.getText().toString());
    }

    @Test
    public void shareSendsTheSelectedFiles() throws Exception {
        VideoListActivity11 list = TestMedia.openVideoFolder(1);
        // Row 2 is c_clip, 200 bytes, so the shared stream must read back exactly 200 bytes.
        row(list, 2).mainLayout.performLongClick();
        assertEquals("1 selected", list.titleText.getText().toString());
        assertEquals(View.VISIBLE, list.bottomToolbar.getVisibility());
        list.shareButton.performClick();
        Intent chooser = shadowOf(list).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        List<Uri> streams = send.getParcelableArrayListExtra(Intent.EXTRA_STREAM);
        assertEquals(1, streams.size());
        // a content URI that the receiving app is let read, as file URIs may not leave the app
        assertEquals("content", streams.get(0).getScheme());
        // The read grant flag lets the chooser's target open the content URI.
        assertTrue((send.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);
        try (InputStream in = list.getContentResolver().openInputStream(streams.get(0))) {
            assertEquals(200, in.readAllBytes().length);
        }
        // Sharing clears the selection.
        assertEquals(0, list.videoAdapter.getSelectedCount());
    }

    @Test
    public void deleteRemovesTheSelectedVideoAfterYes() throws Exception {
        VideoListActivity11 list = TestMedia.openVideoFolder(1);
        // Row 1 is b_clip; after the delete, Trip's shared list keeps a and c in their
        // newest-first order.
        row(list, 1).mainLayout.performLongClick();
        list.deleteButton.performClick();
        yes();
        assertFalse(b.exists());
        assertTrue(a.exists());
        assertEquals(Arrays.asList("a_clip.mp4", "c_clip.mp4"), names(FolderHolder.folders.get(1).mediaList));
        assertEquals(2, list.videoAdapter.getItemCount());
        assertEquals("Trip", list.titleText.getText().toString());
        // The list stays open while videos remain, and the title returns to the folder name.
        assertFalse(list.isFinishing());
    }

    /** The device's media index when it refuses to delete a file that the app does not own. */
    public static class RefusingIndex extends MediaIndexProvider {
        /**
         * Every delete through this provider throws SecurityException, so the app's delete path
         * has to cope with the refusal.
         */
        @Override
        public int delete(Uri uri, String selection, String[] selectionArgs) {
            throw new SecurityException("not the owner");
        }
    }

    @Test
    public void aVideoTheDeviceRefusesToDeleteStaysListed() throws Exception {
        VideoListActivity11 list = TestMedia.openVideoFolder(1);
        // The refusing provider replaces the index under the same "media" authority after the list
        // is open, so only the delete reaches it.
        Robolectric.setupContentProvider(RefusingIndex.class, "media");
        row(list, 1).mainLayout.performLongClick();
        list.deleteButton.performClick();
        yes();
        // After the refusal, b stays on disk, in Trip's shared list and in the adapter.
        assertTrue(b.exists());
        assertEquals(Arrays.asList("a_clip.mp4", "b_clip.mp4", "c_clip.mp4"), names(FolderHolder.folders.get(1).mediaList));
        assertEquals(3, list.videoAdapter.getItemCount());
    }

    @Test
    public void rowsShowTheLengthAndReleaseThePlayerThatReadIt() throws Exception {
        List<ShadowMediaPlayer> players = new ArrayList<>();
        // Every source reports a 65000 ms duration, and each created player's shadow is kept to
        // check it is released.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(65000, 0));
        ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(shadow));
        VideoListActivity11 list = TestMedia.openVideoFolder(1);
        // 65000 ms is 65 s, shown as "01:05". Every player that read a duration must have reached
        // END, meaning it was released.
        assertEquals("01:05", row(list, 0).durationView.getText().toString());
        assertFalse(players.isEmpty());
        for (ShadowMediaPlayer player : players) {
            assertEquals(ShadowMediaPlayer.State.END, player.getState());
        }
    }

    @Test
    public void deletingEveryVideoGoesBackToTheFolders() throws Exception {
        VideoListActivity11 list = TestMedia.openVideoFolder(1);
        // Select all marks all 3 rows. Deleting them empties Trip's list and finishes the activity
        // back to the folders screen.
        list.selectAllButton.performClick();
        assertEquals("3 selected", list.titleText.getText().toString());
        list.deleteButton.performClick();
        yes();
        assertFalse(a.exists() || b.exists() || c.exists());
        assertTrue(FolderHolder.folders.get(1).mediaList.isEmpty());
        assertTrue(list.isFinishing());
    }

    @Test
    public void sortByIsSavedAndApplied() throws Exception {
        VideoListActivity11 list = TestMedia.openVideoFolder(1);
        // Picking row 1 in the sort dialog saves "selected_index" as 1 and re-sorts the shown list
        // at once to c, b, a.
        shadowOf(list).clickMenuItem(R.id.sort_by);
        clickRow((MaterialDialog) ShadowDialog.getLatestDialog(), 1);
        assertEquals(1, SettingsPrefs.getInt(list, "selected_index"));
        assertEquals(Arrays.asList("c_clip.mp4", "b_clip.mp4", "a_clip.mp4"), names(VideoListActivity11.videos));
        assertEquals("c_clip", row(list, 0).videoName.getText().toString());

        // the saved order applies when a list opens again
        list.finish();
        // The reopened list reads the saved index, so it comes up in the same order, and its sort
        // dialog preselects row 1.
        VideoListActivity11 again = TestMedia.openVideoFolder(1);
        assertEquals(Arrays.asList("c_clip.mp4", "b_clip.mp4", "a_clip.mp4"), names(VideoListActivity11.videos));
        assertEquals(1, ((MaterialDialog) openSort(again)).getSelectedIndex());
    }

    /**
     * Opens the sort menu item and returns the dialog it shows.
     */
    private static Object openSort(VideoListActivity11 list) {
        shadowOf(list).clickMenuItem(R.id.sort_by);
        return ShadowDialog.getLatestDialog();
    }

    @Test
    public void theSevenSortOrders() throws Exception {
        VideoListActivity11 list = TestMedia.openVideoFolder(1);
        ArrayList<Video> videos = new ArrayList<>();
        // Each row holds a name, dateAdded, size string and duration. The values are picked so
        // that ascending and descending by each field give different strings; for example,
        // ascending size c (100), a (200), b (3000000000) spells "cab". One size is above
        // Integer.MAX_VALUE.
        String[][] rows = {{"b", "20", "3000000000", "5"}, {"c", "10", "100", "9"}, {"a", "30", "200", "7"}};
        for (String[] fields : rows) {
            Video video = new Video();
            video.name = fields[0];
            video.dateAdded = Long.parseLong(fields[1]);
            video.size = fields[2];
            video.duration = Integer.parseInt(fields[3]);
            videos.add(video);
        }
        String[] expected = {"abc", "cba", "cba", "abc", "cab", "bac", "cab"};
        for (int order = 0; order < 7; order++) {
            // sortVideos reads the saved index on each call and sorts the given list in place, so
            // the same list is reused across all seven orders.
            SettingsPrefs.putInt(list, "selected_index", order);
            list.sortVideos(videos);
            StringBuilder got = new StringBuilder();
            for (Video video : videos) {
                got.append(video.name);
            }
            assertEquals("order " + order, expected[order], got.toString());
        }
    }

    @Test
    public void fieldsOpenWithTheEmptyChoiceAndSaveEveryField() throws Exception {
        VideoListActivity11 list = TestMedia.openVideoFolder(1);
        shadowOf(list).clickMenuItem(R.id.fields);
        MaterialDialog fields = (MaterialDialog) ShadowDialog.getLatestDialog();
        // With nothing saved, the field dialog preselects indices 0, 1 and 5; clicking row 4 adds
        // location before the positive button saves.
        assertEquals(Arrays.asList(0, 1, 5), Arrays.asList(fields.getSelectedIndices()));
        clickRow(fields, 4);
        fields.getActionButton(DialogAction.POSITIVE).performClick();
        // the location line follows once the save is done
        TestMedia.waitUntil(() -> list.locationText.getVisibility() == View.VISIBLE);

        String[] keys = {"thumbnail", "length", "file_extention", "resolution", "location", "size"};
        // Each selected field is saved as its own index (0, 1, 4, 5), while the two unselected
        // keys hold 30 and 40.
        int[] saved = {0, 1, 30, 40, 4, 5};
        for (int i = 0; i < keys.length; i++) {
            assertEquals(keys[i], saved[i], SettingsPrefs.getInt(list, keys[i]));
        }
        assertEquals(View.VISIBLE, row(list, 0).sizeView.getVisibility());
        // With size shown, the 100-byte a_clip reads "100.0 B".
        assertEquals("100.0 B", row(list, 0).sizeView.getText().toString());
    }

    @Test
    public void sizeAndDurationTexts() throws Exception {
        VideoListActivity11 list = TestMedia.openVideoFolder(1);
        // 1024 bytes still reads "1024.0 B", while 1572864 / 1048576 = 1.5 gives "1.5 MB". 3725000
        // ms is 1 h 2 min 5 s, giving "1:02:05". 65999 ms is cut to 65 s, giving "01:05" with no
        // hours part.
        assertEquals("1024.0 B", list.videoAdapter.formatSize(1024));
        assertEquals("1.5 MB", list.videoAdapter.formatSize(1572864));
        assertEquals("1:02:05", VideoGridAdapter.formatDuration(3725000));
        assertEquals("01:05", VideoGridAdapter.formatDuration(65999));
    }

    @Test
    public void backClearsTheSelectionFirstThenReturnsToTheFolders() throws Exception {
        VideoListActivity11 list = TestMedia.openVideoFolder(1);
        row(list, 0).mainLayout.performLongClick();
        // The first back clears the selection and keeps the list open. The second back finishes
        // it.
        list.onBackPressed();
        assertEquals(0, list.videoAdapter.getSelectedCount());
        assertFalse(list.isFinishing());
        list.onBackPressed();
        assertTrue(list.isFinishing());
    }
}
