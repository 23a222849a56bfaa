/*
 * Renders a sectioned grid of applications: each GridVo.DataBean is a section with a title header,
 * its application list supplies the items, and no section has a footer. Each item shows a name, a
 * logo loaded by Glide and a count badge. A tap opens the entry as a WeChat mini program, then as
 * an installed native app via a parsed intent URI, then as an H5 page in WebViewActivity, checked
 * in that order. A long-press shows an edit control, and tapping it or launching an entry posts
 * the item over EventBus with a flag string. The list change itself is left to the subscriber.
 */
package com.syderix.workproject.adapter;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.syderix.workproject.R;
import com.syderix.workproject.entity.GridVo;
import com.syderix.workproject.mvp.WebViewActivity;
import com.syderix.workproject.util.HotelUtils;
import com.syderix.workproject.util.ToastUtils;
import com.syderix.workproject.util.Utils;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.interfaces.OnConfirmListener;
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;

/**
 * Implements the click and long-click interfaces itself, but the item views are wired with
 * anonymous listeners in onBindItemViewHolder.
 */
public class AppListAdapter extends SectionedRecyclerViewAdapter<HeaderHolder, DescHolder, RecyclerView.ViewHolder> implements View.OnClickListener, View.OnLongClickListener {

    private Context mContext;
    private LayoutInflater mInflater;
    public  ArrayList<GridVo.DataBean> dataBeans;
    private RecyclerView recyclerView;
    private static final String TAG = "AppListAdapter";
    private onClickListeren listeren;
    private onLongClickListeren onLongClickListeren;
    /**
     * One flag for the whole adapter, not per row. It is set when a long-press shows an edit
     * control, and cleared by a jia or jian tap or a second long-press. While it is true, every
     * icon tap is ignored.
     */
    private boolean offFlag=false;

    public AppListAdapter(Context context) {
        mContext = context;
        mInflater = LayoutInflater.from(context);
    }

    /**
     * Keeps the caller's list reference rather than a copy, then redraws everything. Later edits
     * to that list show only after another notify call.
     */
    public void setData(ArrayList<GridVo.DataBean> dataBeans ){
        this.dataBeans=dataBeans;
        notifyDataSetChanged();
    }
    @Override
    protected int getSectionCount() {
        // An empty list, as judged by HotelUtils.isEmpty, gives zero sections, so nothing is drawn
        // before setData.
        return HotelUtils.isEmpty(dataBeans) ? 0 : dataBeans.size();
    }

    @Override
    protected int getItemCountForSection(int section) {
        Log.e(TAG, "getItemCountForSection: "+section);
        // section must be below getSectionCount(). A section whose application list
        // HotelUtils.isEmpty rejects shows only its header.
        return HotelUtils.isEmpty(dataBeans.get(section).getApplicationList()) ? 0 : dataBeans.get(section).getApplicationList().size();
    }

    @Override
    protected boolean hasFooterInSection(int section) {
        return false;
    }

    @Override
    protected HeaderHolder onCreateSectionHeaderViewHolder(ViewGroup parent, int viewType) {
        return new HeaderHolder(mInflater.inflate(R.layout.hotel_title_item, parent, false));
    }

    @Override
    protected RecyclerView.ViewHolder onCreateSectionFooterViewHolder(ViewGroup parent, int viewType) {
        return null;
    }

    @Override
    protected DescHolder onCreateItemViewHolder(ViewGroup parent, int viewType) {
        return new DescHolder(mInflater.inflate(R.layout.hotel_desc_item, parent, false));
    }

    @Override
    protected void onBindSectionHeaderViewHolder(HeaderHolder holder, int section) {
        // Only the first section's header shows holder.view. Later headers set it to GONE, so it
        // takes no space.
        if (section==0){
            holder.view.setVisibility(View.VISIBLE);
        }else{
            holder.view.setVisibility(View.GONE);
        }
        holder.titleView.setText(dataBeans.get(section).getTypeName());
    }

    @Override
    protected void onBindSectionFooterViewHolder(RecyclerView.ViewHolder holder, int section) {

    }

