package com.rentalio.rasael;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;
import android.view.ViewGroup;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowChoreographer;

import java.time.Duration;
import java.util.ArrayList;
import java.util.function.BooleanSupplier;

/**
 * Plays the device's part for the start and the tests: a new process, the ANDROID_ID a device has,
 * the frames and the clock, and the activities the app starts and finishes, kept as a back stack.
 * Intents for other apps (the chooser, the store, a browser) are kept in outside, and the activity
 * in front is stopped until the user comes back.
 */
class Host {
	final Application app = RuntimeEnvironment.getApplication();
	final ArrayList<ActivityController<? extends Activity>> stack = new ArrayList<>();
	final ArrayList<Intent> outside = new ArrayList<>();

	Host() {
		ShadowChoreographer.setPaused(true);
		Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID, "5c9e2a7b41d8f036");
		if (System.getProperty("rasael.server") == null)
			System.setProperty("rasael.server", "http://127.0.0.1:8080/");
		newProcess();
	}

	/** The static fields as a new process has them. */
	void newProcess() {
		stack.clear();
		Main.databaseIsOnMemory = false;
		Main.respondToClick = true;
		Main.textSizeIndex = 1;
		Main.isPremium = false;
		MyActivity.firstTime = true;
		MyActivity.totalTime = 0;
		Searcher.setContinue(false);
		DataBaseHelper.myDataBase = null;
	}

	/** Starts the app as its launcher does; the splash is in front. */
	NameOfGod launch() {
		return (NameOfGod) open(app.getPackageManager().getLaunchIntentForPackage(app.getPackageName()));
	}

	/** Starts the app and runs it until Main is in front. */
	Main start() {
		launch();
		until(() -> top() instanceof Main);
		return (Main) top();
	}

	Activity top() {
		return stack.isEmpty() ? null : stack.get(stack.size() - 1).get();
	}

	@SuppressWarnings("unchecked")
	Activity open(Intent intent) {
		ActivityController<? extends Activity> below = stack.isEmpty() ? null : stack.get(stack.size() - 1);
		if (below != null)
			below.pause();
		try {
			Class<? extends Activity> c = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
			stack.add(Robolectric.buildActivity(c, intent).setup());
		} catch (ClassNotFoundException e) {
			throw new AssertionError(e);
		}
		if (below != null)
			below.stop();
		return top();
	}

	/**
	 * One frame: 16 ms of the clock, the scrolls a frame's drawing computes (Robolectric draws no
	 * frames), then the activities started and finished meanwhile.
	 */
	void frame() {
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
		if (!stack.isEmpty())
			computeScroll(top().getWindow().getDecorView());
		Intent next;
		while ((next = shadowOf(app).getNextStartedActivity()) != null) {
			if (next.getComponent() != null && next.getComponent().getPackageName().equals(app.getPackageName()))
				open(next);
			else {
				outside.add(next);
				if (!top().isFinishing())
					stack.get(stack.size() - 1).pause().stop();
			}
		}
		for (int i = stack.size() - 1; i >= 0; i--) {
			if (stack.get(i).get().isFinishing()) {
				boolean wasTop = i == stack.size() - 1;
				stack.remove(i).pause().stop().destroy();
				if (wasTop && !stack.isEmpty())
					stack.get(stack.size() - 1).restart().resume();
			}
		}
	}

	static void computeScroll(View view) {
		view.computeScroll();
		if (view instanceof ViewGroup)
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++)
				computeScroll(((ViewGroup) view).getChildAt(i));
	}

	/** Runs frames for ms milliseconds of the clock. */
	Activity run(long ms) {
		for (long t = 0; t < ms; t += 16)
			frame();
		return top();
	}

	/** Runs frames until the condition holds; background threads get real time meanwhile. */
	void until(BooleanSupplier condition) {
		for (int i = 0; i < 3000 && !condition.getAsBoolean(); i++) {
			frame();
			try {
				Thread.sleep(2);
			} catch (InterruptedException e) {
				throw new AssertionError(e);
			}
		}
		if (!condition.getAsBoolean())
			throw new AssertionError("did not happen in time");
	}

	/** The user comes back from the other app that an intent in outside opened. */
	Activity comeBack() {
		stack.get(stack.size() - 1).restart().resume();
		return run(400);
	}

	/** The back key on the activity in front. */
	Activity back() {
		top().onBackPressed();
		return run(400);
	}
}
