/*
 * Callbacks a host activity provides so background database work can show and hide a loading
 * screen and then refresh.
 */
package com.obtedex.lyke.Interfaces;

public interface LocalDatabaseControl {

    public void refresh();
    public void showLoadingScreen();
    public void hideLoadingScreen();

}
