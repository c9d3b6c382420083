/*
 * A reading screen for one passage, taken from Main.thisSubject. It sets up a header that scrolls
 * sideways when it is long, text-size and full-screen controls, and actions for favorite,
 * bookmark, notes, share and settings. It also has an in-page search bar that swaps places with
 * the toolbar. The field state and the AnimationListener callbacks work together so that each swap
 * finishes before the next one can start. Opening a bookmark restores its text size and scroll
 * position, and the process-wide values in Main (font, text size index, pending intent) link this
 * screen to the rest of the app.
 */
package com.rentalio.rasael;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.Animation.AnimationListener;
import android.view.animation.AnimationUtils;
import android.view.animation.TranslateAnimation;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.TextView.OnEditorActionListener;
import android.widget.Toast;

import java.util.Calendar;

/**
 * The activity is its own listener for the toolbar and search-bar swap animations and for the
 * header animation, so onAnimationEnd tells them apart by comparing object identity.
 */
public class Passage extends MyActivity implements AnimationListener {

        public static JustifiedTextView passage;
		TextView subject;
		/**
		 * Holds the header text before Farsi conversion. It is saved with favorites and bookmarks,
		 * passed to Notes, and its character count sets the header animation's distance and
		 * duration.
		 */
		public static String subjectRealText;
		ImageView bookmark,favorite,notes,share;
		ScrollView sv;
		/**
		 * The four margin fields keep the content view's margins from before full screen, so that
		 * leaving full screen can put them back.
		 */
		int marginLeft=0;
		int marginRight=0;
		int marginTop=0;
		int marginBottom=0;
		Menu m=null;
		/**
		 * position is the passage's index in Adapter.data and stays -1 when the intent has no
		 * "position" extra.
		 */
		int MID,BID,PID,position=-1;
		LinearLayout l1,l2;
		Animation in_down,in_up,out_down,out_up;
		EditText searchValue;
		/**
		 * Holds the font applied last, so onResume can tell whether Main.font changed while
		 * another screen was open.
		 */
		String lastFont="";
		/** 0=toolbar shown... 1=search bar shown.... 2=switching between them */
		int state=0;
		/**
		 * The first, one-shot header scroll. When it ends, onAnimationEnd replaces it with a
		 * repeating scroll.
		 */
		Animation animationToRight;

