/*
 * Adapts the RongCloud client to the app's ImAdapter interface. login opens the RongCloud
 * connection and loads a notification sound, and startToChat sets the current ChatParam and user.
 * sendMessage converts an outgoing message and stores it through ImDataServer, uploads image or
 * voice files through UploadUtil, and then posts the message over HTTP with CMHttpSender. The HTTP
 * callbacks write the outcome back to ImDataServer and notify the SendCallback saved by the last
 * sendMessage. Incoming RongCloud messages reach msgReceiver, which turns them into CMMessage rows
 * for ImDataServer. The shared fields param and myself tie these paths together, so sending does
 * nothing until startToChat has set both, and finishToChat clears param again.
 */
package com.eldara.carmaster.im;

import android.app.ActivityManager;
import android.content.Context;
import android.media.AudioManager;
import android.media.SoundPool;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.eldara.carmaster.im.data.AgencyObserver;
import com.eldara.carmaster.im.data.BcBTextMessage;
import com.eldara.carmaster.im.data.CMConversation;
import com.eldara.carmaster.im.data.CMMessage;
import com.eldara.carmaster.im.data.CmChatDetailParam;
import com.eldara.carmaster.im.data.CmConversationUser;
import com.eldara.carmaster.im.data.CmProficientMsg;
import com.eldara.carmaster.im.data.ImDataServer;
import com.eldara.carmaster.im.data.Observer;
import com.eldara.carmaster.im.message.AdoptMessage;
import com.eldara.carmaster.im.message.BaseMessage;
import com.eldara.carmaster.im.message.BaseMessage.IMessageType;
import com.eldara.carmaster.im.message.ImageMessage;
import com.eldara.carmaster.im.message.VoiceMessage;
import com.eldara.carmaster.im.util.ImageProcessor;
import com.eldara.carmaster.im.util.MessageExchanger;
import com.eldara.carmaster.im.util.RCMsgUtil;
import com.eldara.carmaster.im.util.ReceiveMsgProcesser;
import com.eldara.carmaster.im.util.UploadUtil;
import com.eldara.im.R;
import com.eldara.log.BCBLog;
import com.loopj.http.bcb.CMHttpSender;
import com.loopj.http.bcb.CMJsonCallback;
import com.loopj.http.bcb.CMRequestType;
import com.loopj.http.bcb.UPParamProcessor;
import com.loopj.http.entity.BaseEntity;
import com.loopj.http.entity.SendResult;
import com.loopj.http.entity.UPYunEntity;

import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Message;
import io.rong.message.CommandNotificationMessage;
import io.rong.message.TextMessage;

import java.io.File;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.ScheduledThreadPoolExecutor;

import org.apache.http.Header;
import org.litepal.crud.DataSupport;

public class RcClient implements ImAdapter {

    //static
    public final static int clinitFlag;

    static {
        clinitFlag = 0;
    }

    //变量
    private final String TAG = "RcClient";
    private ActivityManager activityManager;
    private ScheduledThreadPoolExecutor mTaskPool;

    /**
     * Created once in the constructor and never reassigned. Nearly all local storage, observer
     * registration and unread counting goes through this instance.
     */
    private ImDataServer dataServer;

    /**
     * Assigned only by login, and only while no connection has been made in the process.
     * disConnect and logout leave RongCloud untouched while it is null.
     */
    private RongIMClient mIMClient;
    private boolean isImAvail = true;
    /**
     * While false, msgReceiver ignores command notifications other than chat_info_add. Switching
     * it off through setExpertMode also clears the current user's expert data.
     */
    private boolean isExpertMode = false;

    private Context context;
    private LocalUser myself;
    private ChatParam param;
    /**
     * Thumbnail bounds in pixels, read from resources at login and passed to
     * ImageProcessor.createThumbImg for outgoing images. Both stay 0 until login runs.
     */
    private int imgHeight;
    private int imgWidth;

    private final int FILE_SIZE = 4;

    /**
     * Replaced by every sendMessage call that passes the first validation. PostMessage and
     * AppendsMessage therefore report to whichever SendCallback was stored last, not necessarily
     * the one given with their own message.
     */
    private ImAdapter.SendCallback mCallBack = null;

    /**
     * Notification ring: soundId stays 0 until load returns, and loadComplete turns true in the
     * SoundPool listener. msgReceiver plays the ring only when both are set and no chat is open,
     * that is, when param is null.
     */
    private SoundPool soundPool;
    private int soundId = 0;
    private boolean loadComplete = false;


    //静止
    private static boolean hasConnected = false;

    /**
     * Only builds the ImDataServer. Context, myself, the image sizes and the sound are set later
     * by login, so calls that read myself need login or startToChat first.
     */
    public RcClient() {
        dataServer = new ImDataServer();
    }

    @Override
    public synchronized void login(final Context context,
                                   final String appKey,
                                   LocalUser myself,
                                   ImAdapter.LoginCallback callback) throws Exception{
        // myself is not checked and may be null. msgReceiver then drops every incoming message
        // until startToChat supplies a user.
        if(null == appKey || null == context){
            throw new Exception("param key must not be null");
        }
        // The application context is kept rather than the caller's, so a long-lived client does
        // not hold an Activity.
        this.context = context.getApplicationContext();
        activityManager = (ActivityManager) this.context.getSystemService( Context.ACTIVITY_SERVICE);
        imgWidth = context.getResources().getDimensionPixelSize(R.dimen.img_width);
        imgHeight = context.getResources().getDimensionPixelSize(R.dimen.img_height);
        this.myself = myself;

        // hasConnected is static, so only the first login in the process opens a RongCloud
        // connection; it becomes true only in RcConnectCallback.onSuccess and false again in
        // disConnect or logout. A later login while connected leaves mIMClient as it was, which is null on a
        // fresh instance.
        if(!hasConnected){
            // The LoginCallback is reported only through RcConnectCallback, which is also the only
            // place that sets hasConnected to true.
            this.mIMClient = RongIMClient.connect(appKey, new RcConnectCallback(callback));
            BCBLog.d("RcClient-->login() connect");
        }

        // Any failure while setting up the sound is swallowed, so login never fails because of the
        // ring. The pool allows up to 5 streams on the music stream, and loadComplete is set
        // whatever status the load reports.
        try{
            soundPool = new SoundPool(5, AudioManager.STREAM_MUSIC, 0);
            soundPool.setOnLoadCompleteListener(new SoundPool.OnLoadCompleteListener() {
                @Override
                public void onLoadComplete(SoundPool soundPool, int sampleId, int status) {
                    loadComplete = true;
                }
            });
            soundId = soundPool.load(this.context, R.raw.ring, 1);
        }catch (Throwable e){

        }
    }

