/*
 * Shows one folder's Video entries in a RecyclerView, filling each row with thumbnail, duration,
 * display name, resolution, date, optional size and path, and handling taps and long presses.
 * Display choices come from stored preferences read on every bind: whether to load thumbnails,
 * whether to keep the file extension and whether to show the size. Selection is a toggle set in
 * selectedItems, and selectionMode is on only while at least one position is selected. Every
 * selection change rebinds all rows and calls back to VideoListActivity11 so it can update its
 * selection UI. Outside selection mode a tap hands the whole list, the tapped position and the
 * folder's group to the activity's player launcher.
 */
package app.video.adapters;

import android.content.Context;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.util.SparseBooleanArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.sysatia.screenmirroring.R;
import com.sysatia.screenmirroring.VideoPlayer.Ui.Activityes1.VideoListActivity11;
import com.sysatia.screenmirroring.VideoPlayer.widgets.CustomTextView;
import com.sysatia.screenmirroring.VideoPlayer.widgets.roundedimageview.RoundedImageView;

import images.ImageLoader;
import prefs.SettingsPrefs;
import models.Video;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Formatter;
import java.util.Locale;

public class VideoGridAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Folder position, passed through to openVideoPlayer on each tap.
     */
    public int group = 0;
    /**
     * Holds the list as passed in, without copying it; position indexes into it throughout.
     */
    public final ArrayList<Video> videos;
    public final Context context;
    public VideoListActivity11 activity;

    public SparseBooleanArray selectedItems;

    public boolean selectionMode = false;

    public VideoGridAdapter(
            VideoListActivity11 activity,
            Context context,
            ArrayList<Video> list,
            int group


    ) {
        this.context = context;
        videos = list;
        this.group = group;
        this.activity = activity;

        Log.e("TAG", "FilesGridAdapter1: " + list.size());

        selectedItems = new SparseBooleanArray();


        // The stable ids are simply positions, as returned by getItemId.
        setHasStableIds(true);
    }

    @Override
    public int getItemCount() {
        if (videos == null) {
            return 0;
        }
        return videos.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Each Video carries its own view type; only type 1 gets a holder in onCreateViewHolder
        // and a binding in onBindViewHolder.
        return videos.get(position).viewType;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        RecyclerView.ViewHolder holder = null;
        Log.d("TAG", "onCreateViewHolder: "+viewType);
        if (viewType == 1) {
            // Inflated against the parent without attaching to it, so the row's XML layout params
            // apply.
            View view = inflater.inflate(R.layout.row_video_item1, parent, false);
            holder = new VideoViewHolder(view);
        }
        return holder;
    }



    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        switch (holder.getItemViewType()) {
            case 1:
                final Video video = videos.get(position);
                VideoViewHolder videoViewHolder = ((VideoViewHolder) holder);
                Log.e("Utils", "Get:thumbnail");
                // Thumbnails load only while the thumbnail preference is 0, its default. A failed
                // load is ignored and leaves the image as it was.
                if (context.getSharedPreferences("ConnectPreferences", Context.MODE_PRIVATE).getInt("thumbnail", 0) == 0) {
                    try {
                        ImageLoader.with(context).load(video.location).into(videoViewHolder.thumbnail);
                    } catch (Exception ignored) {
                    }
                }
                videoViewHolder.durationView.setVisibility(View.VISIBLE);
                try {
                    // A MediaPlayer is created on every bind just to read the duration, and is
                    // released once read. If create returns null, the dereference throws and the
                    // label falls back to "00:00".
                    MediaPlayer player = MediaPlayer.create(context, Uri.parse(videos.get(position).location));
                    int durationMs = player.getDuration();
                    player.release();
                    String duration = formatDuration(durationMs);
                    videoViewHolder.durationView.setText(duration);
                } catch (Exception e) {
                    videoViewHolder.durationView.setText("00:00");
                }

                String name = "";

                Log.e("Utils", "Get:file_extention");
                // With file_extention set to 2 the full name is kept, minus a leading dot. Any
                // other value, including the default 30, strips the extension.
                if (context.getSharedPreferences("ConnectPreferences", Context.MODE_PRIVATE).getInt("file_extention", 30) == 2) {
                    name = videos.get(position).name;
                    if (name.startsWith(".")) {
                        // replaceFirst takes a regex in which "." matches any character, but since
                        // the name starts with a dot, the character removed is that dot:
                        // ".clip.mp4" becomes "clip.mp4".
                        name = name.replaceFirst(".", "");
                    }
                } else {
                    name = videos.get(position).name;
                    int i = name.indexOf(".");
                    // Strips only when a dot appears after the first character, and cuts at the
                    // last dot: "clip.final.mp4" becomes "clip.final", while ".hidden" stays
                    // whole.
                    if (i > 0) {
                        name = name.substring(0, name.lastIndexOf("."));
                    }
                }
                videoViewHolder.videoName.setText(name);
                videoViewHolder.resolutionView.setVisibility(View.VISIBLE);
                // For example, width 1920 and height 1080 give "1920x1080".
                videoViewHolder.resolutionView.setText(videos.get(position).width + "x" + videos.get(position).height);
                videoViewHolder.dateView.setText(videos.get(position).date);
                // The size is shown only when the size setting is 5; the stored size string is
                // parsed as a byte count.
                if (SettingsPrefs.getInt(context, "size") == 5) {
                    videoViewHolder.sizeView.setVisibility(View.VISIBLE);
                    videoViewHolder.sizeView.setText(formatSize(Long.parseLong(videos.get(position).size)));
                } else {
                    videoViewHolder.sizeView.setVisibility(View.GONE);
                }


                String prevVid = SettingsPrefs.getString(context, videos.get(position).bucketId);
                if (prevVid.equals(videos.get(position).name ) ){


                }

                // Colours are reset on every bind so that all recycled rows look the same.
                videoViewHolder.durationView.setTextColor(ContextCompat.getColor(context, R.color.white));
                videoViewHolder.videoName.setTextColor(ContextCompat.getColor(context, R.color.white));
                videoViewHolder.sizeView.setTextColor(ContextCompat.getColor(context, R.color.gray));
                videoViewHolder.dateView.setTextColor(ContextCompat.getColor(context, R.color.gray));
                videoViewHolder.locationView.setTextColor(ContextCompat.getColor(context, R.color.gray));
                videoViewHolder.resolutionView.setTextColor(ContextCompat.getColor(context, R.color.gray));

                Log.i("jj", "onBindViewHolder: " +videos.get(position) .details);
                videoViewHolder.locationView.setText(videos.get(position).location);

                videoViewHolder.mainLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Log.d("TAG", "onClick: " + position + " >> " + videos.get(position).viewType);
                        if (selectionMode) {
                            // While selection mode is on, a tap gives the same toggle as a long
                            // press.
                            setSelected(position, !selectedItems.get(position));
                        } else {
                            selectionMode = false;
                            Bundle bundle = new Bundle();
                            bundle.putSerializable("Data", videos);
                            // The player receives the tapped position and the folder's position
                            // along with the full list.
                            activity.openVideoPlayer(position, group, bundle);
                        }

                    }
                });
                // get returns false for positions that were never set, so unselected rows get the
                // white background.
                Boolean selectedBoolean = selectedItems.get(position);
                if (selectedBoolean != null) {
                    if (selectedBoolean) {
                        videoViewHolder.selectionBg.setBackgroundResource(R.drawable.bg_video_selected);
                    } else {
                        videoViewHolder.selectionBg.setBackgroundColor(context.getResources().getColor(R.color.white));
                    }
                }
                videoViewHolder.mainLayout.setOnLongClickListener(new View.OnLongClickListener() {
                    @Override
                    public boolean onLongClick(View v) {
                        // Returning true consumes the long press, so the click listener does not
                        // also fire.
                        setSelected(position, !selectedItems.get(position));
                        return true;
                    }
                });
                break;
        }
    }

    public static class VideoViewHolder extends RecyclerView.ViewHolder {
        public CustomTextView durationView, videoName, sizeView, dateView, resolutionView, locationView;
        public RoundedImageView thumbnail;
        public final RelativeLayout selectionBg;
        public final FrameLayout mainLayout;

        public VideoViewHolder(View v) {
            super(v);
            durationView = v.findViewById(R.id._time);
            selectionBg = v.findViewById(R.id.selection_bg);
            mainLayout = v.findViewById(R.id.mainlayout);
            thumbnail = v.findViewById(R.id.video_img);
            ImageView defaultImage = v.findViewById(R.id.default_img);
            videoName = v.findViewById(R.id.video_name);
            sizeView = v.findViewById(R.id.size);
            dateView = v.findViewById(R.id.date);
            locationView = v.findViewById(R.id.location);
            resolutionView = v.findViewById(R.id.resolution);
        }
    }


    /**
     * Picks the largest unit whose value is above 1 and prints it with one decimal. For example,
     * 1572864 bytes is 1536 KB and 1.5 MB, so it returns "1.5 MB". Exactly 1024 bytes gives 1.0
     * KB, which is not above 1, so it returns "1024.0 B".
     */
    public String formatSize(long size) {
        double bytes = size;
        double kilobytes = bytes / 1024.0d;
        double megabytes = kilobytes / 1024.0d;
        double gigabytes = megabytes / 1024.0d;
        double terabytes = gigabytes / 1024.0d;
        DecimalFormat decimalFormat = new DecimalFormat("0.0");
        if (terabytes > 1.0d) {
            return decimalFormat.format(terabytes) + " TB";
        } else if (gigabytes > 1.0d) {
            return decimalFormat.format(gigabytes) + " GB";
        } else if (megabytes > 1.0d) {
            return decimalFormat.format(megabytes) + " MB";
        } else if (kilobytes > 1.0d) {
            return decimalFormat.format(kilobytes) + " KB";
        } else {
            return decimalFormat.format(bytes) + " B";
        }
    }

    /**
     * Adds or removes the position, then leaves selectionMode true only if something is still
     * selected: selecting a first row turns it on, and deselecting the last one turns it off.
     */
    public void setSelected(int item, boolean selected) {

        if (selected) {
            selectedItems.put(item, selected);
        } else {
            selectedItems.delete(item);
        }
        notifyDataSetChanged();
        if (!selectionMode) {
            selectionMode = true;
        }
        if (getSelectedCount() <= 0) {
            selectionMode = false;
        }
        activity.updateSelectionUi();
    }

    /**
     * Replaces the set with an empty one rather than clearing it in place, then rebinds all rows
     * and tells the activity.
     */
    public void clearSelection() {
        selectedItems = new SparseBooleanArray();
        notifyDataSetChanged();
        selectionMode = false;
        activity.updateSelectionUi();
    }

    public int getSelectedCount() {
        return selectedItems.size();
    }


    /**
     * Splits milliseconds into hours, minutes and seconds, showing hours only when there is at
     * least one. For example, 3725000 ms is 3725 s, which gives "1:02:05", and 65000 ms gives
     * "01:05".
     */
    public static String formatDuration(int ms) {
        StringBuilder formatBuilder;
        Formatter formatter;
        int totalSeconds = ms / 1000;
        int seconds = totalSeconds % 60;
        int minutes = (totalSeconds / 60) % 60;
        int hours = totalSeconds / 3600;
        formatBuilder = new StringBuilder();
        formatter = new Formatter(formatBuilder, Locale.getDefault());
        formatBuilder.setLength(0);
        if (hours > 0) {
            return formatter.format("%d:%02d:%02d", hours, minutes, seconds).toString();
        } else if (seconds == -1) {
            return formatter.format("").toString();
        } else {
            return formatter.format("%02d:%02d", minutes, seconds).toString();
        }
    }

}
