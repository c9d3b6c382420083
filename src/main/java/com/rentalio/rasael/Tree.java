/*
 * Shows the subject list of one book, chosen by the MID and BID extras, with a header whose long
 * title scrolls, icons that stage Favorites, Bookmark and Note intents on Main, and a search bar
 * that takes the header's place. The adapter, the Searcher and the exit handler all share the data
 * list, and backupData keeps the full list so it can be restored. The state field moves 0, 2, 1
 * when the bar opens and 1, 2, 0 when it closes. Clicks set state 2, and onAnimationEnd finishes
 * each move, so taps during a transition fall through both click handlers.
 */
package com.rentalio.rasael;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.TranslateAnimation;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import java.util.ArrayList;

public class Tree extends MyActivity implements Animation.AnimationListener{
	
	Adapter adapter;
	/**
	 * data is the live list handed to both the adapter and the Searcher, so filling it changes
	 * what the list shows. backupData is a separate list filled once in onCreate.
	 */
	ArrayList<Subject> data, backupData = new ArrayList<>();
	TextView subject;
	/**
	 * These are static and overwritten by every onCreate, so they hold the ids of the most
	 * recently created Tree.
	 */
	public static int MID, BID;
	public static String bookName = "";
    EditText searchEditText;
    Animation animationToRight, in_down, in_up, out_down, out_up;
    LinearLayout l1, l2;
    int state = 0; //0: normal state , 1: edit text state , 2: edit text out state
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.tree);
		Bundle extras = getIntent().getExtras();
		MID = extras.getInt("MID");
		BID = extras.getInt("BID");
		
		ImageView marjaImage = (ImageView)findViewById(R.id.treeImage);
		marjaImage.setImageResource(Main.getMarjaResource(MID));
		
		ListView tree = (ListView)findViewById(R.id.treeList);
		data = DataBaseHelper.getAllSubjects(MID, BID);
		// The full list is copied before any search clears data, so the exit handler can restore
		// it.
		backupData.addAll(data);
		adapter = new Adapter(this, R.layout.struct, data);
		tree.setAdapter(adapter);
		
		ImageView back =(ImageView)findViewById(R.id.treeBack);
		back.setOnClickListener(new ImageView.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				arg0.startAnimation(Main.animAction);
				onBackPressed();
				overridePendingTransition(R.anim.in_right, R.anim.out_right);
			}
		});
		
		bookName = DataBaseHelper.findBookName(MID, BID);	

		subject = (TextView)findViewById(R.id.treeSubject);
		subject.setTypeface(Farsi.GetMitraFont(Tree.this));
		subject.setText(new Farsi("آیت الله " + Main.MN[MID] + "/" + bookName).convertToFarsiAsString());
		String u = subject.getText().toString();

		// long titles scroll across the header
		if (u.length() > 32) {
			// toXType is Animation.ABSOLUTE, so the end offset is in pixels: textSize × length ×
			// 0.44. With a 40 px font and a 40-character title, that is 704 px.
			animationToRight = new TranslateAnimation(
					Animation.RELATIVE_TO_SELF, 0.0f, Animation.ABSOLUTE,
					subject.getTextSize() * u.length() * 0.44f, 
					Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 0.0f);

			// The scroll waits 3 s, then lasts 160 ms per character, so a 40-character title takes
			// 6400 ms.
			animationToRight.setStartOffset(3000);
			animationToRight.setDuration(u.length() * 160);
			animationToRight.setInterpolator(
					AnimationUtils.loadInterpolator(this, android.R.anim.linear_interpolator));
			subject.setAnimation(animationToRight);
			// The listener lets onAnimationEnd replace this one-shot scroll with a repeating one.
			animationToRight.setAnimationListener(this);
		}

		TextView fehrest = (TextView)findViewById(R.id.treeFehrest);
		fehrest.setTypeface(Farsi.GetMitraFont(Tree.this));
		fehrest.setText(new Farsi("فهرست " + bookName).convertToFarsiAsString());

		ImageView favorite = (ImageView)findViewById(R.id.treeFavorite);
		favorite.setOnClickListener(new ImageView.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				// The click does not open the screen itself. It stores the intent, the ids and the
				// up-slide animations on Main, then clears respondToClick, so further icon taps
				// are ignored until that flag is set again.
				if(Main.respondToClick){
					arg0.startAnimation(Main.animOpenIntent);
					Main.intent = new Intent(Tree.this, Favorites.class);
					Main.intent.putExtra("MID", MID);
					Main.intent.putExtra("BID", BID);
					Main.respondToClick = false ;
					Main.inAnimID = R.anim.in_up ;
					Main.outAnimID = R.anim.out_up;
				}
			}
		});



		ImageView bookmark = (ImageView)findViewById(R.id.treeBookmark);
		bookmark.setOnClickListener(new ImageView.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				if(Main.respondToClick) {
					arg0.startAnimation(Main.animOpenIntent);
					Main.intent = new Intent(Tree.this, Bookmark.class);
					Main.intent.putExtra("MID", MID);
					Main.intent.putExtra("BID", BID);
					Main.respondToClick = false ;
					Main.inAnimID = R.anim.in_up ;
					Main.outAnimID = R.anim.out_up;
				}
			}
		});

		ImageView note = (ImageView)findViewById(R.id.treeNote);
		note.setOnClickListener(new ImageView.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				if(Main.respondToClick) {
					arg0.startAnimation(Main.animOpenIntent);
					Main.intent = new Intent(Tree.this, Note.class);
					Main.intent.putExtra("MID", MID);
					Main.intent.putExtra("BID", BID);
					Main.respondToClick = false ;
					Main.inAnimID = R.anim.in_up ;
					Main.outAnimID = R.anim.out_up;
				}
			}
		});
		
		in_down = AnimationUtils.loadAnimation(this, R.anim.in_down);
		in_down.setAnimationListener(this);
		in_up 	= AnimationUtils.loadAnimation(this, R.anim.in_up);
		in_up.setAnimationListener(this);
		out_down= AnimationUtils.loadAnimation(this, R.anim.out_down);
		out_down.setAnimationListener(this);
		out_up 	= AnimationUtils.loadAnimation(this, R.anim.out_up);
		out_up.setAnimationListener(this);
		
		l1 =(LinearLayout)findViewById(R.id.treeL1);
		l2 =(LinearLayout)findViewById(R.id.treeL2);
		
        searchEditText = (EditText)findViewById(R.id.treeSearchText);
		
		// The Searcher gets the same adapter and data list, so its results land directly in the
		// shown list.
		final Searcher mySearcher = new Searcher(Tree.this, MID, BID, adapter, data, null);
		
		final ImageView search =(ImageView)findViewById(R.id.treeSearch);
		search.setOnClickListener(new ImageView.OnClickListener() {
			@Override
			public void onClick(View v) {
				v.startAnimation(Main.animAction);
				// In state 0, the header slides out and the bar slides in. State 2 blocks repeat
				// taps until out_down ends and onAnimationEnd sets state 1.
				if(state == 0){
					l1.startAnimation(out_down);
					l2.setVisibility(View.VISIBLE);
					l2.startAnimation(in_down);
					state = 2;
				}
				else if (state == 1) {
					// mikhad begardone
					InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
				    imm.hideSoftInputFromWindow(searchEditText.getWindowToken(), 0);

				    // data is emptied first so search results replace the list instead of being
				    // added after the old items.
				    data.clear();
					mySearcher.startSearching(searchEditText.getText().toString(), true, false, false);
				}
			}
		});
		
		searchEditText.setOnEditorActionListener(new EditText.OnEditorActionListener() {
			@Override
			public boolean onEditorAction(TextView arg0, int arg1, KeyEvent arg2) {
				// The keyboard's search key runs the same click handler, so it only searches once
				// the bar is fully open in state 1.
				if(arg1 == EditorInfo.IME_ACTION_SEARCH) {
					search.performClick();
					return true;
				}
				return false;
			}
		});

        ImageView exit = (ImageView)findViewById(R.id.treeExitSearch);
		exit.setOnClickListener(new ImageView.OnClickListener() {
			@Override
			public void onClick(View v) {
				v.startAnimation(Main.animAction);
				if(state == 1){
                    // If a search is still running, the first exit tap only stops it and shows a
                    // toast. A second tap closes the bar.
                    if (Searcher.getContinue()) {
                        Toast.makeText(Tree.this, new Farsi("جستجو متوقف شد").convertToFarsiAsString().replace("\u200f", ""), Toast.LENGTH_SHORT).show();
                        Searcher.setContinue(false);
                    }
                    else {
                        InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                        imm.hideSoftInputFromWindow(searchEditText.getWindowToken(), 0);

                        l2.startAnimation(out_up);
                        l1.setVisibility(View.VISIBLE);
                        l1.startAnimation(in_up);

                        // The search highlight is cleared, the full list is restored from
                        // backupData, and every item is collapsed, so the list looks as it did
                        // when the screen opened.
                        adapter.setSearch("");
                        data.clear();
                        data.addAll(backupData);
                        for (int i=0; i<data.size(); i++)
                            data.get(i).setExpanded(false);
                        adapter.notifyDataSetChanged();
                        // State stays 2 until out_up ends and onAnimationEnd sets 0.
                        state = 2;
                    }
				} 
			}
		});
		
	}
	
	@Override
	public void onAnimationEnd(Animation animation) {
		// The search bar only takes focus and asks for the keyboard after the header has finished
		// sliding away.
		if(animation==out_down){
			l1.setVisibility(View.GONE);
			state = 1;
			searchEditText.requestFocus();
			InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
			imm.showSoftInput(searchEditText, InputMethodManager.SHOW_IMPLICIT);
		}
		else if(animation == out_up) {
			l2.setVisibility(View.GONE);
			state = 0 ;
		}
		// After the delayed first scroll ends, a repeating scroll starts one parent width to the
		// left and moves to the same pixel offset.
		if(animation==animationToRight){
	        String u = subject.getText().toString();
	        Animation animationLeftToRight = new TranslateAnimation(
			        Animation.RELATIVE_TO_PARENT, -1.0f, Animation.ABSOLUTE,
			        subject.getTextSize() * u.length() * .44f, 
			        Animation.RELATIVE_TO_SELF, 0.0f,
	    	        Animation.RELATIVE_TO_SELF, 0.0f);

	        // This takes 140 ms for each character plus 50 more, so a 40-character title loops
	        // every 12600 ms.
	        animationLeftToRight.setDuration(140*(u.length()+50));
	        animationLeftToRight.setRepeatMode(Animation.RESTART);
	        animationLeftToRight.setRepeatCount(Animation.INFINITE); 
	        animationLeftToRight.setInterpolator(AnimationUtils.loadInterpolator(this, 
	        		android.R.anim.linear_interpolator));
	        subject.setAnimation(animationLeftToRight);
		}
	}
	@Override
	public void onAnimationRepeat(Animation animation) {
	}
	@Override
	public void onAnimationStart(Animation animation) {	
	}
	
	/**
	 * The back key and the back icon both end with the right-slide transition.
	 */
	public void onBackPressed(){
		super.onBackPressed();
		overridePendingTransition(R.anim.in_right, R.anim.out_right);
	}
	
    @Override
    protected void onResume() {
        super.onResume();
        // The list is redrawn each time the screen comes back, and Main.mainActivity is pointed at
        // this activity.
        adapter.notifyDataSetChanged();
		Main.mainActivity=this;
    }

	@Override
	protected void onPause(){
		super.onPause();
	}
}
