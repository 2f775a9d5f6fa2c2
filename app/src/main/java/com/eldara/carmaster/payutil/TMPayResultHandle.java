/*
 * Abstract base for pay result handlers that adds no members of its own.
 */
package com.eldara.carmaster.payutil;

public abstract class TMPayResultHandle implements TMPayResultInterFace{
 
}
