/*
 * Runs the app's main screen: a sectioned grid of applications as the workbench tab, with a
 * profile fragment shown over it as the second tab. On creation it starts the SDKs, hides the
 * action bar, shows today's date and looks up the location, which feeds a daily weather line
 * cached per day and city. It also registers for push and asks for permissions at most once every
 * 48 hours. The presenter performs the network calls and answers through the View methods, several
 * of which write the returned token back to SPHelper so that later requests read the newest one.
 * The dataBeans list is shared by the list and count callbacks, and EventBus events from the grid
 * add, delete or open applications.
 */
package com.syderix.workproject.mvp.main;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.AnimationDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.PowerManager;
import android.provider.Settings;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.fragment.app.FragmentTransaction;
import androidx.lifecycle.LifecycleOwner;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.amap.api.location.AMapLocation;
import com.bumptech.glide.Glide;
import com.github.jokar.permission.PermissionUtil;
import com.google.gson.Gson;
import com.syderix.workproject.Constant.Constants;
import com.syderix.workproject.R;
import com.syderix.workproject.adapter.AppListAdapter;
import com.syderix.workproject.adapter.SectionedSpanSizeLookup;
import com.syderix.workproject.application.NEMApplication;
import com.syderix.workproject.common.BaseActivity;
import com.syderix.workproject.common.CustomUpdatePrompter;
import com.syderix.workproject.entity.ApplicationTaskNumEntity;
import com.syderix.workproject.entity.BooleanEntity;
import com.syderix.workproject.entity.GridVo;
import com.syderix.workproject.entity.ImageEntity;
import com.syderix.workproject.entity.IntEntity;
import com.syderix.workproject.entity.NewS;
import com.syderix.workproject.entity.Status;
import com.syderix.workproject.entity.UpdataVo;
import com.syderix.workproject.entity.User;
import com.syderix.workproject.fragment.MyFragment;
import com.syderix.workproject.location.MapLocationHelper;
import com.syderix.workproject.mvp.DaiBanListActivity;
import com.syderix.workproject.mvp.WebViewActivity;
import com.syderix.workproject.util.MobileButlerUtil;
import com.syderix.workproject.util.SPHelper;
import com.syderix.workproject.util.SuccinctProgress;
import com.syderix.workproject.util.ToastUtils;
import com.qweather.sdk.bean.weather.WeatherDailyBean;
import com.qweather.sdk.view.QWeather;
import com.rxjava.rxlife.RxLife;
import com.tencent.android.tpush.XGIOperateCallback;
import com.tencent.android.tpush.XGPushConfig;
import com.tencent.android.tpush.XGPushManager;
import com.tencent.android.tpush.service.util.SharePrefsUtil;
import com.xuexiang.xupdate.XUpdate;
import com.xuexiang.xupdate.entity.UpdateEntity;
import com.xuexiang.xupdate.listener.IUpdateParseCallback;
import com.xuexiang.xupdate.proxy.IUpdateParser;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import rxhttp.wrapper.param.RxHttp;

public class MainActivity extends BaseActivity<MainPresenter> implements MainContract.View, MapLocationHelper.LocationCallBack {

