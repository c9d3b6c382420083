/*
 * Robolectric tests that walk the app from Main through a scholar's page and a book's tree to a
 * passage. Each tap or back key goes through a Host, so the frames that carry out animations and
 * screen changes also run. The static helpers tap, tapRow, rows, openBook and openPassage are
 * shared with ListsTest and OthersTest, so those tests rely on the same row positions and timings.
 * Each test builds its own Host, which first resets the app's static state.
 */
package com.rentalio.rasael;

import static com.rentalio.rasael.StartTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class BrowseTest {

	/** Taps a view and runs the frames of its animation and of the screen it opens. */
	static android.app.Activity tap(Host host, int id) {
		host.top().findViewById(id).performClick();
		// 700 ms of frames is 44 frames of 16 ms. The activity in front afterwards is returned,
		// and callers cast it to the screen they expect, so a wrong screen fails with a
		// ClassCastException.
		return host.run(700);
	}

	/** Taps row i of the book's tree, as the user taps it. */
	static android.app.Activity tapRow(Host host, int listId, int i) {
		ListView list = host.top().findViewById(listId);
		// The row is built from the adapter, not found among the list's laid-out children, and the
		// tap is that row view's own performClick.
		list.getAdapter().getView(i, null, list).performClick();
		return host.run(700);
	}

	static int rows(Host host, int listId) {
		return ((ListView) host.top().findViewById(listId)).getAdapter().getCount();
	}

	/** From Main to the book BID of the scholar whose picture is images. */
	static Tree openBook(Host host, int images, int section) {
		host.start();
		// The scholar's picture must open MPage before the section id is tapped on it, and the
		// screen the section opens is cast to Tree.
		assertTrue(tap(host, images) instanceof MPage);
		return (Tree) tap(host, section);
	}

	/** The book opened and its first row expanded, then the leaf in row 2. */
	static Passage openPassage(Host host, int images, int section) {
		openBook(host, images, section);
		// Expanding row 0 puts its children at rows 1 and 2, and row 2 is a leaf whose tap opens a
		// Passage.
		tapRow(host, R.id.treeList, 0);
		return (Passage) tapRow(host, R.id.treeList, 2);
	}

	@Test
	public void aBookOpensExpandsCollapsesAndALeafOpensItsPassage() {
		Host host = new Host();
		Tree tree = openBook(host, R.id.images5, R.id.resaleh);
		assertEquals(new Farsi("آیت الله سیستانی/رساله توضیح المسائل").convertToFarsiAsString(), text(tree, R.id.treeSubject));
		assertEquals(new Farsi("فهرست رساله توضیح المسائل").convertToFarsiAsString(), text(tree, R.id.treeFehrest));
		// Worked count: there are 2 top rows. Expanding row 0 adds two children (4), and expanding
		// child row 1 adds two more (6). Collapsing row 0 hides all four (2), and expanding it
		// again gives 4, so the inner row does not come back expanded.
		assertEquals(2, rows(host, R.id.treeList));
		tapRow(host, R.id.treeList, 0);
		assertEquals(4, rows(host, R.id.treeList));
		tapRow(host, R.id.treeList, 1);
		assertEquals(6, rows(host, R.id.treeList));
		tapRow(host, R.id.treeList, 0);
		assertEquals(2, rows(host, R.id.treeList));
		tapRow(host, R.id.treeList, 0);
		assertEquals(4, rows(host, R.id.treeList));

		Passage passage = (Passage) tapRow(host, R.id.treeList, 2);
		assertEquals(new Farsi("آیت الله سیستانی/رساله توضیح المسائل/احکام نماز").convertToFarsiAsString(), text(passage, R.id.passage_subject));
		assertEquals(new Farsi("وقت نماز").convertToFarsiAsString(), text(passage, R.id.passage_subject2));
		// Only the start and the end of the long passage are checked.
		assertTrue(text(passage, R.id.passage).startsWith("مسئله ۳۳: این متن نمونه ای درباره «وقت نماز»"));
		assertTrue(text(passage, R.id.passage).endsWith("سیستانی."));
		// The back key on Passage returns the very same Tree instance, not a new one.
		assertSame(tree, host.back());
	}

	@Test
	public void passageTextSizeStaysWithinTheSizesAndFullScreenHidesAndRestoresTheHeader() {
		Host host = new Host();
		Passage passage = openPassage(host, R.id.images1, R.id.bio);
		TextView text = passage.findViewById(R.id.passage);
		// Five taps each way go past the ends of Main.textSizes, so the size stops at index 4 and
		// then at index 0.
		for (int i = 0; i < 5; i++)
			tap(host, R.id.sizeUp);
		assertEquals(Main.textSizes[4], text.getTextSize(), 0.01);
		for (int i = 0; i < 5; i++)
			tap(host, R.id.sizeDown);
		assertEquals(Main.textSizes[0], text.getTextSize(), 0.01);
		// Refresh returns to index 1, the index Host.newProcess sets at start.
		tap(host, R.id.refresh);
		assertEquals(Main.textSizes[1], text.getTextSize(), 0.01);

		View view3 = passage.findViewById(R.id.view3);
		// The margin is read before full screen so that its restoration can be compared with this
		// value.
		int margin = ((LinearLayout.LayoutParams) view3.getLayoutParams()).leftMargin;
		assertTrue(margin > 0);
		tap(host, R.id.fullScreen);
		assertEquals(View.GONE, passage.findViewById(R.id.view1).getVisibility());
		assertEquals(View.GONE, passage.findViewById(R.id.passage_subject2).getVisibility());
		assertEquals(0, ((LinearLayout.LayoutParams) view3.getLayoutParams()).leftMargin);
		tap(host, R.id.fullScreen);
		assertEquals(View.VISIBLE, passage.findViewById(R.id.view1).getVisibility());
		assertEquals(margin, ((LinearLayout.LayoutParams) view3.getLayoutParams()).leftMargin);
	}

	@Test
	public void theSecondScholarsResalehOnlyShowsItsDialog() {
		Host host = new Host();
		host.start();
		MPage page = (MPage) tap(host, R.id.images2);
		// This scholar's resaleh is dimmed to 0.2. Tapping it only shows a dialog, and a second of
		// frames leaves the same MPage in front.
		assertEquals(0.2f, page.findViewById(R.id.resaleh).getAlpha(), 0.001);
		tap(host, R.id.resaleh);
		assertTrue(ShadowAlertDialog.getLatestAlertDialog().isShowing());
		assertSame(page, host.run(1000));
	}

	@Test
	public void theSeventhScholarsResalehAndEsteftaOpenAfterTheNotice() {
		Host host = new Host();
		host.start();
		MPage page = (MPage) tap(host, R.id.images7);
		// Each pair is a section id and the Tree.BID it is expected to open with.
		int[][] sections = { { R.id.resaleh, 3 }, { R.id.estefta, 4 } };
		for (int[] section : sections) {
			tap(host, section[0]);
			AlertDialog notice = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
			// The notice alone changes no screen; only its positive button leads on to the Tree.
			assertSame(page, host.top());
			notice.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
			Tree tree = (Tree) host.run(1000);
			assertEquals(section[1], Tree.BID);
			assertFalse(tree.isFinishing());
			// Back returns to the same MPage, so the next section is tapped on it.
			assertSame(page, host.back());
		}
	}
}
