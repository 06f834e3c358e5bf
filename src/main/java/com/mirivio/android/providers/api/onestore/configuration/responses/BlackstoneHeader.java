/*
 * Holds one key/value header pair read from the configuration; equals matches two headers when key
 * and value each match, with null equal only to null.
 */
package com.mirivio.android.providers.api.onestore.configuration.responses;

public final class BlackstoneHeader {
    public String key;
    public String value;

    @Override
    public boolean equals(final Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        final BlackstoneHeader that = (BlackstoneHeader) o;

        if (key != null ? !key.equals(that.key) : that.key != null) return false;
        if (value != null ? !value.equals(that.value) : that.value != null) return false;

        return true;
    }
}
