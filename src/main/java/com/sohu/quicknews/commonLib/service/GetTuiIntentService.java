/*
 * Receives callbacks from the GeTui push SDK. A pass-through payload is first acknowledged with a
 * feedback call. Then, when the push setting is on, a fixed test string is only counted, while
 * other payloads are parsed from JSON into a notification that opens the payload's action URI,
 * plus a badge update. A new client id is stored in the cached settings. Set-tag and feedback
 * command results are only logged, and the remaining callbacks only log.
 */
package com.sohu.quicknews.commonLib.service;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.igexin.sdk.GTIntentService;
import com.igexin.sdk.PushManager;
import com.igexin.sdk.message.FeedbackCmdMessage;
import com.igexin.sdk.message.GTCmdMessage;
import com.igexin.sdk.message.GTTransmitMessage;
import com.igexin.sdk.message.SetTagCmdMessage;
import com.sohu.quicknews.R;
import com.sohu.quicknews.commonLib.bean.PushBean;
import com.sohu.quicknews.commonLib.launcherbadger.BadgeManager;
import com.sohu.quicknews.userModel.bean.SettingInfoEntity;
import com.sohu.quicknews.userModel.storage.SettingCache;

public class GetTuiIntentService extends GTIntentService {

    /**
     * Static, so one count is shared by every instance in the process; it is only incremented here
     * and never reset.
     */
    private static int testMessageCount;
    /**
     * Gains each notified payload between newline separators; nothing in this class clears it.
     */
    public StringBuilder messageLog = new StringBuilder();

    /*
     * 父类 GTIntentService 接收 GT 下发透传数据
     * 在有消息数据到达时会回调此方法
     *
     * Function: 接收透传消息
     *
     * @context   上下文
     * @msg       透传消息
     */
    @Override
    public void onReceiveMessageData(Context context, GTTransmitMessage msg) {
        String appid = msg.getAppid();
        String taskid = msg.getTaskId();
        String messageid = msg.getMessageId();
        byte[] payload = msg.getPayload();
        String pkg = msg.getPkgName();
        String cid = msg.getClientId();

        // 第三方回执调用接口
        boolean result = PushManager.getInstance().sendFeedbackMessage(context, taskid, messageid, 90001);
        Log.d("quicknews_pushService", "call sendFeedbackMessage = " + (result ? "success" : "failed"));

        Log.d("quicknews_pushService", "onReceiveMessageData -> " + "appid = " + appid + "\ntaskid = " + taskid + "\nmessageid = " + messageid + "\npkg = " + pkg
                + "\ncid = " + cid);

        /*
         * 根据设置中的推送开关决定是否处理透传消息
         */
        SettingInfoEntity settingInfo = SettingCache.getSettingInfo();
        // When the setting is false the payload is neither parsed nor shown, and the closing
        // separator line is not logged either.
        boolean pushinfo = settingInfo.getPushinfo();
        if(pushinfo){
            if (payload == null) {
                Log.e("quicknews_pushService", "receiver payload = null");
            } else {
                String data = new String(payload);
                Log.d("quicknews_pushService", "receiver payload = " + data);
                // The plain-text test message is no JSON, so it is checked before the parse.
                if (data.equals("收到一条透传测试消息")) {
                    // The counter starts at 0, so the third test message becomes the test text
                    // followed by "-2".
                    data = data + "-" + testMessageCount;
                    testMessageCount++;
                    buildMessage(data, 0);
                    return;
                }
                // string parse to entity
                PushBean pushBean = JSON.parseObject(data, PushBean.class);
                if (pushBean == null) {
                    return;
                }
                if (TextUtils.isEmpty(pushBean.getAction())) {
                    return;
                }
                messageLog.append("\n");
                Uri callUri = Uri.parse(pushBean.getAction());
                Intent intent = new Intent(Intent.ACTION_VIEW, callUri);
                PendingIntent pendingIntent = PendingIntent.getActivity(context, 0, intent, 0);
                NotificationManager notificationManager = (NotificationManager) context
                        .getSystemService(Context.NOTIFICATION_SERVICE);
                Notification notification = new Notification.Builder(context).setContentTitle(pushBean.getTitle())
                        .setContentText(pushBean.getText()).setSmallIcon(R.drawable.ic_launcher).setDefaults(Notification.DEFAULT_VIBRATE | Notification.DEFAULT_SOUND)
                        .setContentIntent(pendingIntent).build();
                // Plain assignment replaces whatever flags the builder set, leaving only
                // auto-cancel, so the notification closes when tapped.
                notification.flags = Notification.FLAG_AUTO_CANCEL;
                // The current time in milliseconds, truncated to int, serves as the notification
                // id, so messages arriving at different moments get separate entries instead of
                // replacing each other.
                notificationManager.notify((int) System.currentTimeMillis(), notification);
                messageLog.append(data);
                messageLog.append("\n");

                // The badge is applied after each shown notification.
                BadgeManager.applyBadge(context);

                // Type 0 is used for payload text and type 1 for client ids.
                buildMessage(data, 0);
            }

            Log.d("quicknews_pushService", "----------------------------------------------------------------------------------------------");
        }
    }

