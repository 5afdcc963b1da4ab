package media;

/** Told on the main thread when a MediaHelper scan is done. */
public interface DataListener {
    void onDataLoaded(FolderData data);
}
