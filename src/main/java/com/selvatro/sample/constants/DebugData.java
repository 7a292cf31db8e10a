package com.selvatro.sample.constants;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Placeholder rows for lists that have no data source yet (the withdraw record list).
 */
public class DebugData {

    /**
     * Ten strings "1" to "10". The list is static and mutable, so changes reach every user.
     */
    public static List<String> AdapterData_10 = new ArrayList<>(Arrays.asList("1", "2", "3", "4", "5", "6", "7", "8", "9", "10"));
}