    @Override
    public synchronized void disConnect() {
        // With no client created by login there is nothing to close, and hasConnected is left
        // unchanged.
        if(null == mIMClient){
            return ;
        }

        hasConnected = false;

        mIMClient.disconnect();
    }

    @Override
    public synchronized void release() {
    }

    /**
     * 获取聊天记录详情
     * @param param
     * @param token
     * @param callback 失败方法会在当前线程中回调
     */
    @Override
    public void getChatDetail(CmChatDetailParam param,String token, CmChatDetailCallback callback){
        // With a null callback there is nowhere to report, so the call does nothing. A null param
        // fails at once on the caller's thread.
        if(null == callback){
            return ;
        }

        if(null == param){
            callback.onFailed();
            return ;
        }

        getMsgFromServer(token,param,callback);
    }

    /**
     * Uses the HTTP sender that the callback supplies and falls back to uid "0" when no user is
     * set. An exception while building or sending the request is reported through onFailed.
     * ConvDetailCallback receives the param, the callback, dataServer and the uid to handle the
     * reply.
     */
    private void getMsgFromServer(String token,CmChatDetailParam param, CmChatDetailCallback callback){
        try{
            CMHttpSender httpSender = callback.getHttpSender();
            String myUid = "0";
            if(null != myself){
                myUid = myself.uid;
            }
            httpSender.getWithToken(null,CMRequestType.CONVERSATION_DETAIL,param.formatToMap(),token,
                    new ConvDetailCallback(param, callback, dataServer, myUid));
        }catch (Exception e){
            BCBLog.d("getMsgFromServer()",e);
            callback.onFailed();
        }
    }

    @Override
    public synchronized List<CMConversation> getConversations(String uid){
        // Reads straight from ImDataServer's static list. The synchronized modifier only orders
        // this call against the client's other synchronized methods.
        return ImDataServer.getConversationList(uid);
    }

    /**
     * 设定聊天对象（进入聊天界面时调用）
     * @param param
     * @param myself
     * @throws Exception
     */
    @Override
    public synchronized void startToChat(ChatParam param, LocalUser myself) throws Exception{
        if(null == myself){
            throw new Exception("param user must not be null");
        }
        // myself is replaced and its CmConversationUser is passed to getUser before param is
        // checked. An illegal param therefore still changes the current user.
        this.myself = myself;

        CmConversationUser cmUser = new CmConversationUser();
        cmUser.setAvatar(myself.avatar);
        cmUser.setName(myself.name);
        cmUser.setUid(myself.uid);
        cmUser.setOwnner(myself.uid);

        CmConversationUser.getUser(cmUser);

        // Legality is judged against the new user's uid. On failure the exception leaves the
        // previous param in place.
        if(null == param || !param.isLegal(this.myself.uid)){
            throw new Exception("param is not illegal");
        }

        this.param = param;

        // Tells the data server which question and target the user just opened, keyed by the
        // user's own uid.
        dataServer.enterExpertChat(myself.uid,param.qid,param.targetUid);


    }

    @Override
    public synchronized void finishToChat(){
        // With param null, sendMessage returns early, upload lambdas save their message with the
        // false flag, incoming messages are converted with null target, answer and question ids,
        // and the ring can play again.
        this.param = null;
    }

    @Override
    public synchronized void registeObserver(Observer.ObserveType type, AgencyObserver observer) {
        dataServer.registeObserver(type,observer);
    }

