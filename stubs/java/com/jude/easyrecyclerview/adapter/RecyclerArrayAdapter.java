// Stand-in for jude EasyRecyclerView (com.jude.easyrecyclerview.adapter.RecyclerArrayAdapter): a
// RecyclerView adapter over a list of objects; getCount() is the number of data items.
package com.jude.easyrecyclerview.adapter;

import android.support.v7.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

public abstract class RecyclerArrayAdapter<T> extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    protected List<T> mObjects = new ArrayList<>();

    public int getCount() {
        return mObjects.size();
    }

    @Override
    public int getItemCount() {
        // The library adds header and footer counts here, but this stub returns only getCount().
        return getCount();
    }
}
