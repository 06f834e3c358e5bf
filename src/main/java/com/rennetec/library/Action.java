package com.rennetec.library;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * What an event or a tag asks the app to do: a type code and its named values, as the server
 * sends them.
 */
public class Action implements Serializable {

    private int type;
    private List<NameValuePair> values = new ArrayList<>();

    public Action(int type) {
        this.type = type;
    }

    public int getType() {
        return type;
    }

    public void addNameValue(String name, String value) {
        values.add(new NameValuePair(name, value));
    }

    public List<NameValuePair> getValues() {
        return values;
    }
}
