/*
 * Declares an empty FragmentActivity subclass that adds no behavior of its own.
 */
package com.eldara.carmaster.activity;

import androidx.fragment.app.FragmentActivity;

public class BaseFragmentActivity extends FragmentActivity {

}
