package cn.fennorix.pioneer.adapter;

import android.content.Context;

import cn.fennorix.pioneer.adapter.delegate.ActivityItemDelegate;
import cn.fennorix.pioneer.adapter.delegate.AddressItemDelegate;
import cn.fennorix.pioneer.adapter.delegate.CouponItemDelegate;
import cn.fennorix.pioneer.adapter.delegate.ImageItemDelegate;
import cn.fennorix.pioneer.adapter.item.ImageListDelegate;
import cn.fennorix.pioneer.adapter.delegate.LiveItemDelegate;
import cn.fennorix.pioneer.adapter.delegate.MoneyDetailItemDelegate;
import cn.fennorix.pioneer.adapter.item.OneYuanItemDelegate;
import cn.fennorix.pioneer.adapter.item.OrderItemDelegate;
import cn.fennorix.pioneer.adapter.delegate.ShopItemDelegate;
import cn.fennorix.pioneer.adapter.item.ShortVideoItemDelegate;
import cn.fennorix.pioneer.adapter.item.SpecialSingleItemDelegate;
import cn.fennorix.pioneer.adapter.item.VideoItemDelegate;
import cn.fennorix.pioneer.parser.ItemParser;

import com.zhy.a.a.b_2;

import java.util.List;

/**
 * Description：ItemParseradapter <br>
 */
public class ItemParserAdapter extends b_2 <ItemParser>{
    /**
     * Thirteen delegates are created here, each with the same context given to this adapter. They
     * are handed to a() one after another in this fixed order, so any change to the order also
     * changes the order in which they are passed in.
     */
    public ItemParserAdapter(Context context , List<ItemParser> data){
        super(context,data);
        a(new OneYuanItemDelegate(context));
        a(new ImageItemDelegate(context));
        a(new AddressItemDelegate(context));
        a(new MoneyDetailItemDelegate(context));
        a(new VideoItemDelegate(context));
        a(new LiveItemDelegate(context));
        a(new ShortVideoItemDelegate(context));
        a(new ShopItemDelegate(context));
        a(new CouponItemDelegate(context));
        a(new SpecialSingleItemDelegate(context));
        a(new OrderItemDelegate(context));
        a(new ImageListDelegate(context));
        a(new ActivityItemDelegate(context));
    }
}
