/*
 * Shows a screen whose whole content is the comment_dialog layout, on top of BaseActivity's
 * behaviour.
 */
package com.eldara.carmaster.ui;

import android.os.Bundle;

import com.eldara.carmaster.R;

public class CommentDialogActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.comment_dialog);
    }

}
