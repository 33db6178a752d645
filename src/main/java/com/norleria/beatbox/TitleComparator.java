/*
 * Orders LibrarySong objects by title with String.compareTo, which is case-sensitive, so "Zebra"
 * sorts before "apple". Raw arguments are cast, so any other type throws ClassCastException.
 */
package com.norleria.beatbox;

import java.util.Comparator;

class TitleComparator implements Comparator {
    final FullPlayer player;

    TitleComparator(FullPlayer player) {
        this.player = player;
    }

    public int compareTitles(LibrarySong a, LibrarySong b) {
        return a.getTitle().compareTo(b.getTitle());
    }

    @Override
    public int compare(Object first, Object second) {
        return compareTitles((LibrarySong) first, (LibrarySong) second);
    }
}
