/*
 * Shows a paged, searchable list of to-do tasks from the server, filtered to either unhandled or
 * handled tasks. Resume, pull-to-refresh, the keyboard search key and the filter toggle all go
 * through getFirstPage, which resets to page 1 and calls getTasks. Load-more bumps currentPage and
 * calls getTasks, which replaces or extends taskList and notifies the adapter. Tapping a task
 * opens another app, a WeChat mini program or a web page according to its skip type, reports a
 * display count, and marks an unhandled task handled, which reloads page 1. The row button and the
 * tv_hulue view ask for confirmation through showDialog before marking one task or all tasks
 * handled. Every request sends the token stored under "token" as a header and is bound to this
 * activity's lifecycle.
 */
package com.syderix.workproject.mvp;

import android.app.Dialog;
import android.content.ComponentName;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.lifecycle.LifecycleOwner;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.syderix.workproject.Constant.Constants;
import com.syderix.workproject.R;
import com.syderix.workproject.adapter.CommonAdapter;
import com.syderix.workproject.adapter.CommonViewHolder;
import com.syderix.workproject.common.BaseActivity;
import com.syderix.workproject.common.BasePresenter;
import com.syderix.workproject.entity.DaiBanEntity;
import com.syderix.workproject.entity.Status;
import com.syderix.workproject.util.SPHelper;
import com.syderix.workproject.util.ToastUtils;
import com.syderix.workproject.util.Utils;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.interfaces.OnConfirmListener;
import com.rxjava.rxlife.RxLife;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadmoreListener;
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.net.URISyntaxException;
import java.util.ArrayList;
import java.util.List;

import rxhttp.wrapper.param.RxHttp;

/**
 * Extends BaseActivity but creates no presenter, so every request is built and handled directly in
 * this class.
 */
public class DaiBanListActivity extends BaseActivity {

    @BindView(R.id.recyclerview)
    RecyclerView recyclerview;
    /**
     * Raw CommonAdapter over taskList. Its row binder and click listener are set in
     * initRecyclerView, which must run before getTasks calls notifyDataSetChanged on it.
     */
    private CommonAdapter taskAdapter;
    @BindView(R.id.smartrefresh)
    SmartRefreshLayout smartrefresh;
    @BindView(R.id.tv_right)
    TextView tv_right;
    @BindView(R.id.tv_title)
    TextView tv_title;
    @BindView(R.id.tv_hulue)
    TextView tv_hulue;
    @BindView(R.id.et_search)
    EditText etSearch;
    /**
     * Paging state. currentPage is 1-based, and pageSize is the number of tasks a page holds.
     */
    private int currentPage = 1;
    /**
     * Holds the server's data.getTotal(), which is compared against currentPage * pageSize in
     * onLoadmore.
     */
    private int total = 1;
    private int pageSize = 10;
    /**
     * Sent as the isdeal field by getTasks. Only the tv_right toggle changes it, and it changes
     * the label together with it.
     */
    private int isdeal= 0;//0未处理  1已处理

    /**
     * Backs taskAdapter. Page 1 replaces its contents and later pages append to it.
     */
    List<DaiBanEntity.RecordsBean> taskList = new ArrayList<>();

    @Override
    protected void initVariable() {

    }

    @Override
    protected void bindData() {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_daiban);
        ButterKnife.bind(this);
        // Lets the layout draw under a transparent status bar with dark icons. On releases below
        // Lollipop both the flags and the colour are skipped.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);

