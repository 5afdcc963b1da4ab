/*
 * Robolectric tests for video playback: playing from a folder list behind an interstitial ad,
 * advancing on completion, the search suggestions on the folders screen and the last-play
 * shortcut. setUp writes three clips in Trip and one in Camera, with modification times in reverse
 * name order, so that name-sorted and newest-first lists differ. A player is built from whatever
 * Intent the screen under test starts. Which file plays is read from the VideoView shadow's path.
 */
package com.sysatia.screenmirroring;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.Filter;

import app.video.adapters.SearchAdapter;

import com.sysatia.screenmirroring.VideoPlayer.Ui.Activityes1.MainActivity1;
import com.sysatia.screenmirroring.VideoPlayer.Ui.Activityes1.VideoListActivity11;
import com.sysatia.screenmirroring.VideoPlayer.Ui.Activityes1.VideoPlayActivity1;

import models.Video;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/** The player, search and last play. */
@RunWith(RobolectricTestRunner.class)
public class PlayerTest {
    /**
     * Test files set up freshly before each test; b, c and a are in Trip and x is in Camera.
     */
    private File a, b, c, x;

    @Before
    public void setUp() throws Exception {
        TestMedia media = new TestMedia(true);
        // Sizes 300, 200 and 100 bytes at 1000, 2000 and 3000 s, with x newest at 4000 s; b's name
        // uses an upper-case C to test case-insensitive search.
        b = media.file("Trip/b_Clip.mp4", 300, 1000);
        c = media.file("Trip/c_clip.mp4", 200, 2000);
        a = media.file("Trip/a_clip.mp4", 100, 3000);
        x = media.file("Camera/x.mp4", 10, 4000);
    }

    /**
     * Builds the player activity through create, start and resume from an Intent started by
     * another screen.
     */
    private static VideoPlayActivity1 play(Intent intent) {
        return Robolectric.buildActivity(VideoPlayActivity1.class, intent).setup().get();
    }

    /**
     * Reads the path last handed to the player's VideoView, which identifies the clip being
     * played.
     */
    private static String playing(VideoPlayActivity1 player) {
        return shadowOf(player.videoView).getVideoPath();
    }

    @Test
    public void tappedVideoPlaysAfterTheInterstitialAndTheNextFollows() throws Exception {
        // Position 1 on the folders screen is Trip. The list sorts by name, a, b, c, so row 1 is
        // b_clip.
        VideoListActivity11 list = TestMedia.openVideoFolder(1);
        assertTrue(list.interstitialAd.isLoaded());
        list.recyclerView.findViewHolderForAdapterPosition(1).itemView.performClick();
        // The ad show is detected through the log line under the "Ads" tag.
        assertTrue(ShadowLog.getLogsForTag("Ads").stream().anyMatch(l -> l.msg.contains("interstitial shown")));
        Intent intent = shadowOf(list).getNextStartedActivity();
        assertEquals("folder", intent.getStringExtra("type"));
        // After being shown, the interstitial is loaded again for the next tap.
        assertTrue("the next ad is loading", list.interstitialAd.isLoaded());

        VideoPlayActivity1 player = play(intent);
        assertEquals(b.getAbsolutePath(), playing(player));
        // Firing the completion listener moves on to the next clip in the list, c after b. At the
        // end of the list, c keeps playing.
        shadowOf(player.videoView).getOnCompletionListener().onCompletion(null);
        assertEquals(c.getAbsolutePath(), playing(player));
        shadowOf(player.videoView).getOnCompletionListener().onCompletion(null);
        assertEquals("the last video stays", c.getAbsolutePath(), playing(player));
    }

    /**
     * Runs performFiltering and publishResults directly, so the results land at once instead of on
     * the Filter's worker thread, then returns the adapter's video names in display order.
     */
    private static List<String> shown(SearchAdapter adapter, String query) {
        Filter filter = adapter.getFilter();
        SearchAdapter.SearchFilter search = (SearchAdapter.SearchFilter) filter;
        search.publishResults(query, search.performFiltering(query));
        List<String> names = new ArrayList<>();
        for (int i = 0; i < adapter.getCount(); i++) {
            names.add(((Video) adapter.getItem(i)).name);
        }
        return names;
    }

    @Test
    public void searchFiltersByNameAndTheTappedSuggestionPlays() throws Exception {
        MainActivity1 folders = TestMedia.openVideoFolders();
        folders.searchIcon.performClick();
        assertEquals(View.VISIBLE, folders.searchBox.getVisibility());

        // Only c_clip contains "c_".
        assertEquals(List.of("c_clip.mp4"), shown(folders.searchAdapter, "c_"));
        // An empty query returns all four videos, newest first by modification time: x (4000), a
        // (3000), c (2000), b (1000).
        assertEquals(List.of("x.mp4", "a_clip.mp4", "c_clip.mp4", "b_Clip.mp4"), shown(folders.searchAdapter, ""));
        // "CLIP" matches all three Trip clips, including the lower-case ones and b_Clip, so the
        // match ignores case.
        assertEquals(List.of("a_clip.mp4", "c_clip.mp4", "b_Clip.mp4"), shown(folders.searchAdapter, "CLIP"));

        // the second suggestion
        folders.searchBox.getOnItemClickListener().onItemClick(null, null, 1, 0);
        // After the "CLIP" query, suggestion 1 is c_clip, which is started with type "file".
        Intent intent = shadowOf(folders).getNextStartedActivity();
        assertEquals("file", intent.getStringExtra("type"));
        assertEquals(c.getAbsolutePath(), playing(play(intent)));
        // Picking a suggestion hides the search box and empties its text.
        assertEquals(View.GONE, folders.searchBox.getVisibility());
        assertEquals("", folders.searchBox.getText().toString());
    }

    @Test
    public void lastPlayOpensTheVideoPlayedLast() throws Exception {
        MainActivity1 folders = TestMedia.openVideoFolders();
        folders.lastPlayLayout.performClick();
        // Before anything has played, tapping last play starts nothing.
        assertEquals(null, shadowOf(folders).getNextStartedActivity());

        // Trip's mediaList is newest first: a, c, b. Position 2 is therefore b, which should be
        // saved as the last play.
        Intent first = new Intent(folders, VideoPlayActivity1.class);
        first.putExtra("type", "folder");
        first.putExtra("position", 2);
        first.putExtra("Data", data.FolderHolder.folders.get(1).mediaList);
        play(first);

        folders.lastPlayLayout.performClick();
        Intent last = shadowOf(folders).getNextStartedActivity();
        assertEquals("lastplay", last.getStringExtra("type"));
        // The group extra is the folder index as a string, "1" for Trip, and the saved clip b
        // plays again.
        assertEquals("1", last.getStringExtra("group"));
        assertEquals(b.getAbsolutePath(), playing(play(last)));
    }
}
