/*
 * Lists recharge amounts, each formatted through a string resource. A tap makes that row the
 * single selection and redraws the list so only it looks selected. It then reports the row's
 * position and amount to the listener, if one is set.
 */
package com.telriza.teacher.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.telriza.teacher.R;
import com.telriza.teacher.listener.ListItemClickListener;

import java.util.List;

/**
 * 充值金额选择：每一项是一个金额，点中的一项显示为选中，并交给 ListItemClickListener
 */
public class RechangeMoneyAdapter extends RecyclerView.Adapter<RechangeMoneyAdapter.ViewHolder> {

    private Context mContext;
    private List<String> data;
    private ListItemClickListener<String> listener;
    /**
     * -1 means nothing is selected yet, so no row starts out highlighted.
     */
    private int selectPosition = -1;

    public RechangeMoneyAdapter(Context context, List<String> data) {
        this.mContext = context;
        this.data = data;
    }

    public void setOnItemClickListener(ListItemClickListener<String> listener) {
        this.listener = listener;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_rechange_money, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull final ViewHolder holder, int position) {
        holder.tvMoney.setText(String.format(mContext.getResources().getString(R.string.rechange_money_item), data.get(position)));
        // Each bind sets the state explicitly, so a recycled view does not keep the highlight of
        // the row it showed before.
        holder.tvMoney.setSelected(position == selectPosition);
        holder.tvMoney.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The bind-time position can be stale once items move, so the position is read
                // again at click time; NO_POSITION means the holder is leaving the list, and the
                // tap is ignored.
                int position = holder.getAdapterPosition();
                if (position == RecyclerView.NO_POSITION) return;
                selectPosition = position;
                notifyDataSetChanged();
                if (listener != null)
                    listener.onItemClick(v, position, data.get(position));
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty rather than failing.
        return data == null ? 0 : data.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        TextView tvMoney;

        ViewHolder(View itemView) {
            super(itemView);
            tvMoney = itemView.findViewById(R.id.tv_money);
        }
    }
}
