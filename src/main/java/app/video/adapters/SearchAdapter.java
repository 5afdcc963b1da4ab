package app.video.adapters;

import android.content.Context;
import android.util.Log;
import android.util.SparseBooleanArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.TextView;

import com.sysatia.screenmirroring.R;

import models.Video;

import java.util.ArrayList;
import java.util.Locale;

/**
 * List adapter for name search. items holds what is shown, and filteredItems holds the full set
 * captured on the first filter pass.
 */
public class SearchAdapter extends BaseAdapter implements Filterable {

    public SearchFilter filter;
    public LayoutInflater inflater;
    public SparseBooleanArray selectedItems;

    public ArrayList<Video> filteredItems;
    public ArrayList<Video> items = new ArrayList<>();

    public SearchAdapter(Context paramContext, ArrayList<Video> paramArrayOfString)
    {
        this.items = paramArrayOfString;
        this.inflater = ((LayoutInflater)paramContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE));
        selectedItems = new SparseBooleanArray();
    }

    /**
     * Returns 0 if items is null, for example after a filter publishes null values.
     */
    public int getCount()
    {
        try
        {
            return this.items.size();
        }
        catch (Exception e)
        {
            return 0;
        }
    }
    /**
     * The filter is created once and reused.
     */
    public Filter getFilter()
    {
        if (this.filter == null)
        {
            this.filter = new SearchFilter();
            notifyDataSetChanged();
        }
        return this.filter;
    }

    public Object getItem(int paramInt)
    {
        return this.items.get(paramInt);
    }

    public long getItemId(int paramInt)
    {
        return paramInt;
    }

    public View getView(int paramInt, View paramView, ViewGroup paramViewGroup)
    {
        SearchViewHolder localHolder;
        if (paramView == null)
        {
            paramView = this.inflater.inflate(R.layout.search_item, null);
            localHolder = new SearchViewHolder();
            localHolder.titleView = paramView.findViewById(R.id.search_title);
            paramView.setTag(localHolder);
        }
        else
        {
            localHolder = ((SearchViewHolder)paramView.getTag());
        }
        // The row is tinted only where selectedItems holds true. Nothing in this class ever sets
        // entries, so every row stays transparent.
        paramView.setBackgroundColor(this.selectedItems.get(paramInt) ? -1724598812 : 0);
        localHolder.titleView.setText(items.get(paramInt).name);
        return paramView;
    }

    public class SearchFilter extends Filter
    {
        SearchFilter() {}

        @Override
        public Filter.FilterResults performFiltering(CharSequence paramCharSequence)
        {
            Locale locale = Locale.getDefault();
            FilterResults localFilterResults = new FilterResults();
            // The snapshot is taken once, so every later query searches the first list seen rather
            // than the current one.
            if (SearchAdapter.this.filteredItems == null) {
                SearchAdapter.this.filteredItems = new ArrayList<>(SearchAdapter.this.items);
            }
            // A null or empty query restores the full snapshot.
            if ((paramCharSequence != null) && (paramCharSequence.toString().length() > 0))
            {
                // names are compared in lower case, so the query is lowered too
                String query = paramCharSequence.toString().toLowerCase(locale);
                ArrayList<Video> localArrayList2 = new ArrayList<>();
                int i = SearchAdapter.this.filteredItems.size();
                for (int j = 0;; j++)
                {
                    if (j >= i) {
                        break;
                    }
                    Video localBaseFileInfo =  SearchAdapter.this.filteredItems.get(j);
                    // This substring match is case-insensitive in the default locale, and a null
                    // name throws.
                    if (SearchAdapter.this.filteredItems.get(j).name.toString().toLowerCase(locale).contains(query)) {
                        localArrayList2.add(localBaseFileInfo);
                    }
                }
                localFilterResults.count = localArrayList2.size();
                localFilterResults.values = localArrayList2;
            }
            else
            {
                synchronized (this)
                {
                    localFilterResults.values = SearchAdapter.this.filteredItems;
                    localFilterResults.count = SearchAdapter.this.filteredItems.size();
                }
            }
            return localFilterResults;
        }

        @Override
        public void publishResults(CharSequence paramCharSequence, Filter.FilterResults paramFilterResults)
        {
            Log.e("published", "published");
            Log.i("publish result", "publish result");
            // The shown list becomes the filter result. An empty result invalidates the view
            // instead of only notifying a change.
            SearchAdapter.this.items = ((ArrayList)paramFilterResults.values);
            if (paramFilterResults.count > 0) {
                SearchAdapter.this.notifyDataSetChanged();
            } else {
                SearchAdapter.this.notifyDataSetInvalidated();
            }
        }
    }


    public class SearchViewHolder
    {
        public TextView titleView;

        public SearchViewHolder() {}
    }
}
