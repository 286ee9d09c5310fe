/*
 * Binds call-log entries to RecyclerView rows. Each row shows the call time relative to now, plus
 * the name or the number. Each row also carries its Call as a view tag, so the click listener
 * given to each view holder can read the entry back without using the position.
 */
package com.galnoto.android.whatshare.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.text.format.DateUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.galnoto.android.whatshare.R;
import com.galnoto.android.whatshare.helper.OnRVItemClickListener;
import com.galnoto.android.whatshare.viewholder.RecentCallViewHolder;

import java.util.List;

import me.everything.providers.android.calllog.Call;

public class RecentCallListAdapter extends RecyclerView.Adapter<RecentCallViewHolder> {

    private Context context;
    /**
     * Kept as passed, not copied. Later changes to this list appear only after the adapter is
     * notified.
     */
    private List<Call> callsList;
    private OnRVItemClickListener itemClickListener;

    public RecentCallListAdapter(Context context, List<Call> callsList, OnRVItemClickListener onItemClickListener) {
        this.itemClickListener = onItemClickListener;
        this.callsList = callsList;
        this.context = context;
    }

    @Override
    public RecentCallViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View layoutView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_recent_call_list, null);
        return new RecentCallViewHolder(layoutView, itemClickListener);
    }

    @Override
    public void onBindViewHolder(@NonNull RecentCallViewHolder holder, int position) {
        Call call = callsList.get(position);
        // Resolution runs from seconds up to one week, and older calls fall back to a date-based
        // string. The abbreviated relative form keeps the text short.
        CharSequence callDateTime = DateUtils.getRelativeDateTimeString(context, call.callDate,
                DateUtils.SECOND_IN_MILLIS, DateUtils.WEEK_IN_MILLIS, DateUtils.FORMAT_ABBREV_RELATIVE);
        holder.tvItemCallName.setText(Html.fromHtml(
                String.format("<b>%s</b> %s",
                        call.name == null ? "" :
                                call.number, callDateTime)));
        // Shows the stored name, or the raw number when the call log has no name for it.
        holder.tvItemCallNumber.setText(call.name == null ? call.number : call.name);
        // Both the WhatsApp icon and the whole row carry the Call, so a click on either can
        // recover the entry directly.
        holder.ivItemCallWhatsApp.setTag(call);
        holder.itemView.setTag(call);
    }

    @Override
    public int getItemCount() {
        return callsList.size();
    }

}
