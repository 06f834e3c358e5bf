/*
 * Picks random opaque colors from one shared generator, each channel drawn from 0 to 255.
 */
package com.ralvavan.utils;

import android.graphics.Color;

import java.util.Random;

public class ColorUtils {

	private static final Random sRandom = new Random();

	/**
	 * An opaque color picked at random.
	 */
	public static int getRandomColor() {
		return Color.rgb(sRandom.nextInt(256), sRandom.nextInt(256), sRandom.nextInt(256));
	}
}
