/*
 * Binds a list of Album folders to RecyclerView rows that show each folder's name and video count,
 * and turns taps into either opening that folder's videos or toggling selection. Selection is kept
 * in selectedItems, keyed by adapter position. selectionMode is on exactly while at least one
 * position is selected: a long press starts it, and after that plain taps toggle rows too. Each
 * selection change rebinds every row and calls back into MainActivity1 so its title can reflect
 * the count. Outside selection mode a tap starts VideoListActivity11 with the folder's media list,
 * position and bucket id as extras.
 */
package app.video.adapters;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.util.SparseBooleanArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.sysatia.screenmirroring.R;
import com.sysatia.screenmirroring.VideoPlayer.Ui.Activityes1.MainActivity1;
import com.sysatia.screenmirroring.VideoPlayer.Ui.Activityes1.VideoListActivity11;
import com.sysatia.screenmirroring.VideoPlayer.widgets.CustomTextView;

import prefs.SettingsPrefs;
import models.Album;

import java.util.ArrayList;

public class AlbumAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public Context context;
    public ArrayList<Album> albums = new ArrayList<>();
    /**
     * Positions currently selected. The first constructor creates it, and clearSelection replaces
     * it with an empty array.
     */
    public SparseBooleanArray selectedItems;

    public boolean selectionMode = false;

    public MainActivity1 activity;
    /**
     * Position whose album state is reset to 0 on a normal tap; nothing in this adapter changes it
     * from 0.
     */
    public int selectedPosition = 0;

    public AlbumAdapter(MainActivity1 activity, Context context, ArrayList<Album> albumList) {
        albums = albumList;
        this.context = context;
        this.activity = activity;
        selectedItems = new SparseBooleanArray();
    }

    public AlbumAdapter(Activity activity) {
        context = activity;

    }

    @Override
    public int getItemCount() {
        return albums.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        // Inflated without a parent, so the inflater does not apply the layout params from the
        // row's XML root.
        View view = inflater.inflate(R.layout.row_album_items, null);
        return new AlbumViewHolder(view);
    }

    /**
     * Adds or removes pos, then sets selectionMode from the result: true while at least one
     * position remains, false once the last is removed. For example, deselecting the only selected
     * row leaves size 0 and ends selection mode.
     */
    public void setSelected(int pos, boolean selected) {

        if (selected) {
            selectedItems.put(pos, selected);
        } else {
            selectedItems.delete(pos);
        }
        notifyDataSetChanged();

        if (!selectionMode) {
            selectionMode = true;
        }
        if (getSelectedCount() <= 0) {
            selectionMode = false;
        }
        activity.updateSelectionTitle();
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        AlbumViewHolder albumViewHolder = (AlbumViewHolder) holder;
        // Any exception while filling the labels is swallowed, leaving whatever text the recycled
        // holder already had.
        try {
            // A bucket name of "0" is shown as "Internal Memory" instead of the raw name.
            if (albums.get(position).bucketName.equalsIgnoreCase("0"))
                albumViewHolder.folderName.setText("Internal Memory");
            else
                albumViewHolder.folderName.setText(albums.get(position).bucketName);

            // For example, 3 media items gives "3 Video".
            albumViewHolder.videoCount.setText(albums.get(position).mediaList.size() + " Video");
            String lastPlayed = SettingsPrefs.getString(context, "last_played");
            if (lastPlayed.equals("1")) {
                String lastBucket = SettingsPrefs.getString(context, "last_bucket");
                if (lastBucket.equals(albums.get(position).bucketName)) {
                }
            }
        } catch (Exception e) {
        }


        // SparseBooleanArray.get returns false for positions that were never set, so unselected
        // rows get the white background and selected ones get the highlight drawable.
        Boolean selectedBoolean = selectedItems.get(position);
        if (selectedBoolean != null) {
            if (selectedBoolean) {
                albumViewHolder.selectionBg.setBackgroundResource(R.drawable.bg_video_selected);
            } else {
                albumViewHolder.selectionBg.setBackgroundColor(context.getResources().getColor(R.color.white));
            }
        }


        albumViewHolder.rootView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (selectionMode) {
                    // In selection mode a tap toggles the row, just as a long press does.
                    setSelected(position, !selectedItems.get(position));
                } else {
                    selectionMode = false;

                    Log.e("TAG", "onClick:-- " + position + " >>> " + selectedPosition);
                    // Marks the tapped album with state 1 and resets the album at selectedPosition
                    // to 0 before leaving.
                    albums.get(position).setState(1);
                    albums.get(selectedPosition).setState(0);

                    Bundle bundle = new Bundle();

                    bundle.putSerializable("FilesList", albums.get(position).mediaList);
                    // The position travels as a string, not an int, so the receiver must parse it.
                    bundle.putString("group_pos", String.valueOf(position));
                    bundle.putString("bucket_id", albums.get(position).bucketId);

                    Intent intent = new Intent(context, VideoListActivity11.class);
                    intent.putExtras(bundle);
                    context.startActivity(intent);
                }


            }
        });
        albumViewHolder.rootView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                // Always consumes the long press; the first one enters selection mode through
                // setSelected.
                setSelected(position, !selectedItems.get(position));
                return true;
            }
        });
    }

    /**
     * Drops every selection at once, rebinds all rows and refreshes the activity title; it needs
     * the activity set by the first constructor.
     */
    public void clearSelection() {
        selectionMode = false;
        selectedItems = new SparseBooleanArray();
        notifyDataSetChanged();
        activity.updateSelectionTitle();
    }

    public int getSelectedCount() {
        return selectedItems.size();
    }

    public static class AlbumViewHolder extends RecyclerView.ViewHolder {
        public FrameLayout rootView;
        public RelativeLayout selectionBg;
        public CustomTextView folderName, videoCount;

        public AlbumViewHolder(View view) {
            super(view);
            rootView = view.findViewById(R.id.rootview);
            selectionBg = view.findViewById(R.id.selection_bg);
            folderName = view.findViewById(R.id.folder_name);
            videoCount = view.findViewById(R.id.no_video);
        }

    }


}
