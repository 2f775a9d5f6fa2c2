// Stand-in for iFlytek speech: told the init result code.
package com.iflytek.cloud;

public interface InitListener {
    void onInit(int code);
}
