/*
 * Builds the app's home screen: eleven entries that each open MPage with an ID from 1 to 12 (9 is
 * skipped), plus icons for search, favorites, bookmarks, notes, settings, about, feedback, rating
 * and buying, all brought in with staggered entry animations. Every click follows one pattern: the
 * handler stores the target Intent and transition animations in static fields, clears
 * respondToClick and plays a press animation, and onAnimationEnd then starts the activity and
 * re-enables clicks. Beside this, in-app billing is set up through IabHelper, and ownership of a
 * premium SKU is cached in the "data" preferences as a number derived from the device's Android
 * ID. Most state is static, so it outlives this activity and is shared with other classes.
 */
package com.rentalio.rasael;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.example.android.trivialdrivesample.util.IabHelper;
import com.example.android.trivialdrivesample.util.IabResult;
import com.example.android.trivialdrivesample.util.Inventory;
import com.example.android.trivialdrivesample.util.Purchase;

import java.util.ArrayList;

/**
 * Registers itself as the listener of the press animations, so navigation happens when an
 * animation ends, not at the moment of the click.
 */
public class Main extends MyActivity implements Animation.AnimationListener{

    /**
     * When true, onCreate asks DataBaseHelper to create its instance with this activity.
     */
    public static boolean databaseIsOnMemory = false;

    public static int programVersionCode = 0;
    public static String programVersionName = "0";
    public static int programID = 11;
    public static float databaseVersion = 1;
    public static String databaseVersionName = "1.0";

    /**
     * Indexed by the same IDs as getMarjaResource: slot 0 is empty so that ID n sits at index n,
     * and slot 9 is empty to match the ID that has no entry on this screen.
     */
    public static String[] MN = {"","امام خمینی (ره)","امام خامنه ای","بهجت (ره)","مکارم شیرازی","سیستانی","نوری همدانی","جوادی آملی","سبحانی","","صافی گلپایگانی","فاضل لنکرانی(ره)","مظاهری"};
    /**
     * Base sizes that onCreate overwrites and then scales to the screen height each time it runs.
     */
    public static int[] textSizes = {38, 44, 52, 60, 66};
    public static int textSizeIndex = 1;
    static Animation animAction;
    static Animation animBigAction;
    static Animation animBigBigAction;
    static Animation animOpenIntent;
    static Animation animBuy;
    /**
     * Shared gate for every click handler: it is false from a click until that click's press
     * animation ends, so taps during the animation do nothing.
     */
    static boolean respondToClick = true;
    /**
     * Together with intent, these are written by the click handler and read in onAnimationEnd to
     * start the next screen and its transition.
     */
    static int inAnimID, outAnimID;
    /**
     * Set in onResume and used for overridePendingTransition.
     */
    static Activity mainActivity;
    /**
     * Set in onCreate so the static purchase listener can reach SharedPreferences.
     */
    static Activity currentActivity;
    static Intent intent;
    /**
     * Starts from the cached preference in onCreate and is later overwritten by the inventory
     * query or a finished purchase.
     */
    static boolean isPremium = false;
    public static String font;
    public static Subject thisSubject;
    public static String id;
    static ImageView supportUs;
    //=================================inAPP Billing====================================
    static IabHelper mHelper;
    static final String SKU_PREMIUM1 = "rasael_BuyShots";
    static final String SKU_PREMIUM2 = "rasael_BuyShots2";
    static final String SKU_PREMIUM3 = "rasael_BuyShots3";
    static final String SKU_PREMIUM4 = "rasael_BuyShots4";
    /**
     * Request code passed to every launchPurchaseFlow call.
     */
    static final int RC_REQUEST = 246384;
    /**
     * Runs when a purchase flow launched by onBuyButtonClicked finishes.
     */
    static IabHelper.OnIabPurchaseFinishedListener mPurchaseFinishedListener = new IabHelper.OnIabPurchaseFinishedListener() {
        public void onIabPurchaseFinished(IabResult result, Purchase purchase)
        {
            // mHelper is null once onDestroy's delayed cleanup has run, and the callback then does
            // nothing.
            if (mHelper == null) return;

            if (result.isFailure()) {
                return;
            }
            if (!verifyDeveloperPayload(purchase)) {
                return;
            }
            // Any of the four SKUs grants premium. The stored value is premiumID() rather than a
            // plain flag, so it only matches later on a device with the same Android ID.
            if (purchase.getSku().equals(SKU_PREMIUM1) || purchase.getSku().equals(SKU_PREMIUM2) || purchase.getSku().equals(SKU_PREMIUM3) || purchase.getSku().equals(SKU_PREMIUM4)) {
                isPremium = true;
                SharedPreferences shData = currentActivity.getSharedPreferences("data",
                        Context.MODE_PRIVATE);
                SharedPreferences.Editor edit = shData.edit();
                edit.putInt("isPremium", premiumID());
                edit.commit();
            }

            // The purchase is consumed, so the same SKU can be bought again.
            mHelper.consumeAsync(purchase, mConsumeFinishedListener);
        }
    };
    static IabHelper.OnConsumeFinishedListener mConsumeFinishedListener = new IabHelper.OnConsumeFinishedListener() {
        public void onConsumeFinished(Purchase purchase, IabResult result) {
            // The result is read but not acted on, so a failed consumption goes unnoticed here.
            result.isSuccess();
        }
    };
    //==================================================================================
    public Main() {
    }

