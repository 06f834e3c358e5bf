package com.rennetec.library;

import java.io.Serializable;

/**
 * Serializable value holding an id, a name and a description. The constructor is package-private.
 */
public class Marker implements Serializable  {

    private int id;
    private String name;
    private String description;

    Marker(int id,
           String name,
           String description) {
        // The constructor goes through the setters, so any checks added to them also apply when an
        // object is built.
        this.setId(id);
        this.setName(name);
        this.setDescription(description);
    }

    /**
     * The id for this <code>Marker</code>
     * @return <code>int</code> id
     */
    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setName(String name) {
        this.name = name;
    }

    /**
     * The name of this <code>Marker</code>
     * @return <code>String</code> name
     */
    public String getName() {
        return name;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    /**
     * The optional description of this <code>Marker</code>
     * @return <code>String</code> description
     */
    public String getDescription() {
        return description;
    }
}
