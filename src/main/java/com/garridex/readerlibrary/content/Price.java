/*
 * Holds a monetary amount with its currency, a discount, a list of taxes and an after-tax amount,
 * and formats the amount for display. Setting a currency code rebuilds a DecimalFormat pattern
 * from createFormat. That one formatter serves both formatPriceAsString and the rounding-based
 * comparison in isSameAmount, so a price's currency decides how many decimals it shows and
 * compares at.
 */
package com.garridex.readerlibrary.content;

import android.text.TextUtils;

import com.mirivio.android.providers.api.onestore.responses.Tax;

import java.io.Serializable;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Currency;

public class Price implements Serializable {

    private static final long serialVersionUID = 6293325132196027306L;

    private double mAmount;
    private String mCurrencyCode;
    private double mDiscountApplied;
    /**
     * Taxes accumulate through addTax, and getTaxes returns this same list, so a caller that
     * changes it changes the price.
     */
    private ArrayList<Tax> mTaxes = new ArrayList<>();
    private double mAmountAfterTax;
    /**
     * Starts with the USD pattern "$0.00" so a price can be formatted before any currency code is
     * set, while mCurrencyCode stays null until then.
     */
    private DecimalFormat mMoney = new DecimalFormat(createFormat(CURRENCY_CODE_USD));

    private static final String EURO_SYMBOL = "\u20AC";

    public static final String PRICE_BEFORE_TAX = "PriceBeforeTax";
    public static final String DISCOUNT_APPLIED = "DiscountApplied";
    public static final String CURRENCY_CODE = "CurrencyCode";
    public static final String TOTAL_PRICE = "TotalPrice";

    private static final String CURRENCY_CODE_USD = "USD";
    private static final String CURRENCY_CODE_CDN = "CAD";
    private static final String CURRENCY_CODE_EURO = "EUR";

    /**
     * Copies only the amount and the currency code. Discount, taxes and after-tax amount of this
     * object keep their current values, and a null or empty incoming code leaves the current
     * currency unchanged.
     */
    public void set(Price newPrice) {
        setAmount(newPrice.getAmount());
        setCurrencyCode(newPrice.getCurrencyCode());
    }

    public double getAmount() {
        return mAmount;
    }

    public void setAmount(double amount) {
        mAmount = amount;
    }

    public String getCurrencyCode() {
        return mCurrencyCode;
    }

    public void setCurrencyCode(String code) {
        // Null or empty codes are ignored, keeping the previous currency and formatter. Codes are
        // upper-cased before lookup, so "cad" becomes "CAD" and formats with the pattern "$0.00".
        if (!TextUtils.isEmpty(code)) {
            mCurrencyCode = code.toUpperCase();
            mMoney = new DecimalFormat(createFormat(mCurrencyCode));
        }
    }

    public String formatPriceAsString() {
        return mMoney.format(mAmount);
    }

    public void setDiscountApplied(double discountApplied) {
        mDiscountApplied = discountApplied;
    }

    public double getDiscountApplied() {
        return mDiscountApplied;
    }

    public void addTax(Tax tax) {
        mTaxes.add(tax);
    }

    public ArrayList<Tax> getTaxes() {
        return mTaxes;
    }

    public void setAmountAfterTax(double amountAfterTax) {
        mAmountAfterTax = amountAfterTax;
    }

    public double getAmountAfterTax() {
        return mAmountAfterTax;
    }

    /**
     * @param amount The amount to compare.
     * @return True if the amount passed in is the same as the amount
     * in this price object. False otherwise.
     *
     * This is NOT the same as the .equals function, it simply compares
     * the amounts and does not take into account the currency code.
     *
     * In particular, "33.333333" == "33.33" will return true since
     * they will both be rounded to 2 decimal places (for $) when comparing.
     */
    public boolean isSameAmount(double amount) {
        boolean same = false;

        // Exact equality short-circuits. Otherwise both values go through the currency formatter,
        // which rounds them to the currency's fraction digits before the strings are compared.
        if (mAmount == amount) {
            same = true;
        } else {
            String thisPrice = mMoney.format(mAmount);
            String otherPrice = mMoney.format(amount);
            same = thisPrice.equals(otherPrice);
        }

        return same;
    }

    /**
     * Builds a DecimalFormat pattern: the symbol, one required integer digit, then a decimal point
     * and one zero per default fraction digit. USD and CAD use "$", EUR uses the euro sign, and
     * other codes use the Currency symbol. Currency.getInstance throws IllegalArgumentException
     * for a code it does not know.
     */
    public static String createFormat(String currencyCode) {
        Currency currencyObj = Currency.getInstance(currencyCode);
        String currencySymbol;
        if (currencyCode.equals(CURRENCY_CODE_USD) ||
            currencyCode.equals(CURRENCY_CODE_CDN)) {
            currencySymbol = "$";
        } else if (currencyCode.equals(CURRENCY_CODE_EURO)) {
            currencySymbol = EURO_SYMBOL;
        } else {
            // Dots inside a symbol are quoted as '.' so DecimalFormat treats them as literal text
            // rather than as the decimal separator.
            currencySymbol = currencyObj.getSymbol().replace(".", "'.'");
        }
        // getDefaultFractionDigits returns -1 for pseudo-currencies. The max with 0 and the > 0
        // check then give a pattern with no decimal part, while USD with 2 digits gives "$0.00".
        int fractionDigitCount = currencyObj.getDefaultFractionDigits();
        StringBuilder buffer = new StringBuilder(currencySymbol.length() + 2 + Math.max(fractionDigitCount, 0));
        buffer.append(currencySymbol);
        buffer.append('0');
        if (fractionDigitCount > 0) {
            buffer.append('.');
            for (int i = 0; i < fractionDigitCount; i++) {
                buffer.append('0');
            }
        }
        return buffer.toString();
    }

}
