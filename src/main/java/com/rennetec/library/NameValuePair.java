package com.rennetec.library;

import java.io.Serializable;

/**
 * A named string value: an extra property of a target or a value of an action.
 */
public class NameValuePair implements Serializable {

    private String name;
    private String value;

    public NameValuePair(String name, String value) {
        this.name = name;
        this.value = value;
    }

    public String getName() {
        return name;
    }

    public String getValue() {
        return value;
    }
}
