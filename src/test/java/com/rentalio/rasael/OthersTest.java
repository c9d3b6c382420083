/*
 * Robolectric tests of the remaining screens: settings, about, sharing, rating, purchases,
 * comments, notices, leaving the app and time tracking. Screens of other apps are never started;
 * Host keeps their intents in outside, and comeBack plays the user's return. The comment test runs
 * a local HTTP server from StartTest.publisher over a temporary folder. serverSetting clears
 * rasael.server after each test so that the next Host sets its own address.
 */
package com.rentalio.rasael;

import static com.rentalio.rasael.BrowseTest.openBook;
import static com.rentalio.rasael.BrowseTest.openPassage;
import static com.rentalio.rasael.BrowseTest.tap;
import static com.rentalio.rasael.BrowseTest.tapRow;
import static com.rentalio.rasael.StartTest.publisher;
import static com.rentalio.rasael.StartTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.text.Selection;
import android.text.Spannable;
import android.widget.EditText;
import android.widget.TextView;

import com.example.android.trivialdrivesample.util.IabHelper;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.net.URLEncoder;
import java.nio.file.Files;

@RunWith(RobolectricTestRunner.class)
public class OthersTest {

	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	@After
	public void serverSetting() {
		System.clearProperty("rasael.server");
	}

	static String toast(String text) {
		// Builds a toast's text the way sendComment's toast does: converted by Farsi, then with
		// every U+200F removed, so that it equals ShadowToast's recorded text.
		return new Farsi(text).convertToFarsiAsString().replace("\u200f", "");
	}

	/** The text the last chooser was handed. */
	static String shared(Host host) {
		Intent chooser = host.outside.get(host.outside.size() - 1);
		// Fails unless the last outside intent is a chooser; the text comes from the intent the
		// chooser wraps.
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		return ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getStringExtra(Intent.EXTRA_TEXT);
	}

	@Test
	public void aChosenFontIsKeptAndAnOpenPassageTakesItOnReturn() {
		Host host = new Host();
		Passage passage = openPassage(host, R.id.images3, R.id.bio);
		Settings settings = (Settings) tap(host, R.id.passageSettings);
		tap(host, R.id.nazanin);
		// assertSame holds because Farsi.GetFont keeps one Typeface per name, so every screen gets
		// the same instance.
		assertSame(Farsi.GetNazaninFont(settings), ((TextView) settings.findViewById(R.id.soshiantCoo)).getTypeface());
		assertSame(passage, host.back());
		assertSame(Farsi.GetNazaninFont(passage), ((TextView) passage.findViewById(R.id.passage)).getTypeface());
		assertEquals("nazanin", passage.getSharedPreferences("data", 0).getString("font", ""));
		// newProcess together with a null Main.font imitates a restart, so the font can only come
		// back from the "font" preference when the app starts.
		host.newProcess();
		Main.font = null;
		host.start();
		assertEquals("nazanin", Main.font);
	}

	@Test
	public void aboutShowsItsTextAndTheVersions() {
		Host host = new Host();
		host.start();
		AboutUs about = (AboutUs) tap(host, R.id.aboutUs);
		assertEquals(new Farsi(about.getString(R.string.aboutUs)).convertToFarsiAsString(), text(about, R.id.aboutUsPassage));
		assertEquals(new Farsi("نسخه نرم افزار : 1.0").convertToFarsiAsString(), text(about, R.id.programVersion));
		assertEquals(new Farsi("نسخه دیتابیس : 1.0").convertToFarsiAsString(), text(about, R.id.databaseVersion));
	}

