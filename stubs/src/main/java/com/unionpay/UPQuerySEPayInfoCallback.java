// Stand-in for the UnionPay SDK: answer of UPPayAssistEx.getSEPayInfo.
package com.unionpay;

import android.os.Bundle;

public interface UPQuerySEPayInfoCallback {
    void onResult(String payType, String seType, int resultCode, Bundle bundle);

    void onError(String payType, String seType, String errorCode, String errorMessage);
}
