// Stand-in for RongCloud IM: no IM server here. connect accepts any non-empty token; the status and
// receive listeners are kept, and deliver is the hook through which a test or stubs/server hands the
// app a received message; kickOffline ends the connection as a sign-in on another device does.
package io.rong.imlib;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import io.rong.imlib.model.Message;

public class RongIMClient {
    private static OnReceiveMessageListener receiveListener;
    private static ConnectionStatusListener statusListener;
    private static RongIMClient connected;

    public enum ErrorCode {
        /**
         * Only one error code exists in this stub, and nothing here raises it; the RongCloud SDK
         * defines many codes for failed connections.
         */
        UNKNOWN(-1, "unknown");

        private final int value;
        private final String message;

        ErrorCode(int value, String message) {
            this.value = value;
            this.message = message;
        }

        public int getValue() {
            return value;
        }

        public String getMessage() {
            return message;
        }
    }

    public abstract static class ConnectCallback {
        public abstract void onTokenIncorrect();

        public abstract void onSuccess(String userId);

        public abstract void onError(ErrorCode errorCode);
    }

    public interface ConnectionStatusListener {
        enum ConnectionStatus { CONNECTING, CONNECTED, DISCONNECTED, KICKED_OFFLINE_BY_OTHER_CLIENT }

        void onChanged(ConnectionStatus status);
    }

    public interface OnReceiveMessageListener {
        boolean onReceived(Message message, int left);
    }

    public static void setOnReceiveMessageListener(OnReceiveMessageListener listener) {
        receiveListener = listener;
    }

    public static void setConnectionStatusListener(ConnectionStatusListener listener) {
        statusListener = listener;
    }

    /** Answers on the main thread: an empty token is incorrect, any other connects (its user id is the token). */
    public static RongIMClient connect(final String token, final ConnectCallback callback) {
        final RongIMClient client = new RongIMClient();
        new Handler(Looper.getMainLooper()).post(() -> {
            if (TextUtils.isEmpty(token)) {
                callback.onTokenIncorrect();
                return;
            }
            status(ConnectionStatusListener.ConnectionStatus.CONNECTING);
            connected = client;
            status(ConnectionStatusListener.ConnectionStatus.CONNECTED);
            callback.onSuccess(token);
        });
        return client;
    }

    public void disconnect() {
        close();
    }

    public void logout() {
        close();
    }

    private void close() {
        if (connected == this) {
            connected = null;
            status(ConnectionStatusListener.ConnectionStatus.DISCONNECTED);
        }
    }

    private static void status(ConnectionStatusListener.ConnectionStatus s) {
        if (statusListener != null) {
            statusListener.onChanged(s);
        }
    }

    /** Hook: the same user signs in elsewhere; false when not connected. */
    public static boolean kickOffline() {
        if (connected == null) {
            return false;
        }
        connected = null;
        status(ConnectionStatusListener.ConnectionStatus.KICKED_OFFLINE_BY_OTHER_CLIENT);
        return true;
    }

    /** Hook: hands a received message to the receive listener while connected; false when it did not reach one. */
    public static boolean deliver(Message message) {
        if (connected == null || receiveListener == null) {
            return false;
        }
        // The second argument is always 0 here, because deliver hands over one message per call;
        // in the RongCloud SDK it counts the messages still left to receive.
        receiveListener.onReceived(message, 0);
        return true;
    }
}
