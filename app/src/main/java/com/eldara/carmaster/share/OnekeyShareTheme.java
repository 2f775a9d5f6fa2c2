/*
 * Enumerates two share themes, CLASSIC and SKYBLUE, with no other data.
 */
package com.eldara.carmaster.share;

public enum OnekeyShareTheme {
    CLASSIC, SKYBLUE;
}
