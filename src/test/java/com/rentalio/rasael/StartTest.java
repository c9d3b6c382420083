/*
 * Checks how the app starts under Robolectric: the splash copies the database on a first start,
 * skips the copy on a later start and copies again when the stored version code differs. It also
 * checks the Farsi text conversion and highlighting, and the notice Main fetches from a local
 * server. publisher starts that server from example files and points the app at it through the
 * rasael.server system property, which the @After method clears after every test. text reads a
 * TextView's text and is also used by SearchTest.
 */
package com.rentalio.rasael;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.concurrent.CountDownLatch;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

	/**
	 * Gives each test a fresh folder for the server's files, which is deleted afterwards.
	 */
	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	/** Starts the publisher's server stand-in on a free port with the example notice, and points the app at it. */
	static HttpServer publisher(File dir) throws Exception {
		// Copies the example notice for programID 11 and its image into dir, replacing any earlier
		// copies.
		for (String name : new String[] { "notice-11.json", "publicity.png" })
			Files.copy(new File("stubs/server/example", name).toPath(), new File(dir, name).toPath(), StandardCopyOption.REPLACE_EXISTING);
		// Port 0 lets the system pick a free port, which is read back from the server's address to
		// build the URL.
		HttpServer server = publisher.Server.start(0, dir);
		System.setProperty("rasael.server", "http://127.0.0.1:" + server.getAddress().getPort() + "/");
		return server;
	}

	@After
	public void serverSetting() {
		// Cleared after every test, so a test that starts no server doesn't inherit another test's
		// address.
		System.clearProperty("rasael.server");
	}

	static String text(android.app.Activity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	@Test
	public void firstStartCopiesTheDatabaseALaterOneKeepsItAndANewVersionCopiesItAgain() {
		Host host = new Host();
		// The copy waits behind this task, so the splash is seen while it works.
		CountDownLatch copying = new CountDownLatch(1);
		AsyncTask.execute(() -> {
			try {
				copying.await();
			} catch (InterruptedException e) {
				throw new AssertionError(e);
			}
		});
		NameOfGod splash = host.launch();
		try {
			host.until(() -> text(splash, R.id.pleaseWait).length() > 0);
			assertEquals(View.VISIBLE, splash.findViewById(R.id.progress).getVisibility());
		} finally {
			// Released in finally, so the blocked copy can go on even when an assertion above
			// fails.
			copying.countDown();
		}
		host.until(() -> host.top() instanceof Main);
		Main main = (Main) host.top();
		// R.id.M15 shows MN[11]. The views and mids arrays pair by index, so they must keep the
		// same length and order.
		int[] views = { R.id.M1, R.id.M2, R.id.M3, R.id.M4, R.id.M5, R.id.M6, R.id.M7, R.id.M8, R.id.M10, R.id.M15, R.id.M12 };
		int[] mids = { 1, 2, 3, 4, 5, 6, 7, 8, 10, 11, 12 };
		for (int i = 0; i < views.length; i++)
			assertEquals(new Farsi(Main.MN[mids[i]]).convertToFarsiAsString(), text(main, views[i]));
		assertTrue(DataBaseHelper.myDataBase.isOpen());
		SharedPreferences data = main.getSharedPreferences("data", 0);
		// The copy stores version code 1, which later starts compare against.
		assertEquals(1, data.getInt("programVersionCode", 0));

		// A favorite marks the copied database: it survives a start that skips the copy and is
		// gone after a start that copies again.
		DataBaseHelper.insertAFavorite(1, 3, 3, "marker");
		host.newProcess();
		NameOfGod second = host.launch();
		host.until(() -> host.top() instanceof Main);
		assertEquals("", text(second, R.id.pleaseWait));
		assertEquals(1, DataBaseHelper.getAllFavorites(1, 3).size());

		// Storing a different version code, 7, makes the next start copy the database again.
		data.edit().putInt("programVersionCode", 7).commit();
		host.newProcess();
		NameOfGod third = host.launch();
		host.until(() -> host.top() instanceof Main);
		assertTrue(text(third, R.id.pleaseWait).length() > 0);
		assertEquals(0, DataBaseHelper.getAllFavorites(1, 3).size());
	}

	@Test
	public void farsiConvertsLettersAndDigitsCharForCharAndHighlightsEveryOccurrence() {
		Farsi farsi = new Farsi("كتاب 12\nيك كتاب");
		// Arabic kaf and yeh become their Persian forms and digits become Persian digits; each
		// line gains a leading U+200F in the string form but not in the span.
		assertEquals("\u200fکتاب ۱۲\n\u200fیک کتاب", farsi.convertToFarsiAsString());
		SpannableString span = farsi.convert().getSpan();
		assertEquals("کتاب ۱۲\nیک کتاب", span.toString());
		// getText still returns the unconverted input.
		assertEquals("كتاب 12\nيك كتاب", farsi.getText());
		// The search word is written in the input's Arabic letters and still matches both
		// converted occurrences; the empty word adds no span.
		farsi.highlightForeground(new String[] { "كتاب", "" });
		ForegroundColorSpan[] spans = span.getSpans(0, span.length(), ForegroundColorSpan.class);
		assertEquals(2, spans.length);
		assertEquals(0, span.getSpanStart(spans[0]));
		// The second match starts at 11: "کتاب ۱۲" is 7 characters, then come the line break, "یک"
		// and a space.
		assertEquals(11, span.getSpanStart(spans[1]));
	}

	@Test
	public void mainShowsTheServersNoticeWhoseButtonOnlyClosesForNothing() throws Exception {
		HttpServer server = publisher(folder.getRoot());
		try {
			Host host = new Host();
			Main main = host.start();
			ImageView publicity = main.findViewById(R.id.publicity);
			// The click listener is set only once the notice has been fetched, so the test waits
			// for it.
			host.until(publicity::hasOnClickListeners);
			publicity.performClick();
			host.frame();
			NotificationPage page = (NotificationPage) host.top();
			assertEquals(new Farsi("نسخه جدید").convertToFarsiAsString(), text(page, R.id.titr));
			page.findViewById(R.id.button).performClick();
			host.frame();
			assertSame(main, host.top());
			// The button only closes the page: Main is back on top and host.outside stays empty.
			assertTrue(host.outside.isEmpty());
		} finally {
			server.stop(0);
		}
	}
}
