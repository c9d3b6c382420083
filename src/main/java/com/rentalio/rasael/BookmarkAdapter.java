/*
 * Shows bookmark rows with their subject and time, each of which can be opened or deleted. One
 * confirmation dialog is built in the constructor and reused: a row's delete button stores its
 * position in removePosition and shows the dialog, and the positive button then removes that
 * bookmark from the database, clears the flag on Adapter's shared rows, and drops it from this
 * list. Tapping a row loads the subject into Main.thisSubject and opens Passage with the bookmark
 * ID.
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

public class BookmarkAdapter extends ArrayAdapter<BookmarkObject> {

	private int resourceId;
	private Activity ac;
	public ArrayList<BookmarkObject> data;

	/**
	 * Set by a delete click just before the dialog shows and read when the user confirms, so only
	 * one removal is pending at a time.
	 */
	private int removePosition = 0;
	AlertDialog dialog;

	public BookmarkAdapter(Activity ac, int resourceId,
			ArrayList<BookmarkObject> data) {
		super(ac, resourceId, data);
		this.ac = ac;
		this.resourceId = resourceId;
		this.data = data;

		AlertDialog.Builder builder = new AlertDialog.Builder(ac);
		// Right-to-left marks (U+200F) produced by the Farsi conversion are stripped from all
		// dialog text.
		builder.setTitle(
				new Farsi("آیا اطمینان دارید ؟").convertToFarsiAsString().replace(
						"\u200f", "")).setNegativeButton(
				new Farsi("انصراف").convertToFarsiAsString().replace("\u200f",
						""), new DialogInterface.OnClickListener() {
					// Cancel does nothing beyond the dialog closing itself.
					public void onClick(DialogInterface dialog, int id) {

					}
				});

		dialog = builder.create();

		dialog.setButton(DialogInterface.BUTTON_POSITIVE,
				new Farsi("حذف").convertToFarsiAsString()
						.replace("\u200f", ""),
				new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						BookmarkObject that = data
								.get(removePosition);
						DataBaseHelper.removeABookmark(that.getID(),
								that.getMID(), that.getBID(), that.getPID());
						Adapter.removeABookmark(that.getMID(), that.getBID(), that.getPID());
						// Removed from the list only after the database and shared-row updates,
						// which read the object's IDs.
						data.remove(removePosition);
						notifyDataSetChanged();
					}
				});
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		final View v = ac.getLayoutInflater().inflate(resourceId, null);

		TextView subjectView = ((TextView) v.findViewById(R.id.subject_item));
		subjectView.setTypeface(Farsi.GetFont(ac, Main.font));
		subjectView.setText(new Farsi(data.get(position).getSubject())
				.convertToFarsiAsString());

		TextView time = ((TextView) v.findViewById(R.id.note_item_passage_subject));
		time.setTypeface(Farsi.GetFont(ac, Main.font));
		time.setText(new Farsi(data.get(position).getTime()).convertToFarsiAsString());

		// Connector lines are trimmed only at the two ends of the list, since bookmark rows carry
		// no levels.
		if (position == 0)
			v.findViewById(R.id.favorite_lineDown).setVisibility(View.GONE);
		if (position == data.size() - 1)
			v.findViewById(R.id.favorite_lineUp).setVisibility(View.GONE);

		ImageView delete = (ImageView) v.findViewById(R.id.deleteButton);

		// The IDs are captured per row so the click handler loads this row's subject.
		final int MID = data.get(position).getMID();
		final int BID = data.get(position).getBID();
		final int PID = data.get(position).getPID();

		delete.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				removePosition = position;
				dialog.show();
			}
		});

		v.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent i = new Intent(ac, Passage.class);
				i.putExtra("BOOKMARKID", data.get(position).getID());
				Main.thisSubject = DataBaseHelper.getOneSubject(MID, BID, PID);
				ac.startActivity(i);
				ac.overridePendingTransition(R.anim.in_left, R.anim.out_left);
			}
		});
		return v;
	}

}