    @Override
    public synchronized <T extends BaseMessage> void sendMessage(T msg, final SendCallback callback){
        // Invalid input returns silently. The callback is neither stored nor called, and nothing
        // is saved.
        if(null == param || null == myself || !param.isLegal(myself.uid) || null == msg){
            BCBLog.d("RcClient-->sendMessage() param is illegal");
            writeIMLog("RcClient-->sendMessage() param is illegal");
            return ;
        }

        // The callback is stored before the image and conversion checks, so a message rejected
        // below still replaces the previous callback.
        this.mCallBack = callback;

        if(msg.getType() == IMessageType.TYPE_IMAGE){
            String imgPath = ((ImageMessage)msg).getPath();

            if(!(new File(imgPath).exists())){
                writeIMLog("RcClient-->sendMessage() image does not exist");
                return ;
            }
        }

        // exchange builds the RongCloud-side message for the current question. A null result or an
        // empty extra JSON drops the message before anything is stored.
        BcBTextMessage rcMsg = MessageExchanger.exchange(msg,myself,param.qid);

        if(null == rcMsg){
            BCBLog.d("RcClient-->sendMessage() format message failed");
            writeIMLog("RcClient-->sendMessage() format message failed");
            return ;
        }

        if(TextUtils.isEmpty(rcMsg.getExtra())){
            BCBLog.d("RcClientit's a exception that its extra field is null");
            writeIMLog("it's a exception that its extra field is null");
            return ;
        }


        /**
         * 创建服务器传输的本地信息
         */
        CMMessage cmMsg = null;

        try{
            // parseMessage builds the local CMMessage row from the current user, the ChatParam and
            // the converted message.
            cmMsg = MessageExchanger.parseMessage(myself,param,rcMsg, msg.getType());

            // Adopt, cut-down, end-expert, repair-suggestion and invite messages are only saved
            // locally and are never uploaded or posted.
            if(IMessageType.TYPE_ADOPT == msg.getType() ||
                    IMessageType.TYPE_CUTDOWN == msg.getType() ||
                    IMessageType.TYPE_END_EXPERT == msg.getType() ||
                    IMessageType.TYPE_REPAIR_SUGG == msg.getType() ||
                    IMessageType.TYPE_INVITE == msg.getType()){
                dataServer.saveLocalMessage(cmMsg,param.targetUid);
                return ;
            }

            if(msg.getType() == IMessageType.TYPE_IMAGE){//创建图片缩略图
                String path = ((ImageMessage)msg).getPath();
                String thumbPath = ImageProcessor.createThumbImg(path, imgWidth, imgHeight);
                cmMsg.setImg_url("file://"+thumbPath);
            }

            if(msg.getType() == IMessageType.TYPE_VOICE){
                cmMsg.setAudio_url(((VoiceMessage)msg).getPath());
            }

            cmMsg.setNet_state(1);

            // The LocalUser passed here carries only the uid of the question's owner, qUserId; its
            // other fields stay unset.
            LocalUser insuser = new LocalUser();
            insuser.uid = param.qUserId;
            dataServer.saveSendingMessage(cmMsg,param.qid,param.targetUid,param.qContent,insuser);
        }catch (Exception e){
            BCBLog.d("sendMessage() ",e);
        }

        /**
         * 是否是语音，存储在又拍云服务器中
         */
        if(msg.getType() == IMessageType.TYPE_VOICE){
            saveToUPY(((VoiceMessage)msg).getPath(),rcMsg,cmMsg);
            return ;
        }

        /**
         * 如果是图片消息，存放到又拍云服务器，以获得消息服务器url
         */
        if(msg.getType() == IMessageType.TYPE_IMAGE){
            CMHttpSender httpSender = new CMHttpSender();
            String path = ((ImageMessage)msg).getPath();
            // The compressed copy, not the original file, is uploaded. A null result stores the
            // row with the false flag and stops.
            String newPath = ImageProcessor.compressImage(path, context);

            if(null == newPath){
                dataServer.saveSentMessage(cmMsg, false, param.targetUid);
                writeIMLog("other change to jpg failed");
                return ;
            }

            // Only exceptions thrown while starting the upload are caught here. Failures reported
            // later are handled inside the uploadImage lambda.
            try {
                uploadImage(rcMsg, cmMsg, newPath);
            }catch (Exception e){
                BCBLog.d(TAG, e);

                dataServer.saveSentMessage(cmMsg, false, param.targetUid);
            }

            return ;
        }

        // Text and the remaining types are posted directly with isResend false, so a failed HTTP
        // post is saved again by the callback's onFail.
        postMsg(rcMsg, cmMsg, false);
    }

    /**
     * 将音频存储到又拍云
     * @param path
     * @param rcMsg
     * @param cmMsg
     */
    private void saveToUPY(String path,BcBTextMessage rcMsg,CMMessage cmMsg){
        try {
            // An empty path stores the row with the false flag, and nothing is uploaded.
            if(TextUtils.isEmpty(path)){
                dataServer.saveSentMessage(cmMsg,false,param.targetUid);
                writeIMLog("other change to jpg failed");
                return;
            }

            CMHttpSender httpSender = new CMHttpSender();
            File file = new File(path);

            // A missing file throws before any save in this method, so the row keeps what
            // sendMessage saved and the exception is only logged.
            if(!file.exists()){
                throw new Exception("file in path does not exist!");
            }

            // The recording is renamed to <md5>.mp3 in the same folder, so identical audio always
            // gets the same name. url holds the new path even when renameTo fails.
            String fMd5 = UPParamProcessor.getFileMd5(file);
            //替换名称
            File newFile = new File(file.getParent()+"/"+fMd5+".mp3");
            String url = newFile.getAbsolutePath();
            boolean result = file.renameTo(newFile);
            if(result){
                //删除原文件
                file.delete();
            }

            // The local path goes into audio_url and into the url key of the extra JSON, and the
            // row is saved again. uploadVoice later replaces url with the remote address and adds
            // file_md5.
            cmMsg.setAudio_url(url);

            JSONObject object = JSON.parseObject(cmMsg.getExtral());
            object.put("url", url);
            cmMsg.setExtral(object.toJSONString());

            LocalUser insuser = new LocalUser();
            insuser.uid = param.qUserId;
            dataServer.saveSendingMessage(cmMsg,param.qid,param.targetUid,param.qContent,insuser);

            uploadVoice(rcMsg, cmMsg, fMd5,url);
        }catch (Exception e){
            BCBLog.d("",e);
        }
    }

    /**
     * Uploads the file through UploadUtil.INSTANCE. The lambda receives the remote URL, and an
     * empty string means none was returned. It writes that URL into the url key of the extra JSON
     * on both the RongCloud message and a fresh CMMessage with the same id. It posts with isResend
     * true, so a failed post is not saved again by onFail.
     */
    private void uploadImage(final BcBTextMessage rcMsg, final CMMessage cmMsg, final String url){
        UploadUtil uploadUtil = UploadUtil.INSTANCE;
        uploadUtil.uploadImage(url, imgUrl -> {

            if(imgUrl.isEmpty() || null == param){
                dataServer.saveSentMessage(cmMsg, false, cmMsg.getTargetUid());
                return null;
            }

            JSONObject object = JSON.parseObject(cmMsg.getExtral());
            object.put("url", imgUrl);
            String extral = object.toJSONString();
            rcMsg.setExtra(extral);

            CMMessage message = new CMMessage();
            message.setId(cmMsg.getId());
            message.setImg_url(imgUrl);
            message.setExtral(extral);

            // With no real target (uid empty or "0") the row is not updated in the database. The
            // fresh message is posted with content, question id and type filled in, and for target
            // "0" postMsg routes it to appdendMsg.
            if(TextUtils.equals("0",param.targetUid) || TextUtils.isEmpty(param.targetUid)){
                message.setContent(imgUrl);
                message.setQuestion_id(param.qid);
                message.setType(IMessageType.TYPE_IMAGE.getValue());
                postMsg(rcMsg, message, true);
            }else {
                // With a target, LitePal's update writes only the fields set on message (img_url
                // and extral) to the row with that id. If fewer than 1 row changed, the original
                // is saved with the false flag. Otherwise the row is reloaded so the post carries
                // all its columns.
                int res = message.update(cmMsg.getId());

                if(res < 1){
                    dataServer.saveSentMessage(cmMsg, false, cmMsg.getTargetUid());
                    return null;
                }

                CMMessage idMessage = dataServer.getMessage(cmMsg.getId()+"");
                postMsg(rcMsg, idMessage, true);

            }

            return null;
        });
    }