    /**
     * Maps an ID to its portrait drawable; 9 or any unknown ID, for example 13, returns 0.
     */
    public static int getMarjaResource (int MarjaID) {
        if (MarjaID == 1) return R.drawable.khomeini;                   //1
        else if (MarjaID == 2) return R.drawable.khameni;               //2
        else if (MarjaID == 3) return R.drawable.behjat;                //3
        else if (MarjaID == 4) return R.drawable.makarem;               //4
        else if (MarjaID == 5) return R.drawable.sistani;               //5
        else if (MarjaID == 6) return R.drawable.nori;                  //6
        else if (MarjaID == 7) return R.drawable.javadiamoli;            //7
        else if (MarjaID == 8) return R.drawable.sobhani;                //8
        else if (MarjaID == 10) return R.drawable.golpayegani;
        else if (MarjaID == 11) return R.drawable.lankarani;
        else if (MarjaID == 12) return R.drawable.mazaheri;
        return 0;
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        // The three press animations with this listener lead to navigation. animBuy instead
        // restarts itself on supportUs, so the buy icon animates in a loop.
        if (animation == animOpenIntent || animation == animBigAction || animation == animBigBigAction) {
            try {
                // Failures such as ActivityNotFoundException are swallowed. For example, the rate
                // intent needs the Bazaar package to be installed. Clicks are re-enabled either
                // way.
                startActivity(intent);
            } catch (Exception ignored) {
            }
            // Uses mainActivity, the last resumed Main, which is this one while the screen is
            // visible.
            mainActivity.overridePendingTransition(inAnimID, outAnimID);
            respondToClick = true;
        }
        else
            if (animation == animBuy)
                supportUs.startAnimation(animation);

    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.main);

        // Set before billing starts, because the purchase listener needs it.
        currentActivity = this;

        // The array is static, so the base values are restored first. Without this, each new Main
        // would scale already scaled sizes again.
        textSizes[0] = 36;
        textSizes[1] = 44;
        textSizes[2] = 52;
        textSizes[3] = 60;
        textSizes[4] = 66;

        DisplayMetrics dm = getResources().getDisplayMetrics();
        int height = dm.heightPixels;
        // For example, with a 1920 px screen the factor is 1.5, so 44 becomes 66. With a 720 px
        // screen it is 0.5625, so 36 becomes 20.
        if (height != 1280){
            for (int i = 0; i < textSizes.length; i++) {
                // The compound assignment casts back to int, which truncates the fraction: 20.25
                // becomes 20.
                textSizes[i] *= height / 1280.0;
            }
        }

        //=================================inAPP Billing====================================
        String base64EncodedPublicKey = "YOUR_BAZAAR_PUBLIC_KEY";

        mHelper = new IabHelper(this, base64EncodedPublicKey);
        mHelper.enableDebugLogging(false);

        // Setup is asynchronous. Only on success is the inventory queried, with the result
        // arriving in mGotInventoryListener.
        mHelper.startSetup(new IabHelper.OnIabSetupFinishedListener() {
            public void onIabSetupFinished(IabResult result) {
                // If setup fails, isPremium keeps the cached value that onCreate reads further
                // down.
                if (!result.isSuccess()) {
                    return;
                }

                // Hooray, IAB is fully set up!
                if (mHelper != null) mHelper.queryInventoryAsync(mGotInventoryListener);
            }
        });
        //==================================================================================


