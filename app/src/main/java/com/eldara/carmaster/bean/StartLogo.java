/*
 * A Serializable type with no fields or methods; its instances carry no data.
 */
package com.eldara.carmaster.bean;

import java.io.Serializable;

public class StartLogo implements Serializable {
}
