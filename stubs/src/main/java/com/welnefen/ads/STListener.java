// Stand-in for the welnefen ads SDK: receives an ad request's response.
package com.welnefen.ads;

public interface STListener {
    void onResponse(STBaseResponse response);
}
