/*
 * A Serializable type with no fields or methods, holding no data.
 */
package com.eldara.carmaster.bean;

import java.io.Serializable;

public class Register_success implements Serializable {
}