            getWindow().setStatusBarColor(Color.TRANSPARENT);
        }
        ActionBar actionBar = getSupportActionBar();
        // The layout supplies its own title row (tv_title, tv_right and the back icon), so the
        // action bar is hidden.
        actionBar.hide();
        tv_title.setText("待办通知");
        // Starts on the unhandled filter to match isdeal = 0. onClick compares against this exact
        // text to decide which way to flip.
        tv_right.setText("未处理");
        initRecyclerView();
        etSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the keyboard search action reloads, and returning true consumes it; other
                // actions fall through. The query itself is read from etSearch inside getTasks.
                if(actionId == EditorInfo.IME_ACTION_SEARCH){
                    getFirstPage(true);
                    return true;
                }
                return false;
            }
        });
    }

    @Override
    protected BasePresenter createPresenter() {
        // No presenter is used; the network calls are made in this activity.
        return null;
    }
    /**
     * Called once from onCreate, so the adapter and listeners exist before onResume triggers the
     * first load.
     */
    private void initRecyclerView(){
        //下拉刷新、上拉加载
        smartrefresh.setOnRefreshLoadmoreListener(new OnRefreshLoadmoreListener() {
            @Override
            public void onLoadmore(RefreshLayout refreshlayout) {
                // With pageSize = 10 and a total of 23, load-more fetches pages 2 and 3. After
                // page 3, 30 is not below 23, so it shows "no more data".
                if(currentPage * pageSize < total){
                    currentPage++;
                    getTasks(true);
                }else{
                    smartrefresh.finishLoadmoreWithNoMoreData();
                }
            }

            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // Pull-to-refresh restarts at page 1 and shows the loading dialog.
                getFirstPage(true);
            }
        });

        //待办列表
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(RecyclerView.VERTICAL);
        recyclerview.setLayoutManager(linearLayoutManager);
        // The RecyclerView's own size does not depend on its items, so adapter changes skip
        // re-measuring it.
        recyclerview.setHasFixedSize(true);
        recyclerview.setNestedScrollingEnabled(false);
        taskAdapter = new CommonAdapter<>(this, R.layout.item_daiban, taskList);
        // Binds one row: the logo through Glide, the text fields, and the unread marker and handle
        // button, which show only when getIsdeal() is 0.
        taskAdapter.setItemDataListener(new CommonAdapter.ItemDataListener<DaiBanEntity.RecordsBean>() {
            @Override
            public void setItemData(CommonViewHolder holder, DaiBanEntity.RecordsBean listBean) {
                ImageView iv_image = holder.getView(R.id.iv_icon);
                ImageView iv_unRead = holder.getView(R.id.iv_unRead);
                TextView tv_type = holder.getView(R.id.tv_type);
                TextView tv_title = holder.getView(R.id.tv_title);
                TextView tv_time = holder.getView(R.id.tv_time);
                TextView tv_content = holder.getView(R.id.tv_content);
                TextView tv_chuli = holder.getView(R.id.tv_chuli);

                Glide.with(DaiBanListActivity.this)
                        .load(listBean.getLogoPic())
                        .into(iv_image);
                // INVISIBLE rather than GONE keeps handled and unhandled rows laid out the same
                // way.
                if(listBean.getIsdeal() == 0){
                    iv_unRead.setVisibility(View.VISIBLE);
                    tv_chuli.setVisibility(View.VISIBLE);
                }else{
                    iv_unRead.setVisibility(View.INVISIBLE);
                    tv_chuli.setVisibility(View.INVISIBLE);
                }
                tv_type.setText(listBean.getApplicationName());
                tv_title.setText(listBean.getTaskTitle());
                tv_time.setText(listBean.getUpdateTime());
                tv_content.setText(listBean.getTaskContent());

                // The listener is reset on every bind and reads the holder's position at click
                // time, so a recycled holder acts on the task it currently shows.
                tv_chuli.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Any value other than "all" is taken by showDialog as a single task id.
                        showDialog(taskList.get(holder.getAdapterPosition()).getId());
                    }
                });
            }
        });
        // Routes by skip type: 1 opens another app, 2 a WeChat mini program, 3 a WebViewActivity;
        // any other value does nothing. Each route reports a display count and, for an unhandled
        // task, marks it handled.
        taskAdapter.setOnItemClickListener(new CommonAdapter.OnItemClickListener() {
            @Override
            public void setOnItemClickListener(View view, int position) {
                switch (taskList.get(position).getSkipType()){
                    case 1://跳转app
                        // If the package is not installed, a confirm popup offers the task's
                        // download URL instead.
                        if (Utils.isInstallApk(mContext, taskList.get(position).getAppPackage())) {
                            // A URISyntaxException from parseAppIntent or any failure from
                            // startActivity lands in the catch, which offers the download URL as
                            // an update.
                            try {
                                String app =taskList.get(position).getAppUrl();
                                Intent intent = parseAppIntent(app, taskList.get(position).getAppPackage());
                                mContext.startActivity(intent);

                                //统计项目展示量
                                goProject(SPHelper.get(DaiBanListActivity.this, "token", ""), taskList.get(position).getApplicationId());

                                if(taskList.get(position).getIsdeal() == 0){
                                    doUpdateState(taskList.get(position).getId());
                                }
                            }catch (Exception e){
                                new XPopup.Builder(mContext).asConfirm("温馨提示", "请安装最新应用版本，是否下载？",
                                        new OnConfirmListener() {
                                            @Override
                                            public void onConfirm() {
                                                try {
                                                    String down =taskList.get(position).getAppDownUrl();
                                                    Intent intent = new Intent(Intent.ACTION_VIEW);
                                                    // Opens the download URL with whatever handles
                                                    // ACTION_VIEW. If that fails, the catch shows a
                                                    // generic toast.
                                                    intent.setData(Uri.parse(down));
                                                    mContext.startActivity(intent);
                                                }catch (Exception e){
                                                    ToastUtils.showToast(mContext, "未知错误");
                                                }
                                            }
                                        }).show();
                            }
                        }else {
                            new XPopup.Builder(mContext).asConfirm("温馨提示", "您还未安装该应用，是否下载？",
                                    new OnConfirmListener() {
                                        @Override
                                        public void onConfirm() {
                                            try {
                                                String down = taskList.get(position).getAppDownUrl();
                                                Intent intent = new Intent(Intent.ACTION_VIEW);
                                                intent.setData(Uri.parse(down));
                                                mContext.startActivity(intent);

                                            }catch (Exception e){
                                                ToastUtils.showToast(mContext, "未知错误");
                                            }
                                        }
                                    }).show();
                        }

                        break;
                    case 2://跳转小程序
                        String wxappid = "YOUR_WX_APP_ID";
                        // Asks WeChat to open the released build of the mini program whose
                        // original id is stored on the task. The result of sendReq is not checked,
                        // so the count and state update follow in every case.
                        IWXAPI api = WXAPIFactory.createWXAPI(mContext, wxappid);
                        WXLaunchMiniProgram.Req req = new WXLaunchMiniProgram.Req();
                        req.userName = taskList.get(position).getRoutineBeginId(); // 填小程序原始id
                        req.miniprogramType = WXLaunchMiniProgram.Req.MINIPTOGRAM_TYPE_RELEASE;//0为正式 1为测试 2为预览
                        api.sendReq(req);

                        //统计项目展示量
                        goProject(SPHelper.get(DaiBanListActivity.this, "token", ""), taskList.get(position).getApplicationId());

                        if(taskList.get(position).getIsdeal() == 0){
                            doUpdateState(taskList.get(position).getId());
                        }
                        break;
                    case 3://跳转Web
                        //统计项目展示量
                        goProject(SPHelper.get(DaiBanListActivity.this, "token", ""), taskList.get(position).getApplicationId());

                        Intent intent = new Intent(mContext, WebViewActivity.class);
                        intent.putExtra("url", taskList.get(position).getSkipPath());
                        mContext.startActivity(intent);
                        if(taskList.get(position).getIsdeal() == 0){
                            doUpdateState(taskList.get(position).getId());
                        }
                        break;
                }
            }

            @Override
            public void setOnItemLongClickListener(View view, int position) {

            }
        });
        taskAdapter.setHasStableIds(true);
        recyclerview.setAdapter(taskAdapter);
    }

    /**
     * Turns the task's stored URI string into an intent and narrows it before launch. It clears
     * any selector and strips the URI permission grant flags, so the intent grants no read or
     * write access. If the URI names neither a component nor a package, the intent is pinned to
     * appPackage. It throws URISyntaxException when the target is this app itself, and the
     * caller's catch turns that into the download prompt.
     */
    private Intent parseAppIntent(String uri, String appPackage) throws URISyntaxException {
        Intent intent = Intent.parseUri(uri, 0);
        intent.setSelector(null);
        intent.setFlags(intent.getFlags() & ~(Intent.FLAG_GRANT_READ_URI_PERMISSION
                | Intent.FLAG_GRANT_WRITE_URI_PERMISSION
                | Intent.FLAG_GRANT_PERSISTABLE_URI_PERMISSION
                | Intent.FLAG_GRANT_PREFIX_URI_PERMISSION));
        ComponentName component = intent.getComponent();
        if (component == null && intent.getPackage() == null) {
            intent.setPackage(appPackage);
        }
        // The target is the component's package when a component is set, otherwise the explicit
        // package. A null target never equals getPackageName(), so it passes this check.
        String target = component != null ? component.getPackageName() : intent.getPackage();
        if (getPackageName().equals(target)) {
            throw new URISyntaxException(uri, "Unsupported target package");
        }
        return intent;
    }

    //项目展示量统计
    public void goProject(String token,String id){
        // RxLife.toMain delivers results on the main thread and ends the request with the
        // activity's lifecycle. It relies on getContext() being a LifecycleOwner.
        RxHttp.postJson("web/application/doAdd/" + id + "/2")
                .addHeader("token", token)
                .asClass(Status.class)
                .doOnSubscribe(disposable -> {
                })
                .doFinally(() -> {
                })
                .to(RxLife.toMain((LifecycleOwner) getContext()))
                .subscribe(
                        data -> {
                            if(data.getCode() != 0){
                                onError(data.getCode(), data.getMsg());
                            }
                        },
                        throwable -> {

                        });
    }

    /**
     * Restarts the list at page 1 and clears the no-more-data state, so load-more works again
     * after a list that had ended.
     */
    private void getFirstPage(boolean show) {
        currentPage = 1;
        smartrefresh.resetNoMoreData();
        getTasks(show);
    }

    /**
     * 获取待办列表
     */
    private void getTasks(boolean show) {
        // show controls the loading dialog. It is opened here and dismissed in doFinally, after
        // success or failure alike.
        if(show) {
            showLoading();
        }
        String token = SPHelper.get(this,"token", "");
        // Sends the current filter, page, page size and search text. applicationId is sent empty
        // on every call.
        RxHttp.postJson("sttask/getList")
                .add("applicationId","")
                .add("isdeal",isdeal)
                .add("pageIndex",currentPage)
                .add("pageSize",pageSize)
                .add("searchWord",etSearch.getText().toString())
                .addHeader("token",token)
                .asClass(DaiBanEntity.class)
                .doOnSubscribe(disposable -> {

                })
                .doFinally(() -> {
                    if(show) {
                        dismissLoading();
                    }
                })
                .to(RxLife.toMain((LifecycleOwner) getContext()))
                .subscribe(
                        data -> {
                            // total is overwritten by each response, so the next load-more check
                            // uses the latest server count.
                            total = data.getTotal();
                            // currentPage was set before the request, so it also tells which
                            // refresh-layout state, refresh or load-more, to finish.
                            if( currentPage == 1){
                                smartrefresh.finishRefresh();
                                taskList.clear();
                                taskList.addAll(data.getRecords());
                            }else{
                                smartrefresh.finishLoadmore();
                                taskList.addAll(data.getRecords());
                            }
                            taskAdapter.notifyDataSetChanged();
                            // Re-enables the filter toggle that onClick disabled.
                            tv_right.setClickable(true);
                        },
                        throwable -> {
                            tv_right.setClickable(true);
                            // A failed page ends its refresh or load-more, and load-more asks for
                            // the same page again next time.
                            if (currentPage == 1) {
                                smartrefresh.finishRefresh();
                            } else {
                                smartrefresh.finishLoadmore();
                                currentPage--;
                            }
                            // Network failures are reported with code -1 and the shared message
                            // from Constants.netError.
                            onError(-1, Constants.netError);
                        });
    }

    //待办通知更新状态
    public void doUpdateState(String id){
        String token = SPHelper.get(this,"token", "");
        RxHttp.postJson("sttask/doUpdateState/" + id)
                .addHeader("token", token)
                .asClass(Status.class)
                .doOnSubscribe(disposable -> {
                })
                .doFinally(() -> {
                })
                .to(RxLife.toMain((LifecycleOwner) getContext()))
                .subscribe(
                        data -> {
                            if(data.getCode() == 0){
                                getFirstPage(false);
                            }else {
                                onError(data.getCode(), data.getMsg());
                            }
                        },
                        throwable -> {
                            onError(-1, Constants.netError);
                        });
    }

    //一键忽略所有
    public void dealAll(){
        showLoading();
        String token = SPHelper.get(this,"token", "");
        RxHttp.postJson("sttask/dealAll")
                .addHeader("token", token)
                .asClass(Status.class)
                .doOnSubscribe(disposable -> {
                })
                .doFinally(() -> {
                })
                .to(RxLife.toMain((LifecycleOwner) getContext()))
                .subscribe(
                        data -> {
                            dismissLoading();
                            if(data.getCode() == 0){
                                ToastUtils.showToast(this, "一键忽略所有待办成功");
                                getFirstPage(true);
                            }else {
                                onError(data.getCode(), data.getMsg());
                            }
                        },
                        throwable -> {
                            dismissLoading();
                            onError(-1, Constants.netError);
                        });
    }

    /**
     * type is either the literal "all", which confirms dealAll, or a task id, which confirms
     * doUpdateState for that task. Both buttons dismiss the dialog, and only confirm sends a
     * request.
     */
    private void showDialog(String type) {
        final Dialog myDialog= new Dialog(this); //创建一个dialog
        myDialog.setContentView(R.layout.dialog_normal);//加载自己写的布局文件
        myDialog.show();//打开
        TextView tv_title = myDialog.findViewById(R.id.tv_title);
        tv_title.setText("提示");
        if("all".equals(type)){
            TextView tv_content = myDialog.findViewById(R.id.tv_content);
            tv_content.setText("您是否要清空待办列表");
        }else {
            TextView tv_content = myDialog.findViewById(R.id.tv_content);
            tv_content.setText("是否处理此任务");
        }
        myDialog.findViewById(R.id.tv_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                myDialog.dismiss();
            }
        });
        myDialog.findViewById(R.id.tv_confirm).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                myDialog.dismiss();
                if("all".equals(type)) {
                    dealAll();
                }else {
                    doUpdateState(type);
                }
            }
        });
    }

    /**
     * Handles the back icon, the clear-all text and the filter toggle in the title row.
     */
    @OnClick({R.id.iv_back, R.id.tv_hulue, R.id.tv_right})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_right:
                // Disabled until getTasks finishes, so repeated taps cannot flip the filter while
                // a request is running.
                tv_right.setClickable(false);
                // The current filter is read from the label, so these strings and the one set in
                // onCreate must match exactly.
                if(tv_right.getText().toString().equals("未处理")){
                    tv_right.setText("已处理");
                    isdeal = 1;
                }else {
                    tv_right.setText("未处理");
                    isdeal = 0;
                }
                // Switching the filter restarts at page 1.
                getFirstPage(true);
                break;
            // Asks for confirmation before calling dealAll.
            case R.id.tv_hulue:
                showDialog("all");
                break;
        }
    }

    //刷新数据
    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, including the first after onCreate, so returning from a launched
        // app or page shows the server's current list.
        getFirstPage(true);
    }
}
