/*
 * Stand-in for the push SDK (not served here, and its servers are out of reach).
 *
 * registerPushIntentService keeps the registered GTIntentService class, makes one instance of it
 * (reflectively, with its no-arg constructor, attached to nothing; the callbacks get the
 * application context as their Context) and hands it a client id through onReceiveClientId.
 * The one way in for a payload is the static deliverPayload(byte[]): a run (a test) calls it to
 * deliver a payload to that instance as the push server would, through onReceiveMessageData with
 * a GTTransmitMessage. Callbacks run on the calling thread. Only the members the app calls, plus
 * deliverPayload.
 */
package com.igexin.sdk;

import android.content.Context;

import com.igexin.sdk.message.GTTransmitMessage;

import java.util.UUID;

public class PushManager {

    private static final PushManager INSTANCE = new PushManager();

    private final String clientId = UUID.randomUUID().toString().replace("-", "");
    private Context context;
    private GTIntentService intentService;
    private int messageCount;

    public static PushManager getInstance() {
        return INSTANCE;
    }

    public void initialize(Context context, Class<?> userServiceClass) {
        // nothing to start: registerPushIntentService keeps the context
    }

    public void registerPushIntentService(Context context, Class<? extends GTIntentService> userIntentServiceClass) {
        GTIntentService service;
        try {
            service = userIntentServiceClass.newInstance();
        } catch (Exception e) {
            throw new IllegalArgumentException("cannot create " + userIntentServiceClass, e);
        }
        Context appContext;
        synchronized (this) {
            this.context = context.getApplicationContext();
            this.intentService = service;
            appContext = this.context;
        }
        service.onReceiveClientId(appContext, clientId);
    }

    public boolean sendFeedbackMessage(Context context, String taskId, String messageId, int actionId) {
        return true;
    }

    /**
     * Delivers a payload to the registered intent service as a pass-through message. Returns false
     * when no intent service is registered yet.
     */
    public static boolean deliverPayload(byte[] payload) {
        GTIntentService service;
        Context appContext;
        int n;
        synchronized (INSTANCE) {
            service = INSTANCE.intentService;
            appContext = INSTANCE.context;
            n = ++INSTANCE.messageCount;
        }
        if (service == null) {
            return false;
        }
        service.onReceiveMessageData(appContext, new GTTransmitMessage("", "task-" + n, "msg-" + n,
                appContext.getPackageName(), INSTANCE.clientId, payload));
        return true;
    }
}
