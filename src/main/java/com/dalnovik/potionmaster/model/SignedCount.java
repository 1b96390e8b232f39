/*
 * Formats an indexed integer with its sign and a trailing space, or returns an empty string for
 * zero.
 */
package com.dalnovik.potionmaster.model;

public class SignedCount {

	public int index;
	public int value;

	public String formatSigned() {

		String result = "";

		if (value > 0) {
			result = String.format("%s ", value);
		} else if (value < 0) {
			result = String.format("-%s ", Math.abs(value));
		}

		return result;
	}
}
