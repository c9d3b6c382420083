/*
 * Lists the bookmarks for the MID and BID pair passed in the launching intent, loading them from
 * DataBaseHelper into a BookmarkAdapter. The header label and back arrow follow the other screens,
 * leaving slides downward, and on resume the activity sets Main.mainActivity to itself.
 */
package com.rentalio.rasael;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;

public class Bookmark extends MyActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.bookmark);

        // The intent must carry extras; getInt returns 0 for a key that is absent.
        Bundle extras = getIntent().getExtras();
        int MID = extras.getInt("MID");
        int BID = extras.getInt("BID");

        ListView list = (ListView) findViewById(R.id.bookmark_list);
        ArrayList<BookmarkObject> data = DataBaseHelper.getAllBookmarks(MID, BID);
        BookmarkAdapter adapter = new BookmarkAdapter(this,
                R.layout.bookmark_items, data);
        list.setAdapter(adapter);

        TextView txt1 = ((TextView) findViewById(R.id.bookmark_text));

        txt1.setTypeface(Farsi.GetFont(this, Main.font));
        txt1.setText(new Farsi("لیست نشانه ها").convertToFarsiAsString());

        ImageView back = (ImageView) findViewById(R.id.bookmark_back);

        back.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                v.startAnimation(Main.animAction);
                onBackPressed();
            }
        });
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Called after super so the downward slide replaces the default exit animation.
        overridePendingTransition(R.anim.in_down, R.anim.out_down);
    }

    @Override
    protected void onResume() {
        super.onResume();
        Main.mainActivity = this;
    }

}
