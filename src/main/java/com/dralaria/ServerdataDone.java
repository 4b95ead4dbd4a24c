package com.dralaria;

/**
 * Result of the splash's ad-key step: go on, give up, or restart the splash.
 */
public interface ServerdataDone {
    void onsuccess();

    void fail();

    void reloadActivity();
}
