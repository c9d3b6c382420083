/*
 * Lets the user pick the reading font from four options and previews each on a sample sentence. A
 * tap sets the sample's typeface and the static key in Main.font. The key is written to the data
 * preferences each time the screen pauses, so the choice is kept however the screen is left.
 * Resuming registers this screen in Main.mainActivity.
 */
package com.rentalio.rasael;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

public class Settings extends MyActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.settings);

        TextView fontChoose = (TextView) findViewById(R.id.fontChoose);
        final TextView soshiantCO = (TextView) findViewById(R.id.soshiantCoo);
        // The heading always uses Yekan, while the sample starts in whichever font Main.font names
        // when the screen opens.
        fontChoose.setTypeface(Farsi.GetYekanFont(Settings.this));
        soshiantCO.setTypeface(Farsi.GetFont(Settings.this, Main.font));
        fontChoose.setText(new Farsi("انتخاب فونت").convertToFarsiAsString());
        soshiantCO.setText(new Farsi(
                "یادگیری چیزهایی که انسان غالبا به آن ها احتیاج دارد واجب است")
                .convertToFarsiAsString());
        TextView yekan = (TextView) findViewById(R.id.yekan);
        final TextView nazanin = (TextView) findViewById(R.id.nazanin);
        TextView roya = (TextView) findViewById(R.id.homa);
        TextView mitra = (TextView) findViewById(R.id.mitra);
        // Each option label is drawn in the font it selects.
        yekan.setTypeface(Farsi.GetYekanFont(Settings.this));
        nazanin.setTypeface(Farsi.GetNazaninFont(Settings.this));
        roya.setTypeface(Farsi.GetHomaFont(Settings.this));
        mitra.setTypeface(Farsi.GetMitraFont(Settings.this));
        yekan.setText(new Farsi("یکان").convertToFarsiAsString());
        nazanin.setText(new Farsi("نازنین").convertToFarsiAsString());
        roya.setText(new Farsi("رویا").convertToFarsiAsString());
        mitra.setText(new Farsi("میترا").convertToFarsiAsString());

        // Each of the four listeners does the same three things: it sets the sample's typeface,
        // stores the key that Farsi.GetFont takes as on the sample above, and plays the shared tap
        // animation.
        yekan.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                soshiantCO.setTypeface(Farsi.GetYekanFont(Settings.this));
                Main.font = "yekan";
                v.startAnimation(Main.animAction);
            }
        });
        nazanin.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                soshiantCO.setTypeface(Farsi.GetNazaninFont(Settings.this));
                Main.font = "nazanin";
                v.startAnimation(Main.animAction);
            }
        });

        // The roya label uses the Homa font and stores the key homa.
        roya.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                soshiantCO.setTypeface(Farsi.GetHomaFont(Settings.this));
                Main.font = "homa";
                v.startAnimation(Main.animAction);
            }
        });
        mitra.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                soshiantCO.setTypeface(Farsi.GetMitraFont(Settings.this));
                Main.font = "mitra";
                v.startAnimation(Main.animAction);
            }
        });

        ImageView back = (ImageView) findViewById(R.id.settingsBack);
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                onBackPressed();
            }
        });
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Only the font key is written; commit blocks until it is stored.
        SharedPreferences shData = getSharedPreferences("data", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = shData.edit();
        editor.putString("font", Main.font);
        editor.commit();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Applies the in_up and out_up animations to the transition away from this screen.
        overridePendingTransition(R.anim.in_up, R.anim.out_up);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Overwrites the static Main.mainActivity with this screen each time it comes back to the
        // front.
        Main.mainActivity = this;
    }


}
