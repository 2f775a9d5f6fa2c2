package com.eldara.carmaster.activity;

import android.support.v4.app.FragmentActivity;

/**
 * Empty base for the app's fragment activities; anything added here reaches every subclass.
 */
public class BaseFragmentActivity extends FragmentActivity {

}
