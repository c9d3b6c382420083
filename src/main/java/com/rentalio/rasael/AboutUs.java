/*
 * Shows the about screen by inflating its layout, wiring the back arrow to the same exit path as
 * the system back key, and filling the passage and three labels with text run through Farsi before
 * display. The passage uses the Mitra font while the labels share one Yekan typeface, and the two
 * version labels append values read from static fields on Main. On resume the activity registers
 * itself in Main.mainActivity.
 */
package com.rentalio.rasael;

import android.graphics.Typeface;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

public class AboutUs extends MyActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.about_us);

        ImageView back = (ImageView) findViewById(R.id.aboutUsBack);

        back.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                v.startAnimation(Main.animAction);
                onBackPressed();
            }
        });

        Typeface t = Farsi.GetYekanFont(AboutUs.this);

        JustifiedTextView passage = (JustifiedTextView) findViewById(R.id.aboutUsPassage);
        passage.setTypeface(Farsi.GetMitraFont(this));
        passage.setText(new Farsi(getResources().getString(R.string.aboutUs)).convertToFarsiAsString());
        // getDimension already returns pixels, so the size is set in pixels at five sixths of that
        // dimension; e.g. 24px becomes 20px.
        passage.setTextSize(TypedValue.COMPLEX_UNIT_PX,
                getResources().getDimension(R.dimen.aboutUsTextSize) * 5 / 6);

        TextView aboutUs = (TextView) findViewById(R.id.fontChoose);
        aboutUs.setTypeface(t);
        TextView programVersion = (TextView) findViewById(R.id.programVersion);
        programVersion.setTypeface(t);
        TextView databaseVersion = (TextView) findViewById(R.id.databaseVersion);
        databaseVersion.setTypeface(t);

        aboutUs.setText(new Farsi("درباره موسسه  نرم افزار و بازی \"نمونه\"").convertToFarsiAsString());
        programVersion.setText(new Farsi("نسخه نرم افزار : " + Main.programVersionName).convertToFarsiAsString());
        databaseVersion.setText(new Farsi("نسخه دیتابیس : " + Main.databaseVersionName).convertToFarsiAsString());
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Called after super so the slide-left animation replaces the default exit transition.
        overridePendingTransition(R.anim.in_left, R.anim.out_left);
    }

    @Override
    protected void onResume() {
        super.onResume();
        Main.mainActivity = this;
    }
}
