package com.rentalio.rasael;

import android.content.Context;
import android.os.Build;
import android.text.Layout;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * A TextView with justified lines whose text is shown through a Farsi; myLineHeightScale scales
 * the line height.
 */
public class JustifiedTextView extends TextView {

	public double myLineHeightScale = 1;
	/** Assigned from setText, which TextView's constructor already calls, so it has no initializer. */
	private Farsi farsi;

	public JustifiedTextView(Context context) {
		super(context);
		justify();
	}

	public JustifiedTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
		justify();
	}

	private void justify() {
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O)
			setJustificationMode(Layout.JUSTIFICATION_MODE_INTER_WORD);
	}

	@Override
	public void setText(CharSequence text, BufferType type) {
		farsi = new Farsi(text == null ? "" : text.toString()).convert();
		super.setText(farsi.getSpan(), type);
	}

	public Farsi getFarsi() {
		return farsi;
	}

	/**
	 * Shows the text again with every occurrence of the words highlighted; an empty array clears
	 * the highlights.
	 */
	public void setHighlightedData(String[] words) {
		Farsi shown = new Farsi(farsi.getText()).convert();
		shown.highlightForeground(words);
		super.setText(shown.getSpan(), BufferType.SPANNABLE);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		if (getLineSpacingMultiplier() != (float) myLineHeightScale)
			setLineSpacing(getLineSpacingExtra(), (float) myLineHeightScale);
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
	}
}
