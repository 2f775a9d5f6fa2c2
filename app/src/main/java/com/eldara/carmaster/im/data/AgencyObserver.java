/*
 * Callback with one generic update method whose argument type each caller picks.
 */
package com.eldara.carmaster.im.data;

public interface AgencyObserver {
    public <T> void update(T t);
}
