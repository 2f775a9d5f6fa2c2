// Stand-in for the welnefen ads SDK: base of ad responses.
package com.welnefen.ads;

public class STBaseResponse {
}
