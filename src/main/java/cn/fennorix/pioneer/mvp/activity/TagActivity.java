/*
 * Shows a fixed list of tags in a four-column grid whose items can be reordered by long-press
 * drag. Positions 0 and 5 hold section labels that span a full row and cannot be dragged; every
 * other item takes one cell. The drag callback is built with this activity as its
 * OnItemMoveListener, and itemTouchOnMove reorders tags and notifies the adapter. When an item
 * crosses the label, itemTouchOnMove moves the label back to position 5.
 */
package cn.fennorix.pioneer.mvp.activity;

import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.helper.ItemTouchHelper;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.fennorix.pioneer.R;
import cn.fennorix.pioneer.adapter.tag.TagAdapter;
import cn.fennorix.pioneer.adapter.touch.ItemDragCallback;
import cn.fennorix.pioneer.adapter.touch.OnItemMoveListener;
import cn.fennorix.pioneer.mvp.base.SwipeBaseActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * Activity选择球队
 */
public class TagActivity extends SwipeBaseActivity implements OnItemMoveListener {

    @BindView(R.id.rcv)
    RecyclerView rcv;
    TagAdapter tagAdapter;
    /**
     * The list passed to TagAdapter; itemTouchOnMove edits it directly and then notifies the
     * adapter.
     */
    List<String> tags = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tag);
        ButterKnife.bind(this);
        titleBase.setText("全部");

        final GridLayoutManager gridLayoutManager = new GridLayoutManager(context, 4);
        rcv.setLayoutManager(gridLayoutManager);

        // Indices 0 and 5 are section labels; the span lookup, the long-press check and
        // itemTouchOnMove all rely on those positions.
        tags.add("我喜欢的");
        tags.add("广州恒大");
        tags.add("江苏苏宁");
        tags.add("上海上港");
        tags.add("北京国安");
        tags.add("更多选择");

        tags.add("广州富力");
        tags.add("山东鲁能");
        tags.add("辽宁宏远");
        tags.add("长春亚泰");
        tags.add("吉林延边");

        tags.add("河北华夏");
        tags.add("天津泰达");
        tags.add("河南华夏");
        tags.add("贵州恒丰");
        tags.add("上海申花");
        tags.add("重庆力帆");
        tags.add("河南建业");

        tagAdapter = new TagAdapter(context, tags);

        // positions 0 and 5 are section headers spanning the whole row
        gridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int i) {
                // A span of 4 equals the grid's column count, so each label fills its row.
                if (i == 0 || i == 5)
                    return 4;
                return 1;
            }
        });
        final ItemDragCallback callback = new ItemDragCallback(this);
        final ItemTouchHelper helper = new ItemTouchHelper(callback);
        rcv.setAdapter(tagAdapter);
        helper.attachToRecyclerView(rcv);
        tagAdapter.setOnItemClickListener(new com.zhy.adapter.recyclerview.MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder viewHolder, int position) {

            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder viewHolder, int position) {
                // Labels use up the long press without starting a drag.
                if (position == 0 || position == 5)
                    return true;
                helper.startDrag(viewHolder);
                return true;
            }
        });
    }

    @Override
    public void itemTouchOnMove(int oldPosition, int targetPosition) {
        // sorted is the same list as tags, not a copy.
        List<String> sorted = tags;
        sorted.add(targetPosition, sorted.remove(oldPosition));
        if (oldPosition < 5 && targetPosition > 5) {
            String tmp = sorted.get(4);
            sorted.set(4, sorted.get(5));
            sorted.set(5, tmp);
            tagAdapter.notifyItemMoved(oldPosition, targetPosition);
            tagAdapter.notifyItemMoved(5, 4);
        } else if (oldPosition > 5 && targetPosition < 5) {
            String tmp = sorted.get(6);
            sorted.set(6, sorted.get(5));
            sorted.set(5, tmp);
            tagAdapter.notifyItemMoved(oldPosition, targetPosition);
            tagAdapter.notifyItemMoved(6, 5);
        } else {
            // A move that stays on one side of the header needs no header swap.
            tagAdapter.notifyItemMoved(oldPosition, targetPosition);
        }
    }
}
