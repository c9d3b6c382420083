/*
 * Robolectric tests of the favourite, bookmark and note lists. Each item is made from a passage or
 * added directly through DataBaseHelper, then listed on the screen reached from Main, MPage or
 * Tree, opened, and deleted through its row's dialog. The tests check the database and also the
 * flag that a book's tree shows on the row after the user returns to it. Rows are read by building
 * each adapter view anew, so a row shows what the adapter holds at that moment.
 */
package com.rentalio.rasael;

import static com.rentalio.rasael.BrowseTest.openBook;
import static com.rentalio.rasael.BrowseTest.openPassage;
import static com.rentalio.rasael.BrowseTest.rows;
import static com.rentalio.rasael.BrowseTest.tap;
import static com.rentalio.rasael.BrowseTest.tapRow;
import static com.rentalio.rasael.StartTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class ListsTest {

	/** Row i of a list as the user sees it. */
	static View row(Host host, int listId, int i) {
		ListView list = host.top().findViewById(listId);
		// With a null convertView, each call inflates a new row, so no view taken before a
		// deletion is reused.
		return list.getAdapter().getView(i, null, list);
	}

	/** Taps the delete button of row i, then the dialog's button. */
	static void delete(Host host, int listId, int i, int button) {
		row(host, listId, i).findViewById(R.id.deleteButton).performClick();
		((AlertDialog) ShadowAlertDialog.getLatestAlertDialog()).getButton(button).performClick();
		host.run(300);
	}

	@Test
	public void aFavouriteIsAddedListedOpenedAndDeletedWithItsFlag() {
		Host host = new Host();
		openPassage(host, R.id.images4, R.id.resaleh);
		tap(host, R.id.passageFavorite);
		Tree tree = (Tree) host.back();
		// Row 2 of the Tree, the passage just marked, must show its favourite flag once the user
		// is back.
		assertEquals(View.VISIBLE, row(host, R.id.treeList, 2).findViewById(R.id.item_favorite).getVisibility());
		Favorites favorites = (Favorites) tap(host, R.id.treeFavorite);
		assertEquals(1, rows(host, R.id.favoriteList));
		// Tapping the favourite reopens the leaf that openPassage reaches, with the same subject.
		row(host, R.id.favoriteList, 0).performClick();
		Passage passage = (Passage) host.run(700);
		assertEquals(new Farsi("وقت نماز").convertToFarsiAsString(), text(passage, R.id.passage_subject2));
		assertSame(favorites, host.back());
		delete(host, R.id.favoriteList, 0, DialogInterface.BUTTON_NEGATIVE);
		assertEquals(1, rows(host, R.id.favoriteList));
		delete(host, R.id.favoriteList, 0, DialogInterface.BUTTON_POSITIVE);
		assertEquals(0, rows(host, R.id.favoriteList));
		// The database itself, not only the list, must hold no favourite after the positive
		// delete.
		assertEquals(0, DataBaseHelper.getAllFavorites(-1, -1).size());
		assertSame(tree, host.back());
		assertEquals(View.GONE, row(host, R.id.treeList, 2).findViewById(R.id.item_favorite).getVisibility());
	}

	@Test
	public void listsFromMainMPageAndTreeHoldTheirBooksNewestFirst() {
		Host host = new Host();
		host.start();
		// Worked example of the three lists. The Main list shows all three, with c, added last,
		// first. MPage of images3 shows two of them, so the two with 3 as first argument are
		// expected. The Tree of its note section shows only b, the one with second argument 2.
		DataBaseHelper.insertAFavorite(3, 1, 6, "a");
		DataBaseHelper.insertAFavorite(3, 2, 6, "b");
		DataBaseHelper.insertAFavorite(5, 2, 6, "c");
		tap(host, R.id.mainFavorites);
		assertEquals(3, rows(host, R.id.favoriteList));
		assertEquals(new Farsi("c").convertToFarsiAsString(), rowText(row(host, R.id.favoriteList, 0), R.id.subject_item));
		host.back();
		tap(host, R.id.images3);
		tap(host, R.id.m_favorite);
		assertEquals(2, rows(host, R.id.favoriteList));
		host.back();
		tap(host, R.id.note);
		tap(host, R.id.treeFavorite);
		assertEquals(1, rows(host, R.id.favoriteList));
		assertEquals(new Farsi("b").convertToFarsiAsString(), rowText(row(host, R.id.favoriteList, 0), R.id.subject_item));
	}

	static String rowText(View v, int id) {
		return ((TextView) v.findViewById(id)).getText().toString();
	}

	/**
	 * Native graphics measures the passage text, which the scroll to 120 pixels needs before it
	 * takes effect, as the assertion right after it checks.
	 */
	@Test
	@GraphicsMode(GraphicsMode.Mode.NATIVE)
	public void aBookmarkKeepsItsScrollAndTextSizeAndIsDeletedWithItsFlag() {
		Host host = new Host();
		openBook(host, R.id.images6, R.id.estefta);
		tapRow(host, R.id.treeList, 0);
		tapRow(host, R.id.treeList, 1);
		Passage passage = (Passage) tapRow(host, R.id.treeList, 2);
		// One sizeUp makes the size differ from the starting one, and the later refresh resets it,
		// so the size seen on reopening must come from the bookmark.
		tap(host, R.id.sizeUp);
		float size = ((TextView) passage.findViewById(R.id.passage)).getTextSize();
		ScrollView scroll = passage.findViewById(R.id.passageTexiInSharePageScrillView);
		scroll.scrollTo(0, 120);
		assertEquals(120, scroll.getScrollY());
		tap(host, R.id.passage_bookmark);
		tap(host, R.id.refresh);
		host.back();
		assertEquals(View.VISIBLE, row(host, R.id.treeList, 2).findViewById(R.id.item_bookmark).getVisibility());
		tap(host, R.id.treeBookmark);
		assertEquals(1, rows(host, R.id.bookmark_list));
		// The time column, worded by DataBaseHelper.diffrence, ends in ثانیه because the bookmark
		// is only seconds old.
		assertTrue(rowText(row(host, R.id.bookmark_list, 0), R.id.note_item_passage_subject).endsWith("ثانیه"));
		row(host, R.id.bookmark_list, 0).performClick();
		// 1500 ms of frames give the reopened Passage time to apply the bookmark's size and scroll
		// before they are read.
		Activity opened = host.run(1500);
		assertEquals(size, ((TextView) opened.findViewById(R.id.passage)).getTextSize(), 0.01);
		assertEquals(120, ((ScrollView) opened.findViewById(R.id.passageTexiInSharePageScrillView)).getScrollY());
		host.back();
		delete(host, R.id.bookmark_list, 0, DialogInterface.BUTTON_POSITIVE);
		assertEquals(0, rows(host, R.id.bookmark_list));
		host.back();
		assertEquals(View.GONE, row(host, R.id.treeList, 2).findViewById(R.id.item_bookmark).getVisibility());
	}

	/** Types into the note editor in front. */
	static Notes write(Host host, String subject, String note) {
		// The cast fails unless the note editor is in front.
		Notes notes = (Notes) host.top();
		((EditText) notes.findViewById(R.id.notes_subject)).setText(subject);
		((EditText) notes.findViewById(R.id.notes_note)).setText(note);
		return notes;
	}

	@Test
	public void theNoteEditorInsertsUpdatesExitsWithoutSavingAndSavesNothingEmpty() {
		Host host = new Host();
		openPassage(host, R.id.images4, R.id.resaleh);
		assertTrue(tap(host, R.id.passage_notes) instanceof Notes);
		// Saving an empty subject and note stores nothing.
		write(host, "", "");
		tap(host, R.id.save);
		assertEquals(0, DataBaseHelper.getAllNotes(-1, -1).size());

		tap(host, R.id.passage_notes);
		write(host, "موضوع", "پیش نویس");
		// Pausing and stopping the editor plays the user leaving the app, and comeBack restarts
		// it. The single note counted after the save shows the pause stored no second note for
		// this passage.
		host.stack.get(host.stack.size() - 1).pause().stop();
		host.comeBack();
		write(host, "موضوع", "یادداشت اول");
		tap(host, R.id.save);
		assertEquals(1, DataBaseHelper.getAllNotes(4, 3).size());
		host.back();
		assertEquals(View.VISIBLE, row(host, R.id.treeList, 2).findViewById(R.id.item_addnote).getVisibility());
		Note list = (Note) tap(host, R.id.treeNote);
		assertEquals(new Farsi("موضوع").convertToFarsiAsString(), rowText(row(host, R.id.note_list, 0), R.id.note_item_subject));

		row(host, R.id.note_list, 0).performClick();
		Notes notes = (Notes) host.run(1500);
		assertEquals("یادداشت اول", ((EditText) notes.findViewById(R.id.notes_note)).getText().toString());
		write(host, "موضوع", "یادداشت دوم");
		// The back key saves the edited text, so loadNoteData returns the second version.
		host.back();
		assertEquals("یادداشت دوم", DataBaseHelper.loadNoteData(4, 3, 3)[0]);
		tap(host, R.id.passage_notes);
		write(host, "موضوع", "یادداشت سوم");
		// treeExitSearch leaves the editor without saving: the stored text is still the second
		// version and the count stays at one.
		tap(host, R.id.treeExitSearch);
		assertEquals("یادداشت دوم", DataBaseHelper.loadNoteData(4, 3, 3)[0]);
		assertEquals(1, DataBaseHelper.getAllNotes(4, 3).size());

		host.back();
		// Leaving the passage's screens by back lands on the same note list that was opened
		// earlier.
		assertSame(list, host.top());
		delete(host, R.id.note_list, 0, DialogInterface.BUTTON_POSITIVE);
		assertEquals(0, DataBaseHelper.getAllNotes(-1, -1).size());
	}
}
