package cn.fennorix.pioneer.adapter;

import android.content.Context;

import cn.fennorix.pioneer.adapter.item.SpecMultiItemDelegate;
import cn.fennorix.pioneer.adapter.item.IndianaItemDelegate;
import cn.fennorix.pioneer.adapter.item.SpecSingleItemDelegate;
import cn.fennorix.pioneer.adapter.item.HorizontalPagerDelegate;
import cn.fennorix.pioneer.adapter.item.ImageListDelegate;
import cn.fennorix.pioneer.adapter.item.VideoBackItemDelegate;
import cn.fennorix.pioneer.adapter.item.CrowdFundItemDelegate;
import cn.fennorix.pioneer.adapter.item.OneYuanItemDelegate;
import cn.fennorix.pioneer.adapter.item.OrderItemDelegate;
import cn.fennorix.pioneer.adapter.item.AuctionItemDelegate;
import cn.fennorix.pioneer.adapter.item.ShortVideoItemDelegate;
import cn.fennorix.pioneer.adapter.item.SpecialSingleItemDelegate;
import cn.fennorix.pioneer.adapter.item.VideoItemDelegate;
import cn.fennorix.pioneer.parser.ItemParser;

import com.zhy.adapter.recyclerview.MultiItemTypeAdapter;

import java.util.List;

/**
 * Description：ItemParseradapter <br>
 */
public class ItemParserAdapter extends MultiItemTypeAdapter <ItemParser>{
    /**
     * Thirteen delegates are created here, each with the same context given to this adapter. They
     * are handed to addItemViewDelegate() one after another in this fixed order, so any change to the order also
     * changes the order in which they are passed in.
     */
    public ItemParserAdapter(Context context , List<ItemParser> data){
        super(context,data);
        addItemViewDelegate(new OneYuanItemDelegate(context));
        addItemViewDelegate(new HorizontalPagerDelegate(context));
        addItemViewDelegate(new IndianaItemDelegate(context));
        addItemViewDelegate(new CrowdFundItemDelegate(context));
        addItemViewDelegate(new VideoItemDelegate(context));
        addItemViewDelegate(new VideoBackItemDelegate(context));
        addItemViewDelegate(new ShortVideoItemDelegate(context));
        addItemViewDelegate(new AuctionItemDelegate(context));
        addItemViewDelegate(new SpecSingleItemDelegate(context));
        addItemViewDelegate(new SpecialSingleItemDelegate(context));
        addItemViewDelegate(new OrderItemDelegate(context));
        addItemViewDelegate(new ImageListDelegate(context));
        addItemViewDelegate(new SpecMultiItemDelegate(context));
    }
}
