/*
 * Binds a list of pictures to grid cells. onCreateViewHolder inflates picture_holder_item, and
 * PictureHolder finds the image view in it. Binding decodes the cell's file and gives the cell a
 * transition name made of its position and "_image". Binding also sets a click that passes the
 * holder, the position and the list to the listener. The item count is simply the list's size.
 */
package gallery;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.view.ViewCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.sysatia.screenmirroring.R;

import java.util.ArrayList;

/** The grid cells of a folder's pictures; a tap calls onPictureClicked. */
public class PictureAdapter extends RecyclerView.Adapter<PictureHolder> {
    public ArrayList<PictureItem> pictures;
    public Context context;
    public PictureClickListener listener;

    public PictureAdapter(ArrayList<PictureItem> pictures, Context context, PictureClickListener listener) {
        this.pictures = pictures;
        this.context = context;
        this.listener = listener;
    }

    @Override
    public PictureHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new PictureHolder(LayoutInflater.from(context).inflate(R.layout.picture_holder_item, parent, false));
    }

    @Override
    public void onBindViewHolder(final PictureHolder holder, final int position) {
        // Decoding happens on the main thread at each bind. A null result clears the cell, so a
        // recycled cell never keeps its previous picture.
        holder.picture.setImageBitmap(BitmapFactory.decodeFile(pictures.get(position).picturePath));
        // a shared element needs a transition name of its own
        ViewCompat.setTransitionName(holder.picture, position + "_image");
        holder.picture.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener gets the same list object the adapter holds, so index position in
                // it is the tapped picture.
                listener.onPictureClicked(holder, position, pictures);
            }
        });
    }

    @Override
    public int getItemCount() {
        return pictures.size();
    }
}
