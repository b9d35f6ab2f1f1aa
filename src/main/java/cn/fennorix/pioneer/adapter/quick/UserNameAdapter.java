/*
 * Lists ItemUserNameParer entries in a single layout, one text line per entry, built from the
 * account, name and nickName fields.
 */
package cn.fennorix.pioneer.adapter.quick;

import cn.fennorix.pioneer.R;
import cn.fennorix.pioneer.parser.ItemUserNameParer;

import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class UserNameAdapter extends QuickAdapter<ItemUserNameParer> {

    public UserNameAdapter(List<ItemUserNameParer> data) {
        super(R.layout.item_user_name, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, ItemUserNameParer item) {
        convertUserName(helper, item);
    }

    protected void convertUserName(BaseViewHolder viewHolder, ItemUserNameParer userNameItem) {
        // The fields are joined with single spaces. A null field appears as the text "null", by
        // Java string concatenation.
        viewHolder.setText(R.id.text_name, userNameItem.account + " " + userNameItem.name + " " + userNameItem.nickName);
    }
}
