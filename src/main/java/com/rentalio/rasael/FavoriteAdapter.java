/*
 * Shows a list of favorite entries, each row with a subject, a delete button and a tap target that
 * opens the entry's passage. One confirmation dialog is built in the constructor and shared by
 * every row. A row's delete button writes its position into removePosition and shows that dialog,
 * whose delete button then removes the entry from DataBaseHelper, from Adapter and from the
 * backing list.
 */
package com.rentalio.rasael;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;

public class FavoriteAdapter extends ArrayAdapter<FavorObject> {

	private Activity ac;
	private int resourceId=0;
	public ArrayList<FavorObject> data;
	/**
	 * Index of the row whose delete button was pressed last; the shared dialog reads it, so it
	 * must be set before dialog.show().
	 */
	private int removePosition=0;
	AlertDialog dialog;

	public FavoriteAdapter(Activity ac,int resourceId, ArrayList<FavorObject> data) {
		super(ac, resourceId,data);
		this.ac=ac;
		this.resourceId=resourceId;
		this.data=data;
		
		AlertDialog.Builder builder=new AlertDialog.Builder(ac);	
		builder
		.setTitle(new Farsi("آیا اطمینان دارید ؟").convertToFarsiAsString().replace("\u200f", "")) //are u sure that  you want to remove this favor?
		.setNegativeButton(new Farsi("انصراف").convertToFarsiAsString().replace("\u200f", ""), new DialogInterface.OnClickListener() {
					        public void onClick(DialogInterface dialog, int id) {
					        	// User cancelled the dialog
					        }
					    });

		dialog=builder.create();
		
		// The positive button is added to the already created dialog; it removes the entry at
		// removePosition from the database, from Adapter and from data, in that order, then
		// notifyDataSetChanged redraws the list without it.
		dialog.setButton(DialogInterface.BUTTON_POSITIVE,new Farsi("حذف").convertToFarsiAsString().replace("\u200f", ""),new DialogInterface.OnClickListener() { //DELETE
			    public void onClick(DialogInterface dialog, int which) {

			    	FavorObject that=data.get(removePosition);
			    	DataBaseHelper.removeAFavorite(that.getMID(), that.getBID(), that.getPID());
			    	Adapter.removeAFavorite(that.getMID(), that.getBID(), that.getPID());
			    	data.remove(removePosition);
			    	notifyDataSetChanged();
					} 
				});
		
	}

	  

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		LayoutInflater inflater = ac.getLayoutInflater();

	    View v = inflater.inflate(resourceId, null);
		TextView String=(TextView) v.findViewById(R.id.subject_item);
		
		String.setTypeface(Farsi.GetFont(ac,Main.font));
		
		String.setText(new Farsi(data.get(position).getSubject()).convertToFarsiAsString());
		
		// Divider lines are hidden at the ends: the first row loses favorite_lineDown, the last
		// loses favorite_lineUp, and a one-row list loses both.
		if (position==0) v.findViewById(R.id.favorite_lineDown).setVisibility(View.GONE);
		if (position==data.size()-1) v.findViewById(R.id.favorite_lineUp).setVisibility(View.GONE);
		
		ImageView delete = (ImageView) v.findViewById(R.id.deleteButton);
		final int MID = data.get(position).getMID();
		final int BID = data.get(position).getBID();
		final int PID = data.get(position).getPID();

		delete.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				removePosition=position;
		    	dialog.show();
			}
		});
		
		v.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// The ids captured at bind time select the subject stored in Main.thisSubject
				// before Passage starts with a left slide.
				Intent i = new Intent(ac, Passage.class);

				//go to passage
				Main.thisSubject=DataBaseHelper.getOneSubject(MID, BID, PID);

				ac.startActivity(i);
				ac.overridePendingTransition(R.anim.in_left, R.anim.out_left);
			}
		});

	    return v;
	}

}
