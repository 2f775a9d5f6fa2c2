/*
 * Declares an empty callback interface inside an otherwise empty class.
 */
package com.eldara.carmaster.dialog;

public class AskRewardDlg {

    public interface AskRewardCallback {
    }

}
