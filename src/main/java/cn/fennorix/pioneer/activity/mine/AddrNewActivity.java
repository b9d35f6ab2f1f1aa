/*
 * Lets the user enter a delivery address or edit an existing one, picking province, city and
 * district from three cascading spinners and submitting through AddressApi. onCreate reads intent
 * extras, prefills the form from the edited address or the stored user profile, then requests
 * provinces; each level's success callback fills its spinner and requests the next level, so
 * province, city and district load in sequence. The firstLoad flag keeps the edited address's
 * stored area code in charge of selections until the user picks a different spinner item. On save
 * the form is validated and sent through either addAddress or saveAddress, chosen by the isIndiana
 * extra.
 */
package cn.fennorix.pioneer.activity.mine;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.fennorix.pioneer.R;
import cn.fennorix.pioneer.activity.BackBaseActivity;
import cn.fennorix.pioneer.api2.AddressApi;
import cn.fennorix.pioneer.api2.DistrictApi;
import cn.fennorix.pioneer.callback.Callback;
import cn.fennorix.pioneer.session.ObjectPrefs;
import cn.fennorix.pioneer.parser.AddrDetailParser;
import cn.fennorix.pioneer.parser.AddrParser;
import cn.fennorix.pioneer.parser.BaseParser;
import cn.fennorix.pioneer.parser.DistrictDetailParser;
import cn.fennorix.pioneer.parser.DistrictParser;
import cn.fennorix.pioneer.parser.UserDetailParser;
import cn.fennorix.pioneer.util.ActivityStack;
import cn.fennorix.pioneer.util.StringUtils;
import cn.fennorix.pioneer.util.ToastUtil;
import cn.fennorix.pioneer.util.ValidateUtil;

import com.rey.material.widget.Spinner;

import java.util.ArrayList;
import java.util.List;

public class AddrNewActivity extends BackBaseActivity{

    @BindView(R.id.spinner_province)
    Spinner spinnerProvince;
    @BindView(R.id.spinner_city)
    Spinner spinnerCity;
    @BindView(R.id.spinner_district)
    Spinner spinnerDistrict;
    @BindView(R.id.et_name)
    EditText etName;
    @BindView(R.id.et_phone)
    EditText etPhone;
    @BindView(R.id.et_detail_addr)
    EditText etDetailAddr;
    /**
     * Starts from the "is_default" extra, may be overwritten by the edited address's flag, and is
     * sent as "1" or "0".
     */
    private boolean isDefault = true;
    /**
     * Empty in every path shown; passed to saveAddress ahead of the edited address's own id.
     */
    private String addressId = "";
    private ProgressDialog progressDialog4;

    /**
     * Each list is replaced whole by its load callback; the matching index below points into it
     * and into the spinner built from it.
     */
    private List<DistrictDetailParser> provinceList = new ArrayList<>();
    private List<DistrictDetailParser> cityList = new ArrayList<>();
    private List<DistrictDetailParser> districtList = new ArrayList<>();
    int provinceIndex = 0;
    int cityIndex = 0;
    int districtIndex = 0;
    /**
     * True only once a district list has arrived; a province or city change clears it until the
     * new districts load, and save refuses while it is false.
     */
    boolean districtLoaded = false;
    /**
     * Cleared by the first spinner pick that changes a selection; while set with an edited
     * address, loads follow the stored area code and save reuses that code.
     */
    boolean firstLoad = true;
    private UserDetailParser userDetail;
    private AddrDetailParser editingAddress;

