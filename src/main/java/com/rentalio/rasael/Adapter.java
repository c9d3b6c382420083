/*
 * Builds the rows of a collapsible subject tree for a ListView, with the tree stored flat in the
 * static data list and each Subject's level giving its depth. getView inflates a row, hides
 * connector lines at level boundaries, shows depth guides for levels 1 to 3, marks noted,
 * bookmarked and favored rows, and highlights search words. Tapping an expandable row splices its
 * children into or out of data; tapping a leaf loads the subject from DataBaseHelper into
 * Main.thisSubject and opens Passage. The static remove methods let other screens clear flags on
 * rows held in data.
 */
package com.rentalio.rasael;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.ArrayList;

public class Adapter extends ArrayAdapter<Subject> {

	private int resourceId;
	private Activity ac;
	/**
	 * Shared across instances: each new Adapter replaces it with the list it was given, so the
	 * static remove methods act on the latest adapter's rows.
	 */
	public static ArrayList<Subject> data = new ArrayList<Subject>();
	public static int marginRight = 0;
	public String search = "";

	public Adapter(Activity ac, int resourceId, ArrayList<Subject> data) {
		super(ac, resourceId, data);
		this.ac = ac;
		this.resourceId = resourceId;
		Adapter.data = data;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {

		// convertView is ignored, so every call inflates a new row and no recycled visibility
		// state carries between positions.
		final View v = ac.getLayoutInflater().inflate(resourceId, null);
		RelativeLayout expand = (RelativeLayout) v
				.findViewById(R.id.expand);

		final Subject that = data.get(position);

		// The lower connector is hidden on the first row and when this row is deeper than the one
		// above, e.g. a level 2 row after a level 1 row.
		if (position == 0)
			v.findViewById(R.id.lineDown).setVisibility(View.GONE);
		else if (that.getLevel() > data.get(position - 1).getLevel())
			v.findViewById(R.id.lineDown).setVisibility(View.GONE);
		// The upper connector is hidden on the last row and when the next row is shallower than
		// this one.
		if (position == data.size() - 1)
			v.findViewById(R.id.lineUp).setVisibility(View.GONE);
		else if (that.getLevel() > data.get(position + 1).getLevel())
			v.findViewById(R.id.lineUp).setVisibility(View.GONE);

		if (that.isExpanded()) {
			((ImageView) expand.findViewById(R.id.expandImage))
					.setImageResource(R.drawable.minus);
		}

		if (!that.isExpandable()) {
			((ImageView) v.findViewById(R.id.s_book))
					.setImageResource(R.drawable.page);
			expand.findViewById(R.id.expandImage).setVisibility(View.GONE);
			expand.findViewById(R.id.end).setVisibility(View.VISIBLE);
		}

		// Rows at level 0 or above level 3 get no guide lines.
		if (that.getLevel() != 0) {
			if (that.getLevel() == 1) {
				v.findViewById(R.id.line1)
						.setVisibility(View.VISIBLE);
			} else if (that.getLevel() == 2) {
				ImageView line1 = (ImageView) v.findViewById(R.id.line1);
				ImageView line2 = (ImageView) v.findViewById(R.id.line2);
				line1.setVisibility(View.VISIBLE);
				line2.setVisibility(View.VISIBLE);
			} else if (that.getLevel() == 3) {
				ImageView line1 = (ImageView) v.findViewById(R.id.line1);
				ImageView line2 = (ImageView) v.findViewById(R.id.line2);
				ImageView line3 = (ImageView) v.findViewById(R.id.line3);
				line1.setVisibility(View.VISIBLE);
				line2.setVisibility(View.VISIBLE);
				line3.setVisibility(View.VISIBLE);
			}
		}


		if (that.isNoted()) {
			v.findViewById(R.id.item_addnote).setVisibility(View.VISIBLE);
		}
		if (that.isBookmarked()) {
			v.findViewById(R.id.item_bookmark).setVisibility(View.VISIBLE);
		}
		if (that.isFavored()) {
			v.findViewById(R.id.item_favorite).setVisibility(View.VISIBLE);
		}

		TextView subjectView = (TextView) v.findViewById(R.id.subject);

		subjectView.setTypeface(Farsi.GetFont(ac, Main.font));
		Farsi subject = new Farsi(that.getSubject())
				.convert();

		// Each space-separated search word is highlighted on its own; an empty search leaves the
		// converted span unmarked.
		if (!search.equals("")) {
			String searchParts[] = search.split(" ");
			subject.highlightForeground(searchParts);
			subjectView.setText(subject.getSpan());
		} else
			subjectView.setText(subject.getSpan());

		v.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				if (that.isExpandable()) {

					if (that.getChildCount() != 0) {

						if (that.isExpanded()) {
							// collapse: remove all deeper rows that follow this one
							int i;
							// Scans forward to the first row at the same or a shallower level, so
							// i ends just past this subtree; e.g. levels 1,2,3,2,1 starting from
							// the level 1 row at position 0 give i = 4.
							for (i = position + 1; i < data.size(); i++) {
								if (that.getLevel() < data.get(i).getLevel())
									;
								else
									break;
							}

							// Removing at position + 1 repeatedly shifts the next descendant into
							// that slot, so i - position - 1 removals clear the whole subtree.
							for (int j = position + 1; j < i; j++)
								data.remove(position + 1);
							notifyDataSetChanged();
							that.setExpanded(false);
						} else {
							// Only direct children are inserted, so they are reset to collapsed; a
							// child left marked expanded would show a minus sign with no rows
							// beneath it.
							for (int i = 0; i < that.getChilds().size(); i++)
								that.getChilds().get(i).setExpanded(false);

							data.addAll(position + 1, that.getChilds());
							notifyDataSetChanged();
							that.setExpanded(true);
						}
					} else {
						// With no children held in memory, the rows to insert are read from the
						// database instead.
						ArrayList<Subject> a = DataBaseHelper.getAllExpandedSubjects(that);
						data.addAll(position + 1, a);
						notifyDataSetChanged();
						that.setExpanded(true);
					}
				} else {
					Searcher.setContinue(false);
					Intent i = new Intent(ac, Passage.class);
					// The subject is reloaded by its MID, BID and PID and handed over through the
					// static Main.thisSubject rather than the intent.
					Main.thisSubject = DataBaseHelper.getOneSubject(
							that.getMID(), that.getBID(), that.getPID());
					i.putExtra("position", position);
					ac.startActivity(i);
					ac.overridePendingTransition(R.anim.in_left,
							R.anim.out_left);
				}
			}
		});

		return v;
	}

	public void setSearch(String search) {
		this.search = search;
	}

	/**
	 * Every matching row is cleared, not just the first; subjects not currently in data are left
	 * untouched.
	 */
	public static void removeAFavorite(int MID, int BID, int PID) {
		for (int i = 0; i < data.size(); i++) {
			if (data.get(i).getMID() == MID && data.get(i).getBID() == BID && data.get(i).getPID() == PID) {
				data.get(i).setFavored(false);
			}
		}
	}

	public static void removeABookmark(int MID, int BID, int PID) {
		for (int i = 0; i < data.size(); i++) {
			if (data.get(i).getMID() == MID && data.get(i).getBID() == BID && data.get(i).getPID() == PID) {
				data.get(i).setBookmarked(false);
			}
		}
	}

	public static void removeANote(int MID, int BID, int PID) {
		for (int i = 0; i < data.size(); i++) {
			if (data.get(i).getMID() == MID && data.get(i).getBID() == BID && data.get(i).getPID() == PID) {
				data.get(i).setNoted(false);
			}
		}
	}
}