	@Test
	public void aPassageIsSharedWholeOrInPartAndComingBackClosesThePage() {
		Host host = new Host();
		openBook(host, R.id.images4, R.id.note);
		Passage passage = (Passage) tapRow(host, R.id.treeList, 1);
		String body = DataBaseHelper.getOneSubject(4, 2, 6).getPassage();
		// The shared text is the whole passage or the selection, followed by this source line
		// built from Passage.subjectRealText.
		String source = "\n" + "منبع:نرم افزار رسائل/" + Passage.subjectRealText + "\n" + "publisher.example";
		SharePage page = (SharePage) tap(host, R.id.passage_share);
		tap(host, R.id.sharePageSend);
		assertEquals(body + source, shared(host));
		// Coming back from the chooser closes SharePage, so the Passage is in front again.
		assertSame(passage, host.comeBack());

		page = (SharePage) tap(host, R.id.passage_share);
		TextView text = page.findViewById(R.id.passageTexiInSharePage);
		// Offsets 0 to 9 in the shown text select body's first 9 chars, because Farsi replaces
		// text char for char.
		Selection.setSelection((Spannable) text.getText(), 0, 9);
		tap(host, R.id.sharePageSend);
		assertEquals(body.substring(0, 9) + source, shared(host));
		host.comeBack();

		page = (SharePage) tap(host, R.id.passage_share);
		text = page.findViewById(R.id.passageTexiInSharePage);
		// Anchoring at 9 and extending back to 0 shares the same text, so the order of the
		// selection's ends does not matter.
		Selection.setSelection((Spannable) text.getText(), 9);
		Selection.extendSelection((Spannable) text.getText(), 0);
		tap(host, R.id.sharePageSend);
		assertEquals(body.substring(0, 9) + source, shared(host));
	}

	@Test
	public void aScholarsPhoneAndWebsiteAreSharedAsGiven() {
		Host host = new Host();
		host.start();
		MPage page = (MPage) tap(host, R.id.images11);
		SharePage share = (SharePage) tap(host, R.id.m_tel);
		// The number is shown in Persian digits but shared as given.
		assertEquals("۰۲۵-۳۷۷۴-۰۰۱۱", text(share, R.id.passageTexiInSharePage2));
		tap(host, R.id.sharePageSend);
		assertEquals("025-3774-0011", shared(host));
		assertSame(page, host.comeBack());
		share = (SharePage) tap(host, R.id.m_tel);
		Spannable tel = (Spannable) ((TextView) share.findViewById(R.id.passageTexiInSharePage2)).getText();
		// Selecting from 8 back to 4 of 025-3774-0011 takes chars 4 to 7, which gives 3774.
		Selection.setSelection(tel, 8);
		Selection.extendSelection(tel, 4);
		tap(host, R.id.sharePageSend);
		assertEquals("3774", shared(host));
		host.comeBack();
		tap(host, R.id.m_email);
		tap(host, R.id.sharePageSend);
		assertEquals("www.office11.example", shared(host));
	}

	@Test
	public void rateHandsTheStoreItsIntent() {
		Host host = new Host();
		host.start();
		tap(host, R.id.main_rate);
		// The first outside intent is the rate intent: an edit action for the store's package,
		// carrying the app's details link.
		Intent rate = host.outside.get(0);
		assertEquals(Intent.ACTION_EDIT, rate.getAction());
		assertEquals("com.farsitel.bazaar", rate.getPackage());
		assertEquals("bazaar://details?id=com.rentalio.rasael", rate.getDataString());
	}

	@Test
	public void supportLeavesAnUnpaidUserAsHeWasAndAPaidPurchaseMarksPremiumAndIsConsumed() {
		Host host = new Host();
		Main main = host.start();
		BuyPage buy = (BuyPage) tap(host, R.id.mainSupportUs);
		// No purchase exists for any of the four buttons, so the user stays unpaid and the stored
		// isPremium is 0.
		for (int button : new int[] { R.id.buy1Button, R.id.buy2Button, R.id.buy3Button, R.id.buy4Button })
			tap(host, button);
		assertFalse(Main.isPremium);
		assertEquals(0, main.getSharedPreferences("data", 0).getInt("isPremium", -1));

		// With a SKU_PREMIUM3 purchase registered, buy3Button completes it, and both
		// Main.isPremium and the preference then reflect premiumID().
		IabHelper.addPurchase(Main.SKU_PREMIUM3);
		tap(host, R.id.buy3Button);
		assertTrue(Main.isPremium);
		assertEquals(Main.premiumID(), main.getSharedPreferences("data", 0).getInt("isPremium", 0));
		// The inventory no longer holds the SKU_PREMIUM3 purchase, which shows it was consumed;
		// the frames that follow give the asynchronous query time to answer.
		Main.mHelper.queryInventoryAsync((result, inventory) -> assertNull(inventory.getPurchase(Main.SKU_PREMIUM3)));
		host.run(100);
		assertSame(buy, host.top());
	}

