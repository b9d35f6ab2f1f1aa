/*
 * Bottom dialog for choosing a live-stream gift: a four-column grid of tools plus a row for giving
 * a chosen number of faces. Every choice is sent to a PlayContract.PlayUrlView through sendGift.
 * Each time the dialog is shown, setUiBeforShow rebuilds affordableTools from allTools, decides
 * whether the face row is visible, and creates the grid adapter over that same list, so grid
 * positions index directly into affordableTools. Both the grid click and the face button end in
 * sendGift, which dismisses the dialog only when a listener was given.
 */
package cn.fennorix.pioneer.widget.dialog;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.fennorix.pioneer.R;
import cn.fennorix.pioneer.adapter.LiveToolAdapter;
import cn.fennorix.pioneer.mvp.contract.PlayContract;
import cn.fennorix.pioneer.parser.LivePlayParser;
import cn.fennorix.pioneer.util.StringUtils;
import cn.fennorix.pioneer.widget.AddAndSubView;

import java.util.ArrayList;
import java.util.List;

/**
 * 选择道具
 */

public class LiveGiftDialog extends com.flyco.dialog.widget.base.BottomBaseDialog<LiveGiftDialog> {
    @BindView(R.id.rcv_gift)
    RecyclerView rcvGift;
    @BindView(R.id.addAndSubView)
    AddAndSubView addAndSubView;
    @BindView(R.id.ll_face)
    LinearLayout llFace;
    PlayContract.PlayUrlView giftListener;
    /**
     * Stays null until a non-empty allTools is supplied and the dialog is shown; onClick does
     * nothing while it is null.
     */
    List<LivePlayParser.LiveToolParser> affordableTools;
    private Context context;
    private List<LivePlayParser.LiveToolParser> allTools;

    public LiveGiftDialog(Context context) {
        super(context);
        this.context = context;
    }

    public LiveGiftDialog(Context context, PlayContract.PlayUrlView giftListener, List<LivePlayParser.LiveToolParser> allTools) {
        this(context);
        this.giftListener = giftListener;
        this.allTools = allTools;
    }


    @Override
    public View onCreateView() {
        View view = View.inflate(mContext, R.layout.dialog_live_gift, null);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void setUiBeforShow() {
        // The face counter starts at 10 on every show, even after onClick has reset it to 0.
        addAndSubView.setNum(10);
        if (allTools != null && allTools.size() > 0) {
            affordableTools = new ArrayList<>();
            for (LivePlayParser.LiveToolParser liveToolParser : allTools) {
                // Tools with an empty code or the code "0000" are left out of the grid.
                if (!StringUtils.isEmpty(liveToolParser.toolCode) && !liveToolParser.toolCode.equals("0000"))
                    affordableTools.add(liveToolParser);
            }
            // Equal sizes mean no tool was dropped. A dropped tool with an empty code also makes
            // the face row visible.
            if (affordableTools.size() == allTools.size()) {
                llFace.setVisibility(View.GONE);//没有编码为0000的道具时不显示赠送面子
            } else {
                llFace.setVisibility(View.VISIBLE);
            }
        }
        rcvGift.setLayoutManager(new GridLayoutManager(context, 4));
        LiveToolAdapter toolAdapter = new LiveToolAdapter(context, R.layout.item_live_gift, affordableTools);
        toolAdapter.setOnItemClickListener(new com.zhy.adapter.recyclerview.MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                try {
                    // A facePrice or toolId that is not an integer throws here, so nothing is sent
                    // and the dialog stays open.
                    int facePrice = Integer.parseInt(affordableTools.get(position).facePrice);
                    int toolId = Integer.parseInt(affordableTools.get(position).toolId);
                    sendGift(affordableTools.get(position).toolName, facePrice, toolId);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                return false;
            }
        });
        rcvGift.setAdapter(toolAdapter);
    }


    @OnClick(R.id.text_give_face)
    public void onClick() {
        if (affordableTools != null) {
            String givenFaceNum = addAndSubView.getNum();
            try {
                int needFace = Integer.parseInt(givenFaceNum);
                if (needFace > 0) {//面子大于0才赠送
                    // A face gift uses toolId 0 and a name built from the count; a counter of 10
                    // sends "10个面子" with a price of 10.
                    sendGift(needFace + "个面子", needFace, 0);
                    addAndSubView.setNum(0);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Without a listener, as with the one-argument constructor, nothing is sent and the dialog
     * stays open.
     */
    private void sendGift(String giftName, int needFace, int toolId) {
        if (giftListener != null) {
            giftListener.playStream(giftName, needFace, toolId);
            dismiss();
        }
    }

    @Override
    public void dismiss() {
        super.dismiss();
    }
}