    @Override
    protected void onBindItemViewHolder(DescHolder holder, int section, int position) {
        Log.e(TAG, "onBindItemViewHolder: "+position);
        holder.descView.setText(dataBeans.get(section).getApplicationList().get(position).getApplicationName());
        // Captured as final so the long-press handler below can redraw the badge from it.
        final int num=dataBeans.get(section).getApplicationList().get(position).getNum();
        Glide.with(mContext).load(dataBeans.get(section).getApplicationList().get(position).getLogoPic()).into(holder.icon);
        // Re-enabled on every bind, because a jian tap disables the icon and holders are recycled.
        holder.icon.setEnabled(true);
        holder.descView.setText(dataBeans.get(section).getApplicationList().get(position).getApplicationName());
        // Badge rules: 0 hides it with INVISIBLE, which keeps its space; 1 to 99 shows the number;
        // above 99 shows 99+. For example, 42 displays 42 and 150 displays 99+.
        if (num==0){
            holder.rl_num.setVisibility(View.INVISIBLE);
        }else{
            holder.rl_num.setVisibility(View.VISIBLE);
            if (num>99){
                holder.tv_num.setText("99+");
            }else{
                holder.tv_num.setText(num+"");
            }
        }
         // The listeners capture section and position as they were at bind time, and read the item
         // from dataBeans only when fired.
         holder.icon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 长按编辑状态下不响应点击
                if (offFlag){
                    return;
                }
                // Launch type is chosen by priority: a non-zero hasRoutine wins, then hasApp, then
                // hasH5. An item with all three zero does nothing on tap.
                if (dataBeans.get(section).getApplicationList().get(position).getHasRoutine()!=0){
                    Log.e(TAG, "onClick: 小程序");
                    String appId = "YOUR_WX_APP_ID"; // 填应用AppId
                    IWXAPI api = WXAPIFactory.createWXAPI(mContext, appId);
                    WXLaunchMiniProgram.Req req = new WXLaunchMiniProgram.Req();
                    // The mini program is addressed by the item's routineBeginId. Flag 4 is then
                    // set and the item posted, as on the other two launch paths.
                    req.userName = dataBeans.get(section).getApplicationList().get(position).getRoutineBeginId(); // 填小程序原始id
                    req.miniprogramType = WXLaunchMiniProgram.Req.MINIPTOGRAM_TYPE_RELEASE;// 可选打开 开发版，体验版和正式版
                    api.sendReq(req);
                    dataBeans.get(section).getApplicationList().get(position).setFlag("4");
                    EventBus.getDefault().post(dataBeans.get(section).getApplicationList().get(position));
                }else if (dataBeans.get(section).getApplicationList().get(position).getHasApp()!=0){
                    // Checks only the package named by appPackage. If it is not installed, the
                    // user is offered appDownUrl through an ACTION_VIEW intent.
                    if (Utils.isInstallApk(mContext, dataBeans.get(section).getApplicationList().get(position).getAppPackage())){
                        try {
                            String app = dataBeans.get(section).getApplicationList().get(position).getAppUrl();
                            String appPackage = dataBeans.get(section).getApplicationList().get(position).getAppPackage();
                            // parseUri can throw on a malformed appUrl, and startActivity can
                            // throw on a target that does not resolve. Both fall into the catch,
                            // which offers a download instead.
                            Intent intent = Intent.parseUri(app, 0);
                            restrictToPackage(intent, appPackage);
                            mContext.startActivity(intent);
                            // Set only after startActivity returns, so a failed launch posts
                            // nothing.
                            dataBeans.get(section).getApplicationList().get(position).setFlag("4");
                            EventBus.getDefault().post(dataBeans.get(section).getApplicationList().get(position));
                        }catch (Exception e){
                            new XPopup.Builder(mContext).asConfirm("温馨提示", "请安装最新应用版本，是否下载？", new OnConfirmListener() {
                                @Override
                                public void onConfirm() {
                                try {
                                    // Any failure opening the download link, such as a bad URL or
                                    // no activity able to view it, ends in a generic toast.
                                    String down = dataBeans.get(section).getApplicationList().get(position).getAppDownUrl();
                                    Intent intent = new Intent(Intent.ACTION_VIEW);
                                    intent.setData(Uri.parse(down));
                                    mContext.startActivity(intent);
                                }catch (Exception e){
                                    ToastUtils.showToast(mContext,"未知错误");
                                }
                                }
                            }).show();
                        }
                    }else{
                        new XPopup.Builder(mContext).asConfirm("温馨提示", "您还未安装该应用，是否下载？", new OnConfirmListener() {
                            @Override
                            public void onConfirm() {
                                try {
                                    String down = dataBeans.get(section).getApplicationList().get(position).getAppDownUrl();
                                    Intent intent = new Intent(Intent.ACTION_VIEW);
                                    intent.setData(Uri.parse(down));
                                    mContext.startActivity(intent);
                                }catch (Exception e){
                                    ToastUtils.showToast(mContext,"未知错误");
                                }
                            }
                        }).show();
                    }
                }else if (dataBeans.get(section).getApplicationList().get(position).getHasH5()!=0){
                    // Posted before WebViewActivity starts. The page address travels in the url
                    // extra.
                    dataBeans.get(section).getApplicationList().get(position).setFlag("4");
                     EventBus.getDefault().post(dataBeans.get(section).getApplicationList().get(position));
                    Intent intent=new Intent(mContext,WebViewActivity.class);
                    intent.putExtra("url",dataBeans.get(section).getApplicationList().get(position).getH5Url());
                    mContext.startActivity(intent);
                }

            }
        });
        holder.jian.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Disables the icon even outside 我的常用, where this tap then does nothing else. The
                // next bind re-enables it.
                holder.icon.setEnabled(false);
                if ("我的常用".equals(dataBeans.get(section).getTypeName())){
                    // Flag 1 posts this 我的常用 item over EventBus, hides jian and leaves edit mode.
                    dataBeans.get(section).getApplicationList().get(position).setFlag("1");
                    EventBus.getDefault().post(dataBeans.get(section).getApplicationList().get(position));
                    holder.jian.setVisibility(View.GONE);
                    offFlag=false;
                }

            }
        });
        holder.jia.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // jia acts only outside 我的常用. Flag 2 posts the item, hides jia and ends edit mode.
                if (!"我的常用".equals(dataBeans.get(section).getTypeName())){
                    dataBeans.get(section).getApplicationList().get(position).setFlag("2");
                    EventBus.getDefault().post(dataBeans.get(section).getApplicationList().get(position));
                    holder.jia.setVisibility(View.GONE);
                    offFlag=false;
                }
            }
        });

        holder.icon.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {
                // Toggle: if this section's edit control is hidden, show it, hide the badge and
                // enter edit mode. Otherwise, hide the control, redraw the badge by the same rules
                // as binding and leave edit mode.
                if ("我的常用".equals(dataBeans.get(section).getTypeName())){
                    if (holder.jian.getVisibility()==View.GONE){
                        holder.jian.setVisibility(View.VISIBLE);
                        holder.rl_num.setVisibility(View.GONE);
                        offFlag=true;
                    }else {
                        holder.jian.setVisibility(View.GONE);
                        if (num==0){
                            holder.rl_num.setVisibility(View.INVISIBLE);
                        }else{
                            holder.rl_num.setVisibility(View.VISIBLE);
                            if (num>99){
                                holder.tv_num.setText("99+");
                            }else{
                                holder.tv_num.setText(num+"");
                            }
                        }
                        offFlag=false;
                    }
                }else{
                    if (holder.jia.getVisibility()==View.GONE){
                        offFlag=true;
                        holder.jia.setVisibility(View.VISIBLE);
                        holder.rl_num.setVisibility(View.GONE);
                    }else {
                        offFlag=false;
                        holder.jia.setVisibility(View.GONE);
                        if (num==0){
                            holder.rl_num.setVisibility(View.INVISIBLE);
                        }else{
                            holder.rl_num.setVisibility(View.VISIBLE);
                            if (num>99){
                                holder.tv_num.setText("99+");
                            }else{
                                holder.tv_num.setText(num+"");
                            }
                        }
                    }
                }
             // Returning true consumes the long-press, so the click listener does not also fire
             // for it.
             return true;

            }
        });


    }

    /**
     * Narrows an intent parsed from appUrl to appPackage. It drops any selector, removes an
     * explicit component from another package, pins the package, and clears the four URI grant
     * flags. The intent can then only start a component inside appPackage and carries no URI
     * access grants. For example, a parsed component naming some other package is removed, and
     * resolution then happens only within appPackage.
     */
    private static void restrictToPackage(Intent intent, String appPackage) {
        intent.setSelector(null);
        ComponentName component = intent.getComponent();
        if (component != null && !component.getPackageName().equals(appPackage)) {
            intent.setComponent(null);
        }
        intent.setPackage(appPackage);
        intent.setFlags(intent.getFlags() & ~(Intent.FLAG_GRANT_READ_URI_PERMISSION
                | Intent.FLAG_GRANT_WRITE_URI_PERMISSION
                | Intent.FLAG_GRANT_PERSISTABLE_URI_PERMISSION
                | Intent.FLAG_GRANT_PREFIX_URI_PERMISSION));
    }

    public void setListeren(onClickListeren listeren) {
        this.listeren = listeren;
    }

    public void setOnLongClickListeren(AppListAdapter.onLongClickListeren onLongClickListeren) {
        this.onLongClickListeren = onLongClickListeren;
    }

    /**
     * Looks up the clicked view's adapter position and logs it; this needs both recyclerView and
     * listeren to be set.
     */
    @Override
    public void onClick(View v) {
        if (recyclerView != null && listeren != null) {
            int pos = recyclerView.getChildAdapterPosition(v);
            Log.e(TAG, "onClick: "+pos);
        }

    }

    /**
     * Same position lookup for long-press. It returns true in every case, consuming the event.
     */
    @Override
    public boolean onLongClick(View v) {
        if (recyclerView != null && onLongClickListeren != null) {
            int pos = recyclerView.getChildAdapterPosition(v);
            Log.e(TAG, "onLongClick: "+pos);
        }
        return true;
    }

    /**
     * Callback shape that passes the parent list, the view, the section and the tapped
     * application.
     */
    public interface onClickListeren {
        public void onClick(RecyclerView parent, View view, int section, GridVo.DataBean.ApplicationListBean applicationListBean);
    }

    public interface onLongClickListeren {
        public void onLongClick(RecyclerView parent, View view, int section, GridVo.DataBean.ApplicationListBean applicationListBean);
    }

}
