/*
 * Shows and edits the signed-in user's account settings. onCreate loads a cached UserDetailParser
 * and builds the avatar URL; every onResume refreshes the profile through auto-login and reloads
 * the default address, and showUserInfo renders the profile. Row clicks open pickers or other
 * screens; sex and birthday choices go through setUserInfo, which posts the changed values and, on
 * success, updates userDetail and the labels. An avatar change runs through picker result, an
 * optional storage permission, oval crop and multipart upload, with cropUri carrying the image
 * across the permission request. The bottom button logs out after an account check.
 */
package cn.fennorix.pioneer.activity.mine;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import okhttp3.RequestBody;
import okhttp3.MultipartBody;

import cn.fennorix.pioneer.R;
import cn.fennorix.pioneer.activity.BackBaseActivity;
import cn.fennorix.pioneer.session.ObjectPrefs;
import cn.fennorix.pioneer.session.UserPrefs;
import cn.fennorix.pioneer.api.ApiService;
import cn.fennorix.pioneer.api.ResponseCallback;
import cn.fennorix.pioneer.api2.AddressApi;
import cn.fennorix.pioneer.api2.UserApi2;
import cn.fennorix.pioneer.callback2.RetrofitHolder;
import cn.fennorix.pioneer.callback2.ResultSubscriber;
import cn.fennorix.pioneer.callback2.UploadApi;
import cn.fennorix.pioneer.img.CircleCropTransformation;
import cn.fennorix.pioneer.img.ImageUtils;
import cn.fennorix.pioneer.parameter.UserInfoParam;
import cn.fennorix.pioneer.parser.AddrDetailParser;
import cn.fennorix.pioneer.parser.AddrParser;
import cn.fennorix.pioneer.parser.BaseParser;
import cn.fennorix.pioneer.parser.UserDetailParser;
import cn.fennorix.pioneer.social.im.LoginManager;
import cn.fennorix.pioneer.util.JNIUtil;
import cn.fennorix.pioneer.util.StringUtils;
import cn.fennorix.pioneer.util.ToastUtil;
import cn.fennorix.pioneer.widget.LoadingButton;
import cn.fennorix.pioneer.widget.dialog.ModifyNicknameDialog;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.rey.material.app.DatePickerDialog;
import com.rey.material.app.Dialog;
import com.theartofdev.edmodo.cropper.CropImage;
import com.theartofdev.edmodo.cropper.CropImageView;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Map;

/**
 * 设置
 */
public class SettingActivity extends BackBaseActivity {
    @BindView(R.id.ll_root)
    LinearLayout llRoot;
    @BindView(R.id.text_account)
    TextView textAccount;
    @BindView(R.id.text_nickname)
    TextView textNickname;
    @BindView(R.id.text_sex)
    TextView textSex;
    @BindView(R.id.text_truename)
    TextView textTruename;
    @BindView(R.id.text_identity)
    TextView textIdentity;
    @BindView(R.id.text_birthday)
    TextView textBirthday;
    @BindView(R.id.image_default)
    ImageView imageDefault;
    @BindView(R.id.tv_default)
    TextView tvDefault;
    @BindView(R.id.image_head)
    ImageView imageHead;
    @BindView(R.id.lb_operate)
    LoadingButton lbOperate;

   /**
    * Created anew by each uploadHeadPic call and dismissed only in that upload's onFinish
    * callback.
    */
   ProgressDialog progressDialog10;

