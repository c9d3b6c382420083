/*
 * Shows a text and shares all of it, or the part the user selected, through the system share
 * chooser. The where extra picks the source. It is either the passage currently open in Passage,
 * read from its static fields, or the website or phone text that DataBaseHelper returns for the
 * MID extra. The view shows a formatted copy while passageRealText holds the text actually sent,
 * and a selection is cut from passageRealText by the view's offsets. Once the chooser has been
 * opened, the next resume closes this screen.
 */
package com.rentalio.rasael;

import android.content.Intent;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.TextView;

public class SharePage extends MyActivity {
    TextView passage;
    /**
     * The selection offsets from the shown text are applied to passageRealText, so it must line up
     * character for character with what is shown.
     */
    String subjectRealText = "", passageRealText = "";
    /**
     * Set when the chooser is launched, so the following onResume closes this screen.
     */
    boolean sendClicked = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.share_page);
        Bundle b = getIntent().getExtras();

        // The starting intent must carry where as Passage, webSite or tel; any other value leaves
        // passage unset for the code after the branches.
        final String where = b.getString("where");

        if (where.equals("Passage")) {

            findViewById(R.id.passageTexiInSharePage).setVisibility(View.VISIBLE);
            findViewById(R.id.passageTexiInSharePageScrillView).setVisibility(View.GONE);
            passage = (TextView) findViewById(R.id.passageTexiInSharePage);
            // Passage must already hold its static subjectRealText and passage, since they are
            // read here, not passed in.
            subjectRealText = Passage.subjectRealText;
            passage.setText(Passage.passage.getText());
            passageRealText = Passage.passage.getFarsi().getText();

        } else if (where.equals("webSite")) {

            findViewById(R.id.passageTexiInSharePage).setVisibility(View.GONE);
            findViewById(R.id.passageTexiInSharePageScrillView).setVisibility(View.VISIBLE);
            passage = (TextView) findViewById(R.id.passageTexiInSharePage2);
            int MID = b.getInt("MID");
            // The view gets the span's plain string and passageRealText the converted text; the
            // tel branch below works the same way.
            Farsi farsiText = new Farsi(DataBaseHelper.getWebSite(MID)).convert();
            passage.setText(farsiText.getSpan().toString());
            passageRealText = farsiText.getText();

        } else if (where.equals("tel")) {
            findViewById(R.id.passageTexiInSharePage).setVisibility(View.GONE);
            findViewById(R.id.passageTexiInSharePageScrillView).setVisibility(View.VISIBLE);
            passage = (TextView) findViewById(R.id.passageTexiInSharePage2);
            int MID = b.getInt("MID");
            Farsi farsiText = new Farsi(DataBaseHelper.getTel(MID)).convert();
            passage.setText(farsiText.getSpan().toString());
            passageRealText = farsiText.getText();
        }
        final Button send = (Button) findViewById(R.id.sharePageSend);
        // Font and size follow the reader's settings kept in Main.
        passage.setTypeface(Farsi.GetFont(this, Main.font));
        passage.setTextSize(TypedValue.COMPLEX_UNIT_PX,
                Main.textSizes[Main.textSizeIndex]);
        String hlp;
        hlp = new Farsi("ارسال").convertToFarsiAsString();
        hlp = hlp.replace("\u200f", "");
        send.setText(hlp);
        // The keyboard's send action runs the same code as the send button.
        passage.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId,
                                          KeyEvent event) {
                boolean handled = false;
                if (actionId == EditorInfo.IME_ACTION_SEND) {
                    send.performClick();
                    handled = true;
                }
                return handled;
            }
        });
        Button exit = (Button) findViewById(R.id.sharePageExit);
        hlp = new Farsi("بازگشت").convertToFarsiAsString();
        hlp = hlp.replace("\u200f", "");
        exit.setText(hlp);
        exit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        send.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                Intent share = new Intent(android.content.Intent.ACTION_SEND);
                share.setType("text/plain");
                // The selection may have been made backwards, its start after its end.
                int start = Math.min(passage.getSelectionStart(), passage.getSelectionEnd());
                int end = Math.max(passage.getSelectionStart(), passage.getSelectionEnd());
                // start == end covers no selection, including -1 for both, and shares the whole
                // text, while a selection from 5 to 12 shares passageRealText.substring(5, 12).
                // Passage also appends a source line naming the subject, then a site line.
                if (where.equals("Passage")) {
                    if (start == end) {
                        share.putExtra(Intent.EXTRA_TEXT, passageRealText + "\n"
                                + "منبع:نرم افزار رسائل/" + subjectRealText + "\n"
                                + "publisher.example");
                    } else {
                        share.putExtra(
                                Intent.EXTRA_TEXT,
                                passageRealText.substring(
                                        start, end)
                                        + "\n"
                                        + "منبع:نرم افزار رسائل/" + subjectRealText
                                        + "\n" + "publisher.example");
                    }
                } else if (where.equals("webSite")) {
                    // Website and phone text are shared alone, without the source lines.
                    if (start == end) {
                        share.putExtra(
                                Intent.EXTRA_TEXT, passageRealText);
                    } else {
                        share.putExtra(
                                Intent.EXTRA_TEXT,
                                passageRealText.substring(
                                        start, end));
                    }
                } else if (where.equals("tel")) {
                    if (start == end) {
                        share.putExtra(
                                Intent.EXTRA_TEXT, passageRealText);
                    } else {
                        share.putExtra(
                                Intent.EXTRA_TEXT,
                                passageRealText.substring(
                                        start, end));
                    }
                }
                sendClicked = true;
                startActivity(Intent.createChooser(share, "share"));
            }
        });
    }


    @Override
    protected void onResume() {
        super.onResume();
        // The first resume after onCreate finds sendClicked false; returning from the chooser
        // finds it true and leaves.
        if (sendClicked)
            onBackPressed();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Slides this screen out to the right on exit.
        overridePendingTransition(R.anim.in_right, R.anim.out_right);
    }

}
