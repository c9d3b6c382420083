package com.rentalio.rasael;

import android.content.Context;
import android.graphics.Typeface;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;

import java.util.HashMap;

/**
 * Persian text for display. Arabic yeh and kaf become the Persian letters and Latin digits Persian
 * digits, char for char, so offsets in the converted text match the given text. Also loads the
 * four fonts from assets/fonts, each once.
 */
public class Farsi {

	static final int HIGHLIGHT_COLOR = 0xFFD32F2F;
	private static HashMap<String, Typeface> fonts = new HashMap<String, Typeface>();

	private String text;
	private SpannableString span;

	public Farsi(String text) {
		this.text = text;
	}

	private static String toFarsi(String s) {
		char[] c = s.toCharArray();
		for (int i = 0; i < c.length; i++) {
			if (c[i] == '\u064a')
				c[i] = '\u06cc';
			else if (c[i] == '\u0643')
				c[i] = '\u06a9';
			else if (c[i] >= '0' && c[i] <= '9')
				c[i] = (char) ('\u06f0' + (c[i] - '0'));
		}
		return new String(c);
	}

	/**
	 * The converted text with U+200F opening each line, so that every line reads right to left.
	 */
	public String convertToFarsiAsString() {
		return "\u200f" + toFarsi(text).replace("\n", "\n\u200f");
	}

	/**
	 * Makes the span of the converted text, without marks.
	 */
	public Farsi convert() {
		span = new SpannableString(toFarsi(text));
		return this;
	}

	public SpannableString getSpan() {
		return span;
	}

	public String getText() {
		return text;
	}

	/**
	 * Colours every occurrence of each word in the span made by convert().
	 */
	public void highlightForeground(String[] words) {
		String shown = span.toString();
		for (String word : words) {
			String w = toFarsi(word);
			if (w.length() == 0)
				continue;
			for (int i = shown.indexOf(w); i != -1; i = shown.indexOf(w, i + w.length()))
				span.setSpan(new ForegroundColorSpan(HIGHLIGHT_COLOR), i, i + w.length(),
						Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		}
	}

	/**
	 * name is one of "yekan", "nazanin", "homa" and "mitra", the values Settings keeps in Main.font.
	 */
	public static Typeface GetFont(Context context, String name) {
		Typeface t = fonts.get(name);
		if (t == null) {
			t = Typeface.createFromAsset(context.getAssets(), "fonts/" + name + ".ttf");
			fonts.put(name, t);
		}
		return t;
	}

	public static Typeface GetYekanFont(Context context) {
		return GetFont(context, "yekan");
	}

	public static Typeface GetMitraFont(Context context) {
		return GetFont(context, "mitra");
	}

	public static Typeface GetNazaninFont(Context context) {
		return GetFont(context, "nazanin");
	}

	public static Typeface GetHomaFont(Context context) {
		return GetFont(context, "homa");
	}
}
