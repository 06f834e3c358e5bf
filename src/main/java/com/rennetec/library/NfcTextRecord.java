package com.rennetec.library;

import android.nfc.NdefRecord;

import java.io.UnsupportedEncodingException;

/**
 * An NFC Wellknown text record in its parsed form.
 */
public class NfcTextRecord
{
    private final String languageCode;
    private final String text;
    private NfcTextRecord(String languageCode, String text) {
        this.languageCode = languageCode;
        this.text = text;
    }

    /**
     * Cuts the provided ndefRecord's payload into language code and text.
     * @return the parsed record
     * @throws IllegalArgumentException If the payload's encoding is not supported or the payload is too short
     */
    public static NfcTextRecord parse(NdefRecord ndefRecord)
    {
        try
        {
            byte[] payload = ndefRecord.getPayload();
            // A text record needs at least the status byte. An empty or missing payload is
            // rejected here.
            if (payload == null || payload.length < 1) {
                throw new IllegalArgumentException("Text record payload is empty");
            }

            byte flags = payload[0];
            // Bit 7 of the status byte picks UTF-16 over UTF-8. The low six bits give the length
            // of the language code, from 0 to 63.
            String encoding = (flags & 128) == 0 ? "UTF-8" : "UTF-16";
            int languageCodeLength = flags & 63;
            // The language code must fit after the status byte. The text may be empty.
            if (languageCodeLength > payload.length - 1) {
                throw new IllegalArgumentException("Language code length exceeds text record payload");
            }

            String languageCode = new String(payload, 1, languageCodeLength, "US-ASCII");
            String text = new String(payload, languageCodeLength + 1, payload.length - languageCodeLength - 1, encoding);

            return new NfcTextRecord(languageCode, text);
        }
        catch (UnsupportedEncodingException e)
        {
            // Should never happen since these charsets are always supported
            throw new IllegalArgumentException(e);
        }
    }

    /** Whether the record's payload can be parsed as a text record. */
    public static boolean isValid(NdefRecord ndefRecord)
    {
        try
        {
            parse(ndefRecord);
            return true;
        }
        catch (IllegalArgumentException e)
        {
            return false;
        }
    }

    public String getText()
    {
        return text;
    }
}