        try {
            // If the package cannot be found, both keep their defaults of 0 and "0".
            programVersionCode = getPackageManager().getPackageInfo(getPackageName(), 0).versionCode;
            programVersionName = getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException ignored) {
        }

        // This must be set before premiumID() is first called, as it is at the isPremium check
        // below. It is also used as the purchase payload.
        id = android.provider.Settings.Secure.getString(getContentResolver(), android.provider.Settings.Secure.ANDROID_ID);

        ImageView publicity = (ImageView) findViewById(R.id.publicity);
        new Background(this, publicity, 11, R.drawable.ic_launcher);
        if (databaseIsOnMemory)
            DataBaseHelper.createInstance(this,false);
        SharedPreferences shData = getSharedPreferences("data",
                Context.MODE_PRIVATE);
        font = shData.getString("font", "mitra");
        // The cached value counts only if it equals the number derived from this device's Android
        // ID. Any other value, including the default of 0, leaves isPremium false.
        if (shData.getInt("isPremium",0) == premiumID())
            isPremium = true;

        // animOpenIntent and animAction load the same resource, but only animOpenIntent gets the
        // listener, so animAction ends without navigating.
        animOpenIntent = AnimationUtils.loadAnimation(this, R.anim.image_animation);
        animOpenIntent.setAnimationListener(this);
        animAction = AnimationUtils.loadAnimation(this, R.anim.image_animation);
        animBigAction = AnimationUtils.loadAnimation(this, R.anim.big_image_animation);
        animBigAction.setAnimationListener(this);
        animBigBigAction = AnimationUtils.loadAnimation(this, R.anim.big_big_image_animation);
        animBigBigAction.setAnimationListener(this);
        animBuy = AnimationUtils.loadAnimation(this, R.anim.buy_animation);
        animBuy.setAnimationListener(this);


        // Builds one entry animation per slot with staggered start offsets of 80 ms steps. Slots
        // 0–1 start at 0 and 80 ms. Slots 2–8 start at (i+1)*80, from 240 to 720 ms. Slots 9–11
        // start at (i+3)*80, which gives 960, 1040 and 1120 ms.
        final ArrayList<Animation> marjaAnimation = new ArrayList<>();
        int deltaT = 80;
        final int firstI = 0;
        int lastI = 2;
        for (int i = firstI; i < lastI; i++) {
            marjaAnimation.add(AnimationUtils.loadAnimation
                    (this, R.anim.marja_animation));
            marjaAnimation.get(i).setStartOffset((i) * deltaT);
        }
        lastI = 9;
        for (int i = firstI + 2; i < lastI; i++) {
            marjaAnimation.add(AnimationUtils.loadAnimation
                    (this, R.anim.marja_animation));
            marjaAnimation.get(i).setStartOffset((i + 1) * deltaT);
        }
        lastI = 12;
        // i is declared outside the loop, so it is 12 afterwards and indexes the two extra
        // animations that follow.
        int i = firstI + 9;
        for (; i < lastI; i++) {
            marjaAnimation.add(AnimationUtils.loadAnimation
                    (this, R.anim.marja_animation));
            marjaAnimation.get(i).setStartOffset((i + 3) * deltaT);
        }
        marjaAnimation.add(AnimationUtils.loadAnimation
                (this, R.anim.marja_animation));
        // Slot 12, at 160 ms, is later used for icons1 and fills the gap between slot 1 (80 ms)
        // and slot 2 (240 ms).
        marjaAnimation.get(i).setStartOffset(160);
        i ++;
        marjaAnimation.add(AnimationUtils.loadAnimation
                (this, R.anim.marja_animation));
        // Slot 13, at 800 ms, is later used for icons2, between slot 8 (720 ms) and slot 9 (960
        // ms).
        marjaAnimation.get(i).setStartOffset(800);
        i ++;

