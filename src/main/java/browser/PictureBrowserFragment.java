/*
 * Shows a list of pictures full screen in a ViewPager that opens on the picture at position. The
 * constructor only stores the list, the start index and the context. onViewCreated then builds an
 * inline PagerAdapter whose pages are plain ImageViews. Each page is decoded from its picture's
 * file path when the pager asks for it and is removed when the pager lets it go. Each page gets a
 * transition name made of its index and "picture", so a shared-element transition can land on the
 * page for that index.
 */
package browser;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.core.view.ViewCompat;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.sysatia.screenmirroring.R;

import gallery.PictureItem;

import java.util.ArrayList;

/** A folder's pictures full screen, opened on the tapped one; the others are a swipe away. */
public class PictureBrowserFragment extends Fragment {
    /**
     * The pager's whole content: its size is the page count, and it is read again each time a page
     * is made.
     */
    public ArrayList<PictureItem> pictures;
    public int position;
    public Context context;
    public ViewPager pager;

    public PictureBrowserFragment(ArrayList<PictureItem> pictures, int position, Context context) {
        this.pictures = pictures;
        this.position = position;
        this.context = context;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.picture_browser, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        pager = view.findViewById(R.id.imagePager);
        pager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return pictures.size();
            }

            @Override
            public boolean isViewFromObject(@NonNull View page, @NonNull Object object) {
                // Each page's key is the ImageView itself, returned by instantiateItem, so
                // reference identity is the whole test.
                return page == object;
            }

            @NonNull
            @Override
            public Object instantiateItem(@NonNull ViewGroup pagerView, int index) {
                ImageView image = new ImageView(context);
                // decodeFile gives null for a file it cannot read, and a null bitmap leaves that
                // page blank rather than failing.
                image.setImageBitmap(BitmapFactory.decodeFile(pictures.get(index).picturePath));
                // the name ImageDisplay gives the shared element's target
                ViewCompat.setTransitionName(image, index + "picture");
                pagerView.addView(image);
                return image;
            }

            @Override
            public void destroyItem(@NonNull ViewGroup pagerView, int index, @NonNull Object object) {
                // This is the other half of addView in instantiateItem; without it, every page
                // visited would stay a child of the pager.
                pagerView.removeView((View) object);
            }
        });
        // This must come after setAdapter, because with no adapter the pager has no pages to move
        // to.
        pager.setCurrentItem(position);
    }
}
