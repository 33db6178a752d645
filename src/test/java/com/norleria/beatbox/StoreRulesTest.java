/*
 * Holds StoreFragment, GridStoreFragment and StringSplitter to the same split results, so all
 * three treat separators, empty fields and empty input alike.
 */
package com.norleria.beatbox;

import static org.junit.Assert.assertArrayEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The splits behind the category panel and the saved list (StoreFragment, GridStoreFragment, StringSplitter). */
@RunWith(RobolectricTestRunner.class)
public class StoreRulesTest {

    @Test
    public void splitKeepsInnerEmptiesDropsTrailingOne() {
        // Worked: "a,b," gives {"a","b"} because the empty field after the last comma is dropped,
        // "a,,b" keeps its middle empty field, and empty input gives one empty string, not an
        // empty array.
        String[] ab = {"a", "b"}, inner = {"a", "", "b"}, empty = {""};
        assertArrayEquals(ab, StoreFragment.split("a,b,", ","));
        assertArrayEquals(inner, StoreFragment.split("a,,b", ","));
        assertArrayEquals(empty, StoreFragment.split("", "~"));
        assertArrayEquals(ab, GridStoreFragment.split("a,b,", ","));
        assertArrayEquals(inner, GridStoreFragment.split("a,,b", ","));
        assertArrayEquals(empty, GridStoreFragment.split("", "~"));
        // "a,,b," combines both rules: the inner empty field is kept and the trailing one is
        // dropped.
        assertArrayEquals(inner, StringSplitter.split("a,,b,", ","));
        assertArrayEquals(ab, StringSplitter.split("a::b", "::"));
        assertArrayEquals(empty, StringSplitter.split("", ","));
    }
}
