/*
 * Binds chat image messages to list row widgets through two static holders. Each holder's init
 * must run on a row view before setData, because setData writes straight into the widgets that
 * init looked up. setData loads the picture through the caller's ImageLoader and fills in the
 * time, name and avatar from the CMMessage. ViewHolderOtherImg also opens a user detail page when
 * the avatar is tapped. ViewHolderMineImg also shows send state from net_state, a tap callback
 * carrying the row position, and a secret marker.
 */
package com.eldara.master.holder;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.eldara.carmaster.CarmasterApplication;
import com.eldara.carmaster.R;
import com.eldara.carmaster.bean.UserBean;
import com.eldara.carmaster.im.data.CMMessage;
import com.eldara.carmaster.interfaces.OnTapListener;
import com.eldara.carmaster.ui.UserDetailActivity;
import com.eldara.carmaster.widget.CircleImageView;
import com.eldara.log.BCBLog;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * The lint suppression covers the SimpleDateFormat instances that both setData methods build
 * without an explicit Locale.
 */
@SuppressLint("SimpleDateFormat")
public class ChatAdapterHolder {

    public static class ViewHolderOtherImg{

        public CircleImageView iv_user;

        public ImageView img_content;

        public TextView tv_chat, tv_time, tv_user_name;

        public ProgressBar pb_chat;

        public ImageView iv_secret_status;

        /**
         * Every field stays null until this runs; an id missing from the row layout also leaves
         * its field null, and setData would then throw.
         */
        public void init(View convertView){
            iv_user = (CircleImageView) convertView.findViewById(R.id.iv_user);

            img_content = (ImageView) convertView.findViewById(R.id.img_content);

            iv_secret_status = (ImageView)convertView.findViewById(R.id.iv_secret_status);

            tv_chat = (TextView) convertView.findViewById(R.id.tv_chat);

            tv_time = (TextView) convertView.findViewById(R.id.tv_time);

            tv_user_name = (TextView)convertView.findViewById(R.id.tv_user_name);

            pb_chat = (ProgressBar) convertView.findViewById(R.id.pb_chat);
        }

