/*
 * Stand-in for the Fresco image pipeline (an image renderer, not rebuilt here): initialize does
 * nothing.
 */
package com.facebook.drawee.backends.pipeline;

import android.content.Context;

public class Fresco {
	public static void initialize(Context context) {
	}
}
