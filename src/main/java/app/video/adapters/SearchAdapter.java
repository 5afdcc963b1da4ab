/*
 * Feeds Video names to a list widget and filters them by a case-insensitive substring query. The
 * first time the filter runs, it snapshots the adapter's list into filteredItems and from then on
 * always searches that snapshot, while publishResults swaps items for the matches. Because of
 * this, a shorter query after a longer one still searches the full list rather than the previous
 * matches. getView reuses rows through a tag holder and shades positions marked in selectedItems.
 */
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

public class SearchAdapter extends BaseAdapter implements Filterable {

    public SearchFilter filter;
    public LayoutInflater inflater;
    public SparseBooleanArray selectedItems;

    public ArrayList<Video> filteredItems;
    public ArrayList<Video> items = new ArrayList<>();

    public SearchAdapter(Context context, ArrayList<Video> videos)
    {
        this.items = videos;
        this.inflater = ((LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE));
        selectedItems = new SparseBooleanArray();
    }

    /**
     * Falls back to 0 if reading the list throws, for example when items is null.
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
    public Filter getFilter()
    {
        // The filter is created once and reused, so its snapshot of the list persists across
        // queries.
        if (this.filter == null)
        {
            this.filter = new SearchFilter();
            notifyDataSetChanged();
        }
        return this.filter;
    }

    public Object getItem(int position)
    {
        return this.items.get(position);
    }

    public long getItemId(int position)
    {
        return position;
    }

    public View getView(int position, View convertView, ViewGroup parent)
    {
        SearchViewHolder holder;
        if (convertView == null)
        {
            convertView = this.inflater.inflate(R.layout.search_item, null);
            holder = new SearchViewHolder();
            holder.titleView = convertView.findViewById(R.id.search_title);
            convertView.setTag(holder);
        }
        else
        {
            holder = ((SearchViewHolder)convertView.getTag());
        }
        // Selected positions get a fixed colour constant; unselected ones get 0, a fully
        // transparent background.
        convertView.setBackgroundColor(this.selectedItems.get(position) ? -1724598812 : 0);
        holder.titleView.setText(items.get(position).name);
        return convertView;
    }

    public class SearchFilter extends Filter
    {
        SearchFilter() {}

        @Override
        public Filter.FilterResults performFiltering(CharSequence constraint)
        {
            Locale locale = Locale.getDefault();
            FilterResults results = new FilterResults();
            // Taken on the first run only. Later replacements of items by publishResults do not
            // reach the snapshot, so it stays the full list.
            if (SearchAdapter.this.filteredItems == null) {
                SearchAdapter.this.filteredItems = new ArrayList<>(SearchAdapter.this.items);
            }
            if ((constraint != null) && (constraint.toString().length() > 0))
            {
                // names are compared in lower case, so the query is lowered too
                String query = constraint.toString().toLowerCase(locale);
                ArrayList<Video> matches = new ArrayList<>();
                for (int j = 0; j < SearchAdapter.this.filteredItems.size(); j++)
                {
                    Video video =  SearchAdapter.this.filteredItems.get(j);
                    // Matches anywhere in the name: the query "cat" keeps both "My Cat.mp4" and
                    // "Concatenate.avi".
                    if (video.name.toLowerCase(locale).contains(query)) {
                        matches.add(video);
                    }
                }
                results.count = matches.size();
                results.values = matches;
            }
            else
            {
                // An empty or null query returns the whole snapshot, which restores the unfiltered
                // list.
                synchronized (this)
                {
                    results.values = SearchAdapter.this.filteredItems;
                    results.count = SearchAdapter.this.filteredItems.size();
                }
            }
            return results;
        }

        @Override
        public void publishResults(CharSequence constraint, Filter.FilterResults results)
        {
            Log.e("published", "published");
            Log.i("publish result", "publish result");
            // Runs on the UI thread after performFiltering finishes on the filter's worker thread.
            // items now points at the result list, so getCount and getView show only the matches.
            SearchAdapter.this.items = ((ArrayList)results.values);
            if (results.count > 0) {
                SearchAdapter.this.notifyDataSetChanged();
            } else {
                // With no matches the list is invalidated instead of just refreshed.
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
