/*
 * Drives the app's search screens under Robolectric through a Host: it types queries, taps views
 * and rows, and waits until Searcher reports that the running search has ended. It covers the main
 * search across all scholars with and without grouping, a search of one scholar's passage texts,
 * the ways a running search is stopped, the search inside a book's tree and word highlighting in a
 * passage. The helpers search, finish and check are shared by the tests, and results are counted
 * only after finish has waited.
 */
package com.rentalio.rasael;

import static com.rentalio.rasael.BrowseTest.openBook;
import static com.rentalio.rasael.BrowseTest.openPassage;
import static com.rentalio.rasael.BrowseTest.rows;
import static com.rentalio.rasael.BrowseTest.tap;
import static com.rentalio.rasael.BrowseTest.tapRow;
import static com.rentalio.rasael.StartTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.SlidingDrawer;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class SearchTest {

	/** Types the query into the field and taps the search icon. */
	static void search(Host host, int field, int icon, String query) {
		((EditText) host.top().findViewById(field)).setText(query);
		host.top().findViewById(icon).performClick();
		// One frame lets the click's work begin, but the search keeps running after it, so callers
		// that count result rows first wait with finish.
		host.frame();
	}

	static void finish(Host host) {
		// Waits until Searcher's flag that a search may go on is cleared. The third test shows
		// that stopping a search clears it too.
		host.until(() -> !Searcher.getContinue());
	}

	static void check(Host host, int id, boolean checked) {
		((CheckBox) host.top().findViewById(id)).setChecked(checked);
	}

	@Test
	public void titlesOfAllScholarsWithAndWithoutGroupingAndAResultOpensOrExpands() {
		Host host = new Host();
		host.start();
		Search screen = (Search) tap(host, R.id.mainSearch);
		search(host, R.id.searchEditText, R.id.searchSearch, "نماز");
		finish(host);
		// The toast shows the converted text without the U+200F marks that convertToFarsiAsString
		// puts before each line, so those marks are removed before comparing.
		assertEquals(new Farsi("جستجو تمام شد").convertToFarsiAsString().replace("\u200f", ""), ShadowToast.getTextOfLatestToast());
		// Without grouping each match is its own row: 55 rows, and the results label shows the
		// same count.
		assertEquals(55, rows(host, R.id.searchList));
		assertEquals(new Farsi("55 نتیجه").convertToFarsiAsString(), text(screen, R.id.results));
		// Tapping row 0 expands it in place, so the list grows from 55 to 57 rows; tapping row 2
		// afterwards opens a Passage.
		tapRow(host, R.id.searchList, 0);
		assertEquals(57, rows(host, R.id.searchList));
		Passage passage = (Passage) tapRow(host, R.id.searchList, 2);
		assertEquals(new Farsi("وقت نماز").convertToFarsiAsString(), text(passage, R.id.passage_subject2));
		host.back();

		// With searchMarja checked, results are grouped by scholar into 11 rows whose subjects are
		// converted names from Main.MN, first MN[1] and last MN[12]. Tapping a group expands the
		// list to 16 rows.
		check(host, R.id.searchMarja, true);
		search(host, R.id.searchEditText, R.id.searchSearch, "نماز");
		finish(host);
		assertEquals(11, rows(host, R.id.searchList));
		assertEquals(new Farsi(Main.MN[1]).convert().getSpan().toString(), ListsTest.rowText(ListsTest.row(host, R.id.searchList, 0), R.id.subject));
		assertEquals(new Farsi(Main.MN[12]).convert().getSpan().toString(), ListsTest.rowText(ListsTest.row(host, R.id.searchList, 10), R.id.subject));
		tapRow(host, R.id.searchList, 0);
		assertEquals(16, rows(host, R.id.searchList));
	}

	@Test
	public void passageTextsOfOneScholarAndTheEmptyQuery() {
		Host host = new Host();
		host.start();
		tap(host, R.id.images5);
		Search screen = (Search) tap(host, R.id.m_search);
		// Reached from one scholar's page, the search screen hides the choice to group by scholar.
		assertEquals(View.GONE, screen.findViewById(R.id.searchMarjaParent).getVisibility());
		// A query of spaces only never starts a search, so the flag is already cleared without
		// waiting.
		search(host, R.id.searchEditText, R.id.searchSearch, "   ");
		assertFalse(Searcher.getContinue());
		// Switches from searching titles to searching passage texts.
		check(host, R.id.titrSearchRadio, false);
		check(host, R.id.passageSearchRadio, true);
		search(host, R.id.searchEditText, R.id.searchSearch, "سیستانی");
		finish(host);
		assertEquals(16, rows(host, R.id.searchList));
		// An apostrophe added to the query still yields the same 16 rows.
		search(host, R.id.searchEditText, R.id.searchSearch, "سیستانی'");
		finish(host);
		assertEquals(16, rows(host, R.id.searchList));
	}

	@Test
	public void theStopLabelTheCountAndEditingStopASearchAndBackClosesTheDrawerFirst() {
		Host host = new Host();
		Main main = host.start();
		Search screen = (Search) tap(host, R.id.mainSearch);
		// Each pass stops the search a different way: the stop button, a tap on the results label,
		// or editing the query.
		for (int stop : new int[] { R.id.searchStop, R.id.results, R.id.searchEditText }) {
			search(host, R.id.searchEditText, R.id.searchSearch, "نماز");
			assertTrue(Searcher.getContinue());
			if (stop == R.id.searchEditText)
				((EditText) screen.findViewById(stop)).append(" ");
			else
				screen.findViewById(stop).performClick();
			assertFalse(Searcher.getContinue());
			// Half a second later the list still holds fewer than the full 55 rows, so the stop
			// took effect.
			host.run(500);
			assertTrue(rows(host, R.id.searchList) < 55);
		}
		// A new search while the stopped one's step is still running gets only its own results.
		for (int i = 0; i < 2; i++) {
			((EditText) screen.findViewById(R.id.searchEditText)).setText("نماز");
			screen.findViewById(R.id.searchSearch).performClick();
		}
		finish(host);
		// Exactly 55 rows after two quick searches shows that the first search's results were
		// dropped, not added to the second's.
		assertEquals(55, rows(host, R.id.searchList));
		assertEquals(new Farsi("55 نتیجه").convertToFarsiAsString(), text(screen, R.id.results));
		// The drawer opened for the results. The first back closes it while staying on Search, and
		// the second returns to Main.
		assertTrue(((SlidingDrawer) screen.findViewById(R.id.slidingDrawer1)).isOpened());
		assertSame(screen, host.back());
		assertFalse(((SlidingDrawer) screen.findViewById(R.id.slidingDrawer1)).isOpened());
		assertSame(main, host.back());
	}

	@Test
	public void theBookSearchStopsThenRestoresTheTree() {
		Host host = new Host();
		Tree tree = openBook(host, R.id.images8, R.id.resaleh);
		tap(host, R.id.treeSearch);
		// Opening the tree's search bar hides treeL1.
		assertEquals(View.GONE, tree.findViewById(R.id.treeL1).getVisibility());
		((EditText) tree.findViewById(R.id.treeSearchText)).setText("وضو");
		tree.findViewById(R.id.treeSearch).performClick();
		// Leaving right after starting reports that the search was stopped.
		tap(host, R.id.treeExitSearch);
		assertEquals(new Farsi("جستجو متوقف شد").convertToFarsiAsString().replace("\u200f", ""), ShadowToast.getTextOfLatestToast());
		search(host, R.id.treeSearchText, R.id.treeSearch, "وضو");
		finish(host);
		assertEquals(3, rows(host, R.id.treeList));
		// Leaving the search restores the tree's two rows, shows treeL1 again and keeps treeL2
		// hidden.
		tap(host, R.id.treeExitSearch);
		assertEquals(2, rows(host, R.id.treeList));
		assertEquals(View.VISIBLE, tree.findViewById(R.id.treeL1).getVisibility());
		assertEquals(View.GONE, tree.findViewById(R.id.treeL2).getVisibility());
	}

	@Test
	public void wordsAreHighlightedInThePassageUntilTheBarCloses() {
		Host host = new Host();
		Passage passage = openPassage(host, R.id.images10, R.id.resaleh);
		TextView text = passage.findViewById(R.id.passage);
		tap(host, R.id.passageSearch);
		// The query holds two words separated by two spaces, and the highlights are checked
		// without waiting for Searcher.
		search(host, R.id.passageSearchText, R.id.passageSearch2, "نماز  مسئله");
		Spanned shown = (Spanned) text.getText();
		assertEquals(6, shown.getSpans(0, shown.length(), ForegroundColorSpan.class).length);
		// Closing the bar removes every highlight span and shows passageL1 again.
		tap(host, R.id.passageExitSearch);
		shown = (Spanned) text.getText();
		assertEquals(0, shown.getSpans(0, shown.length(), ForegroundColorSpan.class).length);
		assertEquals(View.VISIBLE, passage.findViewById(R.id.passageL1).getVisibility());
	}
}
