/*
 * Declares an empty abstract dialog type with no members or behaviour.
 */
package com.eldara.carmaster.dialog;

public abstract class TipDlg {}
