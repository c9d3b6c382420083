package com.rentalio.rasael;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;

/**
 * The app's link to its publisher's server: the current notice, shown in Main's publicity image,
 * and the comments sent from Nazar. The server's address is the system property "rasael.server".
 */
public class Background {

	static final String DEFAULT_SERVER = "http://publisher.example/";

	static String server() {
		return System.getProperty("rasael.server", DEFAULT_SERVER);
	}

	/**
	 * Shows defaultImage, then asks the server for programID's notice. A notice that comes back
	 * shows its image, and a tap on it opens NotificationPage; without one nothing else happens.
	 */
	public Background(final Activity activity, final ImageView publicity, final int programID, int defaultImage) {
		publicity.setImageResource(defaultImage);

		class LoadNoticeTask extends AsyncTask<Void, Void, NotificationObject> {
			protected NotificationObject doInBackground(Void... params) {
				try {
					HttpURLConnection c = open("notice?programID=" + programID);
					if (c.getResponseCode() != HttpURLConnection.HTTP_OK)
						return null;
					JSONObject n = new JSONObject(new String(read(c.getInputStream()), "UTF-8"));
					InputStream in = new URL(new URL(server()), n.getString("image")).openStream();
					Bitmap image = BitmapFactory.decodeStream(in);
					in.close();
					return new NotificationObject(n.getInt("id"), n.getString("titr"), n.getString("text"),
							n.getString("passage"), n.getString("buttonText"), image, n.getString("URL"));
				} catch (Exception e) {
					return null;
				}
			}

			protected void onPostExecute(final NotificationObject notification) {
				if (notification == null)
					return;
				publicity.setImageBitmap(notification.image);
				publicity.setOnClickListener(new View.OnClickListener() {
					public void onClick(View v) {
						Intent i = new Intent(activity, NotificationPage.class);
						i.putExtra("titr", notification.titr);
						i.putExtra("passage", notification.passage);
						i.putExtra("buttonText", notification.buttonText);
						i.putExtra("URL", notification.URL);
						activity.startActivity(i);
					}
				});
			}
		}
		new LoadNoticeTask().execute();
	}

	static HttpURLConnection open(String path) throws Exception {
		HttpURLConnection c = (HttpURLConnection) new URL(server() + path).openConnection();
		c.setConnectTimeout(10000);
		c.setReadTimeout(10000);
		return c;
	}

	static byte[] read(InputStream in) throws Exception {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		byte[] buffer = new byte[1024];
		int length;
		while ((length = in.read(buffer)) > 0)
			out.write(buffer, 0, length);
		in.close();
		return out.toByteArray();
	}

	/**
	 * Sends a comment, encoded by Code.unicode, with Main.programID and Main.id, then tells the user
	 * on the screen in front whether it was sent.
	 */
	public static class sendComment extends AsyncTask<String, Void, Boolean> {
		protected Boolean doInBackground(String... comment) {
			try {
				HttpURLConnection c = open("comment");
				c.setRequestMethod("POST");
				c.setDoOutput(true);
				String body = "programID=" + Main.programID + "&id=" + URLEncoder.encode(String.valueOf(Main.id), "UTF-8")
						+ "&comment=" + URLEncoder.encode(Code.unicode(comment[0]), "UTF-8");
				OutputStream out = c.getOutputStream();
				out.write(body.getBytes("UTF-8"));
				out.close();
				return c.getResponseCode() == HttpURLConnection.HTTP_OK;
			} catch (Exception e) {
				return false;
			}
		}

		protected void onPostExecute(Boolean sent) {
			String message = sent ? "نظر شما ارسال شد" : "ارسال نظر انجام نشد";
			Toast.makeText(Main.mainActivity, new Farsi(message).convertToFarsiAsString().replace("\u200f", ""),
					Toast.LENGTH_SHORT).show();
		}
	}
}
