/*
 * Shows a four-column grid of category tags that the user can reorder by dragging. The first four
 * tags form the upper group, index 4 holds a divider item, and the remaining tags follow it. Tags
 * come from two serializable lists in the intent, liked first and then common, and a tap opens the
 * matching parser's page. After any drag, finish uploads the class ids of the upper four tags and
 * returns RESULT_OK.
 */
package cn.fennorix.pioneer.mvp.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.helper.ItemTouchHelper;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.fennorix.pioneer.R;
import cn.fennorix.pioneer.adapter.quick.HomeItemBinder;
import cn.fennorix.pioneer.adapter.quick.TagSettingAdapter;
import cn.fennorix.pioneer.adapter.touch.ItemDragCallback;
import cn.fennorix.pioneer.adapter.touch.OnItemMoveListener;
import cn.fennorix.pioneer.api2.HomeApi;
import cn.fennorix.pioneer.session.UserPrefs;
import cn.fennorix.pioneer.mvp.base.SwipeBaseActivity;
import cn.fennorix.pioneer.parser.HorizontalClassParser;
import cn.fennorix.pioneer.parser.TagItem;
import cn.fennorix.pioneer.util.LoginHelper;

import com.chad.library.adapter.base.BaseQuickAdapter;

import java.util.ArrayList;
import java.util.List;

public class TagSettingActivity extends SwipeBaseActivity implements OnItemMoveListener {
    public static final int RECEIVE_MODIFY_TAG_SEQ = 1;
    @BindView(R.id.rcv)
    RecyclerView rcv;
    TagSettingAdapter adapter;
    List<TagItem> tagItems = new ArrayList<>();
    private int pageType;
    private String pageId;
    private List<HorizontalClassParser> parsers;
    /**
     * Set only by a drag that does not touch the divider; finish uploads and sets a result only
     * when this is true.
     */
    private boolean modified = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tag);
        ButterKnife.bind(this);
        pageType = getIntent().getIntExtra("typePage", 1);
        List<HorizontalClassParser> likeList = (List<HorizontalClassParser>) getIntent().getSerializableExtra(
            "likeList");
        List<HorizontalClassParser> commonList =
            (List<HorizontalClassParser>) getIntent().getSerializableExtra("commonList");
        parsers = new ArrayList<>();
        // Both list extras must be present, because each is passed straight to addAll.
        parsers.addAll(likeList);
        parsers.addAll(commonList);
        pageId = getIntent().getStringExtra("pageId");
        titleBase.setText("视频分类");

        final GridLayoutManager manager = new GridLayoutManager(context, 4);
        rcv.setLayoutManager(manager);

        for (HorizontalClassParser parser : likeList) {
            tagItems.add(new TagItem(0, parser.areaName));
        }
        for (HorizontalClassParser parser : commonList) {
            tagItems.add(new TagItem(0, parser.areaName));
        }
        // The divider goes after the first four tags, so at least four tags are required. For
        // example, 3 liked and 5 common tags give 8 tags, and the divider makes 9 items.
        tagItems.add(4, new TagItem(1, ""));

        adapter = new TagSettingAdapter(tagItems);
        rcv.setAdapter(adapter);
        manager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                // The divider spans all four columns so that it sits on its own row.
                return position == 4 ? 4 : 1;
            }
        });

        final ItemDragCallback itemDragCallback = new ItemDragCallback(this);
        final ItemTouchHelper touchHelper = new ItemTouchHelper(itemDragCallback);
        touchHelper.attachToRecyclerView(rcv);
        adapter.setOnItemLongClickListener(new BaseQuickAdapter.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(BaseQuickAdapter adapter, View view, int i) {
                // The divider cannot be dragged; returning true consumes every long click.
                if (i != 4)
                    touchHelper.startDrag(rcv.getChildViewHolder(view));
                return true;
            }

        });
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                if (position != 4) {
                    // Lookup is by display name. If names repeat, the first parser in
                    // liked-then-common order wins.
                    HorizontalClassParser parser = findParserByName(tagItems.get(position).content);
                    if (parser != null) {
                        // An isLogin value of "1" means the page needs a logged-in user; otherwise
                        // it opens directly.
                        if (parser.isLogin != null && parser.isLogin.equals("1")) {
                            if (!UserPrefs.isLoggedIn(context)) {
                                LoginHelper.showLoginPrompt(context);
                            } else {
                                HomeItemBinder.openClassItem(context, null, pageType, pageId, parser);
                            }
                        } else {
                            HomeItemBinder.openClassItem(context, null, pageType, pageId, parser);
                        }

                    }
                }
            }
        });
    }

    @Override
    public void finish() {
        if (modified) {
            List<HorizontalClassParser> selectedParsers = getSelectedParsers();
            StringBuffer classIds = new StringBuffer();
            for (HorizontalClassParser parser : selectedParsers) {
                classIds.append(parser.classId).append(",");
            }
            // Drops the trailing comma, so ids 3, 7 and 9 become "3,7,9".
            classIds.deleteCharAt(classIds.lastIndexOf(","));
            // The request runs on the io scheduler and its outcome is ignored. The activity
            // finishes without waiting for it.
            HomeApi.fetchClassIds(commonService, classIds.toString()).subscribeOn(rx.schedulers.Schedulers.io()).observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new rx.Observer<Object>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                    }

                    @Override
                    public void onNext(Object o) {
                    }
                });
            // An empty intent with RESULT_OK tells the caller that the order changed.
            setResult(RESULT_OK, new Intent());
        }
        super.finish();
    }

    /**
     * Returns the first parser whose areaName equals the given name, or null when none matches.
     */
    private HorizontalClassParser findParserByName(String areaName) {
        HorizontalClassParser retParser = null;
        for (HorizontalClassParser parser : parsers) {
            if (parser.areaName.equals(areaName)) {
                retParser = parser;
                break;
            }
        }
        return retParser;
    }

    /**
     * 获取上方选中的HorizontalClassParser实体列表
     */
    private List<HorizontalClassParser> getSelectedParsers() {
        List<HorizontalClassParser> retList = new ArrayList<>();
        int count = 0;
        // Scans only positions 0 to 3. A position adds every parser whose name matches, so
        // repeated names can add more than one parser.
        while (count < 4 && count < tagItems.size()) {
            for (HorizontalClassParser parser : parsers) {
                if (parser.areaName.equals(tagItems.get(count).content)) {
                    retList.add(parser);
                }
            }
            count++;
        }
        return retList;
    }

    @Override
    public void itemTouchOnMove(int from, int to) {
        // Keeps the divider fixed at index 4 by ignoring moves onto it or from it.
        if (from == 4 || to == 4)
            return;
        modified = true;
        tagItems.add(to, tagItems.remove(from));
        adapter.notifyItemMoved(from, to);
        //前四个和后面分页切换
        if (from < 4 && to > 4) {
            TagItem tagItem1 = tagItems.get(3);
            tagItems.set(3, tagItems.get(4));
            tagItems.set(4, tagItem1);
            adapter.notifyItemMoved(4, 3);
        } else if (from > 4 && to < 4) {
            TagItem tagItem1 = tagItems.get(5);
            tagItems.set(5, tagItems.get(4));
            tagItems.set(4, tagItem1);
            adapter.notifyItemMoved(4, 5);
        }
    }
}
