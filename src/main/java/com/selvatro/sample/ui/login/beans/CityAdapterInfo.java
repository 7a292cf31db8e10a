/*
 * An immutable id-and-name pair, set once in the constructor and read through two getters, with no
 * setters.
 */
package com.selvatro.sample.ui.login.beans;

/**
 * One row of the province/city/district picker.
 */
public class CityAdapterInfo {

    private int id;
    private String name;

    public CityAdapterInfo(int id, String name) {
        this.id = id;
        this.name = name;
    }

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }
}
