/*
 * Holds one grid item's views, found once when the holder is built, so AppListAdapter can bind
 * them without repeated lookups.
 */
package com.syderix.workproject.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.syderix.workproject.R;

/**
 * Fields are public so AppListAdapter sets text, images, visibility and listeners on them
 * directly.
 */
public class DescHolder extends RecyclerView.ViewHolder{

    public TextView descView;
    public ImageView icon;
    public ImageView jia;
    public ImageView jian;
    public RelativeLayout rl_num;
    public TextView tv_num;
    public DescHolder(View itemView) {
        super(itemView);
        initView();
    }

    /**
     * Each id must exist in the inflated item layout; findViewById returns null for a missing one.
     */
    private void initView() {
        descView = itemView.findViewById(R.id.tv_desc);
        icon = itemView.findViewById(R.id.icon_iv);
        jia = itemView.findViewById(R.id.jiahao);
        jian = itemView.findViewById(R.id.jianhao);
        rl_num = itemView.findViewById(R.id.rl_num);
        tv_num = itemView.findViewById(R.id.tv_num);
    }

}
