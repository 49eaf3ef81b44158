/*
 * Shows the stored white list, with a placeholder when it is empty, and deletes an entry once the
 * user confirms it in a dialog. onCreateView binds the views and creates the DAO, ad and
 * screen-tracking helpers. onStart, both dialog buttons and the delete path reach checkEmptyState,
 * which reloads rows through callData and toggles list against placeholder. The adapter reports a
 * tapped row through show. onCreateView must run first, since the other methods use fields it
 * sets.
 */
package com.quarevex;

import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.adapter.DatabaseListAdapter;
import com.amulyakhare.textdrawable.TextDrawable;
import com.amulyakhare.textdrawable.util.ColorGenerator;
import com.database.Blacklist;
import com.database.BlacklistDAO;
import com.melralio.blacklistcallblocker.FacebookAd;
import com.melralio.blacklistcallblocker.R;
import com.pojo.Info;

import es.dmoral.toasty.Toasty;

import java.util.ArrayList;

/**
 * Receives row taps from the adapter built in callData, which is given this fragment as its
 * callback.
 */
public class WhiteListFragment extends Fragment implements DatabaseListAdapter.CallBack {
    DatabaseListAdapter adapter;
    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;
    BlacklistDAO blacklistDAO;
    RelativeLayout emptyLayout;

    public FacebookAd facebookAd;

    /**
     * Replaced by the rows read in each callData call.
     */
    ArrayList<Blacklist> blacklists;
    public Info info;


    public WhiteListFragment() {
        // Required empty public constructor
    }

    final Blacklist phone = new Blacklist();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.content_call_block_list, container, false);
        // Binding fills recyclerView, which the lines below need.
        ButterKnife.bind(this, view);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(linearLayoutManager);
        blacklistDAO = new BlacklistDAO(getActivity());
        blacklists = new ArrayList<Blacklist>();
        facebookAd = new FacebookAd(getActivity());
        info = new Info(getActivity());
        info.setTrackScreen("White List Fragment");
        emptyLayout = view.findViewById(R.id.list_empty_);

        return view;

    }

    @Override
    public void show(int position, Blacklist blacklist) {
        AlertDialogCreate(blacklist.getTitle(), blacklist.getPhoneNumber(), blacklist);
    }

    @Override
    public void onStart() {
        super.onStart();
        // checkEmptyState calls callData itself, so each start reads the white list twice and
        // builds two adapters.
        callData();
        checkEmptyState();
    }

    /**
     * Builds and installs a new adapter on each call; unlike the other list screens it does not
     * call notifyDataSetChanged, since the new adapter starts with its data.
     */
    public void callData() {
        blacklists = blacklistDAO.getAllWhiteList();
        adapter = new DatabaseListAdapter(getActivity(), blacklists, this);
        recyclerView.setAdapter(adapter);
    }

    public void showInterstialAd() {
        // Uses the calling thread's Looper; the 50 ms delay runs the ad request after the click
        // handler returns.
        Handler handler = new Handler();
        final Runnable r = new Runnable() {
            @Override
            public void run() {
                facebookAd.getFacebookInterstitialAd();
            }
        };
        handler.postDelayed(r, 50);
    }

    public void AlertDialogCreate(String title, String phoneNumber, final Blacklist blacklist) {
        // The title must be non-empty, or charAt(0) throws before the dialog opens.
        String firstLetter = String.valueOf(blacklist.getTitle().charAt(0));
        int color = ColorGenerator.MATERIAL.getRandomColor();
        TextDrawable drawable = TextDrawable.builder().buildRound(firstLetter, color);
        // Because later button calls replace earlier ones, the dialog offers Delete and Cancel
        // only.
        new AlertDialog.Builder(getActivity())
                .setIcon(drawable)
                .setTitle("Delete: " + title)
                .setCancelable(false)
                .setMessage("" + phoneNumber)
                .setPositiveButton("OK", null)
                .setNegativeButton("Cancel", null)
                .setPositiveButton("Delete", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        // Removes the row from the white list store before the reloads below, so
                        // they no longer return it.
                        blacklistDAO.deleteFromWhitelist(blacklist);
                        callData();
                        showInterstialAd();
                        // Reloads once more after callData and sets the placeholder or list
                        // visibility from the new count.
                        checkEmptyState();
                        Toasty.success(getActivity(), "Succesfully delete " + blacklist.getTitle(),
                                Toast.LENGTH_SHORT, true).show();
                    }
                })
                .setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        // Cancel also reloads the list and rechecks whether it is empty.
                        checkEmptyState();
                    }
                })
                .show();
    }

    public void checkEmptyState() {

        callData();
        // For example, once the last white-listed entry is deleted the count is 0, so the
        // placeholder shows and the list turns invisible.
        if (adapter.getItemCount() == 0) {
            emptyLayout.setVisibility(View.VISIBLE);
            recyclerView.setVisibility(View.INVISIBLE);
        } else {
            emptyLayout.setVisibility(View.INVISIBLE);
            recyclerView.setVisibility(View.VISIBLE);
        }
    }
}
