/*
 * Process-wide static fields through which screens pass objects to each other. Nothing here is
 * synchronized or persisted, so in a new process every value starts as null or zero, and a screen
 * must set a value before another screen reads it.
 */
package com.eldara.carmaster;

import android.os.Handler;

import com.eldara.carmaster.bean.Answer;
import com.eldara.carmaster.bean.Notice;
import com.eldara.carmaster.bean.Question;
import com.eldara.carmaster.bean.UserBean;

/**
 * Values that screens hand to each other for the life of the process.
 */
public class AppSession {

    /** Screen size in pixels, set by the start screen. */
    public static int windowWidth;
    public static int windowHeight;

    /** The question being written or viewed. */
    public static Question question;

    /** The answer shown by the answer detail screen. */
    public static Answer answer;

    /** The notice shown by the notice detail screen. */
    public static Notice notice;

    /** Unread notice count. */
    public static int totalNum;

    /** The signed-in user's profile. */
    public static UserBean user;

    /** The user whose profile is being viewed. */
    public static UserBean currentUser;

    /** Receives the result of a WeChat payment. */
    public static Handler wxHandler;

    /** Text shown after a WeChat sign-in succeeds, in place of the default. */
    public static String wxHintStr;
}
