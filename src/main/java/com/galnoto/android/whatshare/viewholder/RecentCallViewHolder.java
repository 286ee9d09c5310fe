/*
 * Holds the name, number and WhatsApp-icon views of one call-list row and forwards clicks to the
 * listener given at construction.
 */
package com.galnoto.android.whatshare.viewholder;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.galnoto.android.whatshare.R;
import com.galnoto.android.whatshare.helper.OnRVItemClickListener;

/**
 * A click on the row or on its WhatsApp icon reaches the listener with the clicked view.
 */
public class RecentCallViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

    public TextView tvItemCallName, tvItemCallNumber;
    public ImageView ivItemCallWhatsApp;
    private OnRVItemClickListener mItemClickListener;

    public RecentCallViewHolder(View itemView, OnRVItemClickListener itemClickListener) {
        super(itemView);
        mItemClickListener = itemClickListener;
        tvItemCallName = itemView.findViewById(R.id.tvItemCallName);
        tvItemCallNumber = itemView.findViewById(R.id.tvItemCallNumber);
        ivItemCallWhatsApp = itemView.findViewById(R.id.ivItemCallWhatsApp);
        itemView.setOnClickListener(this);
        // The row and its icon share one handler, so the listener tells them apart by the view it
        // receives.
        ivItemCallWhatsApp.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // getAdapterPosition is RecyclerView.NO_POSITION (-1) when the row's position is not
        // known, such as just after removal.
        mItemClickListener.onItemClick(v, getAdapterPosition());
    }
}
