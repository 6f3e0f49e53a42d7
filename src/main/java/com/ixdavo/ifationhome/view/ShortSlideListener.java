/*
 * Callback for a short slide, carrying how far it slid.
 */
package com.ixdavo.ifationhome.view;

public interface ShortSlideListener {

    void onShortSlide(float slideOffset);
}