        ImageView aboutUs = (ImageView) findViewById(R.id.aboutUs);
        aboutUs.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // This is the gated pattern used by every icon here. onAnimationEnd launches the
                // stored intent, so setting intent just after startAnimation still happens before
                // the animation ends.
                if (respondToClick) {
                    v.startAnimation(animOpenIntent);
                    intent = new Intent(Main.this, AboutUs.class);
                    inAnimID = R.anim.in_right;
                    outAnimID = R.anim.out_right;
                    respondToClick = false;
                }
            }
        });
        ImageView nazar = (ImageView) findViewById(R.id.nazar);
        nazar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (respondToClick) {
                    v.startAnimation(animOpenIntent);
                    intent = new Intent(Main.this, Nazar.class);
                    inAnimID = R.anim.in_right;
                    outAnimID = R.anim.out_right;
                    respondToClick = false;
                }
            }
        });
        ImageView rate = (ImageView) findViewById(R.id.main_rate);
        rate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (respondToClick) {
                    v.startAnimation(animOpenIntent);
                    // Opens this app's page in Bazaar through an intent bound to that package.
                    intent = new Intent(Intent.ACTION_EDIT);
                    intent.setData(Uri.parse("bazaar://details?id=com.rentalio.rasael"));
                    intent.setPackage("com.farsitel.bazaar");
                    inAnimID = R.anim.in_right;
                    outAnimID = R.anim.out_right;
                    respondToClick = false;
                }
            }
        });
        ImageView settings = (ImageView) findViewById(R.id.settings);
        settings.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (respondToClick) {
                    v.startAnimation(animOpenIntent);
                    intent = new Intent(Main.this, Settings.class);
                    // Settings and BuyPage use the down transitions, while the grid and search use
                    // left, and favorites, bookmarks and notes use up.
                    inAnimID = R.anim.in_down;
                    outAnimID = R.anim.out_down;
                    respondToClick = false;
                }
            }
        });
        final ArrayList<TextView> Ayat = new ArrayList<>();
        Ayat.add((TextView) findViewById(R.id.ayat1));
        Ayat.add((TextView) findViewById(R.id.ayat2));
        Ayat.add((TextView) findViewById(R.id.ayat3));
        Ayat.add((TextView) findViewById(R.id.ayat4));
        Ayat.add((TextView) findViewById(R.id.ayat5));
        Ayat.add((TextView) findViewById(R.id.ayat6));
        Ayat.add((TextView) findViewById(R.id.ayat7));
        Ayat.add((TextView) findViewById(R.id.ayat8));
        // Slot 8 is a null placeholder. It keeps list indexes equal to ID minus one, and every
        // loop below skips i == 8.
        Ayat.add(null);
        Ayat.add((TextView) findViewById(R.id.ayat10));
        Ayat.add((TextView) findViewById(R.id.ayat11));
        Ayat.add((TextView) findViewById(R.id.ayat12));
        // lastI is still 12 from the animation setup, so these loops cover slots 0–11.
        for (i = firstI; i < lastI; i++)
            if (i != 8) {
                Ayat.get(i).setTypeface(Farsi.GetYekanFont(this));
            }
        String ayat1 = new Farsi("آیت الله العظمی").convertToFarsiAsString();
        String ayat2 = new Farsi("مرحوم آیت الله العظمی").convertToFarsiAsString();
        for (i = firstI; i < lastI; i++)
            if (i != 8) {
                // Slots 0, 2 and 10 (IDs 1, 3 and 11) get ayat2, and the rest get ayat1.
                if (i == 0 || i == 2 || i == 10)
                    Ayat.get(i).setText(ayat2);
                else {
                    Ayat.get(i).setText(ayat1);
                }
            }
        final ArrayList<TextView> M = new ArrayList<>();
        M.add((TextView) findViewById(R.id.M1));
        M.add((TextView) findViewById(R.id.M2));
        M.add((TextView) findViewById(R.id.M3));
        M.add((TextView) findViewById(R.id.M4));
        M.add((TextView) findViewById(R.id.M5));
        M.add((TextView) findViewById(R.id.M6));
        M.add((TextView) findViewById(R.id.M7));
        M.add((TextView) findViewById(R.id.M8));
        M.add(null);
        M.add((TextView) findViewById(R.id.M10));
        M.add((TextView) findViewById(R.id.M15));
        M.add((TextView) findViewById(R.id.M12));
        for (i = firstI; i < lastI; i++)
            if (i != 8) {
                M.get(i).setTypeface(Farsi.GetYekanFont(this));
            }
        for (i = firstI; i < lastI; i++)
            if (i != 8) {
                // Slot i shows MN[i + 1], the name for ID i + 1.
                M.get(i).setText(new Farsi(MN[i + 1]).convertToFarsiAsString());
            }

        final ArrayList<LinearLayout> im = new ArrayList<>();
        im.add((LinearLayout) findViewById(R.id.images1));
        im.add((LinearLayout) findViewById(R.id.images2));
        im.add((LinearLayout) findViewById(R.id.images3));
        im.add((LinearLayout) findViewById(R.id.images4));
        im.add((LinearLayout) findViewById(R.id.images5));
        im.add((LinearLayout) findViewById(R.id.images6));
        im.add((LinearLayout) findViewById(R.id.images7));
        im.add((LinearLayout) findViewById(R.id.images8));
        im.add(null);
        im.add((LinearLayout) findViewById(R.id.images10));
        im.add((LinearLayout) findViewById(R.id.images11));
        im.add((LinearLayout) findViewById(R.id.images12));
        for (i = firstI; i < lastI; i++)
            if (i != 8) {
                // j is captured per iteration, so each entry sends its own ID as "MID". These IDs
                // match getMarjaResource: 1–8 and 10–12.
                final int j = i + 1;
                final View tempView = im.get(i);
                im.get(i).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (respondToClick) {
                            // The whole entry layout plays animBigAction, whose end opens MPage.
                            tempView.startAnimation(animBigAction);
                            intent = new Intent(Main.this, MPage.class);
                            intent.putExtra("MID",j);
                            respondToClick = false;
                            inAnimID = R.anim.in_left;
                            outAnimID = R.anim.out_left;
                        }
                    }
                });
                // Slot i uses the animation with the same index, so its start offset comes from
                // the table built above.
                im.get(i).startAnimation(marjaAnimation.get(i));
            }

        LinearLayout icons1 = (LinearLayout) findViewById(R.id.icons1);
        // After the loop, i equals lastI (12), which selects the 160 ms animation here and then,
        // after the increment, the 800 ms one.
        icons1.startAnimation(marjaAnimation.get(i));
        i++;
        LinearLayout icons2 = (LinearLayout) findViewById(R.id.icons2);
        icons2.startAnimation(marjaAnimation.get(i));
        i++;

        supportUs = (ImageView) findViewById(R.id.mainSupportUs);
        supportUs.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (respondToClick) {
                    v.startAnimation(animOpenIntent);
                    intent = new Intent(Main.this, BuyPage.class);
                    respondToClick = false;
                    inAnimID = R.anim.in_down;
                    outAnimID = R.anim.out_down;
                }
            }
        });
        // Starts the buy icon's loop, which onAnimationEnd keeps restarting.
        supportUs.startAnimation(animBuy);
        ImageView search = (ImageView) findViewById(R.id.mainSearch);
        search.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (respondToClick) {
                    v.startAnimation(animOpenIntent);
                    intent = new Intent(Main.this, Search.class);
                    intent.putExtra("MID", -1);
                    respondToClick = false;
                    inAnimID = R.anim.in_left;
                    outAnimID = R.anim.out_left;
                }
            }
        });

        ImageView favorites = (ImageView) findViewById(R.id.mainFavorites);
        favorites.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (respondToClick) {
                    v.startAnimation(animOpenIntent);
                    intent = new Intent(Main.this, Favorites.class);
                    intent.putExtra("MID", -1);
                    intent.putExtra("BID", -1);
                    respondToClick = false;
                    inAnimID = R.anim.in_up;
                    outAnimID = R.anim.out_up;
                }
            }
        });

        ImageView bookmark = (ImageView) findViewById(R.id.mainBookmark);
        bookmark.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (respondToClick) {
                    v.startAnimation(animOpenIntent);
                    intent = new Intent(Main.this, Bookmark.class);
                    intent.putExtra("MID", -1);
                    intent.putExtra("BID", -1);
                    respondToClick = false;
                    inAnimID = R.anim.in_up;
                    outAnimID = R.anim.out_up;
                }
            }
        });
        ImageView addNote = (ImageView) findViewById(R.id.MainAddNote);
        addNote.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (respondToClick) {
                    v.startAnimation(animOpenIntent);
                    intent = new Intent(Main.this, Note.class);
                    intent.putExtra("MID", -1);
                    intent.putExtra("BID", -1);
                    respondToClick = false;
                    inAnimID = R.anim.in_up;
                    outAnimID = R.anim.out_up;
                }
            }
        });
    }

    /**
     * Set to 1 for two seconds after the first back press, and read by onBackPressed.
     */
    int exitState = 0;
    //=================================inAPP Billing====================================
    IabHelper.QueryInventoryFinishedListener mGotInventoryListener = new IabHelper.QueryInventoryFinishedListener() {
        public void onQueryInventoryFinished(IabResult result, Inventory inventory) {


            if (mHelper == null) return;

            if (result.isFailure()) {
                return;
            }
            // Checks the SKUs in turn and stops at the first one that is owned.
            Purchase premiumPurchase = inventory.getPurchase(SKU_PREMIUM1);
            isPremium = (premiumPurchase != null && verifyDeveloperPayload(premiumPurchase));
            if (!isPremium) {
                premiumPurchase = inventory.getPurchase(SKU_PREMIUM2);
                isPremium = (premiumPurchase != null && verifyDeveloperPayload(premiumPurchase));
                if (!isPremium) {
                    premiumPurchase = inventory.getPurchase(SKU_PREMIUM3);
                    isPremium = (premiumPurchase != null && verifyDeveloperPayload(premiumPurchase));
                }
            }
            SharedPreferences shData = Main.this.getSharedPreferences("data",
                    Context.MODE_PRIVATE);
            SharedPreferences.Editor edit = shData.edit();
            // The cache is always rewritten, so a purchase that no longer appears in the inventory
            // clears premium on the next launch.
            if (isPremium) {
                edit.putInt("isPremium", premiumID());
            }
            else {
                edit.putInt("isPremium", 0);
            }
            edit.commit();
        }
    };

    //==================================================================================
    @Override
    public void onBackPressed() {
        // A second back press within the two-second window closes the shared database and finishes
        // the activity.
        if (exitState == 1)
        {
            DataBaseHelper.db.close();
            finish();
        }
        else {
            Toast.makeText(this, new Farsi("برای خروج دوباره امتحان کنید").convertToFarsiAsString().replace("\u200f",""), Toast.LENGTH_SHORT).show();
            // A background thread opens the window: exitState is 1 for two seconds and then goes
            // back to 0.
            new Thread(new Runnable() {
                @Override
                public void run() {
                    exitState = 1;
                    try {
                        Thread.sleep(2000);
                    } catch (InterruptedException ignored) {
                    }
                    exitState = 0;
                }
            }).start();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Refreshed on every resume, so the transitions in onAnimationEnd run on the Main that is
        // currently showing.
        mainActivity = this;
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    public static int premiumID () {
        // Sums the char codes at positions 0, 1, 3, 5 and 7. For example, for the id
        // "0123456789abcdef" the sum is 48 + 49 + 51 + 53 + 55 = 256. Ids of 7 chars or fewer fall
        // through.
        if (id.length() > 7) {
            return  id.charAt(0) + id.charAt(1) + id.charAt(3) + id.charAt(5) + id.charAt(7);
        }
        // The fixed result for short ids is 6387.
        return 6390 - 3;
    }
    /**
     * Starts the purchase flow for item 1 to 4. Any other itemID starts nothing.
     */
    public static void onBuyButtonClicked (Activity mActivity, int itemID) {

        // Clears the helper's in-progress flag, so a leftover asynchronous operation does not
        // block the new flow.
        if (mHelper != null) mHelper.flagEndAsync();
        // The Android ID is passed as the developer payload and comes back on the Purchase.
        String payload = id;
        if (itemID == 1)
            mHelper.launchPurchaseFlow(mActivity, SKU_PREMIUM1, RC_REQUEST,
                    mPurchaseFinishedListener, payload);
        else if (itemID == 2)
            mHelper.launchPurchaseFlow(mActivity, SKU_PREMIUM2, RC_REQUEST,
                    mPurchaseFinishedListener, payload);
        else if (itemID == 3)
            mHelper.launchPurchaseFlow(mActivity, SKU_PREMIUM3, RC_REQUEST,
                    mPurchaseFinishedListener, payload);
        else if (itemID == 4)
            mHelper.launchPurchaseFlow(mActivity, SKU_PREMIUM4, RC_REQUEST,
                    mPurchaseFinishedListener, payload);

    }

    static boolean verifyDeveloperPayload(Purchase p) {
        return true;
    }
    @Override
    public void onDestroy() {
        // The helper is let go three seconds later, without holding up the main thread; a newer
        // Main's helper stays.
        final IabHelper helper = mHelper;
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (helper != null) {
                    helper.flagEndAsync();
                    helper.dispose();
                    if (mHelper == helper)
                        mHelper = null;
                }
            }
        }, 3000);
        super.onDestroy();
    }

}