    /**
     * Mirrors uploadImage for audio. The extra JSON also gets file_md5, and for an open question
     * the whole extra JSON becomes the content, matching the type-3 branch of appdendMsg and
     * postMsg, which send extral.
     */
    private void uploadVoice(final BcBTextMessage rcMsg, final CMMessage cmMsg, final String fMd5, final String url){
        UploadUtil uploadUtil = UploadUtil.INSTANCE;

        uploadUtil.uploadVoice(url, audioUrl -> {

            if(audioUrl.isEmpty() || null == param){
                dataServer.saveSentMessage(cmMsg, false, cmMsg.getTargetUid());
                return null;
            }

            JSONObject object = JSON.parseObject(cmMsg.getExtral());
            object.put("url", audioUrl);
            object.put("file_md5", fMd5);
            String extral = object.toJSONString();
            rcMsg.setExtra(extral);

            CMMessage message = new CMMessage();
            message.setId(cmMsg.getId());
            message.setAudio_url(audioUrl);
            message.setExtral(extral);

            if(TextUtils.equals("0",param.targetUid) || TextUtils.isEmpty(param.targetUid)){
                message.setContent(extral);
                message.setQuestion_id(param.qid);
                message.setType(IMessageType.TYPE_VOICE.getValue());
                postMsg(rcMsg, message, true);
            }else {
                int res = message.update(cmMsg.getId());

                if(res < 1){
                    dataServer.saveSentMessage(cmMsg, false, cmMsg.getTargetUid());
                    return null;
                }

                CMMessage idMessage = dataServer.getMessage(cmMsg.getId()+"");
                postMsg(rcMsg, idMessage, true);

            }

            return null;
        });
    }

    /**
     * Posts to the question-append endpoint without a to_uid, authenticated with myself.key. The
     * content field depends on type: 2 sends img_url, 3 sends the extra JSON, and any other type
     * sends content. For example, a type-3 row sends its JSON with url and file_md5.
     */
    private void appdendMsg(CMMessage cmMsg, boolean isResend){
        CMHttpSender httpSender = new CMHttpSender();
        HashMap params = new HashMap<>();

        params.put("question_id", cmMsg.getQuestion_id());
        params.put("from_uid", myself.uid);
        params.put("content_type", cmMsg.getType()+"");

        if(2 == cmMsg.getType()){
            params.put("content", cmMsg.getImg_url());
        }else if(3 == cmMsg.getType()){
            params.put("content", cmMsg.getExtral());
        }else {
            params.put("content", cmMsg.getContent());
        }

        try {
            httpSender.postWithToken(null, CMRequestType.SEND_QUESTION_APPEND,params,myself.key,
                    new AppendsMessage(cmMsg, isResend, param.targetUid));
        }catch (Exception e){
            BCBLog.d(TAG,e);
        }
    }

    /**
     * Chooses the route for a post. A real target (not null, not "0") together with
     * param.hasAnswer goes to IM_SEND with to_uid, and PostMessage handles the reply. Otherwise
     * appdendMsg is used: targetUid "0" always appends, and targetUid "u1" with hasAnswer false
     * appends too.
     */
    private void postMsg(BcBTextMessage rcMsg, CMMessage cmMsg, boolean isResend){

        if(null != param.targetUid && !TextUtils.equals("0",param.targetUid) && param.hasAnswer){//发送给专家的
            CMHttpSender httpSender = new CMHttpSender();

            HashMap params = new HashMap<>();

            params.put("question_id", cmMsg.getQuestion_id());
            params.put("from_uid", myself.uid);
            if(null != param.targetUid && !TextUtils.equals("0",param.targetUid)){
                params.put("to_uid", param.targetUid);
            }

            params.put("content_type", cmMsg.getType()+"");

            if(2 == cmMsg.getType()){
                params.put("content", cmMsg.getImg_url());
            }else if(3 == cmMsg.getType()){
                params.put("content", cmMsg.getExtral());
            }else {
                params.put("content", cmMsg.getContent());
            }

            // An exception thrown while issuing the request is only logged, and no callback fires
            // for the message.
            try {
                httpSender.postWithToken(null, CMRequestType.IM_SEND,params,myself.key,
                        new PostMessage(rcMsg,cmMsg,isResend,param.targetUid));
            }catch (Exception e){
                BCBLog.d(TAG,e);
            }

        }else {
            appdendMsg(cmMsg,isResend);
        }
    }

    private void writeIMLog(String msg){
    }

    @Deprecated
    private void writeIMLog(String msg,Exception e){
    }

    @Override
    public synchronized void unRegisteObserver(Observer.ObserveType type, AgencyObserver observer) {
        dataServer.unRegisteObserver(type,observer);
    }

    @Override
    public synchronized int getUnReadCount(String conversationId){
        // An empty id returns 0 without asking the data server.
        if(TextUtils.isEmpty(conversationId)){
            return 0;
        }else {
            return dataServer.getUnReadCount(conversationId);
        }
    }

    @Override
    public void deleteAll() {
        dataServer.deleteAll();
    }

    @Override
    public void deleteAllChatMsg(){
        dataServer.deleteAllChatMsg();
    }

    @Override
    public synchronized boolean clearAllUnReadCount(String targetId){
        // An empty target returns false without touching stored counts.
        if(TextUtils.isEmpty(targetId)){
            return false;
        }

        return dataServer.clearAllUnReadCount(targetId);
    }

