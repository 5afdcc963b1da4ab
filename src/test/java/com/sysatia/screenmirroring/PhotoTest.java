/*
 * Robolectric tests for the photo screens: the folder list in Photo.MainActivity, the image grid
 * in ImageDisplay and the full-screen PictureBrowserFragment. Each test first builds a TestMedia,
 * which makes a fresh temporary media directory behind the media index provider and may grant
 * storage permissions. It then writes files with chosen modification seconds, so that list order
 * can be checked. Activities are built with setup(). Taps are checked by reading the next started
 * Intent, or by idling the main looper so that posted work such as a fragment commit runs first.
 */
package com.sysatia.screenmirroring;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;

import browser.PictureBrowserFragment;

import com.sysatia.screenmirroring.Photo.ImageDisplay;
import com.sysatia.screenmirroring.Photo.MainActivity;

import gallery.PictureHolder;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;

/** The photo folders, a folder's grid and a picture full screen. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PhotoTest {

    /**
     * Opens ImageDisplay the way a folder tap does, with the folder path and name as extras, and
     * returns it after create, start and resume have run.
     */
    private static ImageDisplay openFolder(File folder) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ImageDisplay.class);
        // The path carries a trailing slash because the folder tap sends it that way, as the first
        // test's check on folderPath shows.
        intent.putExtra("folderPath", folder.getAbsolutePath() + "/");
        intent.putExtra("folderName", folder.getName());
        return Robolectric.buildActivity(ImageDisplay.class, intent).setup().get();
    }

    @Test
    public void foldersWithImagesAreListedAndATapOpensTheFolder() throws Exception {
        TestMedia media = new TestMedia(true);
        // Two images go in Cats and one in Dogs, and the mp4 under Movies must not add a third
        // folder, so the list has exactly 2 entries.
        media.file("Pictures/Cats/a.png", 10, 1000);
        media.file("DCIM/Dogs/c.jpg", 10, 1500);
        media.file("Pictures/Cats/b.jpg", 10, 2000);
        media.file("Movies/v.mp4", 10, 1200);
        MainActivity photos = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertEquals(2, photos.folderList.getAdapter().getCount());
        assertEquals("Cats", photos.folderList.getAdapter().getItem(0));
        assertEquals("Dogs", photos.folderList.getAdapter().getItem(1));

        // Position 1 is the Dogs entry, so the started Intent must carry the DCIM/Dogs path.
        shadowOf(photos.folderList).performItemClick(1);
        Intent next = shadowOf(photos).getNextStartedActivity();
        assertEquals(ImageDisplay.class.getName(), next.getComponent().getClassName());
        assertEquals(new File(media.dir, "DCIM/Dogs").getAbsolutePath() + "/", next.getStringExtra("folderPath"));
        assertEquals("Dogs", next.getStringExtra("folderName"));
    }

    @Test
    public void withoutStoragePermissionItAsksAndListsOnceGranted() throws Exception {
        // With false, TestMedia grants nothing, so the activity has to request the read permission
        // itself.
        TestMedia media = new TestMedia(false);
        media.file("Pictures/Cats/a.png", 10, 1000);
        MainActivity photos = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertEquals(Manifest.permission.READ_EXTERNAL_STORAGE,
                shadowOf(photos).getLastRequestedPermission().requestedPermissions[0]);
        // No adapter is set before the grant, which shows the folder scan has not run yet.
        assertNull(photos.folderList.getAdapter());

        // The grant is simulated with request code 1 by calling the callback directly, and the
        // single Cats folder then appears.
        photos.onRequestPermissionsResult(1, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE},
                new int[]{PackageManager.PERMISSION_GRANTED});
        assertEquals(1, photos.folderList.getAdapter().getCount());
    }

    @Test
    public void folderGridShowsItsImagesNewestFirst() throws Exception {
        TestMedia media = new TestMedia(true);
        // The files are written out of order, old at 1000 s, newest at 3000 s and middle at 2000
        // s, so newest first means new, mid, old rather than write order; the Dogs file must be
        // left out because another folder is opened.
        File old = media.file("Pictures/Cats/old.png", 10, 1000);
        File newest = media.file("Pictures/Cats/new.png", 10, 3000);
        File middle = media.file("Pictures/Cats/mid.png", 10, 2000);
        media.file("Pictures/Dogs/dog.png", 10, 2500);
        ImageDisplay display = openFolder(old.getParentFile());
        assertEquals("Cats", display.folderNameView.getText().toString());
        assertTrue(display.recyclerView.getLayoutManager() instanceof GridLayoutManager);
        assertEquals(3, display.recyclerView.getAdapter().getItemCount());
        assertEquals(newest.getAbsolutePath(), display.images.get(0).picturePath);
        assertEquals(middle.getAbsolutePath(), display.images.get(1).picturePath);
        assertEquals(old.getAbsolutePath(), display.images.get(2).picturePath);

        // The screen's own back button finishes the activity.
        display.backButton.performClick();
        assertTrue(display.isFinishing());
    }

    @Test
    public void emptyFolderGivesAnEmptyGrid() throws Exception {
        TestMedia media = new TestMedia(true);
        // The folder exists but holds no files, and the grid must still get an adapter, with a
        // count of 0.
        File empty = new File(media.dir, "Empty");
        empty.mkdirs();
        ImageDisplay display = openFolder(empty);
        assertEquals(0, display.recyclerView.getAdapter().getItemCount());
    }

    @Test
    public void tappedPictureOpensFullScreenAndBackClosesIt() throws Exception {
        TestMedia media = new TestMedia(true);
        File first = media.file("Pictures/Cats/a.png", 10, 1000);
        media.file("Pictures/Cats/b.png", 10, 2000);
        media.file("Pictures/Cats/c.png", 10, 3000);
        ImageDisplay display = openFolder(first.getParentFile());
        // With newest first, position 1 holds b.png (2000 s), between c.png (3000 s) and a.png
        // (1000 s).
        PictureHolder holder = (PictureHolder) display.recyclerView.findViewHolderForAdapterPosition(1);
        holder.picture.performClick();
        // The tap commits a fragment asynchronously, so the main looper is idled before the
        // container is read.
        shadowOf(Looper.getMainLooper()).idle();

        Fragment shown = display.getSupportFragmentManager().findFragmentById(R.id.displayContainer);
        assertTrue(shown instanceof PictureBrowserFragment);
        PictureBrowserFragment browser = (PictureBrowserFragment) shown;
        // The pager opens on the tapped picture's index, 1, and pages through all 3 pictures of
        // the folder.
        assertEquals(1, browser.pager.getCurrentItem());
        assertEquals(3, browser.pager.getAdapter().getCount());

        // Back pops the browser fragment rather than finishing the activity, leaving the container
        // empty once the looper has run.
        display.onBackPressed();
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(display.getSupportFragmentManager().findFragmentById(R.id.displayContainer));
    }
}
