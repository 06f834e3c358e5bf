/*
 * Four kinds of user interaction, as plain constants without data.
 */
package com.mirivio.android.ui;

public enum InteractionType {
	TAP, ACTION_KEY, INFORMATION_DISPLAY, EXIT_IMMERSIVE_MODE;
}
