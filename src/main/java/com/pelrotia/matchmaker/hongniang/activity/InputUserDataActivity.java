package com.pelrotia.matchmaker.hongniang.activity;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.Editable;
import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.AppCompatEditText;

import com.bigkoo.pickerview.e.g_2;
import com.galravan.mdlog.MDLog;
import com.fm.openinstall.model.AppData;
import com.talvetra.framework.utils.DisplayUtils;
import com.talvetra.mmutil.toast.ToastUtil;
import com.talvetra.momo.android.view.dialog.ItemClickCallback;
import com.pelrotia.matchmaker.R;
import com.pelrotia.matchmaker.bean.LoginBean;
import com.pelrotia.matchmaker.bean.User;
import com.pelrotia.matchmaker.bean.UserAccount;
import com.pelrotia.matchmaker.bean.UserProfile;
import com.pelrotia.matchmaker.framework.baseview.GameBaseActivity;
import com.pelrotia.matchmaker.framework.file.MomoDir;
import com.pelrotia.matchmaker.hongniang.dialogfragment.SexSelectFragment;
import com.pelrotia.matchmaker.hongniang.utils.ImageUriUtils;
import com.pelrotia.matchmaker.hongniang.utils.LengthLimitWatcher;
import com.pelrotia.matchmaker.hongniang.utils.PickerDataLoader;
import com.pelrotia.matchmaker.hongniang.utils.UserFormatUtils;
import com.pelrotia.matchmaker.hongniang.view.ToolBarView;
import com.pelrotia.matchmaker.hongniang.view.dialog.ActionSheetDialog;
import com.pelrotia.matchmaker.hongniang.view.dialog.CommonDialogs2;
import com.pelrotia.matchmaker.hongniang.view.dialog.OptionPickerDialog;
import com.pelrotia.matchmaker.hongniang.UserManager;
import com.pelrotia.matchmaker.AppStorage;
import com.pelrotia.matchmaker.net.ApiHelper;
import com.pelrotia.matchmaker.net.Exception.ApiException;
import com.pelrotia.matchmaker.net.response.ResponseTransformer;
import com.pelrotia.matchmaker.net.schedulers.TheadHelper;
import com.pelrotia.matchmaker.permission.PermissionCallback;
import com.pelrotia.matchmaker.util.GiftPrefs;
import com.pelrotia.matchmaker.util.StringUtils;
import com.pelrotia.matchmaker.util.StatUtil;
import com.pelrotia.matchmaker.util.InputValidator;
import com.pelrotia.matchmaker.view.LoadingDialog;
import com.pelrotia.matchmaker.mk.webshare.KeyboardUtils;

import io.reactivex.functions.Consumer;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 完善用户资料界面
 */
public class InputUserDataActivity extends GameBaseActivity implements View.OnClickListener, PermissionCallback {


    protected static final int REQUEST_CODE_PERMISSION  = 100;

    protected static final int DEFAULT_HEIGHT_LIMIT = 14;
    private static final String TAG = InputUserDataActivity.class.getSimpleName();
    /**
     * 是否是新用户(首次登录)
     */
    public static final String IS_NEW_USER_KEY  = "is_new_user";
    public static final String IS_NEW_USER_HELLO_KEY  = "is_new_user_for_hellow";
    public static final String IS_NEW_USER_RIGEST_KEY  = "is_new_user_for_rigest";
    protected Date selectedDate = null;
    private AppCompatEditText nicknameEdit;
    private TextView marryStateText;
    private TextView ageText;
    private String birthday;
    private LinearLayout womenLayout;
    private LinearLayout manLayout;
    private View ageLayout;
    private View marryStateLayout;
    private com.bigkoo.pickerview.g.c_2 timePicker;
    private User user;
    private TextView errorText;
    private String salaryRange = "6000~8000";
    private ArrayList<String> salaryOptions;
    private View comingLayout;
    private TextView comingText;
    private View rootView;
    private String height = "175";
    private ImageView manIcon;
    private boolean isLogin;
    private ImageView womenIcon;
    public  static final int REQUEST_GALLERY  = 101;
    public  static final int REQUEST_CROP     = 102;
    public  static final int REQUEST_CAMERA   = 103;
    InputMethodManager inputMethodManager;
    private String mobile = "";
    private TextView loginButton;
    private File avatarFile;