    @Override
    public synchronized void reSendMessage(String msgId) throws Exception{

        // Resending works from the stored row alone. It must exist and have extra JSON, otherwise
        // this throws.
        CMMessage cmMsg = dataServer.getMessage(msgId);

        if(null == cmMsg || TextUtils.isEmpty(cmMsg.getExtral())){
            writeIMLog("RcClient-->sendMessage() extral field is illegal, don't send");
            throw new Exception("can not find local message with msgIds");
        }

        // saveReSendMsg receives the row before net_state is set to 1 on the in-memory copy.
        dataServer.saveReSendMsg(cmMsg);

        cmMsg.setNet_state(1);

        // A fresh RongCloud message is rebuilt from the stored content and extra, so the original
        // message object is not needed.
        BcBTextMessage rcMsg = new BcBTextMessage(cmMsg.getContent());
        rcMsg.setExtra(cmMsg.getExtral());

        /**
         * 图片消息的话，重新传输
         */
        if(2 == cmMsg.getType() && !cmMsg.getImg_url().startsWith("http://")){
            CMHttpSender httpSender = new CMHttpSender();
            String path = cmMsg.getImg_url();

            String newPath = path.startsWith("file://")?path.replace("file://",""):path;

            try {
                uploadImage(rcMsg, cmMsg, newPath);
            }catch (Exception e){
                BCBLog.d(TAG, e);
            }

            return;
        }

        /**
         * 语音
         */
        if(3 == cmMsg.getType() && !cmMsg.getAudio_url().startsWith("http://")){

            try{
                CMHttpSender httpSender = new CMHttpSender();
                String url = cmMsg.getAudio_url();
                File file = new File(url);

                if(!file.exists()){
                    throw new Exception("file in path does not exist!");
                }

                String fMd5 = UPParamProcessor.getFileMd5(file);
                String path = cmMsg.getAudio_url();

                // Only a file still named default.mp3 is renamed to <md5>.mp3. A file that
                // saveToUPY already renamed keeps its name and path.
                if(path.endsWith("default.mp3")){
                    //替换名称
                    File newFile = new File(file.getParent()+"/"+fMd5+".mp3");
                    path = newFile.getAbsolutePath();
                    boolean result = file.renameTo(newFile);
                    if(result){
                        //删除原文件
                        file.delete();
                    }
                }

                uploadVoice(rcMsg, cmMsg, fMd5, path);
            }catch (Exception e){
                BCBLog.d("",e);
            }
            return;
        }

        // Everything else, including images and voice already uploaded, is posted again with
        // isResend true, so a failed resend is not stored again by onFail.
        postMsg(rcMsg, cmMsg, true);
    }

    @Override
    public synchronized void focusQuestion(String questionId,String targetId){
        dataServer.clearUnReadCount(questionId,targetId);
    }

    @Override
    public synchronized RongIMClient.OnReceiveMessageListener getMsgReceiver(){
        // Returns the listener for the caller to register with RongIMClient; the shown code never
        // registers it with RongIMClient itself.
        return msgReceiver;
    }

    @Override
    public synchronized RongIMClient.ConnectionStatusListener getStatusReceiver(){
        return statusReceiver;
    }

    /**
     * Unlike sendMessage, this uses the ChatParam passed in rather than the stored one, and only
     * saves the message locally. myself must be set, because its uid is read for the legality
     * check.
     */
    @Override
    public synchronized void adopt(ChatParam chatParam,AdoptMessage msg) throws Exception{
        if(null == msg || msg.getType() != IMessageType.TYPE_ADOPT){
            throw new Exception("msg must not be null or not be adopt message");
        }

        if(null == chatParam || !chatParam.isLegal(myself.uid)){
            throw new Exception("param is not legal");
        }

        // Conversion or save errors are logged rather than thrown, so callers see success once the
        // checks above pass.
        try{
            BcBTextMessage bcBMessage = MessageExchanger.exchange(msg,myself,chatParam.qid);
            CMMessage cmMessage = MessageExchanger.parseMessage(myself,chatParam,bcBMessage,msg.getType());

            dataServer.saveLocalMessage(cmMessage,chatParam.targetUid);
        }catch (Exception e){
            BCBLog.e(TAG,e);
        }
    }

    /**
     * Shuts down the task pool, then logs out of RongCloud; myself is cleared only after that
     * logout call returns, and hasConnected is cleared.
     */
    @Override
    public synchronized void logout(){
        try{
            if(null != this.mTaskPool){
                this.mTaskPool.shutdown();
                this.mTaskPool = null;
            }

            // Cleared even when no client exists, so the next login in the process connects again.
            hasConnected = false;

            if(null == mIMClient){
                return ;
            }

            mIMClient.logout();
            this.myself = null;
        }catch (Exception ex){
            BCBLog.d("",ex);
        }
    }

    @Override
    public final synchronized boolean isLogined(){
        return true;
    }


    //私有RongCloud Listener
    RongIMClient.ConnectionStatusListener statusReceiver = new RongIMClient.ConnectionStatusListener(){

        // Maps four RongCloud states to ImDataServer notifications, and a kick by another client
        // becomes notifyOffline. Any other status is only logged.
        @Override
        public void onChanged(ConnectionStatus connectionStatus) {
            BCBLog.d("onChanged() has received change message");

            if(connectionStatus == ConnectionStatus.CONNECTING){
                dataServer.notifyImStatus(ImStatus.CONNECTING);
            }else if(connectionStatus == ConnectionStatus.DISCONNECTED){
                dataServer.notifyImStatus(ImStatus.DISCONNECTED);
            }else if(connectionStatus == ConnectionStatus.CONNECTED){
                dataServer.notifyImStatus(ImStatus.CONNECTED);
            } else if (connectionStatus == ConnectionStatus.KICKED_OFFLINE_BY_OTHER_CLIENT) {
                dataServer.notifyOffline();
            }
        }
    };

