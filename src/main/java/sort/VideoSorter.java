/*
 * Shared comparator constants for the sort orders. Name, date and size each come in two
 * directions, one made by reversing the other; duration has one direction only.
 */
package sort;

import com.sysatia.screenmirroring.VideoPlayer.Ui.Activityes1.MainActivity1;

import models.Video;

import java.util.Comparator;

/** The orders of the Sort by dialog, built on MainActivity1's comparators. */
@SuppressWarnings("unchecked")
public class VideoSorter {
    public static final Comparator<Video> BY_NAME_ASC = new MainActivity1.NameComparator();
    /**
     * reversed() wraps the same comparator instance, so a change to the name comparator changes
     * both orders.
     */
    public static final Comparator<Video> BY_NAME_DESC = BY_NAME_ASC.reversed();
    public static final Comparator<Video> BY_DATE_DESC = new MainActivity1.DateComparator();
    public static final Comparator<Video> BY_DATE_ASC = BY_DATE_DESC.reversed();
    public static final Comparator<Video> BY_SIZE_DESC = new MainActivity1.SizeComparator();
    public static final Comparator<Video> BY_SIZE_ASC = BY_SIZE_DESC.reversed();
    public static final Comparator<Video> BY_DURATION = new MainActivity1.DurationComparator();
}
