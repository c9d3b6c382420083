/*
 * Runs a text search as a chain of background steps, one database query each, where each step
 * starts the next when it completes. startSearching resets all state and fills MIDs, a queue of
 * MID and BID pairs. Each step queries the current pair and adds its results to the shared data
 * list, either flat or under one header row per MID. It then advances or prunes the queue and
 * starts the next step while Continue stays true. The static searches counter lets a newer search
 * cancel steps of an older one, and Continue is shared by every instance.
 */
package com.rentalio.rasael;

import android.app.Activity;
import android.content.Context;
import android.os.AsyncTask;
import android.widget.TextView;
import android.widget.Toast;

import java.util.ArrayList;

public class Searcher {

    /**
     * Setting false lets the step in flight add its results but stops it from starting another.
     */
    public static void setContinue(boolean continue1) {
        Continue = continue1;
    }

    public static boolean getContinue() {
        return Continue;
    }

    /**
     * True from startSearching until the queue empties, the screen is destroyed or
     * setContinue(false) is called.
     */
    private static boolean Continue = false;
    private Context c;
    private int MID, BID;
    private Adapter adapter;
    private ArrayList<Subject> data;
    private TextView results = null;
    /**
     * Each inner list holds an MID at element 0 and the BIDs still to query; a BID whose query
     * returns nothing is removed, and an MID with none left is dropped.
     */
    private ArrayList<ArrayList<Integer>> MIDs = new ArrayList<ArrayList<Integer>>();
    /**
     * MIDindex and BIDindex point at the next pair, with BIDindex starting at 1 to skip the MID;
     * index grows by per after each full pass over the queue.
     */
    private int MIDindex = 0, BIDindex = 0, index = 0, per = 0;
    /**
     * Counts the searches started, over all instances. A step started for an earlier search is
     * dropped when it finishes.
     */
    private static int searches = 0;

    private int foundedSize = 0;
    /**
     * Slot MID-1 holds the position in data of that MID's header row when grouping by MID, or -1
     * if none is shown yet.
     */
    private int[] headerPositions = {-1,-1,-1,-1,-1,-1,-1,-1,-1,-1,-1,-1};
    private boolean titrSearch;

    private boolean passageSearch, searchMarja;

    class startSearching extends AsyncTask<String, Void, ArrayList<Subject>> {

        private final int search = searches;

        @Override
        protected ArrayList<Subject> doInBackground(String... arg0) {

            return DataBaseHelper.find(arg0[0],
                    MIDs.get(MIDindex).get(0), MIDs.get(MIDindex).get(BIDindex),
                    index, per, titrSearch, passageSearch, searchMarja);
        }

