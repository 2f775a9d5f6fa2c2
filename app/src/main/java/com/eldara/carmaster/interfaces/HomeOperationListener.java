/*
 * Declares a four-callback interface; each callback takes no arguments and returns nothing.
 */
package com.eldara.carmaster.interfaces;

public interface HomeOperationListener {
    void onOperationFirst();

    void onOperationSecond();

    void onOperationThird();

    void onOperationFourth();
}