        /**
         * is_secret is not read here, and context is only used by the avatar click listener.
         */
        public void setData(final Context context,final CMMessage cmMessage,int is_secret, View.OnClickListener onClickListener, ImageLoader imageLoader,DisplayImageOptions options){

            if (!TextUtils.isEmpty(cmMessage.getImg_url())) {
                // local files are shown as they are, remote images get the thumbnail suffix
                if(cmMessage.getImg_url().contains("file:")){
                    imageLoader.displayImage(cmMessage.getImg_url(), img_content, options);
                }else{
                    // Remote URLs get the 150x150 suffix appended, so "a.jpg" is requested as
                    // "a.jpg!150x150".
                    imageLoader.displayImage(cmMessage.getImg_url()+"!150x150", img_content, options);
                }
                // The listener is only attached when there is an image URL. A view bound earlier
                // keeps its old image and listener when the URL is empty.
                img_content.setOnClickListener(onClickListener);
            }

            // Both status widgets are hidden unconditionally, because this holder has no
            // send-state display.
            tv_chat.setVisibility(View.GONE);
            pb_chat.setVisibility(View.GONE);


            try {
                SimpleDateFormat sdf = new SimpleDateFormat("MM-dd HH:mm");
                // getCreated_at is read as milliseconds since the epoch and printed in the device
                // time zone, for example "03-05 14:07". On failure the exception is only logged,
                // and tv_time keeps its previous text.
                String datetime = sdf.format(new Date(cmMessage.getCreated_at()));
                tv_time.setText(datetime);
            }catch (Exception e){
                BCBLog.d("ChatAdapterHolder", e);
            }

            // The name is only written when present, so a reused view can keep an earlier name.
            if(cmMessage.getSender()!=null && !TextUtils.isEmpty(cmMessage.getSender().getName())){
                tv_user_name.setText(cmMessage.getSender().getName());
            }

            // The placeholder is set first, so a message without an avatar URL never shows a
            // previous avatar.
            iv_user.setImageResource(R.drawable.icon_none);

            if(cmMessage.getSender()!=null && !TextUtils.isEmpty(cmMessage.getSender().getAvatar())){
                imageLoader.displayImage(cmMessage.getSender().getAvatar(), iv_user, options);

                iv_user.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Opens the detail page for the message's target uid, not for the sender's
                        // uid.
                        UserDetailActivity.start(context, cmMessage.getTargetUid());
                    }
                });
            }

        }

    }


    public static class ViewHolderMineImg{

        public CircleImageView iv_user;

        public ImageView img_content;

        public TextView tv_chat, tv_time, tv_user_name;

        public ProgressBar pb_chat;

        public ImageView iv_secret_status;

        public void init(View convertView){
            iv_user = (CircleImageView) convertView.findViewById(R.id.iv_user);

            img_content = (ImageView) convertView.findViewById(R.id.img_content);

            iv_secret_status = (ImageView)convertView.findViewById(R.id.iv_secret_status);

            tv_chat = (TextView) convertView.findViewById(R.id.tv_chat);

            tv_time = (TextView) convertView.findViewById(R.id.tv_time);

            pb_chat = (ProgressBar) convertView.findViewById(R.id.pb_chat);

            tv_user_name = (TextView)convertView.findViewById(R.id.tv_user_name);
        }

        /**
         * position is handed back unchanged through onTapListener. The listener is called without
         * a null check, so a null onTapListener fails on tap.
         */
        public void setData(final CMMessage cmMessage, final int position, int is_secret, View.OnClickListener onClickListener,
                            ImageLoader imageLoader, DisplayImageOptions options, final OnTapListener onTapListener) {

            String imgUrl = cmMessage.getImg_url();
            if (!TextUtils.isEmpty(imgUrl)) {
                // local files are shown as they are, remote images get the thumbnail suffix
                if(imgUrl.contains("file:")){
                    imageLoader.displayImage(imgUrl, img_content, options);
                }else{
                    imageLoader.displayImage(imgUrl+"!150x150", img_content, options);
                }
                img_content.setOnClickListener(onClickListener);
            }

            UserBean userBean = CarmasterApplication.getInstance().getUserBean();
            // The value defaults to an empty string when no user is stored, so equals below never
            // runs on null.
            String localuid = "";
            if(userBean!=null){
                localuid = userBean.getUid();
            }

            // The secret marker appears only when the local user sent the message and is_secret is
            // exactly 1.
            if(cmMessage.getSender()!=null && localuid.equals(cmMessage.getSender().getUid()) && is_secret==1){
                iv_secret_status.setVisibility(View.VISIBLE);
            }else{
                iv_secret_status.setVisibility(View.GONE);
            }

            // With state 0, tv_chat is shown and the time is cleared. With 1, the progress bar and
            // time are shown, and with 2, only the time. Any other value leaves all three widgets
            // as they were.
            if(cmMessage.getNet_state() == 0){
                tv_chat.setVisibility(View.VISIBLE);
                pb_chat.setVisibility(View.GONE);
                tv_time.setText("");
            }else if(cmMessage.getNet_state() == 1){
                tv_chat.setVisibility(View.GONE);
                pb_chat.setVisibility(View.VISIBLE);

                try {
                    SimpleDateFormat sdf = new SimpleDateFormat("MM-dd HH:mm");
                    String datetime = sdf.format(new Date(cmMessage.getCreated_at()));
                    tv_time.setText(datetime);
                }catch (Exception e){
                    BCBLog.d("ChatAdapterHolder", e);
                }

            }else if(cmMessage.getNet_state() == 2){
                tv_chat.setVisibility(View.GONE);
                pb_chat.setVisibility(View.GONE);

                try {
                    SimpleDateFormat sdf = new SimpleDateFormat("MM-dd HH:mm");
                    String datetime = sdf.format(new Date(cmMessage.getCreated_at()));
                    tv_time.setText(datetime);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            // The tap handler is attached in every state, but tv_chat is only visible in state 0.
            tv_chat.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onTapListener.onTapView(position);
                }
            });

            // Unlike the other holder, no avatar click listener is set here.
            iv_user.setImageResource(R.drawable.icon_none);

            if(cmMessage.getSender()!=null && !TextUtils.isEmpty(cmMessage.getSender().getName())){
                tv_user_name.setText(cmMessage.getSender().getName());
            }

            if(cmMessage.getSender()!=null && !TextUtils.isEmpty(cmMessage.getSender().getAvatar())){
                imageLoader.displayImage(cmMessage.getSender().getAvatar(), iv_user, options);
            }

        }

    }

}