	@SuppressLint("NewApi")
	@Override protected void onCreate(Bundle savedInstanceState) {
		// requestWindowFeature has to run before setContentView, otherwise Android throws.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        /* the database is gone (e.g. the process was killed), so start again from Main */
        if(DataBaseHelper.myDataBase==null){
        	Intent i=new Intent(this,Main.class);
        	startActivity(i);
        	finish();
        	return;
        }
        setContentView(R.layout.passage);
        Bundle b=getIntent().getExtras();
        if(b!=null && b.containsKey("position"))
        	position=b.getInt("position");
        boolean openNote=false;
        if(b!=null && b.containsKey("openNote"))
        	openNote=b.getBoolean("openNote");
        
        // Main.thisSubject has to be set by the screen that launched this one; the IDs and flags
        // here are read once at creation.
        MID=Main.thisSubject.getMID();
        BID=Main.thisSubject.getBID();
        PID=Main.thisSubject.getPID();
        boolean isFavored=Main.thisSubject.isFavored();
        boolean isNoted=Main.thisSubject.isNoted();
        boolean isBookmarked=Main.thisSubject.isBookmarked();

        ImageView marjaImage = (ImageView)findViewById(R.id.passageImage2);
        marjaImage.setImageResource(Main.getMarjaResource(MID));
        
        sv=(ScrollView)findViewById(R.id.passageTexiInSharePageScrillView);
        passage=(JustifiedTextView) findViewById(R.id.passage);
        // Main.textSizes is read as pixel sizes and Main.textSizeIndex is shared across the app,
        // so a size chosen here carries over to other screens.
        passage.setTextSize(TypedValue.COMPLEX_UNIT_PX, Main.textSizes[Main.textSizeIndex]);
        passage.setTypeface(Farsi.GetFont(this,Main.font));
        lastFont=Main.font;
        passage.setText(Main.thisSubject.getPassage());
        passage.myLineHeightScale=1.5;
        
        subject=(TextView) findViewById(R.id.passage_subject);
        subject.setTypeface(Farsi.GetMitraFont(this));
        subjectRealText="\u0622\u06cc\u062a \u0627\u0644\u0644\u0647 "+Main.MN[MID]+"/"+DataBaseHelper.findBookName(MID, BID)
        		      +DataBaseHelper.findPassagePath(MID, BID, PID);
        subject.setText(new Farsi(subjectRealText).convertToFarsiAsString());
        
       // Only headers over 32 characters scroll. For example, 40 characters at a 20 px text size
       // move to x = 20*40*0.44 = 352 px over 40*160 = 6400 ms, starting after a 3000 ms pause.
       if(subjectRealText.length()>32){
	       animationToRight=new TranslateAnimation(
	    		Animation.RELATIVE_TO_SELF,0.0f, Animation.ABSOLUTE,subject.getTextSize()*subjectRealText.length()*.44f,// because one char approximately takes this size to be displayed....
	    		  Animation.RELATIVE_TO_SELF, 0.0f,
	    		  Animation.RELATIVE_TO_SELF, 0.0f);
	       
	       animationToRight.setStartOffset(3000);
	       animationToRight.setDuration(subjectRealText.length()*160);
	       animationToRight.setInterpolator(AnimationUtils.loadInterpolator(this, android.R.anim.linear_interpolator));
	       
	       subject.setAnimation(animationToRight);
	       animationToRight.setAnimationListener(this);
       }
        final TextView subject2=(TextView) findViewById(R.id.passage_subject2);
        subject2.setTypeface(Farsi.GetMitraFont(this));
        subject2.setText(new Farsi(Main.thisSubject.getSubject()).convertToFarsiAsString());
        
        final View view1=findViewById(R.id.view1);
        final View view2=subject2;
        final View view3=findViewById(R.id.view3);
        final View view4=findViewById(R.id.view4);
        

        
        // Size up stops at the last entry of Main.textSizes, so pressing it at the maximum only
        // plays the click animation.
        ImageView sizeUp=(ImageView) findViewById(R.id.sizeUp);
    	sizeUp.setOnClickListener( new OnClickListener(){
			public void onClick(View v) {
				if(Main.textSizeIndex<Main.textSizes.length-1){
					Main.textSizeIndex++;
					passage.setTextSize(TypedValue.COMPLEX_UNIT_PX, Main.textSizes[Main.textSizeIndex]);
				}
				v.startAnimation(Main.animAction);
				}});
       
        ImageView sizeDown=(ImageView) findViewById(R.id.sizeDown);
    	sizeDown.setOnClickListener( new OnClickListener(){
			public void onClick(View v) {
				if(Main.textSizeIndex>0){
					Main.textSizeIndex--;
					passage.setTextSize(TypedValue.COMPLEX_UNIT_PX, Main.textSizes[Main.textSizeIndex]);
				}
				v.startAnimation(Main.animAction);
				}});
        
        // The visibility of view1 decides the direction of the toggle. Entering full screen saves
        // view3's margins before setting them to zero, and leaving restores those saved values.
        ImageView fullScreen=(ImageView) findViewById(R.id.fullScreen);
    	fullScreen.setOnClickListener( new OnClickListener(){
			public void onClick(View v) {
				v.startAnimation(Main.animAction);
				if(view1.getVisibility()!=View.GONE){
					view1.setVisibility(View.GONE);
					view2.setVisibility(View.GONE);
					view4.setVisibility(View.GONE);

					LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) view3.getLayoutParams();
					marginLeft=params.leftMargin;
					marginRight=params.rightMargin;
					marginTop=params.topMargin;
					marginBottom=params.bottomMargin;
					params.setMargins(0, 0, 0, 0);
					view3.setLayoutParams(params);
				}
				else {
					view1.setVisibility(View.VISIBLE);
					view2.setVisibility(View.VISIBLE);
					view4.setVisibility(View.VISIBLE);

					LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) view3.getLayoutParams();
					params.setMargins(marginLeft, marginTop, marginRight, marginBottom);
					view3.setLayoutParams(params);
				}
				}});
        
        // Resets to index 1 of Main.textSizes and skips the call when that size is already in use.
        ImageView refresh=(ImageView) findViewById(R.id.refresh);
    	refresh.setOnClickListener( new OnClickListener(){
			public void onClick(View v) {
				v.startAnimation(Main.animAction);
				if(Main.textSizeIndex!=1){
					Main.textSizeIndex=1;
					passage.setTextSize(TypedValue.COMPLEX_UNIT_PX, Main.textSizes[Main.textSizeIndex]);
				}
				}});
        
        ImageView back=(ImageView) findViewById(R.id.passageBack);
        back.setOnClickListener( new OnClickListener(){
			public void onClick(View v) {
				v.startAnimation(Main.animAction);
				onBackPressed();
				}});

        ImageView settings=(ImageView) findViewById(R.id.passageSettings);
        settings.setOnClickListener( new OnClickListener(){
			public void onClick(View v) {
				// Sets the pending intent in Main.intent along with the transition animations,
				// then clears Main.respondToClick so repeat taps do nothing until it is reset.
				// This method never calls startActivity itself.
				if(Main.respondToClick){
				   v.startAnimation(Main.animOpenIntent);
				   Main.intent=new Intent(Passage.this,Settings.class);
				   Main.respondToClick=false;
				   Main.inAnimID=R.anim.in_down;
			   	   Main.outAnimID=R.anim.out_down;
				}
				}});
        
        favorite=(ImageView) findViewById(R.id.passageFavorite);
    	favorite.setOnClickListener( new OnClickListener(){
			public void onClick(View v) {
				v.startAnimation(Main.animAction);
				// The list entry at position is updated inside a try block, so with the default
				// position of -1, or any other failure, the favorite is still stored but the list
				// is left as it was.
				DataBaseHelper.insertAFavorite(MID,BID,PID,subjectRealText+"/"+subject2.getText().toString());
				// The toast text has the right-to-left mark stripped after conversion.
				Toast.makeText(Passage.this, new Farsi("\u0628\u0647 \u0644\u06cc\u0633\u062a \u0639\u0644\u0627\u0642\u0647 \u0645\u0646\u062f\u06cc \u0647\u0627 \u0627\u0636\u0627\u0641\u0647 \u0634\u062f").convertToFarsiAsString().replace("\u200f",""), Toast.LENGTH_SHORT).show();
				try{ Adapter.data.get(position).setFavored(true); } catch(Exception e){}}});
    	if(isFavored)
    		favorite.setImageResource(R.drawable.favored);
    	
    	bookmark=(ImageView) findViewById(R.id.passage_bookmark);
    	bookmark.setOnClickListener( new OnClickListener(){
			public void onClick(View v) {
				v.startAnimation(Main.animAction);
				Calendar cal = Calendar.getInstance();
				int scroll;
				// The scroll source matches the restore branch below: the ScrollView's offset on
				// Honeycomb and later, otherwise the text view's own offset. The current pixel
				// text size is stored with it.
				if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.HONEYCOMB) scroll=sv.getScrollY();
				else scroll=passage.getScrollY();
				DataBaseHelper.insertABookmark(MID,BID,PID,scroll,passage.getTextSize(),subjectRealText+"/"+subject2.getText().toString(),cal.getTimeInMillis());
				Toast.makeText(Passage.this, new Farsi("\u0628\u0647 \u0644\u06cc\u0633\u062a \u0646\u0634\u0627\u0646\u0647 \u0647\u0627 \u0627\u0636\u0627\u0641\u0647 \u0634\u062f").convertToFarsiAsString().replace("\u200f",""), Toast.LENGTH_SHORT).show();
				try{ Adapter.data.get(position).setBookmarked(true); } catch(Exception e){}}});
    	if(isBookmarked)
    		bookmark.setImageResource(R.drawable.bookmarked);

    	notes=(ImageView) findViewById(R.id.passage_notes);
    	notes.setOnClickListener( new OnClickListener(){
			public void onClick(View v) {
				if(Main.respondToClick){
				   v.startAnimation(Main.animOpenIntent);
				   // Passes position and the raw header text to Notes, so the note can be linked
				   // to this passage and the list row can be updated.
				   Main.intent=new Intent(Passage.this,Notes.class);
				   Main.intent.putExtra("position",position);
				   Main.intent.putExtra("subjectRealText",subjectRealText);
				   Main.respondToClick=false;
				   Main.inAnimID=R.anim.in_left;
		  	       Main.outAnimID=0;
				}
				}});
    	if(isNoted)
    		notes.setImageResource(R.drawable.addnoted);

    	share=(ImageView) findViewById(R.id.passage_share);
    	share.setOnClickListener( new OnClickListener(){
			public void onClick(View v) {
				if(Main.respondToClick){
				   v.startAnimation(Main.animOpenIntent);
				   Main.intent=new Intent(Passage.this,SharePage.class);
				   Main.intent.putExtra("where", "Passage");
				   Main.respondToClick=false;
				   Main.inAnimID=R.anim.in_left;
			   	   Main.outAnimID=R.anim.out_left;
				}
				}});

        // opened from a bookmark: restore its text size and scroll position
        if(b!=null && b.containsKey("BOOKMARKID")){
        	// bookmarkData[0] is read as the scroll offset and bookmarkData[1] as the pixel text
        	// size, mirroring what the bookmark button stores. Main.textSizeIndex is left
        	// unchanged, so the next size-up or size-down press goes from the index, not from the
        	// restored size.
        	final int[] bookmarkData=DataBaseHelper.getDataOfABookmark(b.getInt("BOOKMARKID"));
			passage.setTextSize(TypedValue.COMPLEX_UNIT_PX, bookmarkData[1]);
        	if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.HONEYCOMB){
	        	/* scroll after a delay, once the text has been laid out */
    			Handler h=new Handler();
    			h.postDelayed(new Runnable() { public void run() {
    				sv.smoothScrollTo(0, bookmarkData[0]);
	    		}}, 800);
        	} else {
        		Handler h=new Handler();
    			h.postDelayed(new Runnable() { public void run() {
    				passage.scrollTo(0, bookmarkData[0]);
	    		}}, 200);
        	}
        }
    	
    	// Every swap animation reports back to onAnimationEnd, which finishes a swap by hiding the
    	// old bar and setting state.
    	in_down=AnimationUtils.loadAnimation(this,R.anim.in_down);
    	in_down.setAnimationListener(this);
    	
    	in_up=AnimationUtils.loadAnimation(this,R.anim.in_up);
    	in_up.setAnimationListener(this);
    	
    	out_down=AnimationUtils.loadAnimation(this,R.anim.out_down);
    	out_down.setAnimationListener(this);
    	
    	out_up=AnimationUtils.loadAnimation(this,R.anim.out_up);
    	out_up.setAnimationListener(this);

        
        
        l1=(LinearLayout) findViewById(R.id.passageL1);
        l2=(LinearLayout) findViewById(R.id.passageL2);
    	searchValue=(EditText) findViewById(R.id.passageSearchText);

        ImageView search=(ImageView) findViewById(R.id.passageSearch);
        search.setOnClickListener( new OnClickListener(){
			public void onClick(View v) {
				v.startAnimation(Main.animAction);
				// A swap starts only from state 0. Setting state to 2 makes both bars ignore taps
				// until out_down ends and onAnimationEnd sets state 1.
				if(state==0){
				   l1.startAnimation(out_down);
				   l2.setVisibility(View.VISIBLE);
				   l2.startAnimation(in_down);
				   state=2;
				}
				}});
        final ImageView search2=(ImageView) findViewById(R.id.passageSearch2);
        	search2.setOnClickListener( new OnClickListener(){
    			public void onClick(View v) {
    				v.startAnimation(Main.animAction);
    				if(state==1){
    					InputMethodManager imm = (InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE);
   	 			    	imm.hideSoftInputFromWindow(passage.getWindowToken(), 0);
   	 			    	String text=searchValue.getText().toString();
   	 			    	// Runs of spaces collapse to one before splitting, so "a   b" becomes
   	 			    	// ["a","b"]. A leading space or an empty box still leaves one empty string
   	 			    	// in the array.
   	 			    	while(text.indexOf("  ")!=-1)
   	 			    		text=text.replaceAll("  "," ");
    					String[] searches=text.split(" ");
    					passage.setHighlightedData(searches);
    				}
    				}});
        	searchValue.setOnEditorActionListener( new OnEditorActionListener() {
				public boolean onEditorAction(TextView v, int actionId,KeyEvent event) {
					// The keyboard's search key works the same as tapping the search button. Other
					// editor actions return false, so the default handling applies.
					if (actionId == EditorInfo.IME_ACTION_SEARCH) {
						search2.performClick();				   
			           return true;
		        	} else
		        	   return false;
				}});
        	
        ImageView exit=(ImageView) findViewById(R.id.passageExitSearch);
        exit.setOnClickListener( new OnClickListener(){
			public void onClick(View v) {
				v.startAnimation(Main.animAction);
				if(state==1){
					// While Searcher reports it is still running, the first press only stops it
					// and the bar stays open. A later press closes the bar, clears highlights with
					// an empty array and starts the swap back.
					if(Searcher.getContinue()){
						 Toast.makeText(Passage.this, new Farsi("\u062c\u0633\u062a\u062c\u0648 \u0645\u062a\u0648\u0642\u0641 \u0634\u062f").convertToFarsiAsString().replace("\u200f",""), Toast.LENGTH_SHORT).show();
					   	 Searcher.setContinue(false);
					}
					else {
						 InputMethodManager imm = (InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE);
		 			     imm.hideSoftInputFromWindow(passage.getWindowToken(), 0);
					     l2.startAnimation(out_up);
					     l1.setVisibility(View.VISIBLE);
					     l1.startAnimation(in_up);
					     passage.setHighlightedData(new String[0]);
					     state=2;
					}
				}
				}});

        
        // Runs after all listeners are attached, so an intent asking to open the note takes the
        // same path as a tap on the notes button.
        if(openNote) notes.performClick();
	}

	public void onAnimationEnd(Animation animation) {
		// The out animations mark the end of a swap: out_down leaves the search bar active with
		// the keyboard shown, and out_up brings back the toolbar state.
		if(animation==out_down){
		   l1.setVisibility(View.GONE);
		   state=1;
		   searchValue.requestFocus();
		   InputMethodManager imm = (InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE);
	       imm.showSoftInput(searchValue,InputMethodManager.SHOW_IMPLICIT);       
		} else if (animation==out_up){
	       l2.setVisibility(View.GONE);	
	       state=0;
		}

		// When the first scroll ends, a repeating one begins from one parent width to the left.
		// For a 40-character header it runs for (40+50)*140 = 12600 ms per cycle.
		if(animation==animationToRight){
		   Animation animationToRight=
	    		new TranslateAnimation(
      		  Animation.RELATIVE_TO_PARENT,-1.0f, Animation.ABSOLUTE,subject.getTextSize()*subjectRealText.length()*.44f,
      		  Animation.RELATIVE_TO_SELF, 0.0f,
      		  Animation.RELATIVE_TO_SELF, 0.0f);
		   animationToRight.setDuration((subjectRealText.length()+50)*140);
		   animationToRight.setRepeatMode(Animation.RESTART);
		   animationToRight.setRepeatCount(Animation.INFINITE);
		   animationToRight.setInterpolator(AnimationUtils.loadInterpolator(this, android.R.anim.linear_interpolator));
		   subject.setAnimation(animationToRight);	
		}
	}
	public void onAnimationRepeat(Animation animation) { }
	public void onAnimationStart(Animation animation) { }
	
	@Override public void onBackPressed(){
    	super.onBackPressed();
    	// The transition is set right after the activity finishes, so leaving slides in the
    	// opposite direction to the left-side entry used by Notes and Share.
    	overridePendingTransition(R.anim.in_right, R.anim.out_right);
	}


    protected void onResume() {
    	super.onResume();

    	// A font picked in Settings is applied here. The text is set again so JustifiedTextView
    	// lays it out with the new typeface.
    	if(!lastFont.equals(Main.font)){
    		passage.setTypeface(Farsi.GetFont(this,Main.font));
    		passage.setText(passage.getText());
    		lastFont=Main.font;
    	}
    	// Records this screen as Main.mainActivity each time it returns to the front.
    	Main.mainActivity=this;
    }
    
    protected void onPause(){
		super.onPause();
   	}
}
