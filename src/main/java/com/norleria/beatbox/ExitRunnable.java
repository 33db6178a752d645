package com.norleria.beatbox;

/**
 * Ignores owner. It ends the whole process through System.exit.
 */
class ExitRunnable implements Runnable {
    final HomeFragment owner;

    ExitRunnable(HomeFragment fragment) {
        owner = fragment;
    }

    @Override
    public void run() {
        // Exit status 0. No further cleanup code runs after this.
        System.exit(0);
    }
}
