/*
 * Shows the stored black list, with a placeholder when it is empty, and deletes an entry once the
 * user confirms it in a dialog. onCreateView binds the views and creates the DAO, ad and
 * screen-tracking helpers. onStart and each confirmed delete call checkEmptyState, which reloads
 * rows through callData and toggles list against placeholder. The adapter reports a tapped row
 * through show, which opens the dialog. The other methods use fields set in onCreateView, so it
 * must run first.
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
import com.lanmeVo.CheckEverything;
import com.database.Blacklist;
import com.database.BlacklistDAO;
import com.melralio.blacklistcallblocker.FacebookAd;
import com.melralio.blacklistcallblocker.R;
import com.pojo.Info;

import es.dmoral.toasty.Toasty;

import java.util.ArrayList;

/**
 * As a DatabaseListAdapter.CallBack this fragment receives row taps from the adapter it creates in
 * callData.
 */
public class BlockListFragment extends Fragment implements DatabaseListAdapter.CallBack{
    DatabaseListAdapter adapter;
    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;
    BlacklistDAO blacklistDAO;
    RelativeLayout emptyLayout;
    public FacebookAd facebookAd;
    public Info info;

    /**
     * Overwritten by each callData call with the rows read from the black list.
     */
    ArrayList <Blacklist> blacklists;
    public CheckEverything checkEverything;
    public BlockListFragment() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.content_call_block_list, container, false);
        // Binding must happen before recyclerView is used just below.
        ButterKnife.bind(this,view);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(linearLayoutManager);

        facebookAd = new FacebookAd(getActivity());

        checkEverything = new CheckEverything(getActivity());

        blacklistDAO = new BlacklistDAO(getActivity());
        blacklists= new ArrayList<>();
        emptyLayout = view.findViewById(R.id.list_empty_);
        info = new Info(getActivity());
        info.setTrackScreen("Block List Fragment");

        return view;

    }

    @Override
    public void show(int position, Blacklist blacklist) {
        AlertDialogCreate(blacklist.getTitle(),blacklist.getPhoneNumber(),blacklist);
    }

    public void AlertDialogCreate(String title, String phoneNumber, final Blacklist blacklist){
        // Needs a title of at least one character; an empty one makes charAt(0) throw before any
        // dialog is shown.
        String firstLetter = String.valueOf(blacklist.getTitle().charAt(0));
        int color = ColorGenerator.MATERIAL.getRandomColor();
        TextDrawable drawable = TextDrawable.builder().buildRound(firstLetter,color);
        // Later button calls replace earlier ones on the same slot, so only Delete and Cancel
        // appear.
        new AlertDialog.Builder(getActivity())
                .setIcon(drawable)
                .setTitle("Delete : "+title)
                .setCancelable(false)
                .setMessage(""+phoneNumber)
                .setPositiveButton("OK", null)
                .setNegativeButton("Cancel", null)
                .setPositiveButton("Delete", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        // Deletes from the black list store before reloading, so the rebuilt
                        // adapter lacks the row.
                        blacklistDAO.deleteFromBlockList(blacklist);
                        checkEmptyState();
                        // Here the ad is scheduled before the adapter is notified; the 100 ms
                        // delay means it still runs after this click handler finishes.
                        showInterstialAd();
                        // Notifies the fresh adapter created by checkEmptyState, which already
                        // holds the new rows.
                        adapter.notifyDataSetChanged();
                        Toasty.success(getActivity(),"Succesfully delete "+blacklist.getTitle(),
                                Toast.LENGTH_SHORT,true).show();
                    }
                })
                .setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                    // Cancel only closes the dialog and leaves the list as it is.
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                    }
                })
                .show();
    }

    public void showInterstialAd(){
        // Bound to the calling thread's Looper, the main thread when reached from a dialog click.
        Handler handler = new Handler();
        final Runnable r = new Runnable() {
            @Override
            public void run() {

                        facebookAd.getFacebookInterstitialAd();

                }

        };
        handler.postDelayed(r, 100);
    }
    /**
     * Refreshes the list whenever the fragment starts, picking up entries added elsewhere.
     */
    public void onStart() {
        super.onStart();
        checkEmptyState();
    }
    /**
     * Swaps in a new adapter on each call, so earlier references to adapter become stale.
     */
    public void callData(){
        blacklists = blacklistDAO.getAllBlacklist();
        adapter = new DatabaseListAdapter(getActivity(),blacklists,this);
        adapter.notifyDataSetChanged();
        recyclerView.setAdapter(adapter);
    }
    public void checkEmptyState(){

        callData();
        // An item count of 0 shows the placeholder and hides the list; any other count does the
        // reverse, with INVISIBLE keeping the list's space.
        if(adapter.getItemCount()==0){
            emptyLayout.setVisibility(View.VISIBLE);
            recyclerView.setVisibility(View.INVISIBLE);
        }else{
            emptyLayout.setVisibility(View.INVISIBLE);
            recyclerView.setVisibility(View.VISIBLE);
        }
    }
}
