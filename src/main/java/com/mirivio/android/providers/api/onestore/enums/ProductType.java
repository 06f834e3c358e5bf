/*
 * Product categories whose constant names are lowercase plurals, so name() yields strings such as
 * "books".
 */
package com.mirivio.android.providers.api.onestore.enums;

import java.io.Serializable;

public enum ProductType implements Serializable {
    issues,
    books,
    audiobooks
}
