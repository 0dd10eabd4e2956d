package com.elvetra.libs.chat.message;

import org.json.JSONObject;

/**
 * The payload of a MessageServer envelope of this type. Nothing in the app reads its fields.
 */
class ServerReconnect {
    static ServerReconnect getFromJson(JSONObject json) {
        return new ServerReconnect();
    }
}