    /**
     * Handles command notifications, BcBTextMessage and TextMessage. Any other content returns
     * false. Each branch reads param for the open chat's target, answer and question ids and
     * passes nulls when no chat is open.
     */
    RongIMClient.OnReceiveMessageListener msgReceiver = new RongIMClient.OnReceiveMessageListener(){

        @Override
        public boolean onReceived(Message message, int i) {
            BCBLog.i("has received rc message");
            // Without a known user nothing is stored, so messages that arrive before login or
            // startToChat are dropped.
            if(null == myself){
                return false;
            }

            if (message.getContent() instanceof CommandNotificationMessage) {
                CommandNotificationMessage conn = (CommandNotificationMessage) message.getContent();
                // chat_info_add carries its payload in the data string. An empty payload counts as
                // handled. The payload is converted with the receive time and stored, and
                // exceptions still return true.
                if (TextUtils.equals("chat_info_add", conn.getName())) {
                    try{
                        String extral = conn.getData();
                        if(TextUtils.isEmpty(extral)){
                            return true;
                        }

                        String targetId = null;
                        String answerId = null;
                        String questionId = null;

                        if(null != param){
                            targetId = param.targetUid;
                            answerId = param.qAnswerId;
                            questionId = param.qid;
                        }

                        long receiveT = message.getReceivedTime();
                        CMMessage dbMsg = RCMsgUtil.rcCmdToCm(receiveT, myself.uid, targetId, answerId, extral, questionId);

                        if (null == dbMsg) {
                            BCBLog.d("exception: dbMsg is null");
                            return false;
                        }

                        dataServer.insertReceivedMessage(dbMsg, targetId, questionId, receiveT);
                    }catch (Exception e){
                        BCBLog.d("",e);
                    }


                    return true;
                }else {
                    // Other commands are stored through ReceiveMsgProcesser only in expert mode.
                    // Outside it they return false untouched.
                    if(!isExpertMode){
                        return false;
                    }else {
                        ReceiveMsgProcesser.saveMsg(message,myself.uid,dataServer, param);

                        return true;
                    }
                }

            }else if (message.getContent() instanceof BcBTextMessage) {
                // The ring plays only when no chat is open and the sound has loaded. The play
                // arguments mean full left and right volume, priority 1, no loop and normal rate,
                // and any playback error is swallowed.
                if(param == null && loadComplete && soundId != 0){
                    try{
                        soundPool.play(soundId,1.0F,1.0F,1,0,1.0F);
                    }catch (Throwable t){

                    }
                }

                try {
                    String targetId = null;
                    String answerId = null;
                    String questionId = null;
                    if(null != param){
                        targetId = param.targetUid;
                        answerId = param.qAnswerId;
                        questionId = param.qid;
                    }

                    long receiveT = message.getReceivedTime();
                    CMMessage dbMsg = RCMsgUtil.rcToCm((BcBTextMessage) message.getContent(), myself.uid, targetId, answerId, receiveT);


                    if (null == dbMsg) {
                        BCBLog.d("exception: dbMsg is null");
                        return false;
                    }

                    try{
                        // A type-12 row goes to updtForNotice instead of being inserted. If that
                        // throws, the row falls through and is inserted like any other message.
                        if(12 == dbMsg.getType()){
                            dataServer.updtForNotice(receiveT, dbMsg, myself.uid, param);
                            return true;
                        }
                    }catch (Exception e){
                        BCBLog.d(TAG, e);
                    }

                    dataServer.insertReceivedMessage(dbMsg, targetId, questionId, receiveT);
                }catch (Exception e){
                    BCBLog.e("RcClient",e);
                }
                // false is returned even after a successful insert. In this branch only the
                // type-12 path returns true.
                return false;

            } else if(message.getContent() instanceof TextMessage){

                // Same steps as the BcBTextMessage branch, with the standard RongCloud TextMessage
                // converted by the other rcToCm overload.
                if(param == null && loadComplete && soundId != 0){
                    try{
                        soundPool.play(soundId,1.0F,1.0F,1,0,1.0F);
                    }catch (Throwable t){

                    }
                }

                try {
                    String targetId = null;
                    String answerId = null;
                    String questionId = null;
                    if(null != param){
                        targetId = param.targetUid;
                        answerId = param.qAnswerId;
                        questionId = param.qid;
                    }

                    long receiveT = message.getReceivedTime();
                    CMMessage dbMsg = RCMsgUtil.rcToCm((TextMessage) message.getContent(), myself.uid, targetId, answerId, receiveT);

                    if (null == dbMsg) {
                        BCBLog.d("exception: dbMsg is null");
                        return false;
                    }

                    try{
                        if(12 == dbMsg.getType()){
                            dataServer.updtForNotice(receiveT, dbMsg, myself.uid, param);
                            return true;
                        }
                    }catch (Exception e){
                        BCBLog.d(TAG, e);
                    }

                    dataServer.insertReceivedMessage(dbMsg, targetId, questionId, receiveT);
                }catch (Exception e){
                    BCBLog.e("RcClient",e);
                }

                return false;

            } else {
                return false;
            }
        }
    };



    /**
     * Turns the connect result into LoginCallback calls. A bad token becomes NOT_AVAIL_AUTHEN, any
     * other error becomes NOT_AVAIL_NET with the error code text, and success sets the static
     * hasConnected first. A null callback only logs.
     */
    class RcConnectCallback extends RongIMClient.ConnectCallback{

        private ImAdapter.LoginCallback mCallback;

        public RcConnectCallback(ImAdapter.LoginCallback callback) {
            mCallback = callback;
        }

        @Override
        public void onTokenIncorrect() {
            BCBLog.d("RcClient--> onTokenIncorrect");

            if(null == mCallback){
                BCBLog.d("RcClient-->");
            }else {
                mCallback.onFailed(FailedType.NOT_AVAIL_AUTHEN, "error token");
            }
        }

        @Override
        public void onError(RongIMClient.ErrorCode errorCode) {
            BCBLog.d("RcClient--> connect onError() "+
                    errorCode.getValue() + ","+errorCode.getMessage());

            if(null == mCallback){
                BCBLog.d("RcClient-->");
            }else {
                mCallback.onFailed(FailedType.NOT_AVAIL_NET, "" + errorCode);
            }
        }

