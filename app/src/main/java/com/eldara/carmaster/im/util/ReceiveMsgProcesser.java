/*
 * Dispatches incoming command notifications to ImDataServer by the integer type in their JSON
 * data. Type 1102 calls updtExpertQues with the command's id and true. Type 1101 converts the
 * payload with ProficientDataUtil, using the message's received time, and saves it. Type 9 passes
 * a fixed notice and the parsed extra to procExpertEndMsg. Other message kinds and other types are
 * ignored.
 */
package com.eldara.carmaster.im.util;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.eldara.carmaster.im.ChatParam;
import com.eldara.carmaster.im.data.ImDataServer;
import com.eldara.carmaster.im.parse.ImCommandExtra;
import com.eldara.carmaster.im.parse.ImEndExpChatExtra;
import com.eldara.carmaster.im.parse.ImProficialExtra;
import com.eldara.log.BCBLog;

import io.rong.imlib.model.Message;
import io.rong.message.CommandNotificationMessage;

public class ReceiveMsgProcesser {

	private static final String TAG = "ReceiveMsgProcesser";

	public static void saveMsg(Message message, String targetId,
			ImDataServer server, ChatParam param) {
		if (message == null) {
			return;
		}

		if (message.getContent() == null) {
			return;
		}

		if (!(message.getContent() instanceof CommandNotificationMessage)) {
			return;
		}

		CommandNotificationMessage cmdMsg = (CommandNotificationMessage) message
				.getContent();
		String extraStr = cmdMsg.getData();

		// Stays -1 when the data can't be parsed, so such commands are dropped below.
		int type = -1;
		try {
			JSONObject json = JSON.parseObject(extraStr);
			type = json.getIntValue("type");
		} catch (Exception e) {
			BCBLog.d(TAG, e);
		}

		if (-1 == type) {
			return;
		}

		switch (type) {
		case 1102:
			parseDelCmd(targetId, extraStr, server);
			break;

		case 1101:
			parseProficientData(extraStr, message.getReceivedTime(), targetId,
					server);
			break;

		case 9:
			handleFinishMsg(targetId, extraStr, server);
			break;

		default:
			break;
		}
	}

	private static void handleFinishMsg(String targetId, String extraStr,
			ImDataServer server) {
		ImEndExpChatExtra ext = JSON.parseObject(extraStr,
				ImEndExpChatExtra.class);
		if (ext == null) {
			return;
		}

		server.procExpertEndMsg(
				targetId,
				"本次服务结束，感谢您的耐心解答，返回继续接单",
				ext);
	}

	private static void parseDelCmd(String targetId, String extraStr,
			ImDataServer server) {
		ImCommandExtra ext = null;
		try {
			ext = JSON.parseObject(extraStr, ImCommandExtra.class);
		} catch (Exception e) {
			BCBLog.d(TAG, e);
		}

		// Parse failures were only logged and leave ext null, so nothing is updated.
		if (ext == null) {
			return;
		}

		server.updtExpertQues(targetId, ext.getId(), true);

	}

	private static void parseProficientData(String extraStr,
			long receivedTime, String targetId, ImDataServer server) {
		BCBLog.d("extraStr=" + extraStr);
		ImProficialExtra ext = null;
		try {
			ext = JSON.parseObject(extraStr, ImProficialExtra.class);
		} catch (Exception e) {
			BCBLog.d(TAG, e);
		}

		if (ext == null) {
			return;
		}

		// receivedTime comes from the IM message, so the saved data carries the time the command
		// arrived.
		server.saveProfData(ProficientDataUtil.toDbData(ext, receivedTime,
				targetId));
	}
}
