/*
 * Shows and edits a user's profile: avatar, nickname, sex, phone, receiving address and password.
 * loadData fills the views from the launching intent's extras. onClick sends each row to another
 * screen or to the sex popup. The avatar row instead passes through two consent dialogs, whose
 * answers are kept in the "Sysini1" preferences, before the single-image gallery picker opens. A
 * picked image is shown at once and uploaded through mineInfoAction, and a sex choice returns
 * through call_select_sex and is sent the same way. Nickname changes come back as an activity
 * result or as the "username.broadcast" broadcast, which is registered in init and unregistered in
 * onDestroy.
 */
package com.bradano.dongda.activity.mine;

import android.Manifest;
import android.content.BroadcastReceiver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.os.StrictMode;
import android.provider.MediaStore;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;
import androidx.core.os.EnvironmentCompat;

import com.bradano.action.ActionCallbackListener;
import com.bradano.action.bean.MineUpLoadPcBean;
import com.bradano.action.impl.MineInfoActionImpl;
import com.bradano.common.base.BaseActivity;
import com.bradano.common.base.BaseApplication;
import com.bradano.common.utils.PhotoUtils;
import com.bradano.common.utils.ToastUtil;
import com.bradano.common.weiget.popwindow.PicChoosePopupWindow;
import com.bradano.dongda.R;
import com.bradano.dongda.activity.WebViewActivity;
import com.bradano.dongda.activity.userinfo.ChangePwdTestMobileActivity;
import com.bradano.dongda.activity.userinfo.EditInfoActivity;
import com.bradano.dongda.activity.userinfo.ReceiveAddressActivity;
import com.bradano.dongda.uitls.AppConfig;
import com.bradano.dongda.uitls.GlideEngine;
import com.bradano.dongda.uitls.MainListItemDialog;
import com.bradano.dongda.weiget.PopuWindow;
import com.luck.picture.lib.basic.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.SelectMimeType;
import com.luck.picture.lib.config.SelectModeConfig;
import com.luck.picture.lib.entity.LocalMedia;
import com.nostra13.universalimageloader.core.ImageLoader;

import de.hdodenhof.circleimageview.CircleImageView;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import pub.devrel.easypermissions.EasyPermissions;

/**
 * PopuWindow reports the chosen sex through call_select_sex. The EasyPermissions callbacks fire
 * only because onRequestPermissionsResult forwards the system result to EasyPermissions.
 */
public class MyInfoActivity extends BaseActivity implements PopuWindow.CallChooseSex, EasyPermissions.PermissionCallbacks, View.OnClickListener {
    CircleImageView civAvatar;
    ConstraintLayout clAvatar;
    TextView tvNickName;
    ConstraintLayout clNickname;
    TextView tvSex;
    ConstraintLayout clSex;
    TextView tvPhone;
    ConstraintLayout clPhone;
    TextView tvReceiveAddressHint;
    ConstraintLayout clReceiveAddress;
    TextView tvChangePasswordHint;
    ConstraintLayout clChangePassword;
    private PhotoUtils photoUtils;
    private String username;
    private String phone;
    private PopuWindow popuWindow;
    private String sex;
    private View v;
    private String headimg;
    private PicChoosePopupWindow picChoosePopupWindow;
    private MineInfoActionImpl mineInfoAction;
    /**
     * Set by openCamera to the content or file Uri the camera app writes to; it stays null if no
     * Uri could be made.
     */
    private Uri mCameraUri;
    /**
     * Absolute path of the capture file, set only on the file-based branch of openCamera; the
     * MediaStore branch leaves it as it was.
     */
    private String mCameraImagePath;

    private static final int CAMERA_REQUEST_CODE = 0x00000010;
    private static final int PERMISSION_CAMERA_REQUEST_CODE = 0x00000012;


    /**
     * Passed whole to ActivityCompat.requestPermissions in getPermission with
     * REQUEST_PERMISSION_CODE, so one missing permission re-asks for all three.
     */
    private static String[] PERMISSIONS_STORAGE =
            {Manifest.permission.CAMERA,
                    Manifest.permission.READ_EXTERNAL_STORAGE,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE};
    private static int REQUEST_PERMISSION_CODE = 2;
    /**
     * Computed once when the activity object is built; openCamera uses it to choose between a
     * MediaStore row and a file in app storage.
     */
    private boolean isAndroidN = Build.VERSION.SDK_INT >= Build.VERSION_CODES.N;