        @Override
        protected void onPostExecute(final ArrayList<Subject> result) {
            super.onPostExecute(result);

            // If a new search started while this step was running, the completed step is dropped
            // and schedules nothing.
            if (search == searches) {
                int MIDSearched = MIDs.get(MIDindex).get(0) - 1;
                // In grouped mode the first results for an MID get a header, inserted after the
                // nearest earlier header so headers stay in MID order. Example: MID 1's header is
                // at 0 and MID 5's at 1, and results arrive for MID 3; the new header goes in at 1
                // and MID 5's moves to 2.
                if (searchMarja && result.size() != 0 && headerPositions[MIDSearched] == -1) {

                    int helpIndex = 0;
                    for (int q = MIDSearched - 1; q >= 0; q--) {
                        if (headerPositions[q] == -1)
                            continue;
                        else {
                            helpIndex = headerPositions[q] + 1;
                            for (int qq = MIDSearched + 1; qq < 12; qq++) {
                                if (headerPositions[qq] != -1) {
                                    headerPositions[qq]++;
                                }
                            }
                            break;
                        }
                    }
                    headerPositions[MIDSearched] = helpIndex;
                    data.add(helpIndex, new Subject(Main.MN[MIDSearched + 1], MIDSearched + 1, 0, 0, 0, true, false, false, false));
                }

                if (searchMarja && result.size() != 0)
                    data.get(headerPositions[MIDSearched]).addChilds(result);
                else if (result.size() != 0)
                    data.addAll(result);
                foundedSize += result.size();
                if (results != null)
                    results.setText(new Farsi(foundedSize + " نتیجه").convertToFarsiAsString());

                // Example with queue [[3,1,2,3,4]] and BIDindex 2: no results makes it [[3,1,3,4]]
                // with BIDindex still 2, now at BID 3, while results instead move BIDindex to 3.
                if (result.size() == 0) {

                    // Size 2 means the last BID of this MID is exhausted, so the whole entry goes
                    // and MIDindex already points at the next one.
                    if (MIDs.get(MIDindex).size() == 2) {
                        MIDs.remove(MIDindex);
                        BIDindex = 1;
                    } else {
                        MIDs.get(MIDindex).remove(BIDindex);
                        if (BIDindex == MIDs.get(MIDindex).size()) {
                            BIDindex = 1;
                            MIDindex++;
                        }
                    }
                } else {
                    if (BIDindex == (MIDs.get(MIDindex).size() - 1)) {
                        BIDindex = 1;
                        MIDindex++;
                    } else {
                        BIDindex++;
                    }
                }
                if (MIDs.size() == 0) {
                    String hlp = new Farsi("جستجو تمام شد").convertToFarsiAsString();
                    // Drops right-to-left marks (U+200F) before the text is shown.
                    hlp = hlp.replace("\u200f", "");
                    Toast.makeText(c, hlp, Toast.LENGTH_SHORT).show();
                    Continue = false;
                } else {
                    // Past the last entry, the next pass starts at the first one with index moved
                    // on by per.
                    if (MIDindex >= MIDs.size()) {
                        MIDindex -= MIDs.size();
                        BIDindex = 1;
                        index += per;
                    }

                    adapter.notifyDataSetChanged();
                    // A screen that is gone ends its search.
                    if (((Activity) c).isDestroyed())
                        Continue = false;
                    if (Continue)
                        try {
                            new startSearching().execute(searchValue);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                }
            }
        }

    }

    private String searchValue;

    public void startSearching(String searchValue2, boolean titrSearch2,
                               boolean searchPassage,
                               boolean searchMarja1) {

        // Counted before the empty checks, so even a blank query makes the step in flight drop its
        // results and end the chain.
        searches++;
        if (searchValue2.length() == 0)
            return;
        while (true) {
            if (searchValue2.length() > 0 && searchValue2.charAt(0) == ' ') {
                searchValue2 = searchValue2.substring(1);
            } else
                break;
        }
        if (searchValue2.length() == 0)
            return;
        titrSearch = titrSearch2;
        passageSearch = searchPassage;
        searchMarja = searchMarja1;
        data.clear();
        searchValue2 = searchValue2.replaceAll("'", "");
        searchValue = searchValue2;
        adapter.setSearch(searchValue2);
        Continue = true;
        if (titrSearch2)
            per = 8;
        else
            per = 2;
        index = 0;
        MIDindex = 0;
        BIDindex = 1;
        MIDs.clear();
        for (int i = 0; i < 12; i++) {
            headerPositions[i] = -1;
        }
        foundedSize = 0;
        // MID -1 queues MIDs 1 to 12 with BIDs 1 to 4 each, BID -1 queues BIDs 1 to 4 of MID, and
        // otherwise only the pair MID, BID is queued.
        if (MID == -1)

        {
            for (int i = 1; i < 13; i++) {
                ArrayList<Integer> x = new ArrayList<Integer>();
                x.add(i);
                for (int j = 1; j < 5; j++)
                    x.add(j);
                MIDs.add(x);
            }
        } else if (BID == -1) {
            ArrayList<Integer> x = new ArrayList<Integer>();
            x.add(MID);
            for (int j = 1; j < 5; j++)
                x.add(j);
            MIDs.add(x);
        } else {
            ArrayList<Integer> x = new ArrayList<Integer>();
            x.add(MID);
            x.add(BID);
            MIDs.add(x);
        }

        new startSearching().execute(searchValue2);


    }

    /**
     * Each step changes data and adapter in place, and c must be an Activity for the isDestroyed
     * check after each step.
     */
    public Searcher(Context c, int mID, int bID, Adapter adapter,
                    ArrayList<Subject> data, TextView resultsCounterTextView) {
        this.c = c;
        MID = mID;
        BID = bID;
        this.adapter = adapter;
        this.data = data;
        results = resultsCounterTextView;
    }

}
