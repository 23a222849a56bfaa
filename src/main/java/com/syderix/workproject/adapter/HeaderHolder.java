/*
 * Holder for a section header row that looks up its plain view and its title text once, when the
 * row is created.
 */
package com.syderix.workproject.adapter;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.syderix.workproject.R;

public class HeaderHolder extends RecyclerView.ViewHolder {

    public View view;
    public TextView titleView;

    public HeaderHolder(View itemView) {
        super(itemView);
        view = itemView.findViewById(R.id.view);
        titleView = itemView.findViewById(R.id.tv_title);
    }
}