    /**
     * 初始化头像文件
     */
    private void createAvatarFile() {
        try {
            avatarFile = new File(AppStorage.getMomoDir(MomoDir.TALVETRA_AVATAR_THUMB), System.currentTimeMillis()
                    + ".jpg");
            avatarFile.createNewFile();
        } catch (Exception e) {
            ToastUtil.showToast("无法读取图片，请在设置中打开\"存储权限\"", Toast.LENGTH_SHORT);
        }
    }


    /**
     * Formats as yyyy-MM-dd in the default time zone. The same string is shown in ageText and sent
     * as birthday.
     */
    private String formatDate(Date date) {
        MDLog.d("getTime()", "choice date millis: " + date.getTime());
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
        return format.format(date);
    }

    /**
     * Login state is stored first. The next page opens only after the location request answers,
     * and the loading dialog covers the wait.
     */
    private void onRegisterSuccess(LoginBean bean) {
        UserManager.onLoginSuccess(bean);
        LoadingDialog.showLoading(this);
        UserManager.requestLocationUpdate(response -> {
            LoadingDialog.dismissLoading();
            UserManager.delayThenOpenPage(getBaseActivity());
        });
    }


    private void loadSalaryOptions() {
        salaryOptions = PickerDataLoader.getIncomeOptions();
    }

