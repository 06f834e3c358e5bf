/*
 * Statistics settings that carry an account ID alongside the page pattern kept by StatSettings.
 */
package com.ralvavan.dp.reader.model.stats;

public class GoogleStatSettings extends StatSettings
{
    private static final long serialVersionUID = -5433541437641307370L;

    private String _accountID;

    public GoogleStatSettings(String accountId, String pagePattern)
    {
        super(pagePattern);
        _accountID = accountId;
    }

    /**
     * Equality needs another GoogleStatSettings with an equal account ID; the page pattern and
     * issue ID play no part.
     */
    @Override
    public boolean equals(Object o)
    {
        Boolean res = false;
        if (o instanceof GoogleStatSettings)
        {
            GoogleStatSettings settings = (GoogleStatSettings) o;
            res = settings._accountID.equals(this._accountID);
        }
        return res;
    }
}
