/*
 * Gives every grid cell a 2 dp margin on all four sides, converted to pixels once in the
 * constructor.
 */
package gallery;

import android.content.Context;
import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/** A small spacing around each grid cell. */
public class PictureItemDecoration extends RecyclerView.ItemDecoration {
    public int spacing;

    public PictureItemDecoration(Context context) {
        // For example, at density 2.75 this is 5.5, which rounds to 6 pixels.
        spacing = Math.round(2 * context.getResources().getDisplayMetrics().density);
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // Neighbouring cells each add their own margin, so the gap between two cells is twice
        // spacing, while the outer edges get it once.
        outRect.set(spacing, spacing, spacing, spacing);
    }
}
