/*
 * Presents purchase options as a justified passage and four buttons, each passing a fixed number
 * from 1 to 4 together with this activity to Main.onBuyButtonClicked. The purchase flow reports
 * back through onActivityResult, which first hands the result to Main.mHelper. If Main.isPremium
 * is then true, it shows a success toast and returns to Main, closing the activities above it.
 * Leaving by back slides upward.
 */
package com.rentalio.rasael;

import android.content.Intent;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

public class BuyPage extends MyActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.buy);

        ImageView back = (ImageView) findViewById(R.id.buyBack);

        back.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                v.startAnimation(Main.animAction);
                onBackPressed();
            }
        });

        JustifiedTextView passage = (JustifiedTextView) findViewById(R.id.buyPassage);
        passage.setTypeface(Farsi.GetFont(this, Main.font));
        passage.setText(new Farsi(getResources().getString(R.string.buy)).convertToFarsiAsString());
        // Reuses the about screen's size dimension, scaled to five sixths and applied in pixels.
        passage.setTextSize(TypedValue.COMPLEX_UNIT_PX,
                getResources().getDimension(R.dimen.aboutUsTextSize) * 5 / 6);

        ImageView buy1 = (ImageView) findViewById(R.id.buy1Button);
        ImageView buy2 = (ImageView) findViewById(R.id.buy2Button);
        ImageView buy3 = (ImageView) findViewById(R.id.buy3Button);
        ImageView buy4 = (ImageView) findViewById(R.id.buy4Button);

        buy1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Main.onBuyButtonClicked(BuyPage.this, 1);
            }
        });

        buy2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Main.onBuyButtonClicked(BuyPage.this, 2);
            }
        });

        buy3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Main.onBuyButtonClicked(BuyPage.this, 3);
            }
        });

        buy4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Main.onBuyButtonClicked(BuyPage.this, 4);
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

        // Without a helper, no result is processed at all, not even by super.
        if (Main.mHelper == null) return;

        // Pass on the activity result to the helper for handling
        if (!Main.mHelper.handleActivityResult(requestCode, resultCode, data)) {
            // not handled, so handle it ourselves
            super.onActivityResult(requestCode, resultCode, data);
        }

        // Read after the helper has handled the result, so a flag set during that handling is seen
        // here; this runs for every result, whatever its request code.
        if (Main.isPremium) {
            Toast.makeText(this, new Farsi("پرداخت با موفقیت انجام شد").convertToFarsiAsString().replace("\u200f", ""), Toast.LENGTH_LONG).show();

            Intent i = new Intent(this, Main.class);
            // CLEAR_TOP brings an existing Main forward and closes the activities above it, and
            // finish then removes this one as well.
            i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(i);
            overridePendingTransition(R.anim.in_right, R.anim.out_right);
            finish();
        }

    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        overridePendingTransition(R.anim.in_up, R.anim.out_up);
    }
}