        @Override
        public void onSuccess(String s) {
            BCBLog.d("RcClient-->onSuccess() "+s);

            hasConnected = true;

            if(null == mCallback){
                BCBLog.d("RcClient-->");
            }else {
                mCallback.onSuccess();
            }
        }
    }

    /**
     * Reply handler for IM_SEND posts, holding the sent row, its target uid and the RongCloud
     * message whose extra gets the server id.
     */
    class PostMessage implements CMJsonCallback{
        private CMMessage mSendMsg;
        private boolean isResent;
        private String targetId;
        private BcBTextMessage textMsg;


        public PostMessage(BcBTextMessage textMsg,CMMessage msg, boolean isReSent, String tId){
            mSendMsg = msg;
            isResent = isReSent;
            targetId = tId;
            this.textMsg = textMsg;
        }

        /**
         * Only a SendResult with code 0 counts as success. The returned id becomes msg_id, the
         * stored SendCallback gets onSuccess with the message type, and the row is saved with
         * true. A null reply, another class or a non-zero code saves it with false, and a non-zero
         * code also keeps the server message in error_msg.
         */
        @Override
        public void onSuccess(String s, Object o,Header[] headers) {
            BCBLog.d("send success----");
            mSendMsg.setCreated_at(System.currentTimeMillis());
            mSendMsg.setUpdated_at(System.currentTimeMillis());
            if(null == o){
                dataServer.saveSentMessage(mSendMsg,false,targetId);

            }else{
                if(o instanceof SendResult){
                    SendResult sendResult = (SendResult)o;
                    SendResult.BackEntity backEntity = sendResult.getResult();
                    if(null != backEntity && !TextUtils.isEmpty(backEntity.getId())){
                        mSendMsg.setMsg_id(backEntity.getId());
                    }

                    if(sendResult.getCode() == 0){
                        if(null != mCallBack){
                            mCallBack.onSuccess(mSendMsg.getType(), null);
                        }

                        dataServer.saveSentMessage(mSendMsg,true,targetId);


                        if(!hasConnected){
                            BCBLog.d("RcClient-->sendMessage() has not authenrized");
                            writeIMLog("sendMessage() has not authenrized");
                        }

                        // The server id is also written into the RongCloud message's extra as mid.
                        // A null result or unparsable extra ends the handler here, after the row
                        // has been saved.
                        try{
                            JSONObject object = JSON.parseObject(textMsg.getExtra());
                            object.put("mid", backEntity.getId());
                            textMsg.setExtra(object.toJSONString());
                        }catch (Exception e){
                            writeIMLog("sendMessage() send message failed by rong cloud");
                            return ;
                        }

                        writeIMLog("sendMessage() has sent message:"+mSendMsg.getCreated_at()+","+mSendMsg.getContent());

                    }else{
                        mSendMsg.setError_msg(sendResult.getMessage());

                        dataServer.saveSentMessage(mSendMsg,false,targetId);
                    }
                }else {
                    dataServer.saveSentMessage(mSendMsg,false,targetId);
                }
            }
        }

        /**
         * A resend returns early and writes nothing. A first send is saved with the false flag and
         * fresh timestamps.
         */
        @Override
        public void onFail(String s, int i,String message,Header[] headers) {
            BCBLog.d("send fail!!! code="+i+",message="+message);
            if(isResent){
                return ;
            }

            mSendMsg.setCreated_at(System.currentTimeMillis());
            mSendMsg.setUpdated_at(System.currentTimeMillis());

            dataServer.saveSentMessage(mSendMsg, false, targetId);

        }
    }

    /**
     * Reply handler for question-append posts. mtid holds the target uid that appdendMsg passed
     * in.
     */
    class AppendsMessage implements CMJsonCallback{

        private CMMessage mSendMsg;
        private boolean isResent;
        private String mtid;

        public AppendsMessage(CMMessage msg, boolean isReSent, String mid){
            mSendMsg = msg;
            isResent = isReSent;
            mtid = mid;
        }

        /**
         * A BaseEntity with code 0 deletes the local row by id through LitePal's DataSupport
         * rather than saving it as sent. It then reports the fixed type 10 to the stored
         * SendCallback, whatever the message's own type. Other replies save the row with the false
         * flag.
         */
        @Override
        public void onSuccess(String s, Object o,Header[] headers) {
            BCBLog.d("send success----");
            mSendMsg.setCreated_at(System.currentTimeMillis());
            mSendMsg.setUpdated_at(System.currentTimeMillis());
            if(null == o){
                dataServer.saveSentMessage(mSendMsg,false,mtid);
            }else{
                if(o instanceof BaseEntity){
                    BaseEntity baseEntity = (BaseEntity)o;
                    if(baseEntity.getCode() == 0){
                        /**
                         * 成功后删除此条数据
                         */
                        DataSupport.delete(CMMessage.class, mSendMsg.getId());

                        if(null != mCallBack){
                            mCallBack.onSuccess(10, null);
                        }
                    }else{
                        mSendMsg.setError_msg(baseEntity.getMessage());

                        dataServer.saveSentMessage(mSendMsg,false,mtid);
                    }
                }else {
                    dataServer.saveSentMessage(mSendMsg,false,mtid);
                }


            }
        }

        /**
         * As in PostMessage, a failed resend writes nothing, and a first send is saved with the
         * false flag.
         */
        @Override
        public void onFail(String s, int i,String message,Header[] headers) {
            BCBLog.d("send fail!!! code="+i+",message="+message);
            if(isResent){
                return ;
            }

            mSendMsg.setCreated_at(System.currentTimeMillis());
            mSendMsg.setUpdated_at(System.currentTimeMillis());

            dataServer.saveSentMessage(mSendMsg, false, mtid);
        }
    }

    /**
     * Handles a voice upload reply. A UPYunEntity with code 200 gives a remote URL, built from a
     * fixed prefix plus the returned path, which goes with the md5 into the extra JSON. The
     * open-question and targeted branches of uploadVoice then run. Any other reply, or an update
     * touching no row, falls to onFail, which saves the row with false.
     */
    class SaveVoiceCallback implements CMJsonCallback {