    /**
     * Tag used for the log lines written by this activity and its update parser.
     */
    private static final String TAG = "MainActivity";
    @BindView(R.id.fragment_container)
    FrameLayout fragmentContainer;
    FragmentTransaction transaction;
    /**
     * Created once in showMyFragment. Results with request codes 101 and 1001 are forwarded to it,
     * so it has to exist before those results arrive.
     */
    MyFragment myFragment;
    @BindView(R.id.iv_workbench)
    ImageView ivWorkbench;
    @BindView(R.id.tv_workbench)
    TextView tvWorkbench;
    @BindView(R.id.iv_my)
    ImageView ivMy;
    @BindView(R.id.tv_my)
    TextView tvMy;
    @BindView(R.id.iv_news)
    ImageView iv_news;
    @BindView(R.id.iv_top)
    ImageView ivTop;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_weather)
    TextView tvWeather;
    @BindView(R.id.tv_date)
    TextView tvDate;
    @BindView(R.id.rl_num)
    RelativeLayout rl_num;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    /**
     * Time of the last back press that showed the exit toast. The starting 0 makes the first press
     * always show the toast, because the elapsed time is far above 2000 ms.
     */
    private long exitTime = 0;
    private AppListAdapter appListAdapter;
    Gson gson;
    /**
     * Stays a placeholder until initDate replaces it with the formatted day. It is then compared
     * with the stored "date" to decide whether the cached weather still belongs to today.
     */
    private String dateStr = "dateStr";
    /**
     * Sections that back the grid. queryAppList replaces the contents, and getApplicationTaskNum
     * rewrites the per-app counts before handing the same list back to the adapter.
     */
    ArrayList<GridVo.DataBean> dataBeans;

    @Override
    protected void initVariable() {
        // Registers for EventBus so that notification receives grid events; onDestroy unregisters
        // it.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void bindData() {
        gson = new Gson();
        dataBeans = new ArrayList<>();
        appListAdapter = new AppListAdapter(this);
        // The grid has four columns. Span sizes per position come from SectionedSpanSizeLookup,
        // built from the adapter and manager, instead of the default one span per item.
        GridLayoutManager manager = new GridLayoutManager(this, 4);
        manager.setSpanSizeLookup(new SectionedSpanSizeLookup(appListAdapter, manager));
        recyclerView.setLayoutManager(manager);
        recyclerView.setAdapter(appListAdapter);
        // Runs the version check first. Each of the four presenter calls then reads the stored
        // token at the moment it is made, and their results come back through the View callbacks
        // below.
        checkVersion();
        presenter.queryAppList(SPHelper.get(this, "token",""));
        presenter.news(SPHelper.get(this, "token", ""));
        presenter.loginMaiDian(SPHelper.get(this, "token", ""));
        presenter.getTaskCountNum(SPHelper.get(this, "token", ""));
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        ButterKnife.bind(this);
        // The SDKs are initialised before location lookup and push registration start further
        // down.
        NEMApplication.getInstance().initSDK();
        // Draws the content under a transparent status bar. The workbench tab applies the same
        // flags again, and the profile tab adds the light status bar flag.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            View decorView = getWindow().getDecorView();
            int option = View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE;
            decorView.setSystemUiVisibility(option);
            getWindow().setStatusBarColor(Color.TRANSPARENT);
        }
        ActionBar actionBar = getSupportActionBar();
        // Assumes the theme provides an action bar; if getSupportActionBar returned null, this
        // line would throw.
        actionBar.hide();
        init();
        // The views bound by ButterKnife above have to exist before initDate writes to tvDate and
        // starts the iv_news animation.
        showMyFragment();
        initDate();
        getLocation();
        initTPNS();

        initPermissions();
    }

    /**
     * Requests the runtime permissions and the battery exemption, but only when no stored request
     * time exists or 48 hours have passed since it.
     */
    private void initPermissions() {
        long currentTime = System.currentTimeMillis();
        // This timestamp is kept through the push SDK's SharePrefsUtil, not through SPHelper.
        long oldTime = SharePrefsUtil.getLong(this, "oldTime", 0);
        // 每隔48小时重新申请一次权限
        if (oldTime == 0 || currentTime - oldTime > 48 * 60 * 60 * 1000) {
            // The time is saved before the dialog opens, so a denied or dismissed request still
            // waits the full 48 hours.
            SharePrefsUtil.setLong(this, "oldTime", currentTime);
            new PermissionUtil.Builder(this)
                    .setPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                                 Manifest.permission.READ_EXTERNAL_STORAGE,
                                 Manifest.permission.ACCESS_FINE_LOCATION,
                                 Manifest.permission.CAMERA,
                                 Manifest.permission.VIBRATE,
                                 Manifest.permission.INTERNET,
                                 Manifest.permission.MOUNT_UNMOUNT_FILESYSTEMS)
                    .setGrant(() -> {
                        Log.e(TAG, "onCreate: ");
                        // Returning null satisfies the return type the callback requires; granting
                        // only writes a log line.
                        return null;
                    })
                    .setDenied(() -> {
                        Log.e(TAG, "onCreate:2 ");
                        // On denial the user gets a toast that points them to the system settings.
                        mToast("请去设置里开启软件权限");
                        return null;
                    })
                    .request();
            // The battery exemption request is also limited to the 48-hour window. Its result
            // returns with request code 10000, and that result leads to checkPermission.
            if (!isIgnoringBatteryOptimizations()) {
                requestIgnoreBatteryOptimizations();
            }
        }
    }

    /**
     * 针对国产手机进行适配，引导用户到应用管理中设置权限
     */
    @SuppressLint("Range")
    public void checkPermission() {
        // The "zqd" flag limits this to one run. It is set before any settings screen opens, so
        // later results with code 10000 return right away.
        if (SharePrefsUtil.getBoolean(this,"zqd",false)) {
            return;
        }
        SharePrefsUtil.setBoolean(this,"zqd",true);
        // Opens the settings screen of the first manufacturer check that matches. Devices that
        // match none get no screen, but the flag is already set.
        MobileButlerUtil mobileButlerUtil = new MobileButlerUtil(getContext());
        if (mobileButlerUtil.isHuawei()) {//华为适配
            mobileButlerUtil.goHuaweiSetting();
        } else if (mobileButlerUtil.isXiaomi()) {//小米适配
            mobileButlerUtil.goXiaomiSetting();
        } else if (mobileButlerUtil.isOPPO()) {
            mobileButlerUtil.goOPPOSetting();
        } else if (mobileButlerUtil.isVIVO()) {
            mobileButlerUtil.goVIVOSetting();
        } else if (mobileButlerUtil.isMeizu()) {
            mobileButlerUtil.goMeizuSetting();
        } else if (mobileButlerUtil.isSamsung()) {
            mobileButlerUtil.goSamsungSetting();
        } else if (mobileButlerUtil.isLeTV()) {
            mobileButlerUtil.goLetvSetting();
        } else if (mobileButlerUtil.isSmartisan()) {
            mobileButlerUtil.goSmartisanSetting();
        }

    }

    private boolean isIgnoringBatteryOptimizations() {
        // Stays false when no PowerManager is available, which makes the caller go on and request
        // the exemption.
        boolean isIgnoring = false;
        PowerManager powerManager = (PowerManager) getContext().getSystemService(Context.POWER_SERVICE);
        if (powerManager != null) {
            isIgnoring = powerManager.isIgnoringBatteryOptimizations(getContext().getPackageName());
        }
        return isIgnoring;
    }

    public void requestIgnoreBatteryOptimizations() {
        try {
            // Request code 10000 matches the case in onActivityResult. Exceptions, for example
            // when no activity handles the intent, are printed and swallowed; then no result comes
            // back and checkPermission does not run.
            Intent intent = new Intent(Settings.ACTION_REQUEST_IGNORE_BATTERY_OPTIMIZATIONS);
            intent.setData(Uri.parse("package:" + getContext().getPackageName()));
            startActivityForResult(intent, 10000);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Turns on push SDK debug logging and registers the device. A successful registration sends
     * the device token to the backend; a failed one is only logged.
     */
    private void initTPNS() {
        // 开启logcat输出，方便debug
        XGPushConfig.enableDebug(this, true);
        // 注册推送服务
        XGPushManager.registerPush(this,
                new XGIOperateCallback() {
                    @Override
                    public void onSuccess(Object data, int flag) {
                        Log.d("TPush", "注册成功，设备token为：" + data);
                        // Assumes the success callback delivers a non-null token object, because
                        // toString is called on it directly.
                        bindAppToken(data.toString());
                    }

                    @Override
                    public void onFail(Object data, int errCode, String msg) {
                        Log.d("TPush", "注册失败，错误码：" + errCode + ",错误信息：" + msg);
                    }
                });
    }

    /**
     * Posts the push token as part of the path, with the login token as a header. doFinally closes
     * the loading dialog after either success or error, and errors are swallowed.
     */
    private void bindAppToken(String appToken) {
        showLoading();
        String token = SPHelper.get(this, "token", "");
        RxHttp.postJson("api/person/bindAppToken/" + appToken)
                .addHeader("token", token)
                .asClass(BooleanEntity.class)
                .doOnSubscribe(disposable -> {
                })
                .doFinally(() -> dismissLoading())
                .to(RxLife.toMain((LifecycleOwner) getContext()))
                .subscribe(data -> {
                    data.isData();
                }, throwable -> {
                    //请求失败处理

                });
    }

    private void initDate() {
        // Two-digit month and day. The same string shown in tvDate also serves as the cache key
        // for the day's weather.
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("MM月dd日");
        Date date = new Date(System.currentTimeMillis());
        dateStr = simpleDateFormat.format(date);
        tvDate.setText(dateStr);
        // The background of iv_news has to be an AnimationDrawable; any other drawable makes this
        // cast throw.
        AnimationDrawable spinner = (AnimationDrawable) iv_news.getBackground();
        spinner.start();
    }

    /**
     * Fades the view from full to half opacity over 1000 ms, then reverses, repeating forever.
     */
    private void setFlickerAnimation(ImageView iv_chat_head) {
        final Animation animation = new AlphaAnimation(1.0f, 0.5f);
        animation.setDuration(1000);
        animation.setInterpolator(new LinearInterpolator());
        animation.setRepeatCount(Animation.INFINITE);
        animation.setRepeatMode(Animation.REVERSE);
        iv_chat_head.setAnimation(animation);
    }

    private void getLocation() {
        // This activity is both the context and the callback, so location fixes arrive in
        // onCallLocationSuc.
        MapLocationHelper mapLocationHelper = new MapLocationHelper(this, this);
        mapLocationHelper.startMapLocation();
    }

    /**
     * Fetches a three-day forecast for a "longitude,latitude" string and displays only the first
     * day. The date, city and display line are stored so that a later fix on the same day in the
     * same city reuses them.
     */
    private void getWeather(String location, String city) {
        QWeather.getWeather3D(this, location, new QWeather.OnResultWeatherDailyListener() {
            @Override
            public void onError(Throwable throwable) {
                Log.i(TAG, "getWeather onError: " + throwable);
            }

            @Override
            public void onSuccess(WeatherDailyBean weatherDailyBean) {
                // Entry 0 is the first forecast day; an empty daily list would throw here.
                WeatherDailyBean.DailyBean dailyBean = weatherDailyBean.getDaily().get(0);
                // With city "X", day text "Sunny", minimum 18 and maximum 26, the line reads "X
                // Sunny 18~26℃".
                tvWeather.setText(city + " " + dailyBean.getTextDay() + " " + dailyBean.getTempMin() + "~" + dailyBean.getTempMax() + "℃");
                SPHelper.put(MainActivity.this, "date", dateStr);
                SPHelper.put(MainActivity.this, "city", city);
                SPHelper.put(MainActivity.this, "weather", city + " " + dailyBean.getTextDay() + " " + dailyBean.getTempMin() + "~" + dailyBean.getTempMax() + "℃");
            }
        });
    }

    //我的
    private void showMyFragment() {
        // The fragment is added only once. Switching tabs later only changes the container's
        // visibility and runs no new transactions; the local transaction hides the field of the
        // same name.
        myFragment = new MyFragment(this);
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.add(R.id.fragment_container, myFragment);
        transaction.commit();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Every resume fetches the user profile and the top image again, so changes made on other
        // screens appear when the user returns.
        presenter.getUserInfo(SPHelper.get(this, "token", ""));
        presenter.getImage(SPHelper.get(this, "token", ""), "2");
    }

    /**
     * XUpdate requests this URL, CustomUpdateParser turns the reply into an UpdateEntity, and
     * CustomUpdatePrompter presents it. The parser uses gson, which bindData creates before it
     * calls this method.
     */
    private void checkVersion() {
        String url = Constants.baseUrl + "/web/stappversion/getVersion";

        XUpdate.newBuild(this)
                .updateUrl(url)
                .supportBackgroundUpdate(true)
                .updateParser(new CustomUpdateParser())
                .updatePrompter(new CustomUpdatePrompter())
                .update();
    }

    @OnClick({R.id.rl_workbench, R.id.rl_my, R.id.iv_daiban,R.id.iv_news,R.id.iv_notice,R.id.iv_customer_service})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_daiban: {
                // Request code 200 makes onActivityResult refresh both counts when the to-do list
                // closes.
                startActivityForResult(new Intent(MainActivity.this, DaiBanListActivity.class), 200);
                break;
            }
            case R.id.iv_news: {
                Intent intentNewS = new Intent(mContext, WebViewActivity.class);
                // The current token is appended as a query parameter of the page that opens.
                intentNewS.putExtra("url", Constants.baseH5Url + "/#/feedback/index?token=" + SPHelper.get(this, "token", ""));
                mContext.startActivity(intentNewS);
                break;
            }
            case R.id.rl_workbench:
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    View decorView = getWindow().getDecorView();
                    int option = View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE;
                    decorView.setSystemUiVisibility(option);
                    getWindow().setStatusBarColor(Color.TRANSPARENT);
                }
                // INVISIBLE hides the profile fragment but keeps its layout space, so the grid
                // underneath shows through. The icons and text colours then switch to the
                // workbench's selected state.
                fragmentContainer.setVisibility(View.INVISIBLE);
                ivWorkbench.setBackgroundResource(R.mipmap.icon_workbench_dwon);
                tvWorkbench.setTextColor(Color.parseColor("#2C2D2C"));
                ivMy.setBackgroundResource(R.mipmap.icon_my_up);
                tvMy.setTextColor(Color.parseColor("#AEB1BB"));
                break;
            case R.id.rl_my:
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    View decorView = getWindow().getDecorView();
                    // The profile tab adds the light status bar flag, which the workbench tab
                    // leaves out.
                    int option = View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE;
                    decorView.setSystemUiVisibility(option);
                    getWindow().setStatusBarColor(Color.TRANSPARENT);
                }
                fragmentContainer.setVisibility(View.VISIBLE);
                ivWorkbench.setBackgroundResource(R.mipmap.icon_workbench_up);
                tvWorkbench.setTextColor(Color.parseColor("#AEB1BB"));
                ivMy.setBackgroundResource(R.mipmap.icon_my_dwon);
                tvMy.setTextColor(Color.parseColor("#2C2D2C"));
                break;
            case R.id.iv_notice:
                ToastUtils.showToast(this, "正在装修,敬请期待");
                break;
            case R.id.iv_customer_service:
                Intent intent = new Intent(mContext, WebViewActivity.class);
                intent.putExtra("url", Constants.baseH5Url + "/#/feedback/customerService?token=" + SPHelper.get(this, "token", ""));
                mContext.startActivity(intent);
                break;
        }
    }


    @Override
    public void onCallLocationSuc(AMapLocation aMapLocation) {
        double latitude = aMapLocation.getLatitude();
        double longitude = aMapLocation.getLongitude();
        // Longitude comes first, matching the "longitude,latitude" string getWeather expects.
        String location = longitude + "," + latitude;
        // Cached weather is used only when both the formatted day and the city match. getCity has
        // to be non-null here.
        if (dateStr.equals(SPHelper.get(this, "date", ""))
                && aMapLocation.getCity().equals(SPHelper.get(this, "city", ""))) {
            tvWeather.setText(SPHelper.get(this, "weather", ""));
        } else {
            getWeather(location, aMapLocation.getCity());
        }
    }


    @Override
    protected MainPresenter createPresenter() {
        return new MainPresenter();
    }

    @Override
    public void queryAppList(GridVo gridVo) {

        //转存token 实时更新
        SPHelper.put(this, "token", gridVo.getToken());
        dataBeans.clear();
        dataBeans.addAll(gridVo.getData());
        appListAdapter.setData(dataBeans);
        presenter.getApplicationTaskNum(SPHelper.get(this, "token", ""));
    }

    @Override
    public void getUserInfo(User user) {
        // Saves the refreshed token and the profile fields. Appending "" turns whatever getSex
        // returns into its string form before it is stored.
        SPHelper.putString(this, "token", user.getToken());
        SPHelper.putString(this, "name", user.getData().getPersonName());
        SPHelper.putString(this, "phone", user.getData().getPhoneNum());
        SPHelper.putString(this, "deptName", user.getData().getDeptName());
        SPHelper.putString(this, "oaDeptName", user.getData().getOaDeptName());
        SPHelper.putString(this, "headImg", user.getData().getHeadImg());
        SPHelper.putString(this, "position", user.getData().getPosition());
        SPHelper.putString(this, "level", user.getData().getLevel());
        SPHelper.putString(this, "sex", user.getData().getSex() + "");
    }

    @Override
    public void addApp(Status t) {
        SPHelper.put(this, "token", t.getToken());
        presenter.queryAppList(SPHelper.get(this, "token", ""));

    }

    @Override
    public void deleteApp(Status t) {
        SPHelper.put(this, "token", t.getToken());
        presenter.queryAppList(SPHelper.get(this, "token", ""));
    }

    @Override
    public void news(NewS newS) {
        SPHelper.put(this, "token", newS.getToken());
        ArrayList<String> strings = new ArrayList<>();
        for (int i = 0; i < newS.getData().getRecords().size(); i++) {
            strings.add(newS.getData().getRecords().get(i).getInformationTitle());
        }
    }

    @Override
    public void getImage(ImageEntity imageEntity) {
        // Reads only the first entry, for both the top image and the title; an empty data list
        // would throw. The title uses a font loaded from the assets.
        Glide.with(this).load(imageEntity.getData().get(0).getPath()).into(ivTop);
        Typeface mTypeface = Typeface.createFromAsset(getAssets(), "lishu.ttf");
        tvTitle.setTypeface(mTypeface);
        tvTitle.setText(imageEntity.getData().get(0).getContent());
    }

    @Override
    public void getApplicationTaskNum(ApplicationTaskNumEntity taskNumEntity) {
        // Every count is reset to zero first, so apps missing from the response lose old counts.
        // If the response holds only A=3 and B used to show 5, then A becomes 3 and B becomes 0.
        // When an id appears twice, the later entry wins.
        for (int i = 0; i < dataBeans.size(); i++) {
            for (int j = 0; j < dataBeans.get(i).getApplicationList().size(); j++) {
                dataBeans.get(i).getApplicationList().get(j).setNum(0);
            }
        }
        // An empty response skips the overlay, but the zeroed list is still handed to the adapter.
        if (taskNumEntity.getData().size() > 0) {
            for (ApplicationTaskNumEntity.DataBean dataBeanLocal : taskNumEntity.getData()) {
                for (int i = 0; i < dataBeans.size(); i++) {
                    for (int j = 0; j < dataBeans.get(i).getApplicationList().size(); j++) {

                        if (dataBeanLocal.getApplicationId().equals(dataBeans.get(i).getApplicationList().get(j).getApplicationId())) {
                            dataBeans.get(i).getApplicationList().get(j).setNum(dataBeanLocal.getCount());
                        }

                    }
                }
            }
        }
        appListAdapter.setData(dataBeans);
    }

    @Override
    public void getTaskCountNum(IntEntity t) {
        // A count of zero or below hides the badge with INVISIBLE, which keeps its layout space.
        if (t.getData() > 0) {
            rl_num.setVisibility(View.VISIBLE);
        } else {
            rl_num.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            //扫码回调
            case 1:
                // A null intent, such as a cancelled result, is ignored before the extra is read.
                if (data == null) {
                    return;
                }
                String resultContent = data.getStringExtra("result_content");
                String token = SPHelper.get(this, "token", "");
                // Content containing "http" opens in the web view. The token is appended only when
                // the host matches one of the app's own hosts: with "&" if a query is already
                // present, otherwise with "?". Any other host opens unchanged.
                if (resultContent.contains("http")) {
                    Intent intent = new Intent(mContext, WebViewActivity.class);
                    if (!isAppHost(resultContent)) {
                        intent.putExtra("url", resultContent);
                    } else if (resultContent.contains("?")) {
                        intent.putExtra("url", resultContent + "&token=" + token);
                    } else {
                        intent.putExtra("url", resultContent + "?token=" + token);
                    }
                    mContext.startActivity(intent);
                } else {
                    // Any other content is sent as a login code. Status code 0 counts as success;
                    // anything else shows the server message, and network failures show the
                    // standard error text.
                    RxHttp.get("api/scanCode/appLogin")
                            .add("token", token)
                            .add("code", resultContent)
                            .asClass(Status.class)
                            .doOnSubscribe(disposable -> {

                            })
                            .doFinally(() -> {
                            })
                            .to(RxLife.toMain((LifecycleOwner) getContext()))
                            .subscribe(status -> {
                                if (status.getCode() == 0) {
                                    mToast("扫码成功");
                                } else {
                                    mToast(status.getMsg());
                                }
                            }, throwable -> {
                                //请求失败处理
                                mToast(Constants.netError);
                            });
                }
                break;
            case 101:
            case 1001:
                // Codes 101 and 1001 belong to the fragment, so the result is passed on to it
                // unchanged.
                myFragment.onActivityResult(requestCode,resultCode,data);
                break;
            case 200: {
                //待办数量

                presenter.getTaskCountNum(SPHelper.get(this, "token", ""));
                presenter.getApplicationTaskNum(SPHelper.get(this, "token", ""));
                break;
            }
            case 10000: {
                // Runs after the battery settings screen returns, whatever the result code.
                checkPermission();
                break;

            }
        }
    }


    private boolean isAppHost(String url) {
        // Compares the host case-insensitively with the hosts of both base URLs. A URL without a
        // host returns false, so it never receives the token.
        String host = Uri.parse(url).getHost();
        if (host == null) {
            return false;
        }
        return host.equalsIgnoreCase(Uri.parse(Constants.baseH5Url).getHost())
                || host.equalsIgnoreCase(Uri.parse(Constants.baseUrl).getHost());
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // The back key is consumed for both down and up events. Only the first down event with
        // repeat count 0 calls exitApp, so holding the key does not count as a second press.
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
            if (event.getAction() == KeyEvent.ACTION_DOWN && event.getRepeatCount() == 0) {
                exitApp();
            }
            return true;
        }
        return super.dispatchKeyEvent(event);
    }


    @Override
    public void onPointerCaptureChanged(boolean hasCapture) {

    }

    /**
     * 退出app
     */
    private void exitApp() {
        // First press at any time: the elapsed time exceeds 2000 ms, so the toast shows and the
        // time is recorded. A second press 1500 ms later is within 2000 ms, so the activity
        // finishes. At 2500 ms the toast shows again and the timer resets.
        if ((System.currentTimeMillis() - exitTime) > 2000) {
            mToast("再按一次退出程序");
            exitTime = System.currentTimeMillis();
        } else {
            finish();
        }
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void notification(GridVo.DataBean.ApplicationListBean applicationListBean) {
        // The flag is compared as a string with the literal first, so a null flag matches nothing
        // and no branch runs. Flags other than these four are ignored.
        if ("1".equals(applicationListBean.getFlag())) {
            presenter.deleteApp(SPHelper.get(this, "token", ""), applicationListBean.getApplicationId());
        } else if ("3".equals(applicationListBean.getFlag())) {
            showDialogSuccinctProgress();
        } else if ("2".equals(applicationListBean.getFlag())) {
            presenter.addApp(SPHelper.get(this, "token", ""), applicationListBean.getApplicationId());
        } else if ("4".equals(applicationListBean.getFlag())) {
            presenter.goProject(SPHelper.get(this, "token", ""), applicationListBean.getApplicationId());
            // Both calls for the same application start right after each other; neither waits for
            // the other.
            dealApplication(applicationListBean.getApplicationId());
        }
    }

    /**
     * Reports the application as handled. Code 0 refreshes both counts, any other code goes to
     * onError with the server's code, and a network failure uses -1.
     */
    public void dealApplication(String applicationId) {
        String token = SPHelper.get(this, "token", "");
        RxHttp.postJson("sttask/dealApplication/" + applicationId)
                .addHeader("token", token)
                .asClass(Status.class)
                .doOnSubscribe(disposable -> {
                })
                .doFinally(() -> {
                })
                .to(RxLife.toMain((LifecycleOwner) getContext()))
                .subscribe(data -> {
                    if (data.getCode() == 0) {
                        presenter.getTaskCountNum(SPHelper.get(this, "token", ""));
                        presenter.getApplicationTaskNum(SPHelper.get(this, "token", ""));
                    } else {
                        onError(data.getCode(), data.getMsg());
                    }
                }, throwable -> {
                    //请求失败处理
                    onError(-1, Constants.netError);
                });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregisters the EventBus subscription made in initVariable and closes any progress
        // dialog opened by showDialogSuccinctProgress.
        EventBus.getDefault().unregister(this);
        SuccinctProgress.dismiss();
    }

    /**
     * An inner class, so it can use the activity's gson and package manager.
     */
    public class CustomUpdateParser implements IUpdateParser {

        @Override
        public UpdateEntity parseJson(String json) throws Exception {
            Log.e(TAG, "onRequestVersionSuccess: " + json);
            // Returns null when Gson yields no object, for example on empty input.
            UpdataVo updateInfo = gson.fromJson(json, UpdataVo.class);
            if (updateInfo != null) {
                int versionCode = updateInfo.getData().getVersionCode();
                PackageInfo packageInfo = getPackageManager().getPackageInfo(getPackageName(), 0);
                int localVersionCode = packageInfo.versionCode;

                UpdateEntity updateEntity = new UpdateEntity();
                // Status 1 makes the update optional and 2 makes it forced; any other value leaves
                // UpdateEntity's default.
                if (updateInfo.getData().getUpdateStatus() == 1) {
                    updateEntity.setForce(false);
                } else if (updateInfo.getData().getUpdateStatus() == 2) {
                    updateEntity.setForce(true);
                }
                // An update exists only when the server's code is strictly higher: local 12
                // against server 13 offers it. On equal or lower codes the entity goes back
                // without hasUpdate set.
                if (localVersionCode < versionCode) {
                    updateEntity.setHasUpdate(true);
                    updateEntity.setVersionName("最新版本");
                    updateEntity.setUpdateContent(updateInfo.getData().getModifyContent());
                    updateEntity.setDownloadUrl(updateInfo.getData().getDownloadUrl());
                    updateEntity.setApkCacheDir("/storage/emulated/0/aiyicheng/");
                    updateEntity.setSize(9623);
                }
                return updateEntity;
            }
            return null;
        }


        @Override
        public void parseJson(String json, IUpdateParseCallback callback) throws Exception {
            Log.e(TAG, "parseJson: " + json);
        }

        @Override
        public boolean isAsyncParser() {
            return false;
        }
    }

    public void showDialogSuccinctProgress() {
        // Shows the exit progress dialog for flag "3" events; onDestroy dismisses it.
        SuccinctProgress.showSuccinctProgress(this, "正在退出...", 1, false, true);
    }
}