    /**
     * 接收 cid
     */
    @Override
    public void onReceiveClientId(Context context, String clientid) {
        Log.e("quicknews_pushService", "onReceiveClientId -> " + "clientid = " + clientid);

        // Read-modify-write of the cached settings, so the new client id is saved together with
        // the existing settings.
        SettingInfoEntity settingInfo = SettingCache.getSettingInfo();
        settingInfo.setGeTuiCid(clientid);
        SettingCache.saveSettingInfo(settingInfo);

        buildMessage(clientid, 1);
    }

    /**
     * 接收在线状态
     */
    @Override
    public void onReceiveOnlineState(Context context, boolean online) {
        Log.d("quicknews_pushService", "onReceiveOnlineState -> " + (online ? "online" : "offline"));
    }

    /**
     * 命令执行结果回调
     */
    @Override
    public void onReceiveCommandResult(Context context, GTCmdMessage cmdMessage) {
        Log.d("quicknews_pushService", "onReceiveCommandResult -> " + cmdMessage);
        int action = cmdMessage.getAction();

        // 10009 is handled as a set-tag result and 10006 as a feedback result, matching the casts;
        // any other action is only logged above.
        if (action == 10009) {
            logSetTagResult((SetTagCmdMessage) cmdMessage);
        } else if (action == 10006) {
            logFeedbackResult((FeedbackCmdMessage) cmdMessage);
        }
    }

    @Override
    public void onReceiveServicePid(Context context, int pid) {
        Log.d("quicknews_pushService", "onReceiveServicePid -> " + pid);
    }

    private void logSetTagResult(SetTagCmdMessage setTagCmdMsg) {
        String sn = setTagCmdMsg.getSn();
        String code = setTagCmdMsg.getCode();
        // This default text stays for any code the switch does not list.
        String errorInfo = "设置标签失败, 未知异常";
        // Integer.valueOf throws NumberFormatException when the code is null or not numeric.
        switch (Integer.valueOf(code)) {
            case 0:
                errorInfo = "设置标签成功";
                break;
            case 20001:
                errorInfo = "设置标签失败, tag数量过大, 最大不能超过200个";
                break;
            case 20002:
                errorInfo = "设置标签失败, 频率过快, 两次间隔应大于1s且一天只能成功调用一次";
                break;
            case 20003:
                errorInfo = "设置标签失败, 标签重复";
                break;
            case 20004:
                errorInfo = "设置标签失败, 服务未初始化成功";
                break;
            case 20005:
                errorInfo = "设置标签失败, 未知异常";
                break;
            case 20006:
                errorInfo = "设置标签失败, tag 为空";
                break;
            case 20008:
                errorInfo = "还未登陆成功";
                break;
            case 20009:
                errorInfo = "该应用已经在黑名单中,请联系售后支持!";
                break;
            case 20010:
                errorInfo = "已存 tag 超过限制";
                break;
            default:
                break;
        }
        Log.d("quicknews_pushService", "settag result sn = " + sn + ", code = " + code + ", text = " + errorInfo);
    }

    private void logFeedbackResult(FeedbackCmdMessage feedbackCmdMsg) {
        String appid = feedbackCmdMsg.getAppid();
        String taskid = feedbackCmdMsg.getTaskId();
        String actionid = feedbackCmdMsg.getActionId();
        String result = feedbackCmdMsg.getResult();
        long timestamp = feedbackCmdMsg.getTimeStamp();
        String cid = feedbackCmdMsg.getClientId();

        Log.d("quicknews_pushService", "onReceiveCommandResult -> " + "appid = " + appid + "\ntaskid = " + taskid + "\nactionid = " + actionid + "\nresult = " + result
                + "\ncid = " + cid + "\ntimestamp = " + timestamp);
    }

    /**
     * content     message 内容
     * messageType message 类型
     */
    private void buildMessage(String content, int messageType) {
        Message message = Message.obtain();
        message.what = messageType;
        message.obj = content;
    }

}
