package com.mirivio.android.content;

import android.text.TextUtils;

import com.mirivio.android.Application;
import com.mirivio.android.walmart.R;

import java.math.BigDecimal;
import java.math.BigInteger;
import java.text.DecimalFormat;
import java.util.Currency;
import java.util.HashMap;
import java.util.Map;

public class Price {
	public enum Type {
		DEFAULT, LOVE;
	}

	/**
	 * -1 marks a missing or unparsable-empty amount. isValid compares against it with
	 * BigDecimal.equals, which is scale-sensitive, so -1.0 would not match.
	 */
	private static final BigDecimal INVALID_PRICE = new BigDecimal(-1);

	private static final class Values {
		private final String mCurrency;
		private BigDecimal mAmount = INVALID_PRICE;

		/**
		 * An empty amount leaves the invalid marker. A non-numeric amount throws
		 * NumberFormatException from BigDecimal.
		 */
		private Values(String currency, String amount) {
			mCurrency = currency;
			if (!TextUtils.isEmpty(amount)) {
				mAmount = new BigDecimal(amount);
			}
		}

		public String getCurrency() {
			return mCurrency;
		}

		public BigDecimal getAmount() {
			return mAmount;
		}
	}

	private final String mContentId;
	private final Map<Type, Values> mValuesMap;

	private int mLovePoints;
	private boolean mIsEligibleForLoveDiscount;
	private int mCreditPrice;

	public Price(String contentId) {
		mContentId = contentId;
		mValuesMap = new HashMap<Price.Type, Values>();
	}

	/**
	 * Returns the ID of the content whose price this object holds.
	 */
	public String getContentId() {
		return mContentId;
	}

	/**
	 * Sets currency and price values for a specified type.
	 * 
	 * @param type
	 *            a price type
	 * @param currency
	 *            an ISO currency code
	 * @param amount
	 *            a String representation of a price
	 */
	public void setValues(Type type, String currency, String amount) {
		mValuesMap.put(type, new Values(currency, amount));
	}

	private String getCurrency(Type type) {
		final Values values = mValuesMap.get(type);
		return (values != null) ? values.getCurrency() : "";
	}

	private BigDecimal getAmount(Type type) {
		final Values values = mValuesMap.get(type);
		return (values != null) ? values.getAmount() : INVALID_PRICE;
	}

	/**
	 * Returns "" when the type has no values, or when a non-zero amount has no currency. A zero
	 * amount shows the localized "free" text even without a currency.
	 */
	private String getDisplayString(Type type) {
		final Values values = mValuesMap.get(type);
		if (values != null) {

			final BigDecimal amount = values.getAmount();
			final String currency = values.getCurrency();
			if (amount != null && !INVALID_PRICE.equals(amount)) {
				if (isFree(amount)) {
					return Application.getContext().getString(R.string.free_upper);
				} else {
					if (!TextUtils.isEmpty(currency)) {
						final DecimalFormat format = Price.createFormat(currency);
						return format.format(amount);
					}
				}
			}
		}
		return "";
	}

	public BigDecimal getDefaultAmount() {
		return getAmount(Type.DEFAULT);
	}

	public String getDefaultCurrency() {
		return getCurrency(Type.DEFAULT);
	}

	public String getDefaultDisplayString() {
		return getDisplayString(Type.DEFAULT);
	}

	public BigDecimal getLoveAmount() {
		return getAmount(Type.LOVE);
	}

	public String getLoveCurrency() {
		return getCurrency(Type.LOVE);
	}

	public String getLoveDisplayString() {
		return getDisplayString(Type.LOVE);
	}

	public int getLovePoints() {
		return mLovePoints;
	}

	public void setLovePoints(int lovePoints) {
		mLovePoints = lovePoints;
	}

	public boolean isEligibleForLoveDiscount() {
		return mIsEligibleForLoveDiscount;
	}

	public void setIsEligibleForLoveDiscount(boolean isEligibleForLoveDiscount) {
		mIsEligibleForLoveDiscount = isEligibleForLoveDiscount;
	}

	public int getCreditPrice() {
		return mCreditPrice;
	}

	public void setCreditPrice(int credits) {
		mCreditPrice = credits;
	}

