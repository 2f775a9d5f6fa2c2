// Stand-in for the welnefen ads SDK: parameters of an ad request.
package com.welnefen.ads;

public class STAdParams {
    String adSpaceId;
    STListener adListener;

    public STAdParams adSpaceId(String adSpaceId) {
        this.adSpaceId = adSpaceId;
        return this;
    }

    public STAdParams adListener(STListener adListener) {
        this.adListener = adListener;
        return this;
    }
}