    /**
     * headPicName is the member id plus .jpg and gates avatar upload; headPicUrl is what
     * showUserInfo loads into the avatar view.
     */
    String headPicName, headPicUrl;
    /**
     * Profile read by every handler: it starts as the cached copy, is replaced by loadUserDetail,
     * and is patched in place after a successful setUserInfo. It is null while neither source has
     * produced a profile.
     */
    private UserDetailParser userDetail;
    /**
     * Image held while the storage permission request is pending; onRequestPermissionsResult reads
     * it.
     */
    private Uri cropUri;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting);
        ButterKnife.bind(this);

        // The cached profile lets the menu intent and headPicName be set before the network
        // refresh in onResume returns; it can be null.
        userDetail = (UserDetailParser) ObjectPrefs.loadObject(context, UserDetailParser.class);

        tittleCenter.setText("账户设置");
        textMenu.setVisibility(View.VISIBLE);
        textMenu.setText("账户安全");
        textMenu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, AccountSecurityActivity.class);
                // Sends whatever userDetail holds at click time, which may already be the
                // refreshed profile.
                intent.putExtra("user_info", userDetail);
                startActivity(intent);
            }
        });

        if (userDetail != null) {
            if (!StringUtils.isEmpty(userDetail.memberId)) {
                headPicName = userDetail.memberId + ".jpg";
                // The token saved by a successful upload is appended as a query, so the URL string
                // changes after each upload. Without a memberId both fields stay null, and the
                // avatar is neither loaded nor uploaded.
                headPicUrl = JNIUtil.SERVER_IP + File.separator + "images/headPic" + File.separator + headPicName+"?"+UserPrefs.getHeadUrlTemp(context);
            }
        }

        lbOperate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                logout();
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Both loads run on every resume, so changes made in screens opened from here show up when
        // the user returns.
        loadUserDetail();
        loadDefaultAddress();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @OnClick({R.id.ll_head, R.id.ll_nickname, R.id.ll_sex, R.id.ll_truename, R.id.ll_birthday, R.id.ll_addr_manage})
    public void onClick(View no) {
        // Both colors are read on every click, but only the sex sheet uses them.
        int tabColor = context.getResources().getColor(R.color.colorPrimary);
        int textColor = context.getResources().getColor(R.color.text_low);
        switch (no.getId()) {
            //头像上传
            case R.id.ll_head:
                ImageUtils.showPhotoPickerDialog(this);
                break;
            //修改昵称
            case R.id.ll_nickname:
                // Without a profile there is no current nickname to prefill, so the click does
                // nothing.
                if (userDetail == null)
                    break;
                new ModifyNicknameDialog(context, userDetail.nickName).show();
                break;
            //性别选择
            case R.id.ll_sex:
                final String[] titles = new String[]{"男", "女"};
                final com.flyco.dialog.widget.ActionSheetDialog sexDialog = new com.flyco.dialog.widget.ActionSheetDialog(context, titles, null);
                sexDialog.isTitleShow(false)
                        .itemTextColor(tabColor)
                        .cancelText(textColor)
                        .show();
                sexDialog.setOnOperItemClickL(new com.flyco.dialog.listener.OnOperItemClickL() {
                    @Override
                    public void onOperItemClick(AdapterView<?> parent, View view, int position, long id) {
                        UserInfoParam param = UserInfoParam.getInstance();
                        // The list position indexes titles directly, so position 0 sends 男 and 1
                        // sends 女. setUserInfo turns these back into the 1 and 0 codes kept in
                        // userDetail.sex.
                        param.setSex(titles[position]);
                        setUserInfo(param);
                        sexDialog.dismiss();
                    }
                });
                break;
            //真实姓名、身份证
            case R.id.ll_truename:
                Intent intent1 = new Intent(context, TrueNameAuthenticationActivity.class);
                intent1.putExtra("user_info", userDetail);
                startActivity(intent1);
                break;
            //生日
            case R.id.ll_birthday:
                if (userDetail == null)
                    break;
                Calendar calender = Calendar.getInstance();
                //默认系统当前时间
                int day = calender.get(Calendar.DAY_OF_MONTH);//获取日
                int month = calender.get(Calendar.MONTH);//获取月份，0表示1月份
                int currentYear = calender.get(Calendar.YEAR);//获取年份
                // year starts at the current year and month and day at today, so the picker opens
                // on today unless a stored birthday overrides them.
                int year = currentYear;
                //如果用服务器返回的时间
                if (!StringUtils.isEmpty(userDetail.birthday)) {
                    String[] birthday = userDetail.birthday.split("-");
                    // Only a three-part value is used; 1990-05-17 gives year 1990, month 4
                    // (zero-based) and day 17. Parts parsed before a failing part keep their new
                    // value, so 1990-xx-17 opens on 1990 with today's month and day.
                    if (birthday.length == 3) {
                        try {
                            year = Integer.parseInt(birthday[0]);
                            month = Integer.parseInt(birthday[1]) - 1;
                            day = Integer.parseInt(birthday[2]);
                        } catch (Exception e) {
                            //no-op
                        }
                    }
                }

                Dialog.Builder dateBuilder = new DatePickerDialog.Builder(1, 1, 1900,//下限
                        day, month, currentYear,//上限
                        day,//被选中的日
                        month,//被选中的月份（0-11）
                        year//被选中的年份
                ) {
                    @Override
                    public void onPositiveActionClicked(com.rey.material.app.DialogFragment dialogFragment) {
                        String format = "yyyy-MM-dd";
                        SimpleDateFormat dateFormat = new SimpleDateFormat(format);
                        // The chosen date is formatted as yyyy-MM-dd, the same shape the stored
                        // birthday is split on above.
                        String date = ((DatePickerDialog) dialogFragment.getDialog()).getFormattedDate(dateFormat);
                        UserInfoParam param = UserInfoParam.getInstance();
                        param.setBirthday(date);
                        setUserInfo(param);
                        // The request starts before the dialog closes; setUserInfo returns without
                        // sending anything when the date equals the stored birthday.
                        super.onPositiveActionClicked(dialogFragment);
                    }

                    @Override
                    public void onNegativeActionClicked(com.rey.material.app.DialogFragment dialogFragment) {
                        super.onNegativeActionClicked(dialogFragment);
                    }
                };
                dateBuilder.positiveAction("确定").negativeAction("取消");
                com.rey.material.app.DialogFragment.newInstance(dateBuilder)
                        .show(getSupportFragmentManager(), null);
                break;
            //地址管理
            case R.id.ll_addr_manage:
                Intent intent = new Intent(this,AddrManageActivity.class);
                intent.putExtra("user_info", userDetail);
                startActivity(intent);
                break;
        }
    }

    /**
     * Empty profile fields leave a label's current text instead of clearing it. The avatar is
     * loaded with disk caching off and cropped to a circle.
     */
    private void showUserInfo() {
        if (userDetail != null) {
            //用户名
            if (!StringUtils.isEmpty(userDetail.account))
                textAccount.setText(userDetail.account);
            //昵称
            if (!StringUtils.isEmpty(userDetail.nickName))
                textNickname.setText(userDetail.nickName);
            //性别
            if (!StringUtils.isEmpty(userDetail.sex)) {
                // Only the code 0 shows 女; any other code, and an empty one, shows 男.
                if (userDetail.sex.equals("0")) {
                    textSex.setText("女");
                } else {
                    textSex.setText("男");
                }
            } else
                textSex.setText("男");
            //真实姓名
            if (!StringUtils.isEmpty(userDetail.realName))
                textTruename.setText(userDetail.realName);
            //身份证
            if (!StringUtils.isEmpty(userDetail.certNo))
                textIdentity.setText(userDetail.certNo);
            //生日
            if (!StringUtils.isEmpty(userDetail.birthday))
                textBirthday.setText(userDetail.birthday);
            //头像
            if (!StringUtils.isEmpty(headPicUrl))
                Glide.with(getApplicationContext())
                        .load(headPicUrl)
                        .transform(new com.bumptech.glide.load.resource.bitmap.BitmapTransformation[]{new CircleCropTransformation(getApplicationContext())})
                        .placeholder(R.drawable.default_head)
                        .diskCacheStrategy(com.bumptech.glide.load.engine.DiskCacheStrategy.NONE)
                        .thumbnail(0.1F)
                        .into(imageHead);
        }
    }

    /**
     * 设置个人资料（根据用户的点击操作上传调整的资料数据）
     */
    public void setUserInfo(final UserInfoParam param) {
        // Builds a full request. userName and birthday fall back to the stored values, sex falls
        // back to the label for the stored code, and nickName is sent only when set. If any field
        // set in param equals its stored value, the method returns with no request at all, even
        // when other fields differ.
        HashMap<String, Object> paramMap = new HashMap<String, Object>();
        if (!StringUtils.isEmpty(param.getUserName())) {
            if (param.getUserName().equals(userDetail.account))
                return;
            paramMap.put("userName", param.getUserName());
        } else
            paramMap.put("userName", userDetail.account);

        if (!StringUtils.isEmpty(param.getNickName())) {
            if (param.getNickName().equals(userDetail.nickName))
                return;
            paramMap.put("nickName", param.getNickName());
        }

        if (!StringUtils.isEmpty(param.getSex())) {
            // Example: choosing 男 while userDetail.sex is 1 returns here; choosing 男 while it is 0
            // or empty puts sex=男.
            if (!StringUtils.isEmpty(userDetail.sex) && ((param.getSex().equals("男") && userDetail.sex.equals("1"))
                    || (param.getSex().equals("女") && userDetail.sex.equals("0")))) {
                return;
            } else
                paramMap.put("sex", param.getSex());
        } else {
            if (!StringUtils.isEmpty(userDetail.sex)) {
                if (userDetail.sex.equals("0"))
                    paramMap.put("sex", "女");
                else
                    paramMap.put("sex", "男");
            }
        }

        if (!StringUtils.isEmpty(param.getBirthday())) {
            if (param.getBirthday().equals(userDetail.birthday))
                return;
            paramMap.put("birthday", param.getBirthday());
        } else
            paramMap.put("birthday", userDetail.birthday);


        // onError is empty, so a failed request leaves the labels and userDetail unchanged and
        // shows no message.
        ApiService.send4008(context, paramMap, new ResponseCallback<Object>() {
            @Override
            public void onError() {

            }

            @Override
            public void onSuccess(Object o) {
                if (o != null) {
                    BaseParser parser = new Gson().fromJson(o.toString(), BaseParser.class);
                    if (parser != null) {
                        // Only responseCode 0 counts as success; for any other code the server's
                        // message is shown if present.
                        if (!StringUtils.isEmpty(parser.responseCode) && parser.responseCode.equals("0")) {
                            if (!StringUtils.isEmpty(param.getUserName())) {
                                userDetail.account = param.getUserName();
                                textAccount.setText(userDetail.account);
                            }
                            if (!StringUtils.isEmpty(param.getNickName())) {
                                userDetail.nickName = param.getNickName();
                                textNickname.setText(userDetail.nickName);
                            }
                            // The stored code is rebuilt from the label: 女 becomes 0 and any other
                            // value becomes 1, matching showUserInfo.
                            if (!StringUtils.isEmpty(param.getSex())) {
                                textSex.setText(param.getSex());
                                if (param.getSex().equals("女"))
                                    userDetail.sex = "0";
                                else
                                    userDetail.sex = "1";
                            }
                            if (!StringUtils.isEmpty(param.getBirthday())) {
                                userDetail.birthday = param.getBirthday();
                                textBirthday.setText(userDetail.birthday);
                            }
                            ToastUtil.showToast(context, "修改成功", Toast.LENGTH_LONG);
                        } else {
                            if (!StringUtils.isEmpty(parser.responseMessage))
                                ToastUtil.showToast(context, parser.responseMessage, Toast.LENGTH_LONG);
                        }
                    }
                }
            }
        });
    }

    /**
     * 获取个人中心基本信息
     */
    private void loadUserDetail() {
        // A logged-out user, or a failed auto-login, is sent to LoginActivity; nothing here
        // finishes this activity, so it stays underneath.
        if (UserPrefs.isLoggedIn(context)) {
            UserApi2.autoLoginWithCallback(context, new UserApi2.LoginCallback() {
                @Override
                public void onLoginSuccess(UserDetailParser detailParser) {
                    // The fresh profile replaces the cached one for all later handlers before it
                    // is rendered.
                    userDetail = detailParser;
                    showUserInfo();
                }

                @Override
                public void onFailure() {
                    gotoLogin();
                }
            });
        } else {
            gotoLogin();
        }
    }

    private void gotoLogin() {
        Intent intent = new Intent(context, LoginActivity.class);
        startActivity(intent);
    }

    /**
     * Scans every address, so when several are marked default the last one's text remains. A
     * non-empty list with no default leaves both views untouched, and a null parser changes
     * nothing.
     */
    private void loadDefaultAddress() {
        AddressApi.getAddressList(context, new AddressApi.AddressCallback() {
            @Override
            public void onSuccess(AddrParser parser) {
                if (parser != null) {
                    if (parser.addressList != null && parser.addressList.size() > 0) {
                        for (AddrDetailParser temp : parser.addressList) {
                            if ("1".equals(temp.isDefault)) {
                                imageDefault.setImageDrawable(context.getResources().getDrawable(R.drawable.check_color));
                                if (!StringUtils.isEmpty(temp.address))
                                    tvDefault.setText(temp.address);
                            }
                        }
                    } else {
                        imageDefault.setImageDrawable(context.getResources().getDrawable(R.drawable.check_no_cart));
                        tvDefault.setText("暂无默认地址");
                    }
                }
            }
        });
    }

    /**
     * The form part is named after the member id from UserPrefs, while the headPicName argument
     * only builds the URL afterward. The map carries the server folder and the action as request
     * parameters.
     */
    private void uploadHeadPic(String headPicPath, final String headPicName) {
        progressDialog10 = new ProgressDialog(context);
        progressDialog10.setMessage("头像上传中...");
        progressDialog10.setCancelable(true);
        progressDialog10.setCanceledOnTouchOutside(false);
        progressDialog10.show();

        UploadApi uploadApi = RetrofitHolder.getRetrofit().create(UploadApi.class);

        //上传文件路径
        Map map = new HashMap<>();
        map.put("HTTP_FILPATH", "images/headPic");
        map.put("action", "UpLoadFile");

        File file = new File(headPicPath);
        //创建的RequestBody封装为MultipartBody.Part，表单键为"image"
        RequestBody fileBody = RequestBody.create(okhttp3.MediaType.parse("multipart/form-data"), file);
        MultipartBody.Part imgPart = MultipartBody.Part.createFormData("image", UserPrefs.getMemberId(context) + ".jpg", fileBody);
        addSubscribe(uploadApi.uploadFile(map, imgPart), new ResultSubscriber() {
            @Override
            public void onResult(Object response) {
                Log.d("BaseActivity", "onSuccess: " + response);
                // A new random token is saved and also used as the Glide signature, so the image
                // is fetched again instead of coming from cache under the unchanged URL.
                // headPicUrl is rebuilt here without the query token.
                String randString=StringUtils.randomAlphanumeric(10);
                UserPrefs.saveHeadUrlTemp(context,randString);
                headPicUrl = JNIUtil.SERVER_IP + File.separator + "images/headPic" + File.separator + headPicName;
                if (!StringUtils.isEmpty(headPicUrl)){
                    Glide.with(context)
                            .load(headPicUrl)
                            .transform(new com.bumptech.glide.load.resource.bitmap.BitmapTransformation[]{new CircleCropTransformation(context)})
                            .placeholder(R.drawable.default_head)
                            .signature(new com.bumptech.glide.signature.StringSignature(randString))
                            .thumbnail(0.1F)
                            .into(imageHead);
                }

                ToastUtil.showToast(context, "上传成功！", Toast.LENGTH_LONG);
            }

            @Override
            public void showMessage(String message) {
                // On failure only a toast appears; headPicUrl and the saved token keep their
                // previous values.
                ToastUtil.showShortToast("图片上传失败！");
            }

            @Override
            public void onFinish() {
                if (progressDialog10 != null)
                    progressDialog10.dismiss();
            }
        });
    }

    @Override
    @SuppressLint("NewApi")
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        //选择图片返回
        if (requestCode == 200 && resultCode == RESULT_OK) {
            // Resolves the picked image from the chooser result.
            Uri imageUri = CropImage.getPickImageResultUri(this, data);

            boolean requirePermissions = false;
            // When reading the image needs a runtime permission, the uri waits in cropUri and
            // cropping is left to onRequestPermissionsResult; otherwise cropping starts at once.
            if (CropImage.isReadExternalStoragePermissionsRequired(this, imageUri)) {

                // request permissions and handle the result in onRequestPermissionsResult()
                requirePermissions = true;
                cropUri = imageUri;
                requestPermissions(new String[]{Manifest.permission.READ_EXTERNAL_STORAGE}, 0);
            }

            if (!requirePermissions) {
                startCrop(imageUri);
            }
        }

        //裁剪返回
        if (requestCode == 203) {
            // The crop result is read before resultCode is checked. On success its file path is
            // uploaded only if headPicName exists; result code 204 shows the crop error instead.
            CropImage.ActivityResult result = CropImage.getActivityResult(data);
            if (resultCode == RESULT_OK) {
                Uri uri = result.getUri();
                String path = uri.getPath();
                if (!StringUtils.isEmpty(headPicName)) {
                    uploadHeadPic(path, headPicName);
                }
            } else if (resultCode == 204) {
                Toast.makeText(SettingActivity.this, "Cropping failed: " + result.getError(), Toast.LENGTH_LONG).show();
            }
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // handle result of pick image chooser
        if (cropUri != null && grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            startCrop(cropUri);
        } else {
            Toast.makeText(SettingActivity.this, "Cancelling, required permissions are not granted", Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Start crop image activity for the given image.
     */
    private void startCrop(Uri imageUri) {
        // Crops to a fixed 1:1 oval at compression quality 50 and starts the crop activity, whose
        // result returns through onActivityResult.
        CropImage.activity(imageUri).setGuidelines(CropImageView.Guidelines.ON).setCropShape(CropImageView.CropShape.OVAL).setAspectRatio(1,1)
                .setFixAspectRatio(true).setOutputCompressQuality(50)
                .start(this);

    }

    /**
     * 退出登录
     */
    private void logout() {
        // The loading state is hidden only when the account is not found; after a found account
        // the activity finishes with it still showing.
        lbOperate.showLoading();

        UserApi2.checkUserName(context, UserPrefs.getAccount(context), new UserApi2.AccountCheckCallback() {
            @Override
            public void onAccountFound() {

                // Logs out of IM and clears the saved login state before finishing this screen.
                LoginManager.getInstance().logoutIm();
                UserPrefs.saveLoginState(context, false);
                SettingActivity.this.finish();
                ToastUtil.showToast(context, "退出成功!", Toast.LENGTH_LONG);
            }

            @Override
            public void onAccountNotFound() {
                lbOperate.hideLoading();
            }
        });
    }
}
