package images;

import android.content.Context;
import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.os.AsyncTask;
import android.widget.ImageView;

/** Puts a frame of a video into an ImageView: ImageLoader.with(context).load(path).into(view). */
public class ImageLoader {
    public String path;

    public static ImageLoader with(Context context) {
        return new ImageLoader();
    }

    public ImageLoader load(String path) {
        this.path = path;
        return this;
    }

    /** The frame is read off the main thread and set on the view's thread. */
    public void into(final ImageView view) {
        final String videoPath = path;
        view.setTag(videoPath);
        AsyncTask.THREAD_POOL_EXECUTOR.execute(new Runnable() {
            @Override
            public void run() {
                MediaMetadataRetriever retriever = new MediaMetadataRetriever();
                try {
                    retriever.setDataSource(videoPath);
                    final Bitmap frame = retriever.getFrameAtTime();
                    view.post(new Runnable() {
                        @Override
                        public void run() {
                            // a recycled row may show another video by now
                            if (frame != null && videoPath.equals(view.getTag())) {
                                view.setImageBitmap(frame);
                            }
                        }
                    });
                } catch (RuntimeException ignored) {
                } finally {
                    try {
                        retriever.release();
                    } catch (Exception ignored) {
                    }
                }
            }
        });
    }
}