    @Override
    public BaseActivity.OnLoadingAgainClickListener setOnLoadingAgainClickListener() {
        return loadingAgainListener;
    }

    @Override
    public String setTopTitle() {
        return getString(R.string.my_infomation);
    }

    @Override
    public int setLayout() {
        return R.layout.activity_my_info;
    }

    /**
     * Views must be looked up before loadData runs, because loadData writes straight into
     * civAvatar, tvNickName, tvPhone and tvSex.
     */
    @Override
    public void init() {
        civAvatar = (CircleImageView) findViewById(R.id.civ_avatar);
        clAvatar = (ConstraintLayout) findViewById(R.id.cl_avatar);
        tvNickName = (TextView) findViewById(R.id.tv_nick_name);
        clNickname = (ConstraintLayout) findViewById(R.id.cl_nickname);
        tvSex = (TextView) findViewById(R.id.tv_sex);
        clSex = (ConstraintLayout) findViewById(R.id.cl_sex);
        tvPhone = (TextView) findViewById(R.id.tv_phone);
        clPhone = (ConstraintLayout) findViewById(R.id.cl_phone);
        tvReceiveAddressHint = (TextView) findViewById(R.id.tv_receive_address_hint);
        clReceiveAddress = (ConstraintLayout) findViewById(R.id.cl_receive_address);
        tvChangePasswordHint = (TextView) findViewById(R.id.tv_change_password_hint);
        clChangePassword = (ConstraintLayout) findViewById(R.id.cl_change_password);
        civAvatar.setOnClickListener(this);
        clAvatar.setOnClickListener(this);
        clNickname.setOnClickListener(this);
        clSex.setOnClickListener(this);
        clPhone.setOnClickListener(this);
        clReceiveAddress.setOnClickListener(this);
        clChangePassword.setOnClickListener(this);
        loadAagin();
        StrictMode.VmPolicy.Builder builder = new StrictMode.VmPolicy.Builder();

        // 调用方法设置VmPolicy
        StrictMode.setVmPolicy(builder.build());

        builder.detectFileUriExposure();
        // Upload and sex changes both go through this one instance, which is bound to
        // BaseApplication.user_id at creation time; it must exist before the first click can reach
        // onActivityResult or call_select_sex.
        mineInfoAction = new MineInfoActionImpl(this, BaseApplication.user_id);
        loadData();
        IntentFilter intentFilter = new IntentFilter();
        // The receiver copies the broadcast's username extra into tvNickName. This registration
        // must stay paired with the unregisterReceiver call in onDestroy.
        intentFilter.addAction("username.broadcast");
        registerReceiver(receiver, intentFilter);
    }

