/*
 * Shows option chips whose look follows each item's state: -1 is disabled, 0 is selectable and 1
 * is selected. The adapter never changes an item's state itself. A tap posts a Message to the
 * Handler supplied by the owner, so any change in state and any redraw must come from whoever
 * handles that message.
 */
package cn.fennorix.pioneer.adapter;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.TextView;

import cn.fennorix.pioneer.R;
import cn.fennorix.pioneer.parser.ParamSelectParser;
import cn.fennorix.pioneer.util.StringUtils;

import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.List;

public class ParamSelectAdapter extends com.zhy.adapter.recyclerview.CommonAdapter<ParamSelectParser> {

    private Context context;
    /**
     * Receives one message per tap on a selectable or selected chip.
     */
    private Handler clickHandler;
    /**
     * The what value placed on every message this adapter sends.
     */
    private int messageWhat;

    public ParamSelectAdapter(Context context, int layoutId, List<ParamSelectParser> datas,
                              Handler clickHandler, int messageWhat) {
        super(context, layoutId, datas);
        this.context = context;
        this.clickHandler = clickHandler;
        this.messageWhat = messageWhat;
    }

    @Override
    public void convert(ViewHolder holder, final ParamSelectParser parser,final int position) {
        if(!StringUtils.isEmpty(parser.name)) {
            holder.setText(R.id.text_name, parser.name);
        }

        // A state outside -1, 0 and 1 matches no case and applies no style.
        switch (parser.state) {
            case -1://-1:不可选
                setDisabledStyle(holder);
                break;
            case 0://0:可选中
                setNormalStyle(holder);
                break;
            case 1://1:已选中
                setSelectedStyle(holder);
                break;
        }

        holder.setOnClickListener(R.id.text_name, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // arg1 carries the row position and arg2 the requested state: 0 asks for 1 and 1
                // asks for 0. A disabled row (-1) sends nothing. Tapping the selected row at
                // position 2 sends what=messageWhat, arg1=2, arg2=0.
                if (parser.state == 0) {
                    Message message = clickHandler.obtainMessage(messageWhat, position, 1);
                    clickHandler.sendMessage(message);
                }else if(parser.state == 1){
                    Message message = clickHandler.obtainMessage(messageWhat, position, 0);
                    clickHandler.sendMessage(message);
                }
            }
        });
    }

    /** 设置选中样式 */
    private void setSelectedStyle(ViewHolder holder){
        // The selected style uses a coloured stroke, primary-colour text and a visible check icon.
        TextView text_name = (TextView) holder.getView(R.id.text_name);
        text_name.setBackgroundDrawable(context.getResources().getDrawable(R.drawable
                .shape_stroke_color));
        text_name.setTextColor(context.getResources().getColor(R.color.colorPrimary));
        View image_check = holder.getView(R.id.image_search_check);
        image_check.setVisibility(View.VISIBLE);
    }

    /** 设置未选中样式 */
    private void setNormalStyle(ViewHolder holder){
        // The normal and disabled styles share the grey stroke and the hidden check. They differ
        // only in text colour.
        TextView text_name = (TextView) holder.getView(R.id.text_name);
        text_name.setBackgroundDrawable(context.getResources().getDrawable(R.drawable
                .shape_stroke_gray));
        text_name.setTextColor(context.getResources().getColor(R.color.text_low));
        View image_check = holder.getView(R.id.image_search_check);
        // INVISIBLE keeps the icon's layout space, so chips do not change size between states.
        image_check.setVisibility(View.INVISIBLE);
    }

    /** 设置不可选样式 */
    private void setDisabledStyle(ViewHolder holder){
        TextView text_name = (TextView) holder.getView(R.id.text_name);
        text_name.setBackgroundDrawable(context.getResources().getDrawable(R.drawable
                .shape_stroke_gray));
        text_name.setTextColor(context.getResources().getColor(R.color.grey_300));
        View image_check = holder.getView(R.id.image_search_check);
        image_check.setVisibility(View.INVISIBLE);
    }
}
