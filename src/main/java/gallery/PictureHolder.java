/*
 * Holds a grid cell's ImageView, found once by R.id.image when the holder is made, so binding
 * needs no search.
 */
package gallery;

import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.sysatia.screenmirroring.R;

public class PictureHolder extends RecyclerView.ViewHolder {
    public ImageView picture;

    public PictureHolder(View itemView) {
        super(itemView);
        picture = itemView.findViewById(R.id.image);
    }
}
