// Stand-in for the EaseUI kit's EaseCommonUtils: the one-line digest of a message for a
// conversation row — the text of a text message, [图片] or [语音] otherwise.
package com.hyphenate.easeui.utils;

import android.content.Context;

import com.hyphenate.chat.EMMessage;
import com.hyphenate.chat.EMTextMessageBody;

public final class EaseCommonUtils {
    private EaseCommonUtils() {
    }

    public static String getMessageDigest(EMMessage message, Context context) {
        switch (message.getType()) {
            case TXT:
                return ((EMTextMessageBody) message.getBody()).getMessage();
            case IMAGE:
                return "[图片]";
            case VOICE:
                return "[语音]";
            // Location, video and file messages get no label here, unlike EaseUI.
            default:
                return "";
        }
    }
}
