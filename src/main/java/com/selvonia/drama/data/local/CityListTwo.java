package com.selvonia.drama.data.local;

import java.util.ArrayList;

/**
 * The two columns of a province and city picker: the provinces, and for each the names of its
 * cities, at the same positions.
 */
public class CityListTwo {

    private ArrayList<String> options1Items = new ArrayList<>();
    private ArrayList<ArrayList<String>> options2Items = new ArrayList<>();

    public ArrayList<String> getOptions1Items() {
        return options1Items;
    }

    public ArrayList<ArrayList<String>> getOptions2Items() {
        return options2Items;
    }
}
