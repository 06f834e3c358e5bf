/*
 * Resolves XPath namespace prefixes against a copy of the map passed to the constructor, so later
 * changes to the caller's map have no effect.
 */
package com.mirivio.android.util;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import javax.xml.XMLConstants;
import javax.xml.namespace.NamespaceContext;

/**
 * XPath namespace prefixes from a fixed prefix to URI map.
 */
public class SimpleNamespaceContext implements NamespaceContext {

    private final Map<String, String> mPrefixToUri;

    public SimpleNamespaceContext(Map<String, String> prefixToUri) {
        mPrefixToUri = new HashMap<>(prefixToUri);
    }

    @Override
    public String getNamespaceURI(String prefix) {
        // NamespaceContext requires IllegalArgumentException for a null prefix; an unknown prefix
        // returns the no-namespace URI rather than null.
        if (prefix == null) {
            throw new IllegalArgumentException("Null prefix");
        }
        String uri = mPrefixToUri.get(prefix);
        return uri != null ? uri : XMLConstants.NULL_NS_URI;
    }

    @Override
    public String getPrefix(String namespaceURI) {
        Iterator<String> prefixes = getPrefixes(namespaceURI);
        // When several prefixes share a URI, which one is returned depends on HashMap iteration
        // order.
        return prefixes.hasNext() ? prefixes.next() : null;
    }

    @Override
    public Iterator<String> getPrefixes(String namespaceURI) {
        List<String> prefixes = new ArrayList<>();
        for (Map.Entry<String, String> entry : mPrefixToUri.entrySet()) {
            // A reverse lookup that scans every entry, so each prefix mapped to this URI is
            // collected.
            if (entry.getValue().equals(namespaceURI)) {
                prefixes.add(entry.getKey());
            }
        }
        // Wrapped so that remove on the returned iterator throws, keeping the result read-only.
        return Collections.unmodifiableList(prefixes).iterator();
    }
}
