/*
 * The three outcomes AudiobookPurchaser reports for a credit redemption.
 */
package com.mirivio.android.providers.api.onestore;

public enum AudiobookRedemptionResult {
	SUCCESS,
	NOT_ENOUGH_CREDITS,
	GENERAL_ERROR
}
