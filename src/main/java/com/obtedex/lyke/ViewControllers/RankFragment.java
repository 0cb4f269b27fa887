package com.obtedex.lyke.ViewControllers;

import android.app.Fragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.obtedex.lyke.Database.LykeDatabase;
import com.obtedex.lyke.LykeModels.LykeItem;
import com.obtedex.lyke.LykeModels.LykeList;
import com.obtedex.lyke.R;

import java.util.ArrayList;

/**
 * A simple {@link Fragment} subclass.
 * Use the {@link RankFragment#newInstance} factory method to
 * create an instance of this fragment.
 */
public class RankFragment extends Fragment {
    // the fragment initialization parameters
    private static final String LIST_ID = "ListId";
    private static final String ARG_PARAM2 = "param2";

    // Set up variables
    private int mListId;
    private String mParam2;
    private TextView mTextOne;
    private TextView mTextTwo;
    private RelativeLayout mButtonOneLayout;
    private RelativeLayout mButtonTwoLayout;
    private LinearLayout mWinnerLayout;
    private RelativeLayout mRankLayout;
    private TextView mWinnerText;
    private LykeItem mItemOne;
    private LykeItem mItemTwo;
    private LykeDatabase mLykeDatabase;
    /**
     * Holds the id of the pair currently on screen and is sent back with each vote. -1 from the
     * database means no pairs are left.
     */
    private int mCombinationId = 0;

    public static RankFragment newInstance(int listId, String param2) {
        RankFragment fragment = new RankFragment();
        Bundle args = new Bundle();
        args.putInt(LIST_ID, listId);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }
    public RankFragment() {
        // Required empty public constructor
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            mListId = getArguments().getInt(LIST_ID);
            mParam2 = getArguments().getString(ARG_PARAM2);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View v = inflater.inflate(R.layout.fragment_rank, container, false);
        TextView mMiddleText = v.findViewById(R.id.rank_middletext);
        mWinnerText = v.findViewById(R.id.rank_winnertext);
        mTextOne = v.findViewById(R.id.rank_buttonone);
        mTextTwo = v.findViewById(R.id.rank_buttontwo);
        mButtonOneLayout = v.findViewById(R.id.rank_one);
        mButtonTwoLayout = v.findViewById(R.id.rank_two);
        mWinnerLayout = v.findViewById(R.id.rank_winnerlayout);
        mRankLayout = v.findViewById(R.id.rank_ranklayout);
        mLykeDatabase = new LykeDatabase(getActivity());


        // Get list Length
        LykeList mLykeList = mLykeDatabase.getLykeList(mListId);
        // Ranking starts only with more than two items. With fewer, mItemOne and mItemTwo stay
        // null and a tap on either button does nothing.
        if (mLykeList.getmListLength() > 2) {
            generateLykeChoiceForList();
            mMiddleText.setText("or");
        } else {
            mMiddleText.setText("Not Enough Items");
        }

        /* - Listeners - */
        // Button One Listener
        mButtonOneLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) { // called when list button one is clicked
                if (mItemOne == null) return; // Not enough items to rank
                // The vote is recorded before the next pair is drawn, because drawing replaces
                // mCombinationId.
                mLykeDatabase.updateLykeRanking(mListId, mItemOne.getmId(), mCombinationId); //Update Ranks
                generateLykeChoiceForList(); // Choose two new items from the List
                // Adds a short little animation to show user they made a choice
                Animation mAnimation = AnimationUtils.loadAnimation(getActivity().getApplicationContext(), R.anim.abc_fade_in);
                mButtonOneLayout.setAnimation(mAnimation);
                mButtonTwoLayout.setAnimation(mAnimation);
            }
        });

        // Button TWo Listener
        mButtonTwoLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mItemTwo == null) return; // Not enough items to rank
                mLykeDatabase.updateLykeRanking(mListId, mItemTwo.getmId(), mCombinationId); // Update Ranks
                generateLykeChoiceForList();// Choose two new items from the List
                Animation mAnimation = AnimationUtils.loadAnimation(getActivity().getApplicationContext(), R.anim.abc_fade_in);
                mButtonOneLayout.setAnimation(mAnimation);
                mButtonTwoLayout.setAnimation(mAnimation);
            }
        });
        return v;
    }

    // Refreshes Screen layout to be picking between the Lyke Combination list items
    private void generateLykeChoiceForList() {
        // A random pair that has not been used yet is fetched. -1 means every pair has been
        // judged.
        mCombinationId = mLykeDatabase.getNewRandomCombination(mListId);
        if (mCombinationId != -1) {
            // Step 1: Generate two items
            ArrayList<LykeItem> items = mLykeDatabase.getCombinationItems(mCombinationId);
            // Assumes the combination always yields at least two items. The first item is taken as
            // option one and the second as option two.
            mItemOne = items.get(0);
            mItemTwo = items.get(1);

            // Step 2: Change the text on the buttons
            mTextOne.setText(mItemOne.getmItemText());// Item One
            mTextTwo.setText(mItemTwo.getmItemText());// Item Two
            mTextOne.setVisibility(View.VISIBLE);// Show Item One Text view
            mTextTwo.setVisibility(View.VISIBLE);// Show Item Two Text View

        } else  {
            // Display User They Have A Winner!!
            // Hide ranking screen
            mRankLayout.setVisibility(View.GONE);
            String text = mLykeDatabase.getWinnerItem(mListId);
            mWinnerText.setText(text);
            mWinnerLayout.setVisibility(View.VISIBLE);
            Animation mAnimation = AnimationUtils.loadAnimation(getActivity().getApplicationContext(), R.anim.abc_fade_in);
            mWinnerLayout.setAnimation(mAnimation);
            mWinnerLayout.setClickable(true); // make winner screen clickable
            // Combinations are reset only after the winner is read, so the next ranking session
            // starts over without losing this result.
            mLykeDatabase.resetCombinations(mListId); // Reset combinations for future ranks
        }
    }
    @Override
    public void onDetach() {
        super.onDetach();
    }
}
