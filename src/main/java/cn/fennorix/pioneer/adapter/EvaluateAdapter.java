/*
 * Binds one product review per row: the account, the first word of the evaluation time, the review
 * text, colour, size and crowd, a fit label mapped from a code, an optional customer-service
 * reply, and a nested three-column image grid. The image grid is rebuilt on each bind from a
 * caret-separated image string, using the context stored in the constructor.
 */
package cn.fennorix.pioneer.adapter;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import cn.fennorix.pioneer.R;
import cn.fennorix.pioneer.parser.SaleEvaluateParser;
import cn.fennorix.pioneer.util.StringUtils;
import cn.fennorix.pioneer.util.UrlUtil;

import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.ArrayList;
import java.util.List;

/**
 * 商品评价列表适配器
 */

public class EvaluateAdapter extends HeaderFooterAdapter<SaleEvaluateParser.EvaluateParser> {

    /**
     * Kept so that each bind can build the nested grid's GridLayoutManager and PhotoAdapter.
     */
    private Context context;

    public EvaluateAdapter(Context context, int layoutId, List<SaleEvaluateParser.EvaluateParser> datas) {
        super(context, layoutId, datas);
        this.context = context;
    }

    /**
     * A null item leaves the row untouched. Account, time, colour, size, crowd and fit are written
     * only when non-empty. The content text is always written and set to an empty string when
     * absent, and the reply row is always shown or hidden.
     */
    @Override public void convert(ViewHolder holder, final SaleEvaluateParser.EvaluateParser evaluateParser,final int position) {
        final GridLayoutManager manager;
        if(evaluateParser != null){
            if(!StringUtils.isEmpty(evaluateParser.account)){
                holder.setText(R.id.text_account,evaluateParser.account);
            }
            if(!StringUtils.isEmpty(evaluateParser.evaluateTime)){
                // The time is passed through StringUtils.firstWord rather than shown in full.
                holder.setText(R.id.text_time, StringUtils.firstWord(evaluateParser.evaluateTime));
            }
            if (!StringUtils.isEmpty(evaluateParser.salecontent)) {
                holder.setText(R.id.text_content, evaluateParser.salecontent);
            } else {
                holder.setText(R.id.text_content, "");
            }
            RecyclerView rvc_image = (RecyclerView)holder.getView(R.id.rvc_image);
            if (!StringUtils.isEmpty(evaluateParser.img)) {
                rvc_image.setVisibility(View.VISIBLE);
                // String.split takes a regex, so the caret must be escaped. For "a.jpg^^b.jpg" it
                // yields ["a.jpg", "", "b.jpg"], and the loop below drops the empty middle entry
                // before each name becomes a full URL through UrlUtil.getFileUrl.
                String attr[] = (evaluateParser.img).split("\\^");
                if (attr != null && attr.length > 0) {
                    List<String> images = new ArrayList<>();
                    for (String ma: attr) {
                        if (!StringUtils.isEmpty(ma)) {
                            images.add(UrlUtil.getFileUrl(ma));
                        }
                    }
                    // A fresh three-column layout manager and PhotoAdapter are attached on every
                    // bind, so the nested grid shows only this row's images.
                    manager = new GridLayoutManager(context, 3);
                    rvc_image.setLayoutManager(manager);
                    rvc_image.setAdapter(new PhotoAdapter(context,R.layout.item_grid_image,images));
                }
            } else {
                rvc_image.setVisibility(View.GONE);
            }

            if(!StringUtils.isEmpty(evaluateParser.color)){
                holder.setText(R.id.text_color,evaluateParser.color);
            }
            if(!StringUtils.isEmpty(evaluateParser.size)){
                holder.setText(R.id.text_size, evaluateParser.size);
            }
            if(!StringUtils.isEmpty(evaluateParser.crowd)){
                holder.setText(R.id.text_crowd, evaluateParser.crowd);
            }

            // Code "1" maps to 合适, "2" to 偏小 and "3" to 偏大. Any other non-empty code keeps the
            // initial value, so it also shows 合适.
            if(!StringUtils.isEmpty(evaluateParser.comfortable)){
                String comfortable = "合适";
                if(evaluateParser.comfortable.equals("1")){
                    comfortable = "合适";
                } else if(evaluateParser.comfortable.equals("2")){
                    comfortable = "偏小";
                } else if(evaluateParser.comfortable.equals("3")){
                    comfortable = "偏大";
                }
                holder.setText(R.id.text_comfortable,comfortable);
            }
            // The reply is shown with a fixed 客服回复： prefix. An empty reply hides the view.
            if (!StringUtils.isEmpty(evaluateParser.reply)) {
                holder.setVisible(R.id.text_reply,true);
                holder.setText(R.id.text_reply,"客服回复："+evaluateParser.reply);
            } else {
                holder.setVisible(R.id.text_reply,false);
            }
        }
    }
}
