/*
 * Serializable class with no fields or methods.
 */
package com.loopj.network.entity;

import java.io.Serializable;

public class CMUserCarsResult implements Serializable {
}
