// Stand-in for the welnefen ads SDK: a native-ad response (200 with ads, 201 when none could be had).
package com.welnefen.ads;

import java.util.List;

public class STAdResponse extends STBaseResponse {
    public int errorCode;
    public String errorMessage;
    public List<STNativeAd> nativeAds;
}
