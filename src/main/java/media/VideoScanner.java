package media;

public class VideoScanner {

    /** A screen that takes the scanned video folders. */
    public interface ScanListener {
        void onDataLoaded(FolderData data);
    }
}
