package gallery;

import java.util.ArrayList;

public interface PictureClickListener {

    /** A photo folder was tapped. */
    void onItemClicked(String folderPath, String folderName);

    /** A picture of the grid was tapped. */
    void onPictureClicked(PictureHolder holder, int position, ArrayList<PictureItem> pictures);
}
