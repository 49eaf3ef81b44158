/*
 * Shows Blacklist entries in a RecyclerView, one row per entry with name, number, date-time and a
 * round letter avatar. The adapter keeps the caller's list by reference, so getItemCount and
 * onBindViewHolder always see that list's current contents. After changing the list, the caller
 * must call one of the notify methods. A row click is passed to the CallBack together with the
 * entry bound to that row.
 */
package com.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.amulyakhare.textdrawable.TextDrawable;
import com.amulyakhare.textdrawable.util.ColorGenerator;
import com.database.Blacklist;
import com.melralio.blacklistcallblocker.R;

import java.util.ArrayList;

public class CallLogAdapter extends RecyclerView.Adapter<CallLogAdapter.ViewHolder> {
    public ArrayList<Blacklist> blacklists;
    public Context context;
    public CallBack callBack;

    public CallLogAdapter(Context context, ArrayList<Blacklist> blacklists, CallBack callBack) {
        this.context = context;
        this.blacklists = blacklists;
        this.callBack = callBack;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        View v = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_block_call_log, null);
        return new ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        final Blacklist blacklist = blacklists.get(position);
        holder.contact_name.setText(blacklist.getTitle());
        holder.contact_number.setText(blacklist.getPhoneNumber());
        holder.date_time.setText(blacklist.getDateTime());

        // The avatar uses the title's first character, so "Bob" gives "B". An empty title makes
        // charAt(0) throw, and a null title throws NullPointerException.
        String firstLetter = String.valueOf(blacklist.getTitle().charAt(0)); // Get first letter
        ColorGenerator generator = ColorGenerator.MATERIAL;
        // A new random palette colour is chosen on every bind, so a row's avatar colour can change
        // when it scrolls away and is bound again.
        int color = generator.getRandomColor();
        TextDrawable drawable = TextDrawable.builder()
                .buildRound(firstLetter, color);
        holder.letter_image.setImageDrawable(drawable);

        holder.view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
             // The position is read at click time rather than captured at bind time, so it follows
             // later moves and can be RecyclerView.NO_POSITION while the row is being removed. The
             // entry, however, is the one captured at bind time.
             callBack.show(holder.getAdapterPosition(), blacklist);
            }
        });
    }

    @Override
    public int getItemCount() {
        return blacklists.size();
    }


    public interface CallBack {
        void show(int i, Blacklist block);
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.contact_number_item)
        TextView contact_number;
        @BindView(R.id.letter_image)
        ImageView letter_image;
        @BindView(R.id.contact_name)
        TextView contact_name;
        @BindView(R.id.date_time)
        TextView date_time;
        View view;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            view = itemView;
            ButterKnife.bind(this, itemView);
        }
    }
}
