/*
 * Shows ContactLog entries as rows with name, number and a letter avatar, and can narrow them with
 * a case-insensitive name search. The visible list _data is the caller's own list. arraylist is a
 * copy taken at construction, and filter always searches that copy, so the full set can be
 * restored after narrowing. filter rewrites _data in place, which also changes the caller's list,
 * while add swaps in a new list instead. A row click goes to the CallBack with the row's position
 * and entry.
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
import com.melralio.blacklistcallblocker.R;
import com.pojo.ContactLog;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class CotactListAdapter extends RecyclerView.Adapter<CotactListAdapter.ViewHolder> {
    public Context context;
    /**
     * A copy of the entries taken at construction; neither filter nor add changes it.
     */
    private ArrayList<ContactLog> arraylist;
    public List<ContactLog> _data;
    public CotactListAdapter.CallBack callBack;

    /**
     * Row clicks go to the context when it is a CallBack; otherwise callBack stays null.
     */
    public CotactListAdapter(Context context, List<ContactLog> _data) {
        this._data = _data;
        arraylist = new ArrayList<ContactLog>();
        arraylist.addAll(_data);
        this.callBack = context instanceof CallBack ? (CallBack) context : null;
    }

    public CotactListAdapter(Context context, List<ContactLog> _data, CotactListAdapter.CallBack callBack) {
        this._data = _data;
        arraylist = new ArrayList<ContactLog>();
        arraylist.addAll(_data);
        this.callBack = callBack;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        View v = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_contact, null);
        return new ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        final ContactLog contactLog = _data.get(position);
        holder.contact_name.setText(contactLog.getName());
        holder.contact_number.setText(contactLog.getNumber());

        // An empty name makes charAt(0) throw, and a null name throws NullPointerException. The
        // avatar colour is picked at random on each bind.
        String firstLetter = String.valueOf(contactLog.getName().charAt(0)); // Get first letter
        ColorGenerator generator = ColorGenerator.MATERIAL;
        int color = generator.getRandomColor();
        TextDrawable drawable = TextDrawable.builder()
                .buildRound(firstLetter, color);
        holder.letter_image.setImageDrawable(drawable);

        holder.view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // callBack must be set by the time of a click. The position is the holder's
                // current adapter position, which may be NO_POSITION while the row is being
                // removed.
                callBack.show(holder.getAdapterPosition(), contactLog);
            }
        });
    }

    @Override
    public int getItemCount() {
        return _data.size();
    }

    public void filter(String charText) {
        // Both the query and each name are lowercased with the default locale, so "JO" becomes
        // "jo" and matches "John" and "Ajoy" but not "Mary".
        charText = charText.toLowerCase(Locale.getDefault());
        _data.clear();
        // An empty query brings back every entry from the copy, in its original order.
        if (charText.length() == 0) {
            _data.addAll(arraylist);
        } else {
            for (ContactLog wp : arraylist) {
                if (wp.getName().toLowerCase(Locale.getDefault()).contains(charText)) {
                    _data.add(wp);
                }
            }
        }
        notifyDataSetChanged();
    }

    public void add(List<ContactLog> mItems) {
        // A later filter still searches the construction-time copy, not mItems, and then clears
        // this new list.
        this._data = new ArrayList<>();
        this._data.addAll(mItems);
        notifyDataSetChanged();
    }

    public interface CallBack {
        void show(int pos, ContactLog contactLog);
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        View view;
        @BindView(R.id.contact_number_item)
        TextView contact_number;
        @BindView(R.id.letter_image)
        ImageView letter_image;
        @BindView(R.id.contact_name)
        TextView contact_name;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            view = itemView;
            ButterKnife.bind(this, itemView);
        }
    }
}
