/*
 * Binds a list of NoteObject rows for the notes screen. Each row shows the note subject and the
 * passage subject, and hides its connector line at either end of the list. The delete icon records
 * its row in removePosition and shows one shared confirmation dialog. The dialog's delete button
 * removes that note from the database, from Adapter's data, and from this list. Tapping a row sets
 * Main.thisSubject and opens Passage in note mode.
 */
package com.rentalio.rasael;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;

public class NoteAdapter extends ArrayAdapter<NoteObject> {

	private int resourceId;
	private Activity ac;
	public ArrayList<NoteObject> data;
	/**
	 * Written by the last delete tap and read by the dialog's positive button, which links the
	 * two.
	 */
	private int removePosition=0;
	AlertDialog dialog;

	public NoteAdapter(Activity ac, int resourceId,
			final ArrayList<NoteObject> data) {
		super(ac, resourceId, data);
		this.ac = ac;
		this.resourceId = resourceId;
		this.data = data;
		
		// One dialog is built here and reused for every row. Its negative button only dismisses.
		AlertDialog.Builder builder = new AlertDialog.Builder(ac);
		builder.setTitle((new Farsi("آیا اطمینان دارید ؟")).convertToFarsiAsString().replace("\u200f", ""))
		       .setNegativeButton((new Farsi("انصراف")).convertToFarsiAsString().replace("\u200f", ""), new DialogInterface.OnClickListener() {
		           public void onClick(DialogInterface dialog, int id) {
		           }
		       });
		
		
		dialog=builder.create();
		dialog.setButton(DialogInterface.BUTTON_POSITIVE, (new Farsi("حذف")).convertToFarsiAsString().replace("\u200f", ""), new DialogInterface.OnClickListener() {
           public void onClick(DialogInterface dialog, int which) {
        	    // Deletes in a fixed order: database row, Adapter's cached entry, then this list,
        	    // then a refresh. All of these use the position recorded at tap time.
        	    NoteObject that=data.get(removePosition);
        	    DataBaseHelper.removeANote(that.getID(), that.getMID(), that.getBID(), that.getPID());
        	    Adapter.removeANote(that.getMID(), that.getBID(), that.getPID());
        	    // This is the same list handed to super, so removing from it and notifying redraws
        	    // the rows.
        	    data.remove(removePosition);
        	    notifyDataSetChanged();
           }
        });
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		// Inflates a fresh row on every call; convertView is not reused.
		View v = ac.getLayoutInflater().inflate(resourceId, null);
		
		TextView String = (TextView) v.findViewById(R.id.note_item_subject);
		String.setTypeface(Farsi.GetFont(ac, Main.font));
		String.setText(new Farsi(data.get(position).getSubject()).convertToFarsiAsString());

		TextView passageSubject = (TextView) v.findViewById(R.id.note_item_passage_subject);
		passageSubject.setTypeface(Farsi.GetFont(ac, Main.font));
		passageSubject.setText(new Farsi(data.get(position).getPassageSubject()).convertToFarsiAsString());

		// The first row hides lineDown and the last row hides lineUp, so a single-row list hides
		// both.
		if (position == 0) v.findViewById(R.id.favorite_lineDown).setVisibility(View.GONE);
		if (position == data.size() - 1) v.findViewById(R.id.favorite_lineUp).setVisibility(View.GONE);
		
		ImageView delete = (ImageView) v.findViewById(R.id.deleteButton);
		// Captured at bind time for the row-tap handler below.
		final int MID=data.get(position).getMID();
		final int BID=data.get(position).getBID();
		final int PID=data.get(position).getPID();
		delete.setOnClickListener(new View.OnClickListener() {
			
			public void onClick(View arg0) {
				removePosition=position;
				dialog.show();
			}
		});
		
		v.setOnClickListener(new View.OnClickListener() {

			public void onClick(View arg0) {
				Intent i = new Intent(ac, Passage.class);
				i.putExtra("openNote", true);
				// Set before startActivity so Passage can read the subject from this static field.
				Main.thisSubject=DataBaseHelper.getOneSubject(MID, BID, PID);
				ac.startActivity(i);
				ac.overridePendingTransition(R.anim.in_left, R.anim.out_left);
			}
		});

		return v;
	}
}
