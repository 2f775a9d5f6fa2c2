/*
 * Empty class with no fields or methods.
 */
package com.eldara.carmaster.im;

public class InitCallback {
}
