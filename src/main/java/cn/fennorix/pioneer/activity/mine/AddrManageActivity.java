/*
 * Lists the user's delivery addresses, fetched again on each onResume, and opens AddrNewActivity
 * to add one. When started with the boolean extra "select" set to true, tapping an address returns
 * it to the caller and closes this screen. The fetch callback sets addrLoaded and addAsDefault,
 * and the new-address button reads them. The button does nothing until a fetch has returned a
 * response, and it asks for the new address to become the default only when that response held no
 * addresses.
 */
package cn.fennorix.pioneer.activity.mine;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.fennorix.pioneer.R;
import cn.fennorix.pioneer.activity.BackBaseActivity;
import cn.fennorix.pioneer.adapter.AddressAdapter;
import cn.fennorix.pioneer.session.ObjectPrefs;
import cn.fennorix.pioneer.api2.AddressApi;
import cn.fennorix.pioneer.parser.AddrDetailParser;
import cn.fennorix.pioneer.parser.AddrParser;
import cn.fennorix.pioneer.parser.UserDetailParser;
import cn.fennorix.pioneer.util.StringUtils;

/**
 * 地址管理
 */
public class AddrManageActivity extends BackBaseActivity {

    /**
     * Result code set together with the chosen address in select mode.
     */
    public static final int INTENT_RESULT_SELECT = 1;

    @BindView(R.id.rcv_addr)
    RecyclerView rcvAddr;
    @BindView(R.id.tv_noaddr)
    TextView tvNoaddr;

    /**
     * Cleared at the start of each load and set again only when the response is non-null, so
     * button taps during a reload are ignored.
     */
    boolean addrLoaded = false;
    boolean addAsDefault = true; //在有默认时后续添加不会是默认
    boolean selectMode = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_addr_manage);
        ButterKnife.bind(this);

        // Defaults to false, which leaves the list without item click handling.
        selectMode = getIntent().getBooleanExtra("select", false);

        tittleCenter.setText("收货地址管理");
    }

    @Override protected void onResume() {
        super.onResume();

        loadAddresses();
    }

    @OnClick(R.id.btn_new_addr)
    public void onClick() {
        // Ignoring taps before the list arrives keeps a stale flag from being sent; for example,
        // with addresses present but not yet loaded, addAsDefault would still be its initial true.
        if (!addrLoaded) return;

        Intent intent = new Intent(this, AddrNewActivity.class);
        intent.putExtra("is_default", addAsDefault);
        startActivity(intent);
    }

    private void loadAddresses() {
        addrLoaded = false;
        AddressApi.getAddressList(context, new AddressApi.AddressCallback() {
            @Override public void onSuccess(AddrParser headobj) {
                if (headobj == null) return;

                addrLoaded = true;
                if (headobj.addressList != null && headobj.addressList.size() > 0) {
                    addAsDefault = false;

                    rcvAddr.setVisibility(View.VISIBLE);
                    tvNoaddr.setVisibility(View.GONE);

                    rcvAddr.setLayoutManager(new LinearLayoutManager(context));
                    AddressAdapter addrAdapter = new AddressAdapter(context, R.layout.item_addr, headobj.addressList);
                    if (selectMode){
                        // When the list holds exactly one address and its isDefault is "1", that
                        // address id is written into the cached user detail before any tap.
                        if (headobj.addressList.size() == 1){
                            AddrDetailParser item = headobj.addressList.get(0);
                            if (!StringUtils.isEmpty(item.isDefault) && item.isDefault.equals("1")){
                                UserDetailParser userDetail = (UserDetailParser) ObjectPrefs.loadObject(context, UserDetailParser.class);
                                if (userDetail != null){
                                    userDetail.addressId = item.addressId;
                                    ObjectPrefs.saveObject(context, userDetail);
                                }
                            }
                        }
                        addrAdapter.setOnItemClickListener(new com.zhy.adapter.recyclerview.MultiItemTypeAdapter.OnItemClickListener() {
                            @Override public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                                Intent intent = new Intent();
                                // position indexes the same list the adapter was built from; the
                                // caller reads the address under the key "addr".
                                intent.putExtra("addr", headobj.addressList.get(position));
                                setResult(INTENT_RESULT_SELECT, intent);
                                finish();
                            }
                            @Override public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                                return false;
                            }
                        });
                    }
                    rcvAddr.setAdapter(addrAdapter);
                } else {
                    // With no addresses, the next address added is asked to become the default.
                    addAsDefault = true;

                    rcvAddr.setVisibility(View.GONE);
                    tvNoaddr.setVisibility(View.VISIBLE);
                }
            }
        });
    }
}
