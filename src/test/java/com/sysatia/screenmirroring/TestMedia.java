package com.sysatia.screenmirroring;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.os.Looper;

import com.sysatia.screenmirroring.VideoPlayer.Ui.Activityes1.MainActivity1;
import com.sysatia.screenmirroring.VideoPlayer.Ui.Activityes1.VideoListActivity11;

import data.FolderHolder;

import devicemedia.MediaIndexProvider;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.function.BooleanSupplier;

/** A media folder of the test's own behind the device media index stand-in, as the start has it. */
public class TestMedia {
    public final File dir;

    public TestMedia(boolean granted) throws IOException {
        dir = Files.createTempDirectory("media").toFile();
        FolderHolder.folders = new ArrayList<>();
        System.setProperty("media.dir", dir.getAbsolutePath());
        Robolectric.setupContentProvider(MediaIndexProvider.class, "media");
        if (granted) {
            shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_PHONE_STATE);
        }
    }

    /** A file of the given size, last modified at the given second. */
    public File file(String path, int bytes, long second) throws IOException {
        File file = new File(dir, path);
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(new byte[bytes]);
        }
        file.setLastModified(second * 1000);
        return file;
    }

    /** The video folders screen, once its scan has been shown. */
    public static MainActivity1 openVideoFolders() throws InterruptedException {
        MainActivity1 folders = Robolectric.buildActivity(MainActivity1.class).setup().get();
        waitUntil(() -> folders.folderData != null);
        return folders;
    }

    /** A folder's video list, opened by a tap on its card as the user does. */
    public static VideoListActivity11 openVideoFolder(int position) throws InterruptedException {
        MainActivity1 folders = openVideoFolders();
        folders.albumRecyclerView.findViewHolderForAdapterPosition(position).itemView.performClick();
        Intent intent = shadowOf(folders).getNextStartedActivity();
        return Robolectric.buildActivity(VideoListActivity11.class, intent).setup().get();
    }

    /** Runs the main looper until the condition holds (background scans post their results). */
    public static void waitUntil(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 300 && !condition.getAsBoolean(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue("condition not reached", condition.getAsBoolean());
    }
}
