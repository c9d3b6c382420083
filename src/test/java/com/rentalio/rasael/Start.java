package com.rentalio.rasael;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;

/**
 * Starts the app as its launcher does, under Robolectric: through the splash to Main, with a PNG
 * of each screen it reaches written into target/. Run: mvn -q test -Dtest=Start
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Start {

	@Test
	public void start() throws Exception {
		Host host = new Host();
		host.launch();
		host.run(2000);
		screenshot(host.top(), "target/screen-1-NameOfGod.png");
		host.until(() -> host.top() instanceof Main);
		host.run(3000);
		screenshot(host.top(), "target/screen-2-Main.png");
		System.out.println("The app reached " + host.top().getClass().getSimpleName() + "; screenshots in target/");
	}

	static void screenshot(Activity activity, String file) throws Exception {
		View view = activity.getWindow().getDecorView();
		Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
		view.draw(new Canvas(bitmap));
		try (FileOutputStream out = new FileOutputStream(file)) {
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
	}
}