	/**
	 * @return true if the default price is zero, false otherwise
	 */
	public boolean isFree() {
		return isFree(getDefaultAmount());
	}

	public boolean isValid() {
		// An unset default price is invalid even if a love price exists.
		return !INVALID_PRICE.equals(getAmount(Type.DEFAULT));
	}

	@Override
	public String toString() {
		return "Price [" + "mAmount=" + getDefaultAmount() + ", mCurrency=" + getDefaultCurrency() + ", mLoveAmount=" + getLoveAmount()
				+ ", mLoveCurrency=" + getLoveCurrency() + ", mLovePoints=" + mLovePoints + ", mIsEligibleForLoveDiscount="
				+ mIsEligibleForLoveDiscount + ", mCreditPrice=" + mCreditPrice + "]";
	}

	private static boolean isFree(BigDecimal amount) {
		// A zero unscaled value means zero at any scale, so 0.00 counts as free. The invalid
		// marker -1 does not.
		return (amount != null) && (BigInteger.ZERO.compareTo(amount.unscaledValue()) == 0);
	}

	/**
	 * Creates and returns a <code>DecimalFormat</code> specific to the given
	 * <code>currencyCode</code>.
	 * 
	 * @param currencyCode
	 *            A currency code
	 * 
	 * @return The corresponding <code>DecimalFormat</code>
	 */
	public static DecimalFormat createFormat(String currencyCode) {
		return createFormat(currencyCode, false);
	}

	/**
	 * Creates and returns a <code>DecimalFormat</code> specific to the given
	 * <code>currencyCode</code>. The additional <code>truncateDecimal</code>
	 * parameter forces the new format to not have any digits after the decimal
	 * point, if this argument was <code>true</code>.
	 * 
	 * @param currencyCode
	 *            A currency code
	 * @param truncateDecimal
	 *            Whether or not to truncate digits after the decimal point
	 * 
	 * @return The corresponding <code>DecimalFormat</code>
	 */
	public static DecimalFormat createFormat(String currencyCode, boolean truncateDecimal) {
		// Throws IllegalArgumentException for a code that is not ISO 4217, and
		// NullPointerException for null.
		final Currency currency = Currency.getInstance(currencyCode);

		final String symbol;
		if (currencyCode.equals("USD") || currencyCode.equals("CAD")) {
			// Ensure CAD and USD show "$" sign
			symbol = "$";
		} else if (currencyCode.equals("EUR")) {
            symbol = "€";
        } else if(currencyCode.equals("TRY")) {
            symbol = "TL";
        } else { 
            // A period in a DecimalFormat pattern is the decimal separator, so it must be quoted
            // to appear literally in a symbol.
            symbol = currency.getSymbol().replace(".", "'.'"); // certain
                                                               // symbols
                                                               // produce
                                                               // errors
                                                               // when not
                                                               // replaced
                                                               // with the
                                                               // quoted
                                                               // version
        }

		// Only Turkish lira puts the symbol after the number.
		final boolean isSymbolAtEnd = currencyCode.equals("TRY");
		// Some currencies report -1 fraction digits. Such values skip the decimal part below, the
		// same as truncation.
		final int digits = (truncateDecimal ? 0 : currency.getDefaultFractionDigits());

		final StringBuilder buf = new StringBuilder(2 + // 2 digits for
														// the integer part
				symbol.length() + Math.max(digits, 0)); // there is no point
														// in keeping a value < 0
														// for the
														// number of digits
														// after the dot

		// We want to manually control the placement of the currency symbol,
		// so we do not
		// prepend it if it is supposed to be at the end
		if (!isSymbolAtEnd) {
			buf.append(symbol);
		}

		// Now we also want to manually add some zeros to the String, to
		// ensure that the format always
		// shows some value, even if it is "0", for some price between $0.00
		// and $1.
		buf.append('0');
		if (digits > 0) {
			buf.append('.');
			for (int i = 0; i < digits; i++) {
				buf.append('0');
			}
		}

		if (isSymbolAtEnd) {
			buf.append(symbol);
		}

		// For USD with two digits the pattern is "$0.00", so 0.5 formats as "$0.50". For TRY it is
		// "0.00TL".
		return new DecimalFormat(buf.toString());
	}
}
