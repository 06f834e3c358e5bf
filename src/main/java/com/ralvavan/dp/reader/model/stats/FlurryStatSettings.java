/*
 * Statistics settings that carry an API key alongside the page pattern kept by StatSettings.
 */
package com.ralvavan.dp.reader.model.stats;

public class FlurryStatSettings extends StatSettings
{
    private static final long serialVersionUID = -338596814672483392L;

    private String _apiKey;

    public FlurryStatSettings(String apiKey, String pagePattern)
    {
        super(pagePattern);
        _apiKey = apiKey;
    }

    /**
     * Two settings are equal only when both are FlurryStatSettings with equal API keys; the page
     * pattern and issue ID are not compared.
     */
    @Override
    public boolean equals(Object o)
    {
        Boolean res = false;
        if (o instanceof FlurryStatSettings)
        {
            FlurryStatSettings settings = (FlurryStatSettings) o;
            res = settings._apiKey.equals(this._apiKey);
        }
        return res;
    }
}
