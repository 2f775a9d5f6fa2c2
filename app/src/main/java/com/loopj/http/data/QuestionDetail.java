/*
 * Declares an empty serializable type with no fields or behaviour of its own.
 */
package com.loopj.http.data;

import java.io.Serializable;

public class QuestionDetail implements Serializable {
}