    /**
     * 生日
     */
    private void initBirthdayPicker() {
        // Calendar months are zero-based: 0 is January and 11 is December. The default is
        // 1990-01-01.
        Calendar selectedCal = Calendar.getInstance();
        int curYear = selectedCal.get(Calendar.YEAR);
        selectedCal.set(1990, 0, 1);

        Calendar startCal = Calendar.getInstance();
        // The selectable range runs from Jan 1 seventy years back to Dec 31 eighteen years back.
        // With a current year Y, that is (Y-70)-01-01 through (Y-18)-12-31.
        startCal.set(curYear - 70, 0, 1);

        Calendar endCal = Calendar.getInstance();
        endCal.set(curYear - 18, 11, 31);

        // Picking a date fills both the label and the birthday field. updateSubmitState then reads
        // birthday, so both must be set before it runs.
        timePicker = new com.bigkoo.pickerview.c.b_2(this, new g_2() {
            @Override
            public void a(Date date, View v) {//选中事件回调
                ageText.setText(formatDate(date));
                birthday = formatDate(date);
                updateSubmitState();
            }
        }).
                l(selectedCal).//默认选中日期
                x(startCal, endCal)//设置可选日期范围
                .s(R.layout.pickerview_custom_lunar, new com.bigkoo.pickerview.e.a_2() {
                    @Override
                    public void a(View v) {
                        final TextView tvFinish = v.findViewById(R.id.tv_finish);
                        final ImageView ivCancel = v.findViewById(R.id.iv_cancel);
                        tvFinish.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                timePicker.H();
                                timePicker.f();
                            }
                        });
                        ivCancel.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                timePicker.f();
                            }
                        });
                    }
                }).J(new boolean[]{true, true, true, false, false, false})
                .r("", "", "", "", "", "")
                .d(true)
                .k(20)
                .b();
    }


    private void initViews() {
        nicknameEdit = findViewById(R.id.higame_et_nickname);
        // Focus is requested after layout; it is posted so it runs once the view is attached.
        nicknameEdit.post(new Runnable() {
            @Override
            public void run() {
                nicknameEdit.setFocusable(true);
                nicknameEdit.setFocusableInTouchMode(true);
                nicknameEdit.requestFocus();
            }
        });
        //只能输入汉字、数字、字母
        InputFilter inputFilter = new InputFilter() {
            @Override
            public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
                // The whole inserted chunk must match. If any char in a paste falls outside the
                // class, returning "" drops the entire insertion; returning null keeps the source
                // as typed.
                Pattern p = Pattern.compile("[0-9|a-zA-Z|\u4e00-\u9fa5]+");
                Matcher m = p.matcher(source.toString());
                if (source.equals(" ") || !m.matches()) {
                    return "";
                }
                return null;
            }
        };
        nicknameEdit.setFilters(new InputFilter[] { inputFilter });

        loginButton = findViewById(R.id.higame_loginpage_btn_login);
        if (UserManager.isTestMode()) {
            loginButton.setText("下一步");
        }
        manIcon = findViewById(R.id.iv_sex_man);
        womenIcon = findViewById(R.id.iv_sex_women);
        errorText = findViewById(R.id.tv_error_msg);
        rootView = findViewById(R.id.root_view);
        ageLayout = findViewById(R.id.ll_age);
        womenLayout = findViewById(R.id.ll_sex_women);
        manLayout = findViewById(R.id.ll_sex_man);
        comingLayout = findViewById(R.id.ll_coming);
        marryStateLayout = findViewById(R.id.ll_marry_state);
        comingText = findViewById(R.id.tv_coming);
        marryStateText = findViewById(R.id.tv_marry_state);

        ageText = (TextView) findViewById(R.id.tv_age);

        loginButton.setOnClickListener(this);
        ageLayout.setOnClickListener(this);
        womenLayout.setOnClickListener(this);
        manLayout.setOnClickListener(this);
        rootView.setOnClickListener(this);
        marryStateLayout.setOnClickListener(this);
        comingLayout.setOnClickListener(this);
        nicknameEdit.addTextChangedListener(new TextWatcher() {

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Hard cap of 10 chars. setText fires this watcher again, but the second pass is
                // within the limit, so it stops there. The cursor is put at the end after cutting.
                if (s.length() > 10) {
                    nicknameEdit.setText(s.subSequence(0, 10));
                    nicknameEdit.setSelection(10);
                }
                updateSubmitState();
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }
        });
        // The second watcher caps at 24 by its own counting rule. It runs alongside the 10-char
        // cut above, and its truncation callback does nothing.
        nicknameEdit.addTextChangedListener(
                new LengthLimitWatcher(24, nicknameEdit).setTruncatedListener(new LengthLimitWatcher.OnTextTruncatedListener() {
                    @Override
                    public void onTruncated(TextView textView, CharSequence cs, int currentCount) {
                    }
                }));

        Drawable drawable = getResources().getDrawable(R.drawable.ic_arrow_down);
        int space = DisplayUtils.dpToPx(13.7F);
        drawable.setBounds(0, 0, space, space);

        // trim never returns null, so name is null only if decodeName throws. A failed decode
        // leaves the nickname empty.
        if (user != null && user.wx_name != null) {
            String name = user.wx_name.trim();
            if (null != name) {

                try {
                    name = StringUtils.decodeName(name);
                } catch (Exception e) {
                    name = null;
                }
            }
            if (StringUtils.isNotEmpty(name)) {
                nicknameEdit.setText(name);
            }
            // Prefill sex from wx_sex the same way selectWomanSex and selectManSex do: 2 is woman,
            // 1 is man. Any other value leaves both layouts enabled, so the user still has to
            // pick.
            if (user.wx_sex == 2) {
                womenLayout.setEnabled(false);
                manLayout.setEnabled(true);
                updateSubmitState();
                womenIcon.setBackgroundResource(R.drawable.ic_head_girl_select);
                manIcon.setBackgroundResource(R.drawable.ic_head_man);
            } else if (user.wx_sex == 1) {
                womenLayout.setEnabled(true);
                manLayout.setEnabled(false);
                updateSubmitState();
                womenIcon.setBackgroundResource(R.drawable.ic_head_girl);
                manIcon.setBackgroundResource(R.drawable.ic_head_man_select);
            }
        }

        ToolBarView toolBarView = findViewById(R.id.tv_give_up);
        toolBarView.setOnBackClickListener(new ToolBarView.OnBackClickListener() {
            @Override
            public void onBackClick() {
                // The negative button ("确认放弃") closes the page; the positive one only closes the
                // dialog.
                CommonDialogs2.showCommonDialog(getBaseActivity(),
                        "退出提醒",
                        "还差一步即可视频交友匹配对象确认放弃么？",
                        "继续匹配",
                        "确认放弃",
                        new CommonDialogs2.DialogActionListener() {
                            @Override
                            public void negativeClick() {
                                finish();
                            }

                            @Override
                            public void positiveClick() {

                            }
                        });
            }
        });
    }

    /**
     * Reads the first clipboard item and sends it as a share token. An empty clipboard or an item
     * with no text throws inside the try, so nothing is sent; the reply and any error are ignored.
     */
    private void readShareTokenFromClipboard() {
        String string = null;
        ClipboardManager cmb = (ClipboardManager) getSystemService( CLIPBOARD_SERVICE);
        try {
            ClipData clipData = cmb.getPrimaryClip();
            String text =
                    clipData.getItemAt(0).getText().toString();
            string = text;
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (null != string) {
            ApiHelper.getApiService().shareToken(string)
                    .compose(TheadHelper.applySchedulers()
                    ).subscribe(response -> {
            }, throwable -> {
            });
        }
    }

    /**
     * Sends the profile that submit() has just filled in. It relies on user, userAccount and
     * userProfile having been created there.
     */
    @SuppressLint("CheckResult")
    private void register2() {
        LoadingDialog.showLoading(this);
        loginButton.setEnabled(false);
        if (user == null) {
            return;
        }
        StatUtil.logSimpleClick("wszl003");
        LoadingDialog.showLoading(this);

        final User user = this.user;
        UserProfile userProfile = user.userProfile;
        UserAccount userAccount = user.userAccount;
        HashMap<String, Object> params = new HashMap<>();
        String edata = com.talvetra.momosec.SecurityAgent.getInstance().getDeviceData(this, "test");
        params.put("uid", userAccount.uid);
        params.put("birthday", userProfile.birthday);
        params.put("userName", userProfile.userName);
        params.put("salary", userProfile.salary);
        // The city is always sent as id 12 with the name "北京"; the user is never asked for a city.
        params.put("cityId", 12);
        params.put("cityName", "北京");
        params.put("userSex", userProfile.sex);
        if (StringUtils.isNotEmpty(mobile)) {
            params.put("mobile", mobile);
        }
        // wx_login is the inverse of the isLogin extra: false or absent sends 1, true sends 0.
        params.put("wx_login", isLogin ? 0 : 1 );
        //设备信息
        params.put("edata", edata);
        // Runs only on success. The three new-user flags are set before onRegisterSuccess, so the
        // next page can already read them.
        params.put("no_encode",true);
        ApiHelper.getApiService().register(params).compose(ResponseTransformer.handleResult()).compose(TheadHelper.applySchedulers()).subscribe(new Consumer<LoginBean>() {
            @Override
            public void accept(LoginBean bean) throws Exception {
                GiftPrefs.putBoolean4(InputUserDataActivity.this, IS_NEW_USER_KEY, true);
                GiftPrefs.putBoolean4(InputUserDataActivity.this, IS_NEW_USER_HELLO_KEY, true);
                GiftPrefs.putBoolean4(InputUserDataActivity.this, IS_NEW_USER_RIGEST_KEY, true);
                onRegisterSuccess(bean);
                StatUtil.logSimpleClick("userdata");
                GiftPrefs.putString4(InputUserDataActivity.this, "logSecure", "register");
                if (UserManager.isTestMode()) {
                    UserManager.setVivoFirstFlag(true);
                }
                // The clipboard token and install binding run after login state is stored, so
                // these calls go out as the new user.
                readShareTokenFromClipboard();
                bindOpenInstall2();
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                if (throwable instanceof ApiException) {
                    // Code 100065 shows the spam-nickname message. Every error re-enables the
                    // button and closes loading, so the user can retry.
                    if (((ApiException) throwable).getCode() == 100065) {
                        errorText.setVisibility(View.VISIBLE);
                        errorText.setText(getString(R.string.spam_nick_name));
                    }
                }
                loginButton.setEnabled(true);
                LoadingDialog.dismissLoading();
            }
        });
    }
    @SuppressLint("CheckResult")
    private void bindOpenInstall2() {
        com.fm.openinstall.c_2.d(new com.fm.openinstall.e.a_2() {
            @Override
            public void b(AppData appData) {
                if (appData != null) {
                    try {
                        MDLog.d("OpenInstall", "getInstall : installData = " + appData.toString());
                        appData.getChannel();
                        String data = appData.getData();
                        if (StringUtils.isEmpty(data)) {
                            return;
                        }
                        JSONObject jsonObject = new JSONObject(data);
                        String code = jsonObject.optString("cd");
                        if (StringUtils.isEmpty(code)) {
                            return;
                        }

                        HashMap<String, String> params = new HashMap<>();
                        params.put("type", "1");
                        params.put("code", code);
                        ApiHelper.getApiService().bindOpenInstall(params).compose(ResponseTransformer.handleNoToast()).compose(TheadHelper.applySchedulers())
                                .subscribe(response -> {
                                }, throwable -> {
                                });
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }
        });
    }

    private void selectManSex() {
        womenLayout.setEnabled(true);
        manLayout.setEnabled(false);
        updateSubmitState();
        womenIcon.setBackgroundResource(R.drawable.ic_head_girl);
        manIcon.setBackgroundResource(R.drawable.ic_head_man_select);
    }

    private void updateSubmitState() {
        // Sex is stored only through which layout is disabled. The chosen sex's layout is
        // disabled, so both layouts enabled means no sex has been chosen yet. The button only
        // changes look here; submit() repeats each check on its own.
        if (!StringUtils.isNotEmpty(nicknameEdit.getText().toString()) || !StringUtils.isNotEmpty(birthday) || (manLayout.isEnabled() && womenLayout.isEnabled())) {
            loginButton.setBackgroundResource(R.drawable.button_bg_no_enable);
        } else {
            loginButton.setBackgroundResource(R.drawable.button_bg_enable);
        }
        StatUtil.logSimpleClick("input_userdata");
    }

    private void selectWomanSex() {
        womenLayout.setEnabled(false);
        manLayout.setEnabled(true);
        updateSubmitState();
        // Confirming woman sets height back to "175", overwriting the "160" set when the women
        // layout was clicked.
        height = "175";
        womenIcon.setBackgroundResource(R.drawable.ic_head_girl_select);
        manIcon.setBackgroundResource(R.drawable.ic_head_man);
    }

    private void showMarryStatusPicker() {
        final ArrayList<String> marryStates = new ArrayList<>();
        marryStates.add("未婚");
        marryStates.add("离异");
        marryStates.add("丧偶");
        OptionPickerDialog pickerDialog;
        // A previous marriage choice is passed as the preselected text; otherwise the first entry
        // is preselected.
        if (!StringUtils.isEmpty(marryStateText.getText())) {
            pickerDialog = new OptionPickerDialog(this, marryStates, marryStateText.getText().toString(), "婚姻状况");
        } else {
            pickerDialog = new OptionPickerDialog(this, marryStates, 0, "婚姻状况");
        }
        pickerDialog.setSelectListener(new OptionPickerDialog.OptionSelectListener() {
            @Override
            public void onSelected(int selectedIndex) {
                marryStateText.setText(marryStates.get(selectedIndex));
                updateSubmitState();
            }
        });
        pickerDialog.activate();
    }

    @Override
    public void onPermissionGranted(int requestCode) {
        // 1000 and 1001 are the request codes from showAvatarDialog. After a grant, the same
        // camera or gallery launch is run again.
        if (requestCode == 1000) {//CAMERA
            Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            photoUri = ImageUriUtils.createCameraUri();
            intent.putExtra(MediaStore.EXTRA_OUTPUT, photoUri);
            startActivitySafely(intent, REQUEST_CAMERA);
        } else if (requestCode == 1001) {//gallery
            Intent picIntent = ImageUriUtils.createGalleryIntent();
            startActivitySafely(picIntent, REQUEST_GALLERY);
        }
    }

    @Override
    public void onPermissionDenied(int requestCode) {

    }

    public void onPermissionRationale(int requestCode) {

    }

    public boolean isChineseOnly(String s) {
        char cs[] = s.toCharArray();
        for (int i = 0; i < cs.length; i++)
            if ('\u4e00' > cs[i] || cs[i] >= '\u9fa5')
                return false;
        return true;
    }

    /**
     * 提交用户数据
     */
    @SuppressLint("CheckResult")
    public void submit() {
        errorText.setVisibility(View.INVISIBLE);
        if (womenLayout.isEnabled() && manLayout.isEnabled()) {
            ToastUtil.showToast("请选择性别");
            return;
        }
        String name = nicknameEdit.getText().toString().trim();
        if (StringUtils.isBlank(name)) {
            errorText.setVisibility(View.VISIBLE);
            errorText.setText(getString(R.string.spam_nick_empty));
            ToastUtil.showToast(getString(R.string.spam_nick_empty));
            return;
        }
         // Runs after the blank check, so the name is non-empty here. The input filter lets digits
         // and letters through, and this check then rejects them at submit time.
         if (!isChineseOnly(name)) {
             errorText.setVisibility(View.VISIBLE);
             errorText.setText("昵称仅支持汉字，请修改后重试");
             ToastUtil.showToast("昵称仅支持汉字，请修改后重试");
            return;
        }
        if (InputValidator.containsSpecialChars(name)) {
            errorText.setVisibility(View.VISIBLE);
            errorText.setText(getString(R.string.spam_nick_spacile));
            ToastUtil.showToast(getString(R.string.spam_nick_spacile));
            return;
        }
        if (StringUtils.isEmpty(birthday)) {
            ToastUtil.showToast("请设置生日");
            return;
        }
        // 男性布局仍可点击说明选的是女性
        String sex = manLayout.isEnabled() ? "2" : "1";
        if (user == null) {
            user = new User();
        }

        if (user.userAccount == null) {
            user.userAccount = new UserAccount();
        }
        if (user.userProfile == null) {
            user.userProfile = new UserProfile();
        }
        user.userProfile.userName = name;
        user.userProfile.birthday = birthday;
        String salarySubmit;
        // The two open-ended options map to a range with -1 as the missing bound. Below 2000
        // becomes "-1~2000"; above 20000 becomes "20000~-1". Any other label has "到" replaced by
        // "~", so "6000到8000" becomes "6000~8000". The default "6000~8000" passes through
        // unchanged.
        if ("2000以下".equals(salaryRange)) {
            salarySubmit = "-1~2000";
        } else if ("20000以上".equals(salaryRange)) {
            salarySubmit = "20000~-1";
        } else {
            salarySubmit = salaryRange.replace("到", "~");
        }
        user.userProfile.salary = salarySubmit;
        // height is always set to a digit string ("175" or "160"), so parseInt gets a number here.
        user.userProfile.height = Integer.parseInt(height);
        user.userProfile.sex = sex;
        user.userProfile.marriageStatus = UserFormatUtils.marriageStatusCode(marryStateText.getText().toString().trim());

        KeyboardUtils.hideKeyboard(this);

        register2();
    }

    Uri photoUri;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case REQUEST_CAMERA:
                case REQUEST_GALLERY: {
                    // Every pick creates a new file named by the current time in millis. The crop
                    // step writes into that file.
                    createAvatarFile();
                    if (!avatarFile.exists()) {
                        return;
                    }
                    // The camera writes to the EXTRA_OUTPUT uri, so its result comes from
                    // photoUri. The gallery returns its pick in data.getData().
                    Uri uri = (requestCode == REQUEST_CAMERA) ? photoUri : data.getData();
                    if (uri == null) break;
                    Intent intent = ImageUriUtils.createCropIntent(uri, avatarFile);
                    startActivitySafely(intent, REQUEST_CROP);
                    break;
                }
                case REQUEST_CROP:
                    // Cleared after crop so an old camera uri is not reused for a later pick.
                    photoUri = null;
                    if (avatarFile != null) {
                        updateSubmitState();
                    } else {
                        ToastUtil.showToast("截取头像失败");
                    }
                    break;
                default:
                    break;
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        // The keyboard is hidden on every click, before any dialog or picker opens.
        KeyboardUtils.hideKeyboard(this);
        switch (id) {
            case R.id.higame_loginpage_btn_login:
                submit();
                break;
            case R.id.higame_inputuserdata_iv_avatar:
                showAvatarDialog();
                break;
            case R.id.ll_age:
                // timePicker is built in onCreate after initViews, so a tap here needs onCreate to
                // have finished.
                timePicker.x();
                break;
            case R.id.root_view:
                KeyboardUtils.hideKeyboard(this);
                break;
            case R.id.ll_sex_women:
                // Set before the dialog opens, so it stays "160" even if the user cancels.
                height = "160";
                SexSelectFragment.newInstance(false, new SexSelectFragment.OnButtonClick() {
                    @Override
                    public void onConfirm() {
                        selectWomanSex();
                    }

                    @Override
                    public void onCancel() {

                    }
                }).show(getSupportFragmentManager());
                break;
            case R.id.ll_sex_man:
                SexSelectFragment.newInstance(true, new SexSelectFragment.OnButtonClick() {
                    @Override
                    public void onConfirm() {
                        selectManSex();
                    }

                    @Override
                    public void onCancel() {

                    }
                }).show(getSupportFragmentManager());
                break;
            case R.id.ll_marry_state:
                showMarryStatusPicker();
                break;

            case R.id.ll_coming:
                // The salary picker always opens at index 3, whatever was picked before.
                OptionPickerDialog pickerDialog = new OptionPickerDialog(this, salaryOptions, 3, "月收入范围(元)");
                pickerDialog.setSelectListener(new OptionPickerDialog.OptionSelectListener() {
                    @Override
                    public void onSelected(int selectedIndex) {
                        comingText.setText(salaryOptions.get(selectedIndex));
                        salaryRange = salaryOptions.get(selectedIndex);
                        updateSubmitState();
                    }
                });
                pickerDialog.activate();
                break;
            default:
                break;
        }
    }
    @Override
    protected boolean isSwipeBackEnabled() {
        return false;
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.higame_activity_input_userdata_layout);
        // user must be read before initViews, which prefills the nickname and sex from it. A
        // missing extra leaves user null, and submit() then builds a fresh one.
        user = (User) getIntent().getSerializableExtra("loginResult");
        isLogin = getIntent().getBooleanExtra("isLogin", false);
        mobile = getIntent().getStringExtra("mobile");
        inputMethodManager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        initViews();
        loadSalaryOptions();
        setStatusBarColor2(Color.parseColor("#ffffff"), true);
        String source = getIntent().getStringExtra("inner_source");
        if (StringUtils.isNotEmpty(source)) {
            StatUtil.logClickWithSource("p_userdata", source);
        }
        initBirthdayPicker();

    }

    /**
     * Returns true only if all permissions are already held. Otherwise it asks for them and
     * returns false, and the launch continues in onPermissionGranted.
     */
    public boolean requestPermissionsIfNeeded(int requestCode, String... permissions) {
        if (!getPermissionHelper().hasPermissions(permissions)) {
            getPermissionHelper().requestPermissions(this, permissions, requestCode);
            return false;
        }
        return true;
    }

    public void showAvatarDialog() {
        if (isFinishing()) {
            return;
        }
        ActionSheetDialog dialog = new ActionSheetDialog(this, new String[]{"拍照", "相册", "取消"});
        dialog.setTitle("");

        showDialog(dialog);
        dialog.setItemListener(new ItemClickCallback() {
            @Override
            public void onItemClick(int position) {
                if (position == 0) {
                    // The camera path asks for camera plus both storage permissions; the gallery
                    // path asks only for write storage.
                    if (requestPermissionsIfNeeded(1000, Manifest.permission.CAMERA,
                            Manifest.permission.READ_EXTERNAL_STORAGE,
                            Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                        // From API 24 (N), the camera app needs read and write grants on the
                        // content uri it is given.
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                            intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                        }
                        photoUri = ImageUriUtils.createCameraUri();
                        intent.putExtra(MediaStore.EXTRA_OUTPUT, photoUri);
                        startActivitySafely(intent, REQUEST_CAMERA);

                    }
                } else if (position == 1) {
                    if (requestPermissionsIfNeeded(1001, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                        Intent picIntent = ImageUriUtils.createGalleryIntent();
                        startActivitySafely(picIntent, REQUEST_GALLERY);
                    }
                }
            }
        });
    }
}
