/*
 * Native module that React Native JavaScript calls through its @ReactMethod entry points, each of
 * which forwards its arguments to one of the callbacks given at construction. Each constructor
 * fills only its own callback field and leaves the others null, so a method whose target callback
 * is absent does nothing. Map arguments are unpacked here into strings, numbers or a ShareInfo
 * object before the callback runs. urlToVc also chooses which ConsultCallback dispatch variant to
 * call from the keys it can read.
 */
package com.eldara.carmaster.payutil;

import android.text.TextUtils;

import com.eldara.carmaster.rnmodule.AskResultPackager;
import com.eldara.carmaster.rnmodule.PhoneConsultPackager;
import com.eldara.log.BCBLog;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.bridge.ReadableMap;
import com.loopj.http.entity.MasterHomePage;

public class ObjcToReactManager extends ReactContextBaseJavaModule {

    /**
     * Set only by the first constructor; receives submit, detail, text-ask, related-question, link
     * and share requests.
     */
    private AskResultPackager.AskResultCallback mCallback;
    /**
     * Set only by the second constructor; receives phone order payment, buy-again and dialing
     * requests.
     */
    private PhoneConsultPackager.PhoneConsultOrderCallBack mPhoneOrderCallback;
    /**
     * Set by the third and fourth constructors; the mine* methods and urlToVc forward to it.
     */
    private ConsultCallback mConsultCallback;
    private WXBindingCallback mbindCallback;

    public ObjcToReactManager(ReactApplicationContext reactContext, AskResultPackager.AskResultCallback callback) {
        super(reactContext);
        mCallback = callback;
    }

    public ObjcToReactManager(ReactApplicationContext reactContext, PhoneConsultPackager.PhoneConsultOrderCallBack callback) {
        super(reactContext);
        mPhoneOrderCallback = callback;
    }

    public ObjcToReactManager(ReactApplicationContext reactContext, ConsultCallback callback) {
        super(reactContext);
        mConsultCallback = callback;
    }

    public ObjcToReactManager(ReactApplicationContext reactContext, ConsultCallback callback, WXBindingCallback bindingCallback) {
        super(reactContext);
        mConsultCallback = callback;
        mbindCallback = bindingCallback;
    }

    @Override
    public String getName() {
        return "ObjcToReactManager";
    }

    @ReactMethod
    public void submitQuestionPop() {
        if (mCallback != null) {
            mCallback.toMain();
        }
    }

    @ReactMethod
    public void toQuestionDetailByid(String qid) {
        if (mCallback != null) {
            mCallback.toDetail(qid);
        }
    }

    @ReactMethod
    public void toQuestionDetail() {
        if (mCallback != null) {
            mCallback.toDetail();
        }
    }

    @ReactMethod
    public void toPayPhoneOrder(ReadableMap data) {
        if (mPhoneOrderCallback != null) {
            String order_id = data.getString("order_id");
            String total_price = data.getString("total_price");
            float price = Float.parseFloat(total_price);
            mPhoneOrderCallback.toPay(order_id, price);
        }
    }

    @ReactMethod
    public void toBuyAgain(String mechanic_uid) {
        if (mPhoneOrderCallback != null) {
            mPhoneOrderCallback.buyAgain(mechanic_uid);
        }
    }

    @ReactMethod
    public void toDialing(String phoneNum) {
        if (mPhoneOrderCallback != null) {
            mPhoneOrderCallback.dialing(phoneNum);
        }
    }

    @ReactMethod
    public void toTxtAsk(String uid) {
        if (mCallback != null) {
            mCallback.toTxtAsk(uid);
        }
    }

    @ReactMethod
    public void toReleatedQue(ReadableMap data) {
        if (mCallback != null) {
            mCallback.toReleatedQue(data.getString("qid"), data.getString("keyWord"));
        }
    }

    /**
     * @param urlDic 首页发现的url4跳转
     */
    @ReactMethod
    public void urlToVc(ReadableMap urlDic) {
        // A null map is only logged, and no callback runs.
        if (null == urlDic) {
            BCBLog.d("rn MinePager click, but data is not MinePager");
            return;
        } else {
            // With the shown constructors, mCallback and mConsultCallback are never both set, so
            // at most one of these two branches acts.
            if (mCallback != null) {
                mCallback.dispatchByLink(urlDic.getString("url"));
            }
            if (mConsultCallback != null) {
                int phase;
                String event = "";
                int car_verify_status = 0;
                // The three reads share one try, so any failure sets phase to -1, including one at
                // car_verify_status after phase was already read; disPatchConsult therefore runs
                // only when UMEvent, phase and car_verify_status all read without error.
                try {
                    event = urlDic.getString("UMEvent");
                    phase = urlDic.getInt("phase");
                    car_verify_status = urlDic.getInt("car_verify_status");
                } catch (Exception e) {
                    phase = -1;
                }
                // An empty UMEvent leads to the one-argument disPatch, UMEvent with phase -1 to
                // the two-argument one, and otherwise all four values are passed; e.g. {url,
                // UMEvent "x", phase 2, car_verify_status 1} calls disPatchConsult(url, "x", 2,
                // 1).
                if (TextUtils.isEmpty(event)) {
                    mConsultCallback.disPatch(urlDic.getString("url"));
                } else {
                    if (phase != -1) {
                        mConsultCallback.disPatchConsult(urlDic.getString("url"), urlDic.getString("UMEvent"),phase,car_verify_status);
                    } else {
                        mConsultCallback.disPatch(urlDic.getString("url"), urlDic.getString("UMEvent"));
                    }

                }
            }
        }
    }

    @ReactMethod
    public void findMechanicsShare(ReadableMap map) {
        BCBLog.d("");
        // Copies the description, pic, title and url keys into a new ShareInfo before handing it
        // on.
        if (mCallback != null) {
            MasterHomePage.ShareInfo info = new MasterHomePage.ShareInfo();
            info.setDescription(map.getString("description"));
            info.setPic(map.getString("pic"));
            info.setTitle(map.getString("title"));
            info.setUrl(map.getString("url"));
            mCallback.toShare(info);
        }
    }

    @ReactMethod
    public void mineToComment(ReadableMap map) {
        if (mConsultCallback != null) {
            // Both ids arrive as numbers and are turned into strings, e.g. targetId 42 becomes
            // "42".
            mConsultCallback.toCommentForTelCounsel(String.valueOf(map.getInt("targetId")), String.valueOf(map.getInt("mid")));
        }
    }

    @ReactMethod
    public void mineToTelAsk(int mechanicId) {
        if (mConsultCallback != null) {
            // The numeric mechanic id is passed on as its decimal string.
            mConsultCallback.toTelCounsel(String.valueOf(mechanicId));
        }
    }

    @ReactMethod
    public void mineToReleatedQue(ReadableMap map) {
        if (mConsultCallback != null) {
            mConsultCallback.mineToReleatedQue(map.getString("qid"), map.getString("keyWord"));

        }
    }

    @ReactMethod
    public void mineToQueDetail(int quesId) {
        if (mConsultCallback != null) {
            // The question id is converted to a string, because ConsultCallback.toDetail takes a
            // String.
            mConsultCallback.toDetail(String.valueOf(quesId));
        }
    }

    @ReactMethod
    public void mineRNPop() {
        if (mConsultCallback != null) {
            mConsultCallback.popBackMain();
        }
    }
}
