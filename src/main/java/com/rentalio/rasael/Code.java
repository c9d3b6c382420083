/*
 * Turns a string into a semicolon-separated list of integer sums of neighbouring characters.
 * Before pairing, the string is padded to odd length and given two two-digit check values taken
 * from the fractional parts of its character average and its alternating-sign average.
 */
package com.rentalio.rasael;

public class Code {
	
	public static String unicode(String data) {
		String str = data;
		// Even-length input gets a ';' appended so the length is always odd; e.g. "ab" becomes
		// "ab;".
		if (str.length() % 2 == 0) {
			str += ";";
		}
		float sum = 0;
		float altSum = 0;
		char ch;
		for (int i = 0; i < str.length(); i++) {
			ch = str.charAt(i);
			sum += ch;
			if (i % 2 == 0)
				altSum += ch;
			else
				altSum -= ch;
		}
		// two-digit check values from the fractional parts of the averages
		sum /= str.length();
		// Keeps two decimal digits of the average, e.g. 97.456 gives 45; a value under 10 is
		// zero-padded below.
		sum = (sum - (int) sum) * 100;
		if (sum < 0) {
			sum = sum * (-1);
		}
		String sa = "" + (int) sum;
		if (sum < 10) {
			sa = "0" + sa;
		}

		altSum /= str.length();
		altSum = (altSum - (int) altSum) * 100;
		if (altSum < 0) {
			altSum = altSum * (-1);
		}
		String sc = "" + (int) altSum;
		if (altSum < 10) {
			sc = "0" + sc;
		}

		str += sa + sc;
		String code1 = "";
		for (int i = 0; i < str.length() - 1; i++) {
			// Adding two chars gives an int, so each entry is the numeric sum of adjacent codes,
			// e.g. 'a' plus 'b' gives 195.
			code1 += "" + (str.charAt(i) + str.charAt(i + 1)) + ";";
		}
		// The last entry wraps around, summing the first and last characters.
		code1 += "" + (str.charAt(0) + str.charAt(str.length() - 1)) + ";";
		return code1;
	}

}
