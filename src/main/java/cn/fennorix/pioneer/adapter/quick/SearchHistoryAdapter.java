/*
 * Shows each search history string as one text row, with convert handing off to
 * convertSearchHistory so that subclasses can override the binding.
 */
package cn.fennorix.pioneer.adapter.quick;

import cn.fennorix.pioneer.R;

import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class SearchHistoryAdapter extends QuickAdapter<String> {

    public SearchHistoryAdapter(List<String> data) {
        super(R.layout.item_search_history,data);
    }

    @Override
    protected void convert(BaseViewHolder helper, String item) {
        convertSearchHistory(helper, item);
    }

    protected void convertSearchHistory(BaseViewHolder viewHolder, String searchHistoryItem) {
        // The string is shown as given, with no trimming or formatting.
        viewHolder.setText(R.id.text, searchHistoryItem);
    }
}
