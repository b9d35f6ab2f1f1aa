/*
 * A bottom sheet that lets the user pick one size, one color and one crowd value, or in "other"
 * mode one other value, from a product's SizeParser entries, and shows the stock count for that
 * combination. The constructor runs loadSizes to build de-duplicated item lists, and
 * setUiBeforShow turns them into grid adapters. Adapters post messages to the handler, which
 * updates item states and selections, greys out values with no matching entry and refreshes the
 * count label. The add and bug buttons check the selection and login, record resultType and
 * cancel. The dismiss override then reports a complete selection to the listener.
 */
package cn.fennorix.pioneer.widget.dialog;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.flyco.dialog.widget.base.BottomBaseDialog;

import cn.fennorix.pioneer.R;
import cn.fennorix.pioneer.adapter.ParamSelectAdapter;
import cn.fennorix.pioneer.session.UserPrefs;
import cn.fennorix.pioneer.parser.ParamSelectParser;
import cn.fennorix.pioneer.parser.ShopSizeParser;
import cn.fennorix.pioneer.parser.ShopSizeParser.SizeParser;
import cn.fennorix.pioneer.util.LoginHelper;
import cn.fennorix.pioneer.util.StringUtils;
import cn.fennorix.pioneer.util.ToastUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class ParamsSelectDialog extends BottomBaseDialog<ParamsSelectDialog> {
    /**
     * Every entry from the parser, used both for cross-filtering and for the count lookup; it
     * stays null when the parser has no sizeList.
     */
    private List<SizeParser> allSizeParsers;
    @BindView(R.id.rcv_size)
    RecyclerView rcvSize;
    @BindView(R.id.rcv_color)
    RecyclerView rcvColor;
    @BindView(R.id.rcv_crowd)
    RecyclerView rcvCrowd;
    @BindView(R.id.ll_size)
    LinearLayout llSize;
    @BindView(R.id.ll_color)
    LinearLayout llColor;
    @BindView(R.id.ll_crowd)
    LinearLayout llCrowd;
    @BindView(R.id.text_num)
    TextView textNum;
    @BindView(R.id.rcv_other)
    RecyclerView rcvOther;
    @BindView(R.id.ll_other)
    LinearLayout llOther;
    /**
     * 0表示未点击按钮，1表示点击了text_bug，2表示点击了text_add
     */
    private int resultType = 0;

    /**
     * The callback receives keys "size", "color", "crowd", "other" and "type", where type is the
     * resultType value.
     */
    public interface ParamsSelectListener {
        /**
         * 对话框关闭且参数已选齐时回调这个方法
         *
         * @param map 选中的参数
         */
        public void onParamsSelected(HashMap<String, Object> map);
    }

    private Context context;
    private ParamsSelectListener listener;

    /**
     * loadSizes runs before any view is bound. It only fills the item lists, and the adapters are
     * built later in setUiBeforShow().
     */
    public ParamsSelectDialog(Context context, ShopSizeParser sizeParsers, ParamsSelectListener listener) {
        super(context);
        this.context = context;
        this.listener = listener;
        // The parser must be non-null because loadSizes reads parser.isOther at once.
        loadSizes(sizeParsers);
    }

    @Override
    public void dismiss() {
        super.dismiss();
        // The map is built after super.dismiss and holds every key even when a value is null. The
        // callback only fires if the selection is complete. If the user closes the sheet in
        // another way while the selection is complete, the callback still runs with type 0.
        HashMap<String, Object> map = new HashMap<>();
        map.put("size", selectedSize);
        map.put("color", selectedColor);
        map.put("crowd", selectedCrowd);
        map.put("other", selectedOther);
        map.put("type", resultType);
        // The two checks depend on opposite values of otherMode, so the listener is called at most
        // once per dismiss. An empty string counts as selected here. For example, a product with
        // no colors gets selectedColor "" in initAdapters, so size plus crowd is enough.
        if (otherMode && selectedOther != null) {
            listener.onParamsSelected(map);
        }
        if (!otherMode && selectedSize != null && selectedColor != null && selectedCrowd != null) {
            listener.onParamsSelected(map);
        }
    }

    @Override
    public View onCreateView() {
        // Binding has to happen here, before setUiBeforShow, because initAdapters uses the bound
        // RecyclerViews and layouts.
        View view = View.inflate(mContext, R.layout.dialog_params_select, null);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void setUiBeforShow() {
        // Adapters are created only at this point because the views are not bound while the
        // constructor runs.
        initAdapters();
    }

    /**
     * The name lists exist only to skip duplicates. Each item list holds the same names in the
     * same order, with a state per name.
     */
    List<String> sizeNames = new ArrayList<>();
    List<String> colorNames = new ArrayList<>();
    List<String> crowdNames = new ArrayList<>();
    List<String> otherNames = new ArrayList<>();
    private List<ParamSelectParser> sizeItems = new ArrayList<>();
    private List<ParamSelectParser> colorItems = new ArrayList<>();
    private List<ParamSelectParser> crowdItems = new ArrayList<>();
    private List<ParamSelectParser> otherItems = new ArrayList<>();

    /**
     * Values are kept in order of first appearance and empty values are skipped. For example,
     * entries (S,red,men), (S,blue,men), (M,red,men) give sizes [S,M], colors [red,blue] and
     * crowds [men]. When isOther is "1", only the other field is collected.
     */
    private void loadSizes(ShopSizeParser parser) {
        if (!StringUtils.isEmpty(parser.isOther) && parser.isOther.equals("1")) {
            otherMode = true;
        } else {
            otherMode = false;
        }
        if (parser.sizeList != null) {
            allSizeParsers = parser.sizeList;
            for (SizeParser sizeParser : allSizeParsers) {
                if (!otherMode) {
                    if (!StringUtils.isEmpty(sizeParser.size) && !sizeNames.contains(sizeParser.size)) {
                        sizeNames.add(sizeParser.size);
                        sizeItems.add(new ParamSelectParser(sizeParser.size, 0));
                    }
                    if (!StringUtils.isEmpty(sizeParser.color) && !colorNames.contains(sizeParser.color)) {
                        colorNames.add(sizeParser.color);
                        colorItems.add(new ParamSelectParser(sizeParser.color, 0));
                    }
                    if (!StringUtils.isEmpty(sizeParser.crowd) && !crowdNames.contains(sizeParser.crowd)) {
                        crowdNames.add(sizeParser.crowd);
                        crowdItems.add(new ParamSelectParser(sizeParser.crowd, 0));
                    }
                } else {
                    if (!StringUtils.isEmpty(sizeParser.other) && !otherNames.contains(sizeParser.other)) {
                        otherNames.add(sizeParser.other);
                        otherItems.add(new ParamSelectParser(sizeParser.other, 0));
                    }
                }
            }
        }
    }

    ParamSelectAdapter sizeAdapter;
    ParamSelectAdapter colorAdapter;
    ParamSelectAdapter crowdAdapter;
    ParamSelectAdapter otherAdapter;

    /**
     * Each non-empty group gets a three-column grid whose adapter receives the handler and the
     * group's constant, which comes back as msg.what. An empty group is hidden and its selection
     * is set to "". That makes it count as chosen in dismiss, onClick and updateCountText.
     */
    private void initAdapters() {
        if (sizeItems.size() > 0) {
            rcvSize.setLayoutManager(new GridLayoutManager(context, 3));
            sizeAdapter = new ParamSelectAdapter(context, R.layout.item_param, sizeItems, handler, ITEM_SIZE);
            rcvSize.setAdapter(sizeAdapter);
        } else {
            llSize.setVisibility(View.GONE);
            selectedSize = "";
        }
        if (colorItems.size() > 0) {
            rcvColor.setLayoutManager(new GridLayoutManager(context, 3));
            colorAdapter = new ParamSelectAdapter(context, R.layout.item_param, colorItems, handler, ITEM_COLOR);
            rcvColor.setAdapter(colorAdapter);
        } else {
            llColor.setVisibility(View.GONE);
            selectedColor = "";
        }
        if (crowdItems.size() > 0) {
            rcvCrowd.setLayoutManager(new GridLayoutManager(context, 3));
            crowdAdapter = new ParamSelectAdapter(context, R.layout.item_param, crowdItems, handler, ITEM_CROWD);
            rcvCrowd.setAdapter(crowdAdapter);
        } else {
            llCrowd.setVisibility(View.GONE);
            selectedCrowd = "";
        }
        if (otherItems.size() > 0) {
            rcvOther.setLayoutManager(new GridLayoutManager(context, 3));
            otherAdapter = new ParamSelectAdapter(context, R.layout.item_param, otherItems, handler, ITEM_OTHER);
            rcvOther.setAdapter(otherAdapter);
        } else {
            llOther.setVisibility(View.GONE);
            selectedOther = "";
        }
        // Sets the count label's first text once the empty groups have their "" selections.
        updateCountText();
    }

    /**
     * Returns the name of the first item in state 1, or null. Both 0 and -1 count as not selected.
     */
    private String getSelectedName(List<ParamSelectParser> parsers) {
        for (int i = 0; i < parsers.size(); i++) {
            if (parsers.get(i).state == 1) {
                return parsers.get(i).name;
            }
        }
        return null;
    }

    /**
     * These constants act as msg.what values in the handler and as the type passed to each
     * adapter.
     */
    private static final int ITEM_SIZE = 1;
    private static final int ITEM_COLOR = 2;
    private static final int ITEM_CROWD = 3;
    private static final int ITEM_OTHER = 4;

    /**
     * null means nothing is picked yet. "" means the group was hidden because it had no values.
     */
    String selectedSize = null;//当前被选中的尺寸
    String selectedColor = null;//当前被选中的颜色
    String selectedCrowd = null;//当前被选中的类型
    String selectedOther = null;
    /**
     * Set once in loadSizes and used to decide which fields count toward completeness and the
     * count lookup.
     */
    boolean otherMode;

    /**
     * The handler is created during field setup on the thread that builds the dialog. It expects
     * arg1 to be the clicked index and arg2 to be its new state. The loop gives the clicked item
     * arg2 and every other item in the group 0, which also clears any -1 marks in that group.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case ITEM_SIZE:
                    for (int i = 0; i < sizeItems.size(); i++) {
                        if (i == msg.arg1) {
                            sizeItems.get(i).state = msg.arg2;
                        } else {
                            sizeItems.get(i).state = 0;
                        }
                    }
                    selectedSize = getSelectedName(sizeItems);
                    // An arg2 of 0 means the item was deselected. The unselected items of the
                    // other two groups are then reset to 0 before the refresh calls mark them
                    // again.
                    if (msg.arg2 == 0) {
                        setColorStates(0);
                        setCrowdStates(0);
                    }
                    updateCountText();

                    // Order matters here. Each refresh rewrites every unselected item of the two
                    // groups it touches, so the last call that touches a group decides that
                    // group's states.
                    refreshAfterCrowdSelected();
                    refreshAfterSizeSelected();
                    refreshAfterColorSelected();
                    // Every adapter is refreshed because a click can change states in groups other
                    // than the one clicked.
                    notifyAdapters();
                    break;
                case ITEM_COLOR:
                    for (int i = 0; i < colorItems.size(); i++) {
                        if (i == msg.arg1) {
                            colorItems.get(i).state = msg.arg2;
                        } else {
                            colorItems.get(i).state = 0;
                        }
                    }
                    selectedColor = getSelectedName(colorItems);
                    if (msg.arg2 == 0) {
                        setSizeStates(0);
                        setCrowdStates(0);
                    }
                    updateCountText();

                    refreshAfterCrowdSelected();
                    refreshAfterColorSelected();
                    refreshAfterSizeSelected();
                    notifyAdapters();
                    break;
                case ITEM_CROWD:
                    for (int i = 0; i < crowdItems.size(); i++) {
                        if (i == msg.arg1) {
                            crowdItems.get(i).state = msg.arg2;
                        } else {
                            crowdItems.get(i).state = 0;
                        }
                    }
                    selectedCrowd = getSelectedName(crowdItems);
                    if (msg.arg2 == 0) {
                        setColorStates(0);
                        setSizeStates(0);
                    }
                    updateCountText();

                    refreshAfterCrowdSelected();
                    refreshAfterSizeSelected();
                    refreshAfterColorSelected();
                    notifyAdapters();
                    break;
                // Other mode has a single group, so no cross-filtering is done.
                case ITEM_OTHER:
                    for (int i = 0; i < otherItems.size(); i++) {
                        if (i == msg.arg1) {
                            otherItems.get(i).state = msg.arg2;
                        } else {
                            otherItems.get(i).state = 0;
                        }
                    }
                    selectedOther = getSelectedName(otherItems);
                    updateCountText();
                    notifyAdapters();
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * Hidden groups never get an adapter, so their null entries are skipped.
     */
    private void notifyAdapters() {
        if (sizeAdapter != null) {
            sizeAdapter.notifyDataSetChanged();
        }
        if (colorAdapter != null) {
            colorAdapter.notifyDataSetChanged();
        }
        if (crowdAdapter != null) {
            crowdAdapter.notifyDataSetChanged();
        }
        if (otherAdapter != null) {
            otherAdapter.notifyDataSetChanged();
        }
    }

    /**
     * 选中一个尺寸后，刷新其他属性的状态
     */
    private void refreshAfterSizeSelected() {
        // First marks every unselected color and crowd as -1. It then sets back to 0 those that
        // appear in an entry with the chosen size. For example, with (S,red,men), (S,blue,women),
        // (M,red,men) and S chosen, red, blue, men and women all return to 0. The equals check
        // against the current selection keeps an already chosen value at state 1.
        if (selectedSize != null) {
            List<SizeParser> limitedParsers = new ArrayList<>();
            for (SizeParser parser : allSizeParsers) {
                if (parser.size.equals(selectedSize)) {
                    limitedParsers.add(parser);
                }
            }
            setColorStates(-1);
            setCrowdStates(-1);
            for (SizeParser parser : limitedParsers) {
                for (int i = 0; i < colorItems.size(); i++) {
                    if (!parser.color.equals(selectedColor) && colorItems.get(i).name.equals(parser.color)) {
                        colorItems.get(i).state = 0;
                    }
                }
                for (int i = 0; i < crowdItems.size(); i++) {
                    if (!parser.crowd.equals(selectedCrowd) && crowdItems.get(i).name.equals(parser.crowd)) {
                        crowdItems.get(i).state = 0;
                    }
                }
            }
        }
    }

    /**
     * 选中一个颜色之后，刷新其他属性的状态
     */
    private void refreshAfterColorSelected() {
        // Works the same way as the size refresh, but starts from the chosen color and re-enables
        // the sizes and crowds that appear with it.
        if (selectedColor != null) {
            List<SizeParser> limitedParsers = new ArrayList<>();
            for (SizeParser parser : allSizeParsers) {
                if (parser.color.equals(selectedColor)) {
                    limitedParsers.add(parser);
                }
            }
            setSizeStates(-1);
            setCrowdStates(-1);
            for (SizeParser parser : limitedParsers) {
                for (int i = 0; i < sizeItems.size(); i++) {
                    if (!parser.size.equals(selectedSize) && sizeItems.get(i).name.equals(parser.size)) {
                        sizeItems.get(i).state = 0;
                    }
                }
                for (int i = 0; i < crowdItems.size(); i++) {
                    if (!parser.crowd.equals(selectedCrowd) && crowdItems.get(i).name.equals(parser.crowd)) {
                        crowdItems.get(i).state = 0;
                    }
                }
            }
        }
    }

    /**
     * 选中一个类型之后，刷新其他属性的状态
     */
    private void refreshAfterCrowdSelected() {
        // Works the same way, but starts from the chosen crowd and re-enables the sizes and colors
        // that appear with it.
        if (selectedCrowd != null) {
            List<SizeParser> limitedParsers = new ArrayList<>();
            for (SizeParser parser : allSizeParsers) {
                if (parser.crowd.equals(selectedCrowd)) {
                    limitedParsers.add(parser);
                }
            }
            setSizeStates(-1);
            setColorStates(-1);
            for (SizeParser parser : limitedParsers) {
                for (int i = 0; i < sizeItems.size(); i++) {
                    if (!parser.size.equals(selectedSize) && sizeItems.get(i).name.equals(parser.size)) {

                        sizeItems.get(i).state = 0;
                    }
                }
                for (int i = 0; i < colorItems.size(); i++) {
                    if (!parser.color.equals(selectedColor) && colorItems.get(i).name.equals(parser.color)) {
                        colorItems.get(i).state = 0;
                    }
                }
            }
        }
    }

    /**
     * The selected item is skipped so a reset never clears the current choice. When nothing is
     * selected, equals(null) is false, so every item gets the new state.
     */
    private void setSizeStates(int state) {
        for (int i = 0; i < sizeItems.size(); i++) {
            if (!sizeItems.get(i).name.equals(selectedSize)) {
                sizeItems.get(i).state = state;
            }
        }
    }

    private void setColorStates(int state) {
        for (int i = 0; i < colorItems.size(); i++) {
            if (!colorItems.get(i).name.equals(selectedColor)) {
                colorItems.get(i).state = state;
            }
        }
    }

    private void setCrowdStates(int state) {
        for (int i = 0; i < crowdItems.size(); i++) {
            if (!crowdItems.get(i).name.equals(selectedCrowd)) {
                crowdItems.get(i).state = state;
            }
        }
    }

    /**
     * Takes the count from the first entry that matches every selected value. An incomplete
     * selection shows 0.
     */
    private void updateCountText() {
        int count = 0;
        if (!otherMode) {
            if (selectedSize != null && selectedColor != null && selectedCrowd != null && allSizeParsers != null) {
                for (SizeParser parser : allSizeParsers) {
                    if (parser.size.equals(selectedSize) && parser.color.equals(selectedColor) && parser.crowd.equals(selectedCrowd)) {
                        try {
                            // A count that does not parse leaves 0 in place, and the loop still
                            // stops at that first match.
                            count = Integer.parseInt(parser.count);
                        } catch (Exception e) {

                        }
                        break;
                    }
                }
            } else {
                count = 0;
            }
        } else {
            if (selectedOther != null && allSizeParsers != null) {
                for (SizeParser parser : allSizeParsers) {
                    if (parser.other.equals(selectedOther)) {
                        try {
                            count = Integer.parseInt(parser.count);
                        } catch (Exception e) {

                        }
                        break;
                    }
                }
            } else {
                count = 0;
            }
        }
        // For example, a matching entry with count "12" shows "12件".
        textNum.setText(count + "件");
    }

    /**
     * An incomplete selection shows a toast and leaves the dialog open. When the user is logged
     * in, resultType is set before cancel, because cancel leads to the dismiss override that reads
     * it. When the user is not logged in, a login dialog opens and this dialog stays open with
     * resultType unchanged.
     */
    @OnClick({R.id.text_add, R.id.text_bug})
    public void onClick(View view) {
        if (!otherMode) {
            if ((selectedSize == null || selectedColor == null || selectedCrowd == null)) {
                ToastUtil.showShortToast("选择的参数不能为空！");
                return;
            }
        } else {
            if (selectedOther == null) {
                ToastUtil.showShortToast("选择的参数不能为空！");
                return;
            }
        }
        switch (view.getId()) {
            case R.id.text_add:
                if (UserPrefs.isLoggedIn(context)) {
                    resultType = 2;
                    this.cancel();
                } else {
                    LoginHelper.showLoginDialog(context);
                }
                break;
            case R.id.text_bug:
                if (UserPrefs.isLoggedIn(context)) {
                    resultType = 1;
                    this.cancel();
                } else {
                    LoginHelper.showLoginDialog(context);
                }
                break;
            default:
                break;
        }

    }
}