        private CMMessage cmMsg;
        private BcBTextMessage rcMessage;
        private String md5Path;

        public SaveVoiceCallback(BcBTextMessage bcBTextMessage, CMMessage cmMessage,String md5Path) {
            rcMessage = bcBTextMessage;
            cmMsg = cmMessage;
            this.md5Path = md5Path;
        }

        @Override
        public void onSuccess(String s, Object o,Header[] headers) {
            if(null == o || !(o instanceof UPYunEntity)){
                onFail(s, -1,null,null);
                return ;
            }

            UPYunEntity upYunEntity = (UPYunEntity)o;

            if(upYunEntity.getCode() == 200){
                String url = "http://audio.media.example"+upYunEntity.getUrl();

                JSONObject object = JSON.parseObject(cmMsg.getExtral());
                object.put("url", url);
                object.put("file_md5", md5Path);
                String extral = object.toJSONString();

                rcMessage.setExtra(extral);

                CMMessage message = new CMMessage();
                message.setId(cmMsg.getId());
                message.setAudio_url(url);
                message.setExtral(extral);

                if(TextUtils.equals("0",param.targetUid) || TextUtils.isEmpty(param.targetUid)){
                    message.setContent(extral);
                    message.setQuestion_id(param.qid);
                    message.setType(IMessageType.TYPE_VOICE.getValue());
                    postMsg(rcMessage, message, true);
                }else {
                    int res = message.update(cmMsg.getId());

                    if(res < 1){
                        onFail(s, -1,null,null);
                        return ;
                    }

                    CMMessage idMessage = dataServer.getMessage(cmMsg.getId()+"");
                    postMsg(rcMessage, idMessage, true);

                }
            }else {
                onFail(s, -1,null,null);
            }
        }

        @Override
        public void onFail(String s, int i,String message,Header[] headers) {
            dataServer.saveSentMessage(cmMsg, false, cmMsg.getTargetUid());
        }
    }

    /**
     * Image counterpart of SaveVoiceCallback. A code-200 reply builds the remote image URL from a
     * fixed prefix plus the returned path and stores it in url, with no md5. For an open question
     * the URL itself becomes the content.
     */
    class UpyCallback implements CMJsonCallback {

        private CMMessage cmMsg;
        private BcBTextMessage rcMsg;

        public UpyCallback(BcBTextMessage bcBTextMessage,CMMessage cmMessage) {
            rcMsg = bcBTextMessage;
            cmMsg = cmMessage;
        }

        @Override
        public void onSuccess(String s, Object o,Header[] headers) {
            if(null == o || !(o instanceof UPYunEntity)){
                onFail(s, -1,null,null);
                return ;
            }

            UPYunEntity upYunEntity = (UPYunEntity)o;

            if(upYunEntity.getCode() == 200){
                String url = "http://img.media.example"+upYunEntity.getUrl();

                JSONObject object = JSON.parseObject(cmMsg.getExtral());
                object.put("url", url);
                String extral = object.toJSONString();

                rcMsg.setExtra(extral);

                CMMessage message = new CMMessage();
                message.setId(cmMsg.getId());
                message.setImg_url(url);
                message.setExtral(extral);

                if(TextUtils.equals("0",param.targetUid) || TextUtils.isEmpty(param.targetUid)){
                    message.setContent(url);
                    message.setQuestion_id(param.qid);
                    message.setType(IMessageType.TYPE_IMAGE.getValue());
                    postMsg(rcMsg, message, true);
                }else {
                    int res = message.update(cmMsg.getId());

                    if(res < 1){
                        onFail(s, -1,null,null);
                        return ;
                    }

                    CMMessage idMessage = dataServer.getMessage(cmMsg.getId()+"");
                    postMsg(rcMsg, idMessage, true);

                }
            }else {
                onFail(s, -1,null,null);
            }
        }

        @Override
        public void onFail(String s, int i,String message,Header[] headers) {
            dataServer.saveSentMessage(cmMsg, false, cmMsg.getTargetUid());

        }
    }




    //*******************************抢单界面，专家接口实现***********************************//

    @Override
    public synchronized void switchPolling(boolean onOff){
        if(onOff == isImAvail){
            return ;
        }
    }

    @Override
    public void addExpertListener(ExpertListener listener){
        dataServer.addExpertListener(listener);
    }

    @Override
    public void reduceExpertListener(ExpertListener listener){
        dataServer.reduceExpertListener(listener);
    }

    @Override
    public List<CmProficientMsg> getExpertQuesList(String excludeId){
        return dataServer.getAllExpertQues(excludeId);
    }

    @Override
    public void discardExpertQues(String questionId){
        // The current user's uid is read, so login or startToChat must have set myself.
        dataServer.discardExpertQues(myself.uid, questionId);
    }

    @Override
    public synchronized void setExpertMode(boolean onOff){
        // Repeating the current value does nothing. Turning expert mode on only sets the flag, and
        // turning it off clears the current user's expert data, logging any error.
        if(onOff == isExpertMode){
            return ;
        }

        isExpertMode = onOff;
        if(isExpertMode){
            return ;
        }

        try{
            dataServer.clearExpertData(myself.uid);
        }catch (Exception e){
            BCBLog.d(TAG, e);
        }
    }

    @Override
    public void addExpertChatListener(ExpertChatListener listener){
        dataServer.addExpChatListener(listener);
    }

    @Override
    public void removeExpertChatListener(ExpertChatListener listener){
        dataServer.removeExpChatListener(listener);
    }

    @Override
    public CmProficientMsg getSpecExp(String qid, String expertUid){
        // The lookup is keyed by the current user's uid and the question id.
        return this.dataServer.getSpecExpQues(myself.uid,qid);
    }

    @Override
    public void cancelAll(String topUid) {
        dataServer.cancelAll(topUid);
    }

    @Override
    public void readAll(String topUid) {
        dataServer.readAll(topUid);
    }
}
