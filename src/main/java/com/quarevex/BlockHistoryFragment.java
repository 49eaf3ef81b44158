/*
 * Shows the stored block log as a list, with a placeholder when it is empty, and lets the user
 * delete an entry after confirming in a dialog. onCreateView binds the views and creates the DAO,
 * ad and screen-tracking helpers. onStart and each confirmed delete call checkEmptyState, which
 * reloads the rows through callData and switches between list and placeholder. The adapter reports
 * a tapped row through show, which opens the dialog. onCreateView must run before the other
 * methods, since they all use fields it sets.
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

import com.adapter.CallLogAdapter;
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
 * Implementing CallLogAdapter.CallBack lets callData pass this fragment to the adapter as the
 * receiver of row taps.
 */
public class BlockHistoryFragment extends Fragment implements CallLogAdapter.CallBack {
    CallLogAdapter adapter;
    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;
    BlacklistDAO blacklistDAO;
    RelativeLayout emptyLayout;
    public FacebookAd facebookAd;
    public Info info;

    /**
     * Replaced on every callData, so the empty list made in onCreateView is never shown.
     */
    ArrayList<Blacklist> blacklists;
    public CheckEverything checkEverything;


    public BlockHistoryFragment() {
        // Required empty public constructor
    }

    @Override

    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.content_call_block_list, container, false);
        // Fills recyclerView from the inflated view; it has to come before the layout manager is
        // set on the next lines.
        ButterKnife.bind(this,view);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(linearLayoutManager);
        facebookAd = new FacebookAd(getActivity());

        checkEverything = new CheckEverything(getActivity());

        blacklistDAO = new BlacklistDAO(getActivity());
        blacklists= new ArrayList<>();
        // Shown only when the list is empty.
        emptyLayout = view.findViewById(R.id.list_empty_);

        info = new Info(getActivity());
        info.setTrackScreen("Block History Fragment");
        return view;

    }

    @Override
    public void show(int position, Blacklist blacklist) {
        AlertDialogCreate(blacklist.getTitle(),blacklist.getPhoneNumber(),blacklist);
    }

    public void AlertDialogCreate(String title, String phoneNumber, final Blacklist blacklist){
        // The title must have at least one character, or charAt(0) throws
        // StringIndexOutOfBoundsException before the dialog opens.
        String firstLetter = String.valueOf(blacklist.getTitle().charAt(0));
        // A new random color is picked each time, so the same entry can get a different icon color
        // on each tap.
        int color = ColorGenerator.MATERIAL.getRandomColor();
         TextDrawable drawable = TextDrawable.builder().buildRound(firstLetter,color);
        // The builder keeps only the last button set for each slot, so the dialog shows Delete and
        // Cancel, not OK.
        new AlertDialog.Builder(getActivity())
                .setIcon(drawable)
                .setTitle("Delete : "+title)
                .setCancelable(false)
                .setMessage(""+phoneNumber)
                .setPositiveButton("OK",null)
                .setNegativeButton("Cancel",null)
                .setPositiveButton("Delete", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        // The row is removed from the store first, so the reload on the next line
                        // no longer includes it.
                        blacklistDAO.deleteFromBlockLogHistory(blacklist);
                        checkEmptyState();
                        // Refers to the adapter that checkEmptyState just built from fresh data,
                        // not the one whose row was tapped.
                        adapter.notifyDataSetChanged();
                        showInterstialAd();
                        Toasty.success(getActivity(),"Succesfully delete "+blacklist.getTitle(),
                                Toast.LENGTH_SHORT,true).show();
                    }
                })
                .setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                    }
                })
                .show();
    }
    /**
     * Runs each time the fragment becomes visible, so entries logged while it was hidden appear.
     */
    public void onStart() {
        super.onStart();
        checkEmptyState();
    }
    /**
     * Builds a new adapter on each call instead of updating the old one; whoever calls it must
     * read adapter afterwards, not keep the earlier instance.
     */
    public void callData(){
        blacklists = blacklistDAO.getAllBlockListLog();
        adapter = new CallLogAdapter(getActivity(),blacklists,this);
        adapter.notifyDataSetChanged();
        recyclerView.setAdapter(adapter);
    }

    public void checkEmptyState(){

        callData();
        // For example, zero stored rows makes the placeholder visible and the list invisible;
        // INVISIBLE keeps the list's layout space.
        if(adapter.getItemCount()==0){
            emptyLayout.setVisibility(View.VISIBLE);
            recyclerView.setVisibility(View.INVISIBLE);
        }else{
            emptyLayout.setVisibility(View.INVISIBLE);
            recyclerView.setVisibility(View.VISIBLE);
        }
    }

    public void showInterstialAd(){
        // A Handler made without a Looper uses the calling thread's, here the main thread, and a
        // delay of 0 runs the ad request after the current click handling returns.
        Handler handler = new Handler();
        final Runnable r = new Runnable() {
            @Override
            public void run() {
                facebookAd.getFacebookInterstitialAd();
            }
        };
        handler.postDelayed(r, 0);
    }
}