    private boolean isOrderAddress=false;//是否是订单地址
    private String orderId;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_addr_new);
        ButterKnife.bind(this);

        isDefault = getIntent().getBooleanExtra("is_default", true);
        isOrderAddress=getIntent().getBooleanExtra("isIndiana",false);
        orderId=getIntent().getStringExtra("orderId");
        // May be null when no profile was stored; fillUserInfo checks for that.
        userDetail = (UserDetailParser) ObjectPrefs.loadObject(context, UserDetailParser.class);
        editingAddress = (AddrDetailParser) getIntent().getSerializableExtra("detaill_addr");

        // An edited address takes priority over the profile for prefilling name and phone.
        if (editingAddress != null) {
            fillAddressDetail();
        } else {
            fillUserInfo();
        }


        spinnerProvince.setOnItemClickListener(new Spinner.OnItemClickListener() {
            @Override
            public boolean onItemClick(Spinner spinner, View view, int i, long l) {
                // Re-picking the current province does nothing. Child indexes reset to 0 because
                // the new city list starts at its first item; e.g. picking province 2 sets
                // cityIndex 0, and the city callback then loads districts for cityList.get(0). The
                // size check skips the load if the list has not yet arrived.
                if(provinceIndex != i){
                    provinceIndex = i;
                    cityIndex = 0;
                    districtIndex = 0;
                    if(provinceList.size() > provinceIndex){
                        districtLoaded = false;
                        firstLoad = false;
                        loadCities(provinceList.get(provinceIndex).id);
                    }
                }
                return true;
            }
        });

        spinnerCity.setOnItemClickListener(new Spinner.OnItemClickListener() {
            @Override
            public boolean onItemClick(Spinner spinner, View view, int i, long l) {
                // Same pattern one level down: a changed city resets the district to the first
                // item and reloads districts.
                if(cityIndex != i){
                    cityIndex = i;
                    districtIndex = 0;
                    if(cityList.size() > cityIndex){
                        districtLoaded = false;
                        firstLoad = false;
                        loadDistricts(cityList.get(cityIndex).id);
                    }
                }
                return true;
            }
        });

        spinnerDistrict.setOnItemClickListener(new Spinner.OnItemClickListener() {
            @Override
            public boolean onItemClick(Spinner spinner, View view, int i, long l) {
                // Districts are the last level, so a pick only records the index used by
                // buildAreaCodes and buildAreaNames.
                if(districtIndex != i){
                    districtIndex = i;
                    firstLoad = false;
                }
                return true;
            }
        });

        // Starts the province-city-district chain; each later level is requested from the previous
        // level's callback.
        loadProvinces("");

    }


    private void fillUserInfo() {
        tittleCenter.setText("");
        if(userDetail != null){
            if(!StringUtils.isEmpty(userDetail.realName)){
                etName.setText(userDetail.realName);
                // Puts the cursor after the prefilled name.
                etName.setSelection(userDetail.realName.length());
            }
            if(!StringUtils.isEmpty(userDetail.mobile)){
                etPhone.setText(userDetail.mobile);
            }
        }
    }

    /**
     * Prefills from the edited address. An isDefault of "0" turns the flag off, any other
     * non-empty value turns it on, and an empty value keeps the intent extra's value.
     */
    private void fillAddressDetail() {
        addressId = "";
        tittleCenter.setText("");
        if(!StringUtils.isEmpty(editingAddress.receiver)){
            etName.setText(editingAddress.receiver);
            etName.setSelection(editingAddress.receiver.length());
        }
        if(!StringUtils.isEmpty(editingAddress.mobile)){
            etPhone.setText(editingAddress.mobile);
        }
        if(!StringUtils.isEmpty(editingAddress.shortAddress)){
            etDetailAddr.setText(editingAddress.shortAddress);
        }
        if(!StringUtils.isEmpty(editingAddress.isDefault)){
            if(editingAddress.isDefault.equals("0")){
                isDefault = false;
            } else {
                isDefault = true;
            }
        }

    }

    private void loadProvinces(String areaId) {
        DistrictApi.queryDistricts(context, areaId, new DistrictApi.DistrictCallback() {
            @Override
            public void onSuccess(DistrictParser parser) {
                // A null or empty result leaves the previous list and spinner as they were and
                // stops the chain, so districtLoaded stays false.
                if(parser.cityList != null && parser.cityList.size() > 0){
                    provinceList = parser.cityList;
                    List<String> provinceNames = toNameList(provinceList);
                    ArrayAdapter<String> adapter = new ArrayAdapter<>(context,
                            R.layout.item_spinner_addr, provinceNames);
                    spinnerProvince.setAdapter(adapter);

                    // With an edited address, e.g. area code "p1,c7,d3" selects the province whose
                    // id is "p1" and loads cities for "p1" directly from the stored code, even
                    // when no id matched and the index fell back to 0.
                    if(firstLoad && editingAddress != null){
                        String[] codes = splitAreaCode(editingAddress.areaCode);
                        if(codes != null && !StringUtils.isEmpty(codes[0])){
                            provinceIndex = indexOfDistrict(codes[0], provinceList);
                            spinnerProvince.setSelection(provinceIndex);
                            loadCities(codes[0]);
                        }
                    } else {
                        // On a fresh screen provinceIndex is 0, so the first province's cities are
                        // loaded.
                        loadCities(provinceList.get(provinceIndex).id);
                    }
                }
            }
        });
    }


    private void loadCities(String areaId) {
        DistrictApi.queryDistricts(context, areaId, new DistrictApi.DistrictCallback() {
            @Override
            public void onSuccess(DistrictParser parser) {
                if(parser.cityList != null && parser.cityList.size() > 0){
                    cityList = parser.cityList;
                    List<String> cityNames = toNameList(cityList);
                    ArrayAdapter<String> adapter = new ArrayAdapter<>(context,
                            R.layout.item_spinner_addr, cityNames);
                    spinnerCity.setAdapter(adapter);

                    if(firstLoad && editingAddress != null){
                        String[] codes = splitAreaCode(editingAddress.areaCode);
                        // The length check matters because a stored code with fewer than two parts
                        // yields a shorter array; in that case no districts are requested.
                        if(codes != null && codes.length > 1 && !StringUtils.isEmpty(codes[1])){
                            cityIndex = indexOfDistrict(codes[1], cityList);
                            spinnerCity.setSelection(cityIndex);
                            loadDistricts(codes[1]);
                        }
                    } else {
                        // Uses the current cityIndex, which the listeners reset to 0 after a
                        // province change.
                        loadDistricts(cityList.get(cityIndex).id);
                    }
                }
            }
        });
    }

    private void loadDistricts(String areaId) {
        DistrictApi.queryDistricts(context, areaId, new DistrictApi.DistrictCallback() {
            @Override
            public void onSuccess(DistrictParser parser) {
                if(parser.cityList != null && parser.cityList.size() > 0){
                    districtList = parser.cityList;
                    List<String> districtNames = toNameList(districtList);
                    ArrayAdapter<String> adapter = new ArrayAdapter<>(context,
                            R.layout.item_spinner_addr, districtNames);
                    spinnerDistrict.setAdapter(adapter);
                    // Set before the selection below so save is allowed as soon as any district
                    // list is shown.
                    districtLoaded = true;

                    if(firstLoad && editingAddress != null){
                        String[] codes = splitAreaCode(editingAddress.areaCode);
                        // Selects the stored district; a missing third part leaves the spinner on
                        // its first item.
                        if(codes != null && codes.length > 2 && !StringUtils.isEmpty(codes[2])){
                            districtIndex = indexOfDistrict(codes[2], districtList);
                            spinnerDistrict.setSelection(districtIndex);
                        }
                    }
                }
            }
        });
    }

    /**
     * Keeps list order, so spinner position i maps to list index i.
     */
    private List<String> toNameList(List<DistrictDetailParser> districtList) {
        List<String> names = new ArrayList<>();
        for (DistrictDetailParser parser : districtList) {
            names.add(parser.name);
        }
        return names;
    }


    @OnClick({ R.id.btn_save})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_save:
                // Checks run in order and the first failure shows a toast and returns before any
                // dialog or request.
                String name = etName.getText().toString().trim();
                String phone = etPhone.getText().toString().trim();
                String address = etDetailAddr.getText().toString().trim();
                if (StringUtils.isEmpty(name)) {
                    ToastUtil.showShortToast("收货人姓名不能为空");
                    return;
                }
                if (StringUtils.isEmpty(phone)) {
                    ToastUtil.showShortToast("手机号码不能为空");
                    return;
                }
                if (!ValidateUtil.isPhoneNumber(phone)){
                    ToastUtil.showShortToast("手机号码格式不正确");
                    return;}

                // Blocks saving until a district list has loaded, since the area code and names
                // are built from all three lists.
                if(!districtLoaded){
                    ToastUtil.showShortToast("请检查网络状态后，重新选择所在地址");
                    return;
                }

                if (StringUtils.isEmpty(address)) {
                    ToastUtil.showShortToast("详细地址不能为空");
                    return;
                }

                String default_ = "0";
                if(isDefault){
                    default_ = "1";
                }
                String fullAddress = "";
                String areaCode = "";
                String shortAddress;
                String addressId_ = "";


                // When editing and no selection changed, the stored area code is reused; the names
                // are rebuilt from the current lists, and fullAddress stays empty if the stored
                // address was empty.
                if(firstLoad && editingAddress != null){
                    if(!StringUtils.isEmpty(editingAddress.address)) {
                        fullAddress = buildAreaNames() + address;
                    }
                    if(!StringUtils.isEmpty(editingAddress.areaCode)) {
                        areaCode = editingAddress.areaCode;
                    }
                } else {
                    fullAddress = buildAreaNames() + address;
                    areaCode = buildAreaCodes();
                }
                shortAddress = address;
                // A non-empty id from the edited address identifies which saved address is
                // updated.
                if(editingAddress != null && !StringUtils.isEmpty(editingAddress.addressId)) {
                    addressId_ = editingAddress.addressId;
                }

                // Back can cancel the dialog but a touch outside cannot; the request callbacks
                // dismiss it.
                progressDialog4 = new ProgressDialog(context);
                progressDialog4.setMessage("");
                progressDialog4.setCancelable(true);
                progressDialog4.setCanceledOnTouchOutside(false);
                progressDialog4.show();

                // For an order address, success opens MineOrderActivity with type 3 and then
                // closes every activity but the main one; the empty case only dismisses the
                // dialog.
                if(isOrderAddress){
                    AddressApi.addAddress(context, orderId, name, areaCode, phone, fullAddress, shortAddress, new Callback<BaseParser>() {
                        @Override
                        public void onItem(BaseParser item) {
                            if (progressDialog4!=null)
                                progressDialog4.dismiss();
                            ToastUtil.showShortToast("地址添加成功");
                            Intent mIntent=new Intent(context, MineOrderActivity.class);
                            mIntent.putExtra("type",3);
                            context.startActivity(mIntent);
                            ActivityStack.getInstance().finishAllExceptMain();
                        }

                        @Override
                        public void onEmpty() {
                            if (progressDialog4!=null)
                                progressDialog4.dismiss();
                        }
                    }, BaseParser.class);
                }else{
                    // Only success is handled here; it shows an edit or add message depending on
                    // editingAddress and returns to the caller with finish.
                    AddressApi.saveAddress(context, addressId, addressId_, name, areaCode, phone, fullAddress, shortAddress, default_,
                            new AddressApi.AddressCallback() {
                                @Override
                                public void onSuccess(AddrParser parser) {
                                    if (progressDialog4!=null)
                                        progressDialog4.dismiss();
                                    if(editingAddress != null){
                                        ToastUtil.showShortToast("地址修改成功");
                                    } else{
                                        ToastUtil.showShortToast("地址添加成功");
                                    }
                                    finish();
                                }
                            });
                }
                break;
            default:
                break;
        }
    }

    /**
     * Joins the three selected ids with commas in the same form splitAreaCode reads; e.g. ids
     * "p1", "c7" and "d3" give "p1,c7,d3". Any index outside its list throws into the catch and
     * the result stays null.
     */
    private String buildAreaCodes(){
        String code = null;
        try{
            String provinceCode = provinceList.get(provinceIndex).id + ",";
            String cityCode = provinceCode + cityList.get(cityIndex).id + ",";
            code = cityCode + districtList.get(districtIndex).id;
        } catch (Exception ex){
            // an incomplete selection leaves the result null
        }
        return code;
    }

    /**
     * Concatenates the three selected names with no separator, e.g. "A", "B" and "C" give "ABC",
     * ahead of the street address; an index outside its list leaves null.
     */
    private String buildAreaNames(){
        String names = null;
        try{
            String provinceName = "" + provinceList.get(provinceIndex).name;
            String cityName = provinceName + cityList.get(cityIndex).name;
            names = cityName + districtList.get(districtIndex).name;
        } catch (Exception ex){
            // an incomplete selection leaves the result null
        }
        return names;
    }

    /**
     * Returns null for an empty code. String.split drops trailing empty parts, so "p1,," gives one
     * element, which is why callers check the length.
     */
    private String[] splitAreaCode(String areaCode) {
        String[] split = null;
        if(!StringUtils.isEmpty(areaCode)){
            split = areaCode.split(",");
        }
        return split;
    }

    /**
     * Returns the first list position whose id equals the code, or 0 when none matches, so the
     * spinner falls back to its first item.
     */
    private int indexOfDistrict(String code, List<DistrictDetailParser> districtList) {
        for (int i = 0; i < districtList.size(); i++) {
            if(districtList.get(i).id.equals(code)){
                return i;
            }
        }
        return 0;
    }
}