	@Test
	public void aCommentIsRefusedEmptySentToTheServerAndReportedUnsentWithTheServerDown() throws Exception {
		HttpServer server = publisher(folder.getRoot());
		Host host = new Host();
		host.start();
		Nazar nazar = (Nazar) tap(host, R.id.nazar);
		// An empty comment is refused with a toast before anything is sent.
		tap(host, R.id.sendNazar);
		assertEquals(toast("لطفا قسمت نظرات را پر کنید"), ShadowToast.getTextOfLatestToast());
		((EditText) nazar.findViewById(R.id.nazarEditText)).setText("سلام");
		tap(host, R.id.sendNazar);
		// until lets sendComment's background thread finish in real time while the frames run its
		// onPostExecute.
		host.until(() -> toast("نظر شما ارسال شد").equals(ShadowToast.getTextOfLatestToast()));
		String received = new String(Files.readAllBytes(new File(folder.getRoot(), "comments.txt").toPath()), "UTF-8");
		// The server wrote the POST body to comments.txt, and it must carry programID and the
		// comment encoded as sendComment encodes it.
		assertTrue(received.contains("programID=11"));
		assertTrue(received.contains("comment=" + URLEncoder.encode(Code.unicode("سلام"), "UTF-8")));

		// With the server stopped, the connection throws, doInBackground returns false and the
		// unsent toast is shown.
		server.stop(0);
		tap(host, R.id.sendNazar);
		host.until(() -> toast("ارسال نظر انجام نشد").equals(ShadowToast.getTextOfLatestToast()));
	}

	@Test
	public void aNoticeButtonWithALinkOpensIt() {
		Host host = new Host();
		host.start();
		// The page is opened with the same extras that Background puts on its notice intent.
		Intent notice = new Intent(host.app, NotificationPage.class).putExtra("titr", "t").putExtra("passage", "p")
				.putExtra("buttonText", "b").putExtra("URL", "https://publisher.example/new");
		NotificationPage page = (NotificationPage) host.open(notice);
		tap(host, R.id.button);
		assertEquals(Intent.ACTION_VIEW, host.outside.get(0).getAction());
		assertEquals("https://publisher.example/new", host.outside.get(0).getDataString());
		// The button hands the URL to a viewer outside the app and finishes the page.
		assertTrue(page.isFinishing());
	}

	@Test
	public void backTwiceWithinTwoSecondsClosesTheDatabaseAndTheApp() throws Exception {
		Host host = new Host();
		Main main = host.start();
		// The first back only shows the toast.
		host.back();
		assertEquals(toast("برای خروج دوباره امتحان کنید"), ShadowToast.getTextOfLatestToast());
		// Thread.sleep moves wall-clock time only, while the looper clock moves just by the 400 ms
		// of frames each back runs. After 2.6 s, the second back counts as a first press again,
		// and the third, 0.3 s later, closes.
		Thread.sleep(2600);
		host.back();
		assertFalse(main.isFinishing());
		Thread.sleep(300);
		long closing = System.currentTimeMillis();
		host.back();
		assertTrue(main.isFinishing());
		// Leaving the app closes DataBaseHelper.myDataBase.
		assertFalse(DataBaseHelper.myDataBase.isOpen());
		assertTrue(System.currentTimeMillis() - closing < 2500);
		assertTrue(main.isDestroyed());
		host.run(3000);
		// After three more seconds of frames, Main.mHelper must be null.
		assertNull(Main.mHelper);
	}

	@Test
	public void timeOnEveryScreenAddsToTheTotal() throws Exception {
		Host host = new Host();
		Main main = host.start();
		long before = main.getSharedPreferences("data", 0).getLong("TT", 0);
		Thread.sleep(300);
		tap(host, R.id.settings);
		// TT in the "data" preferences has grown by at least the 300 ms spent on Main by the time
		// Settings opens, and by at least 600 ms after leaving Settings.
		assertTrue(main.getSharedPreferences("data", 0).getLong("TT", 0) >= before + 300);
		Thread.sleep(300);
		host.back();
		assertTrue(main.getSharedPreferences("data", 0).getLong("TT", 0) >= before + 600);
	}
}
