/*
 * Shows ContactLog entries with name, number and a letter avatar, and narrows them with filter;
 * this adapter adds no click handling to the rows. The caller's list _data is shown on screen and
 * rewritten in place by filter. arraylist is copied once at construction and is the source that
 * every filter searches. add replaces _data with a new list, after which the caller's list no
 * longer changes with the adapter.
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

public class SaveContactListAdapter extends RecyclerView.Adapter<SaveContactListAdapter.ViewHolder> {
    public Context context;
    /**
     * The full set of entries taken at construction; filter rebuilds _data from it each time.
     */
    private ArrayList<ContactLog> arraylist;
    public List<ContactLog> _data;

    public SaveContactListAdapter(Context context, List<ContactLog> _data) {
        this._data = _data;
        arraylist = new ArrayList<ContactLog>();
        arraylist.addAll(_data);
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

        // The name "Anna" gives the avatar "A" on a random palette colour chosen at each bind. An
        // empty name throws at charAt(0).
        String firstLetter = String.valueOf(contactLog.getName().charAt(0)); // Get first letter
        ColorGenerator generator = ColorGenerator.MATERIAL;
        int color = generator.getRandomColor();
        TextDrawable drawable = TextDrawable.builder()
                .buildRound(firstLetter, color);
        holder.letter_image.setImageDrawable(drawable);
    }

    @Override
    public int getItemCount() {
        return _data.size();
    }

    public void filter(String charText) {
        // The name and the query are both lowercased with the default locale, so "an" matches
        // "Anna" and "Joan". An empty query restores every entry from the copy.
        charText = charText.toLowerCase(Locale.getDefault());
        _data.clear();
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
        // Entries passed here are not added to arraylist, so a later filter searches only the
        // construction-time copy and clears this list.
        this._data = new ArrayList<>();
        this._data.addAll(mItems);
        notifyDataSetChanged();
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
