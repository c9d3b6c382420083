/*
 * Hub screen for one MID value taken from the intent: it shows a matching image and wires buttons
 * leading to Tree (BID 1 to 4), Favorites, Bookmark, Note, Search and SharePage. No button starts
 * an activity here; each stores its target in Main.intent and its animations in Main.inAnimID and
 * Main.outAnimID, then clears Main.respondToClick, and the guarded handlers do nothing while that
 * flag is false. For MID 7 the resaleh and estefta buttons first show a notice dialog, and for MID
 * 2 the resaleh button is dimmed and only shows a dialog.
 */
package com.rentalio.rasael;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

public class MPage extends MyActivity {
	
	@SuppressLint("NewApi")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.m_page);
		
		Bundle extras=getIntent().getExtras();
		// MID is final so the click handlers below can capture it.
		final int MID=extras.getInt("MID");
		ImageView marjaImage=(ImageView) findViewById(R.id.MPageMarjaImage);
		
		// Picks the header image by MID; a value outside 1 to 12 leaves the layout's own image in
		// place.
		if(MID == 1)
			marjaImage.setImageResource(R.drawable.khomeini_t);
		else if(MID == 2)
			marjaImage.setImageResource(R.drawable.khameni_t);
		else if(MID == 3)
			marjaImage.setImageResource(R.drawable.bahjat_t);
		else if(MID == 4)
			marjaImage.setImageResource(R.drawable.makarem_t);
		else if(MID == 5)
			marjaImage.setImageResource(R.drawable.sistani_t);
		else if(MID == 6)
			marjaImage.setImageResource(R.drawable.nori_t);
		else if(MID == 7)
			marjaImage.setImageResource(R.drawable.javadiamoli_t);
		else if(MID == 8)
			marjaImage.setImageResource(R.drawable.sobhani_t);
		else if(MID == 9)
			marjaImage.setImageResource(0);
		else if(MID == 10)
			marjaImage.setImageResource(R.drawable.golpayegani_t);
		else if(MID == 11)
			marjaImage.setImageResource(R.drawable.lankarani_t);
		else if(MID == 12)
			marjaImage.setImageResource(R.drawable.mazaheri_t);
		
		AlertDialog.Builder builder1=new AlertDialog.Builder(this);	
		builder1
		.setMessage(new Farsi("این مرجع فاقد بخش استفتائات میباشد").convertToFarsiAsString().replace("\u200f", ""))
		.setNegativeButton(new Farsi("بازگشت").convertToFarsiAsString().replace("\u200f", ""), new DialogInterface.OnClickListener() {
					        public void onClick(DialogInterface dialog, int id) {
					        	// User cancelled the dialog
					        }
					    });
		builder1.create();
		
		
		AlertDialog.Builder builder2=new AlertDialog.Builder(this);	
		builder2
		.setMessage(new Farsi("از رساله امام خمینی(ره)استفاده کنید").convertToFarsiAsString().replace("\u200f", ""))
		.setNegativeButton(new Farsi("بازگشت").convertToFarsiAsString().replace("\u200f", ""), new DialogInterface.OnClickListener() {
					        public void onClick(DialogInterface dialog, int id) {
					        	// User cancelled the dialog
					        }
					    });
		// Shown in place of opening Tree when MID is 2.
		final AlertDialog resalehDialog=builder2.create();	
		
		
		final ImageView bio	= (ImageView) findViewById(R.id.bio);
		final ImageView resaleh= (ImageView) findViewById(R.id.resaleh);
		final ImageView note= (ImageView) findViewById(R.id.note);
		final ImageView estefta= (ImageView) findViewById(R.id.estefta);
		
		
		// For MID 7 the resaleh button shows this notice first; only pressing its positive button
		// records the Tree intent with BID 3 and clears Main.respondToClick.
		AlertDialog.Builder builder3=new AlertDialog.Builder(this);	
		builder3
		.setMessage(new Farsi("مخاطب گرامی : رساله و استفتائات آیت الله جوادی آملی در شهریور ماه سال 95 ، نسخه کامل و بدون نقص آن به روز رسانی خواهد شد و این بخش در حال حاضر به صورت جامع و کامل به روز رسانی نگردیده است !")
		.convertToFarsiAsString().replace("\u200f", ""))
		.setPositiveButton(new Farsi("خب").convertToFarsiAsString().replace("\u200f", ""), new DialogInterface.OnClickListener() {
					        public void onClick(DialogInterface dialog, int id) {
					        	// The animation runs on the resaleh view, because the dialog's own
					        	// button is not the view the user first tapped.
					        	resaleh.startAnimation(Main.animBigAction);
								Main.intent = new Intent(MPage.this, Tree.class);
								Main.intent.putExtra("MID", MID);
								Main.intent.putExtra("BID", 3);
								Main.respondToClick = false;
								Main.inAnimID = R.anim.in_left;
								Main.outAnimID = R.anim.out_left;
					        }
					    });
		final AlertDialog resaleWillCompleteDialog=builder3.create();
		
		
		// Same notice for the estefta button; its positive button records the Tree intent with BID
		// 4.
		AlertDialog.Builder builder4=new AlertDialog.Builder(this);	
		builder4
		.setMessage(new Farsi("مخاطب گرامی : رساله و استفتائات آیت الله جوادی آملی در شهریور ماه سال 95 ، نسخه کامل و بدون نقص آن به روز رسانی خواهد شد و این بخش در حال حاضر به صورت جامع و کامل به روز رسانی نگردیده است !")
		.convertToFarsiAsString().replace("\u200f", ""))
		.setPositiveButton(new Farsi("خب").convertToFarsiAsString().replace("\u200f", ""), new DialogInterface.OnClickListener() {
					        public void onClick(DialogInterface dialog, int id) {
					        	estefta.startAnimation(Main.animBigAction);
								Main.intent = new Intent(MPage.this, Tree.class);
								Main.intent.putExtra("MID", MID);
								Main.intent.putExtra("BID", 4);
								Main.respondToClick = false;
								Main.inAnimID = R.anim.in_left;
								Main.outAnimID = R.anim.out_left;
					        }
					    });
		final AlertDialog esteftaWillCompleteDialog=builder4.create();
		
			
		
		// bio and note record a Tree intent with BID 1 and 2; the animation runs on the tapped
		// view.
		bio.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				
				if(Main.respondToClick){
					
					v.startAnimation(Main.animBigAction);
					Main.intent = new Intent(MPage.this, Tree.class);
					Main.intent.putExtra("MID", MID);
					Main.intent.putExtra("BID", 1);
					Main.respondToClick = false;
					
					Main.inAnimID = R.anim.in_left;
					Main.outAnimID = R.anim.out_left;
				}
		    	
			}
		});
		
		note.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				if(Main.respondToClick){
					
					v.startAnimation(Main.animBigAction);
					Main.intent = new Intent(MPage.this, Tree.class);
					Main.intent.putExtra("MID", MID);
					Main.intent.putExtra("BID", 2);
					Main.respondToClick = false;
					
					Main.inAnimID = R.anim.in_left;
					Main.outAnimID = R.anim.out_left;
				}
			}
		});
		
		
		// setAlpha(float) exists only from Honeycomb on, so older versions take the int overload;
		// the button starts fully visible and is dimmed further down for MID 2.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
			resaleh.setAlpha(1f);
			}
			else
			{
				resaleh.setAlpha(1000);
			}
		// For MID 2 this listener is replaced below, since a view keeps only one click listener.
		resaleh.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				if(MID == 7)
					{
					resaleWillCompleteDialog.show();
					// The message TextView exists only once the dialog is shown, so the font is
					// applied after show().
					TextView textView = (TextView) resaleWillCompleteDialog.findViewById(android.R.id.message);
					textView.setTypeface(Farsi.GetYekanFont(MPage.this));
					}
				else
				{
					if(Main.respondToClick){
						
						v.startAnimation(Main.animBigAction);
						Main.intent = new Intent(MPage.this, Tree.class);
						Main.intent.putExtra("MID", MID);
						Main.intent.putExtra("BID", 3);
						Main.respondToClick = false;
						
						Main.inAnimID = R.anim.in_left;
						Main.outAnimID = R.anim.out_left;
					}
				}
			}
		});
		
		// For MID 2 the resaleh button is dimmed to 0.2 alpha and its listener only shows
		// resalehDialog, so Tree is never opened with BID 3 for that MID.
		if(MID == 2)
		{
			
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
				resaleh.setAlpha(0.2f);
				}
				else
				{
					resaleh.setAlpha(20);
				}
			resaleh.setOnClickListener(new View.OnClickListener() {				
				@Override
				public void onClick(View v) {
					
							resalehDialog.show();
							TextView textView = (TextView) resalehDialog.findViewById(android.R.id.message);
							textView.setTypeface(Farsi.GetYekanFont(MPage.this));
				}
			});
		}
		
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
		estefta.setAlpha(1f);
		}
		else
		{
			estefta.setAlpha(1000);
		}
		// Mirrors resaleh with BID 4 and the MID 7 notice, but has no MID 2 case, so estefta stays
		// active for every MID.
		estefta.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if(MID == 7)
				{
				esteftaWillCompleteDialog.show();
				TextView textView = (TextView) esteftaWillCompleteDialog.findViewById(android.R.id.message);
				textView.setTypeface(Farsi.GetYekanFont(MPage.this));
				}
				else
				{
					if(Main.respondToClick){
						
						v.startAnimation(Main.animBigAction);
						Main.intent = new Intent(MPage.this, Tree.class);
						Main.intent.putExtra("MID", MID);
						Main.intent.putExtra("BID", 4);
						Main.respondToClick = false;
						
						Main.inAnimID = R.anim.in_left;
						Main.outAnimID = R.anim.out_left;
					}
				
				}
			}
		});
		
		
		ImageView back = (ImageView) findViewById(R.id.homeBack);
	    
	    back.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				v.startAnimation(Main.animAction);
				onBackPressed();
				
			}
		});
		
		
		
		// Favorites, Bookmark and Note all get BID -1 and slide upward; Favorites hands both
		// extras to DataBaseHelper.getAllFavorites.
		ImageView favorite			= (ImageView) findViewById(R.id.m_favorite);
		
		favorite.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				if(Main.respondToClick){
					
					v.startAnimation(Main.animOpenIntent);
					
					Main.intent = new Intent(MPage.this, Favorites.class);
					Main.intent.putExtra("MID", MID);
					Main.intent.putExtra("BID", -1);
					Main.respondToClick = false;
					
					Main.inAnimID = R.anim.in_up;
					Main.outAnimID = R.anim.out_up;
				}
			}
		});
		
		ImageView bookmark = (ImageView) findViewById(R.id.m_bookmark);
		bookmark.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				if(Main.respondToClick){
					
					v.startAnimation(Main.animOpenIntent);
					
					Main.intent = new Intent(MPage.this, Bookmark.class);
					Main.intent.putExtra("MID", MID);
					Main.intent.putExtra("BID", -1);
					Main.respondToClick = false;
					
					Main.inAnimID = R.anim.in_up;
					Main.outAnimID = R.anim.out_up;
				}
			}
		});
	    
		ImageView addNote = (ImageView) findViewById(R.id.m_notes);
		addNote.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				if(Main.respondToClick){
					
					v.startAnimation(Main.animOpenIntent);
					
					Main.intent = new Intent(MPage.this, Note.class);
					Main.intent.putExtra("MID", MID);
					Main.intent.putExtra("BID", -1);
					Main.respondToClick = false;
					
					Main.inAnimID = R.anim.in_up;
					Main.outAnimID = R.anim.out_up;
				}
			}
		});
	    
		// Search receives only MID, with no BID extra, and slides left.
		ImageView search = (ImageView) findViewById(R.id.m_search);
		search.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				if(Main.respondToClick){
					
					v.startAnimation(Main.animOpenIntent);
					
					Main.intent = new Intent(MPage.this, Search.class);
					Main.intent.putExtra("MID", MID);
					
					Main.respondToClick = false;
					
					Main.inAnimID = R.anim.in_left;
					Main.outAnimID = R.anim.out_left;
				}
			}
		});
	    
		TextView txt1 = (TextView) findViewById(R.id.mcallText);
		txt1.setTypeface(Farsi.GetFont(this,Main.font));
		txt1.setText(new Farsi("تماس با دفتر مرجع").convertToFarsiAsString());
		
		
		// tel and email both open SharePage; the where extra, "tel" or "webSite", tells it which
		// part to show.
		ImageView tel=(ImageView) findViewById(R.id.m_tel);
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
			tel.setAlpha(1f);
			}
			else
			{
				tel.setAlpha(1000);
			}
		tel.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				
				if(Main.respondToClick){
					
					v.startAnimation(Main.animOpenIntent);
					
					Main.intent = new Intent(MPage.this, SharePage.class);
					Main.intent.putExtra("where", "tel");
					Main.intent.putExtra("MID", MID);
					Main.respondToClick = false;
					
					Main.inAnimID = R.anim.in_left;
					Main.outAnimID = R.anim.out_left;
				}
			}
		});
		
		ImageView email=(ImageView) findViewById(R.id.m_email);
		email.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				if(Main.respondToClick){
					
					v.startAnimation(Main.animOpenIntent);
					
					Main.intent = new Intent(MPage.this, SharePage.class);
					Main.intent.putExtra("where", "webSite");
					Main.intent.putExtra("MID", MID);
					Main.respondToClick = false;
					
					Main.inAnimID= R.anim.in_left;
					Main.outAnimID= R.anim.out_left;
				}
			}
		});
		
	}
	
	 /**
	  * Leaving slides right, opposite to the left slide stored for Tree, Search and SharePage.
	  */
	 @Override
		public void onBackPressed() {
		 
		 super.onBackPressed();
		 overridePendingTransition(R.anim.in_right, R.anim.out_right);
		    
		}
	 
	 /**
	  * Runs MyActivity's time tracking, then points Main.mainActivity at this screen on each
	  * return to the foreground.
	  */
	 @Override
		protected void onResume() {

			super.onResume();
			
			Main.mainActivity=this;
		}
}