    /**
     * The handoff to EasyPermissions is what turns the request made with code 1 in getPermission
     * into onPermissionsGranted or onPermissionsDenied calls.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

    //动态申请权限
    private String[] permissions = new String[]{Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE};

    /**
     * When EasyPermissions reports all three permissions held, each check below re-requests the
     * whole PERMISSIONS_STORAGE set only if its single permission is not granted. Otherwise
     * EasyPermissions asks with request code 1 and a rationale, and the permission-explanation
     * dialog opens as well.
     */
    private void getPermission() {
        //  判断是否已有全部所需权限
        if (EasyPermissions.hasPermissions(this, permissions)) {

            if (ActivityCompat.checkSelfPermission(activity, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
                //  请求权限的方法，第一个参数是一个activity对象，第二个是一个string类型的可变参数(即可以是一个数组)，第三个是请求码，自定义的整型常量应大于0
                ActivityCompat.requestPermissions(activity, PERMISSIONS_STORAGE, REQUEST_PERMISSION_CODE);
            }
            if (ActivityCompat.checkSelfPermission(activity, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                //  请求权限的方法，第一个参数是一个activity对象，第二个是一个string类型的可变参数(即可以是一个数组)，第三个是请求码，自定义的整型常量应大于0
                ActivityCompat.requestPermissions(activity, PERMISSIONS_STORAGE, REQUEST_PERMISSION_CODE);
            }
            if (ActivityCompat.checkSelfPermission(activity, Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                //  请求权限的方法，第一个参数是一个activity对象，第二个是一个string类型的可变参数(即可以是一个数组)，第三个是请求码，自定义的整型常量应大于0
                ActivityCompat.requestPermissions(activity, PERMISSIONS_STORAGE, REQUEST_PERMISSION_CODE);
            }
        } else {
            //  有权限缺失，进行请求
            EasyPermissions.requestPermissions(this, "请同意相关权限，否则功能无法使用", 1, permissions);
            // That dialog's confirm button calls getPermission again, so while any permission is
            // still missing, each confirm brings the request and this dialog back.
            shouciToastView2("");
        }
    }

    @Override
    public void loadData() {
        // Each extra may be absent and so null. headimg is appended to a fixed host prefix, and
        // the image loader fetches it into civAvatar asynchronously.
        headimg = getIntent().getStringExtra("headimg");
        username = getIntent().getStringExtra("username");
        phone = getIntent().getStringExtra("phone");
        sex = getIntent().getStringExtra("sex");
        ImageLoader.getInstance().displayImage("https://www.mall.example/" + headimg, civAvatar);
        tvNickName.setText(username);
        tvPhone.setText(phone);
        // Sex codes map "0" to 保密 (kept private), "1" to 男 (male) and "2" to 女 (female). For
        // example, "2" sets 女. A non-null value outside these three leaves tvSex as it was, and
        // null clears it.
        if (sex != null) {
            if (sex.equals("0")) {
                tvSex.setText("保密");
            }
            if (sex.equals("1")) {
                tvSex.setText("男");
            }
            if (sex.equals("2")) {
                tvSex.setText("女");
            }
        } else {
            tvSex.setText("");
        }


    }

    @Override
    public void onClick(View v) {
        // A new Intent is built on every click, but only the nickname, phone, address and password
        // branches fill it in and start it.
        Intent intent = new Intent();
        switch (v.getId()) {
            case R.id.civ_avatar:
            case R.id.cl_avatar:

                // "Sysini1" holds the FIRST, FIRSTX and PrivacyAgreement flags written by the two
                // dialogs. Both flags read here default to true, so on a fresh install the first
                // avatar tap is always stopped by a dialog.
                SharedPreferences sharedPreferences = getSharedPreferences("Sysini1", MODE_PRIVATE);
                // The check is strictly greater than Lollipop, so it covers API 22 and up. On API
                // 21 and lower both gates and getPermission are skipped, and the picker opens
                // directly.
                if (Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP) {
                    if (Boolean.valueOf(sharedPreferences.getBoolean(
                            "FIRST", true))) {
                        // Returns without opening the picker; after agreeing in the dialog, the
                        // user has to tap the avatar again.
                        shouciToastView("");
                        return;
                    }
                }

                // FIRSTX is cleared by agreeing in either dialog. On a fresh install: tap one
                // shows the consent dialog, agreeing sets FIRST and FIRSTX to false, and tap two
                // passes both gates, runs getPermission and opens the picker.
                if (Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP) {
                    if (Boolean.valueOf(sharedPreferences.getBoolean(
                            "FIRSTX", true))) {
                        shouciToastView2("");
                        return;
                    }
                    // The permission request is asynchronous, and the gallery below opens in the
                    // same call without waiting for the user's answer.
                    getPermission();
                }
                // The request code (188) must match the check in onActivityResult, and it must not
                // clash with the other request codes used here.
                PictureSelector.create(this)
                        .openGallery(SelectMimeType.ofImage())
                        .setImageEngine(GlideEngine.createGlideEngine())
                        .setMaxSelectNum(1)
                        .setSelectionMode(SelectModeConfig.SINGLE)
                        .forResult(PictureConfig.CHOOSE_REQUEST);
                break;
            // Started for a result with AppConfig.RequestCode_UpdataInfo; the edited name is read
            // back in onActivityResult, and the receiver also updates it if the broadcast is sent.
            case R.id.cl_nickname:
                intent.setClass(this, EditInfoActivity.class);
                intent.putExtra("type", "1");
                intent.putExtra("username", username);
                startActivityForResult(intent, AppConfig.RequestCode_UpdataInfo);
                break;
            case R.id.cl_sex:
                // The current sex code from the intent is handed to the popup, and the user's
                // choice comes back through call_select_sex.
                popuWindow = new PopuWindow(this, tvNickName, sex);
                break;
            // Started without a result, so nothing on this screen is refreshed when the phone
            // editor returns.
            case R.id.cl_phone:
                intent.setClass(this, EditInfoActivity.class);
                intent.putExtra("type", "2");
                intent.putExtra("mobile", phone);
                startActivity(intent);
                break;
            case R.id.cl_receive_address:
                intent.setClass(this, ReceiveAddressActivity.class);
                intent.putExtra("type", "2");
                startActivity(intent);
                break;
            case R.id.cl_change_password:
                intent.setClass(this, ChangePwdTestMobileActivity.class);
                startActivity(intent);
                break;
        }
    }


    /**
     * Registered without a Handler, so onReceive runs on the main thread and may touch the view
     * directly. A missing username extra sets null, which the TextView shows as empty text.
     */
    BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            tvNickName.setText(intent.getStringExtra("username"));
        }
    };

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (photoUtils != null) {
            photoUtils.onActivityResult(MyInfoActivity.this, requestCode, resultCode, data);
        }
        // Keyed on resultCode, so it runs whenever the returning screen reports
        // AppConfig.RequestCode_UpdataInfo as its result code. The new name is read from data's
        // username extra and also kept in the username field for the next edit.
        if (resultCode == AppConfig.RequestCode_UpdataInfo) {
            username = data.getStringExtra("username");
            tvNickName.setText(username);
        }

        if (requestCode == PictureConfig.CHOOSE_REQUEST) {
            // The picker allows one image, so only the first entry is used. A cancelled pick gives
            // a null or empty list, and the avatar stays unchanged.
            List<LocalMedia> result = PictureSelector.obtainSelectorList(data);
            if (result != null && result.size() > 0) {
                LocalMedia media = result.get(0);
                String realPath = media.getRealPath();
                // BitmapFactory.decodeFile returns null when the file cannot be decoded, which
                // would leave the avatar blank until the upload callback runs.
                Bitmap loacalBitmap = BitmapFactory.decodeFile(realPath);
                // The current drawable is captured before it is replaced, so that onError can put
                // it back; it is final because the anonymous callback closes over it.
                final Drawable shownAvatar = civAvatar.getDrawable();
                civAvatar.setImageBitmap(loacalBitmap);

                // The callbacks touch views and show toasts, so each one hops to the main thread
                // with runOnUiThread.
                mineInfoAction.act_upLoad_pc(realPath, TAG, new ActionCallbackListener() {
                    @Override
                    public void onSuccess(Object object) {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                BaseActivity.showToast(MyInfoActivity.this, "修改成功");
                                Intent intent = new Intent();
                                // Announces a profile change to any receiver listening for this
                                // action; call_select_sex sends the same broadcast after a sex
                                // change.
                                intent.setAction("com.bradano.hunuoshop");
                                sendBroadcast(intent);
                            }
                        });
                    }

                    @Override
                    public void onError(String message) {
                        // The upload failed: the avatar shown before goes back and the reason is shown.
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                civAvatar.setImageDrawable(shownAvatar);
                                BaseActivity.showToast(MyInfoActivity.this, message);
                            }
                        });
                    }
                });

            }
        }

    }

    @Override
    public void call_select_sex(String sex) {
        // A null choice is dropped, and no request is made.
        if (sex != null) {
            mineInfoAction.act_select_sex("" + sex, TAG, new ActionCallbackListener() {
                @Override
                public void onSuccess(Object object) {

                    try {
                        // The result is expected to be a MineUpLoadPcBean. Any other type throws
                        // ClassCastException, which the catch below prints, so no toast, broadcast
                        // or label change happens.
                        String errMessage = ((MineUpLoadPcBean) object).getMessage();
                        showToast(MyInfoActivity.this, errMessage);
                        Intent intent = new Intent();
                        intent.setAction("com.bradano.hunuoshop");
                        sendBroadcast(intent);
                        // Uses the same code-to-label mapping as loadData. An unknown code still
                        // toasts and broadcasts but leaves tvSex unchanged.
                        if ("1".equals(sex)) {
                            tvSex.setText("男");
                        } else if ("2".equals(sex)) {
                            tvSex.setText("女");
                        } else if ("0".equals(sex)) {
                            tvSex.setText("保密");
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }


                }

                // A failed sex change shows nothing and leaves tvSex with its old label.
                @Override
                public void onError(String message) {

                }
            });
        }


    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        try {
            // unregisterReceiver throws IllegalArgumentException if the receiver is not
            // registered, and that exception is rethrown here wrapped in a RuntimeException.
            unregisterReceiver(receiver);
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
        // Either dialog may still be showing when the activity ends. Dismissing it here avoids a
        // leaked window.
        if (shouciDialog != null) {
            shouciDialog.dismiss();
        }
        if (shouciDialog2 != null) {
            shouciDialog2.dismiss();
        }
    }

    //申请CAMERA权限
    private void checkPermissionAndCamera() {
        // Asks only for the camera, using PERMISSION_CAMERA_REQUEST_CODE. The answer arrives
        // through onRequestPermissionsResult like every other request here.
        int hasCameraPermission = ContextCompat.checkSelfPermission(getApplication(),
                Manifest.permission.CAMERA);
        if (hasCameraPermission != PackageManager.PERMISSION_GRANTED) {
            //没有权限，申请权限。
            ActivityCompat.requestPermissions(this,
                    new String[]{Manifest.permission.CAMERA}, PERMISSION_CAMERA_REQUEST_CODE);
        }
    }

    //调起相机拍照
    private void openCamera() {
        // If no installed app handles image capture, resolveActivity returns null and the method
        // does nothing.
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // 判断是否有相机
        if (intent.resolveActivity(getPackageManager()) != null) {
            File photoFile = null;
            Uri photoUri = null;

            if (isAndroidN) {
                // An empty MediaStore row is inserted, and its content Uri becomes the output
                // target.
                photoUri = createImageUri();
            } else {
                try {
                    // An IOException is only printed. photoFile then stays null, and no capture is
                    // started.
                    photoFile = createImageFile();
                } catch (IOException e) {
                    e.printStackTrace();
                }
                if (photoFile != null) {
                    mCameraImagePath = photoFile.getAbsolutePath();
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                        //适配Android 7.0文件权限，通过FileProvider创建一个content类型的Uri
                        photoUri = FileProvider.getUriForFile(this, getPackageName()
                                + ".fileprovider", photoFile);
                    } else {
                        // Below API 24 a plain file Uri can be passed to the camera app.
                        photoUri = Uri.fromFile(photoFile);
                    }
                }
            }

            // Recorded even when null, so a later read sees the outcome of the most recent
            // attempt.
            mCameraUri = photoUri;
            if (photoUri != null) {
                intent.putExtra(MediaStore.EXTRA_OUTPUT, photoUri);
                // Lets the camera app write into the content Uri it receives, which it could not
                // otherwise do.
                intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                startActivityForResult(intent, CAMERA_REQUEST_CODE);
            }
        }
    }

    /**
     * Uses the external images collection when external storage is mounted, and the internal one
     * otherwise. ContentResolver.insert returns null on failure, and openCamera then starts
     * nothing.
     */
    private Uri createImageUri() {
        String status = Environment.getExternalStorageState();
        if (status.equals(Environment.MEDIA_MOUNTED)) {
            return getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                    new ContentValues());
        } else {
            return getContentResolver().insert(MediaStore.Images.Media.INTERNAL_CONTENT_URI,
                    new ContentValues());
        }
    }

    private File createImageFile() throws IOException {
        // The name is the timestamp alone, 15 characters with no extension. Two calls within the
        // same second produce the same file.
        String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.getDefault()).format(new Date());
        File storageDir = getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        if (!storageDir.exists()) {
            storageDir.mkdir();
        }
        File tempFile = new File(storageDir, timeStamp);
        // Returns null when the storage holding the file is not mounted, and openCamera then
        // starts nothing.
        if (!Environment.MEDIA_MOUNTED.equals(EnvironmentCompat.getStorageState(tempFile))) {
            return null;
        }
        return tempFile;
    }


    /**
     * Nothing resumes on grant; the user has to tap the avatar again to continue.
     */
    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {
    }

    /**
     * Any denial reported by EasyPermissions shows the same rationale text used in getPermission.
     */
    @Override
    public void onPermissionsDenied(int requestCode, List<String> perms) {
        Toast.makeText(this, "请同意相关权限，否则功能无法使用", Toast.LENGTH_SHORT).show();
    }

    /**
     * Kept in a field so the buttons can dismiss it and onDestroy can close it if it is still
     * open.
     */
    private MainListItemDialog shouciDialog;

    /**
     * Opens the first-use consent dialog. Only its two buttons can close it, because back presses
     * and outside touches are disabled just below.
     */
    private void shouciToastView(String s) {

        LayoutInflater inflater = LayoutInflater.from(this);
        View view = inflater.inflate(R.layout.dialog_layout_inter_shouci, null, false);
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        shouciDialog = new MainListItemDialog(this, view, true, Gravity.CENTER, R.style.DialogCenterEnter);
        view.bringToFront();
        shouciDialog.setCancelable(false);
        shouciDialog.setCanceledOnTouchOutside(false);
        try {
            // The dialog is shown before its text is filled in. An exception in the setup below is
            // only printed, leaving the dialog on screen partly filled.
            shouciDialog.show();
            SpannableStringBuilder spannableString = new SpannableStringBuilder();
            spannableString.append("欢迎使用优选app，为了更好的保障您的个人权益，在使用本产品前，请您审慎阅读优选《用户协议》和《隐私政策》。\n" +
                    "简述权限:\n" +
                    "(1)为能修改用户信息头像我们会访问到系统相册和摄像头设备获取图片，以便于您上传修改头像等资料。\n" +
                    "(2)为识别您的设备并预防恶意程序及反作弊、提高服务安全性、保障运营质量及效率，我们会收集您的设备信息" +
                    " (包括IMEI、设备序列号、OAID、MEID、Android IDIMSI、GUID、MAC地址、SIM卡序列号,设备序列号)、已安装APP信息或运行中的进程信息。\n" +
                    "(3)为实现垃圾清理与运行加速功能，我们将请求您的存储权限获取外置存储信息(SD卡数据)，用以检查手机CPU、内存和SD卡情况。(4)当你播放视频等内容时，为了适配你的设备状态，我们会调用设备的重力、加速度等传感器信息，以识别你的设备横竖屏状态。");

            // Each clickable span opens WebViewActivity, passing the page address in the "url"
            // extra and a title from string resources.
            ClickableSpan licenseSpan = new ClickableSpan() {
                @Override
                public void onClick(View widget) {
                    Intent intent = new Intent();
                    intent.setClass(com.bradano.dongda.activity.mine.MyInfoActivity.this, WebViewActivity.class);
                    intent.putExtra("url", "http://www.mall.example/useragreement.html");
                    intent.putExtra("title", getString(R.string.user_agreement));
                    startActivity(intent);
                }

                @Override
                public void updateDrawState(TextPaint ds) {
                    super.updateDrawState(ds);
                    // Takes the paint's link colour and drops the underline; the
                    // ForegroundColorSpans added below also set the text colour over the same
                    // ranges.
                    ds.setColor(ds.linkColor);
                    ds.setUnderlineText(false);//去除超链接的下划线

                }
            };
            ClickableSpan privacySpan = new ClickableSpan() {
                @Override
                public void onClick(View widget) {
                    Intent intent = new Intent();
                    intent.setClass(com.bradano.dongda.activity.mine.MyInfoActivity.this, WebViewActivity.class);
                    intent.putExtra("url", "http://mall.example/rivacy.html");
                    intent.putExtra("title", getString(R.string.privacy_policy));
                    startActivity(intent);
                }

                @Override
                public void updateDrawState(TextPaint ds) {
                    super.updateDrawState(ds);
                    ds.setColor(ds.linkColor);
                    ds.setUnderlineText(false);//去除超链接的下划线
                }
            };
            // 40-46、47-53 分别是《用户协议》《隐私政策》在文本中的位置
            spannableString.setSpan(licenseSpan, 40, 46, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            spannableString.setSpan(privacySpan, 47, 53, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);


            // The clickable spans and these colour spans cover the same ranges, so moving the link
            // text in the string means moving both sets of indices.
            ForegroundColorSpan licenseColor = new ForegroundColorSpan(Color.parseColor("#0000FF"));
            ForegroundColorSpan privacyColor = new ForegroundColorSpan(Color.parseColor("#0000FF"));

            spannableString.setSpan(licenseColor, 40, 46, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            spannableString.setSpan(privacyColor, 47, 53, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            TextView tvHint2 = view.findViewById(R.id.tv_hint_2);
            TextView tvHint1 = view.findViewById(R.id.tv_hint_1);
            TextView cbServiceRules = view.findViewById(R.id.cb_service_rules);
            TextView tv_tips = view.findViewById(R.id.tv_tips);
            CheckBox iv_check = view.findViewById(R.id.iv_check);
            SpannableStringBuilder spannableStringBuilder1 = new SpannableStringBuilder();
            spannableStringBuilder1.append("我已阅读并同意优选《用户协议》和《隐私政策》");

            // Same two targets as the spans above, attached to the shorter checkbox caption.
            ClickableSpan licenseSpan1 = new ClickableSpan() {
                @Override
                public void onClick(View widget) {
                    Intent intent = new Intent();
                    intent.setClass(com.bradano.dongda.activity.mine.MyInfoActivity.this, WebViewActivity.class);
                    intent.putExtra("url", "http://www.mall.example/useragreement.html");
                    intent.putExtra("title", getString(R.string.user_agreement));
                    startActivity(intent);
                }

                @Override
                public void updateDrawState(TextPaint ds) {
                    super.updateDrawState(ds);
                    ds.setColor(ds.linkColor);
                    ds.setUnderlineText(false);//去除超链接的下划线

                }
            };
            ClickableSpan privacySpan1 = new ClickableSpan() {
                @Override
                public void onClick(View widget) {
                    Intent intent = new Intent();
                    intent.setClass(com.bradano.dongda.activity.mine.MyInfoActivity.this, WebViewActivity.class);
                    intent.putExtra("url", "http://mall.example/rivacy.html");
                    intent.putExtra("title", getString(R.string.privacy_policy));
                    startActivity(intent);
                }

                @Override
                public void updateDrawState(TextPaint ds) {
                    super.updateDrawState(ds);
                    ds.setColor(ds.linkColor);
                    ds.setUnderlineText(false);//去除超链接的下划线
                }
            };
            // 9-15、16-22 分别是《用户协议》《隐私政策》在文本中的位置
            spannableStringBuilder1.setSpan(licenseSpan1, 9, 15, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            spannableStringBuilder1.setSpan(privacySpan1, 16, 22, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            // The caption links use a teal colour, while the main text uses blue.
            ForegroundColorSpan licenseColor1 = new ForegroundColorSpan(Color.parseColor("#3dbfbb"));
            ForegroundColorSpan privacyColor1 = new ForegroundColorSpan(Color.parseColor("#3dbfbb"));
            spannableStringBuilder1.setSpan(licenseColor1, 9, 15, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            spannableStringBuilder1.setSpan(privacyColor1, 16, 22, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            // Without LinkMovementMethod the TextView ignores taps on ClickableSpan, and the links
            // would not open.
            tv_tips.setMovementMethod(LinkMovementMethod.getInstance());
            tv_tips.setText(spannableStringBuilder1);

            cbServiceRules.setMovementMethod(LinkMovementMethod.getInstance());
            cbServiceRules.setText(spannableString);

            // Agreeing requires the checkbox. All three flags are cleared, so the avatar tap then
            // passes both gates in onClick.
            tvHint2.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (!iv_check.isChecked()) {
                        ToastUtil.showToast(com.bradano.dongda.activity.mine.MyInfoActivity.this, "请勾选并同意优选《用户协议》和《隐私政策》！");
                        return;
                    }
                    SharedPreferences sharedPreferences = getSharedPreferences(
                            "Sysini1", MODE_PRIVATE);

                    // commit writes synchronously, so the next avatar tap reads the new values.
                    sharedPreferences.edit().putBoolean("FIRST", false).commit();
                    sharedPreferences.edit().putBoolean("FIRSTX", false).commit();
                    sharedPreferences.edit().putBoolean("PrivacyAgreement", false).commit();
                    shouciDialog.dismiss();
                }
            });
            // Declining needs no checkbox, and it sets all three flags back to true, so the next
            // avatar tap opens this dialog again.
            tvHint1.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    SharedPreferences sharedPreferences = getSharedPreferences(
                            "Sysini1", MODE_PRIVATE);
                    sharedPreferences.edit().putBoolean("FIRST", true).commit();
                    sharedPreferences.edit().putBoolean("FIRSTX", true).commit();
                    sharedPreferences.edit().putBoolean("PrivacyAgreement", true).commit();
                    shouciDialog.dismiss();
                }
            });

        } catch (Exception e) {
            e.printStackTrace();
        }


    }

    /**
     * Kept in a field for the same reason as shouciDialog: the buttons and onDestroy close it
     * through this reference.
     */
    private MainListItemDialog shouciDialog2;

    /**
     * Opens the permission-explanation dialog, built like the consent dialog but with plain text
     * and no links. Its title is replaced with 权限申请 (permission request).
     */
    private void shouciToastView2(String s) {

        LayoutInflater inflater = LayoutInflater.from(this);
        View view = inflater.inflate(R.layout.dialog_layout_inter_shouci2, null, false);
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        shouciDialog2 = new MainListItemDialog(this, view, true, Gravity.CENTER, R.style.DialogCenterEnter);
        view.bringToFront();
        shouciDialog2.setCancelable(false);
        shouciDialog2.setCanceledOnTouchOutside(false);
        try {
            shouciDialog2.show();
            SpannableStringBuilder spannableString = new SpannableStringBuilder();
            spannableString.append("\n" +
                    "权限简述:\n" +
                    "(1)为能修改用户信息头像我们会访问到系统相册和摄像头设备，获取图片，请允许获取摄像头权限和文件读写权限，以便于您上传修改头像等资料。");
            TextView tvHint2 = view.findViewById(R.id.tv_hint_2);
            TextView tv_hint = view.findViewById(R.id.tv_hint);
            TextView tvHint1 = view.findViewById(R.id.tv_hint_1);
            TextView cbServiceRules = view.findViewById(R.id.cb_service_rules);
            TextView tv_tips = view.findViewById(R.id.tv_tips);
            CheckBox iv_check = view.findViewById(R.id.iv_check);
            SpannableStringBuilder spannableStringBuilder1 = new SpannableStringBuilder();
            tv_hint.setText("权限申请");
            // Appending an empty string leaves the tips line blank in this dialog.
            spannableStringBuilder1.append("");

            tv_tips.setMovementMethod(LinkMovementMethod.getInstance());
            tv_tips.setText(spannableStringBuilder1);

            cbServiceRules.setMovementMethod(LinkMovementMethod.getInstance());
            cbServiceRules.setText(spannableString);

            // Confirming clears FIRSTX so the avatar tap stops at this gate no longer, then closes
            // the dialog and asks for the permissions again.
            tvHint2.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    SharedPreferences sharedPreferences = getSharedPreferences(
                            "Sysini1", MODE_PRIVATE);

                    sharedPreferences.edit().putBoolean("FIRSTX", false).commit();
                    shouciDialog2.dismiss();
                    getPermission();
                }
            });
            // Declining sets FIRSTX to true, so the next avatar tap opens this dialog again
            // instead of the picker.
            tvHint1.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    SharedPreferences sharedPreferences = getSharedPreferences(
                            "Sysini1", MODE_PRIVATE);
                    sharedPreferences.edit().putBoolean("FIRSTX", true).commit();
                    shouciDialog2.dismiss();
                }
            });

        } catch (Exception e) {
            e.printStackTrace();
        }


    }
}
