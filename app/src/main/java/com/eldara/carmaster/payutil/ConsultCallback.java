/*
 * Callbacks a host screen implements to act on requests from a React Native page, from dispatching
 * a URL (optionally with UMEvent, phase and car_verify_status) to payment, details, phone
 * consultation and popping back.
 */
package com.eldara.carmaster.payutil;

public interface ConsultCallback {

    void disPatch(String url);

    void disPatch(String url, String UMEvent);

    void toDetail(String quesId);//点击问答进入详情

    void toPay(String orderId, double price, String priceStr);//付款

    void toTelCounsel(String mid);//电话问答

    void toCommentForTelCounsel(String targetId, String mid);//评论页面

    void mineToReleatedQue(String qid, String keyWord);// 建议问问列表

    void popBackMain();//pop界面

    void disPatchConsult(String url, String umEvent, int phase, int car_verify_status);
}
