package com.elvetra.libs.chat.message;

import org.json.JSONObject;

/**
 * The payload of a MessageServer envelope of this type. Nothing in the app reads its fields.
 */
class ClientRegister {
    static ClientRegister getFromJson(JSONObject json) {
        return new ClientRegister();
    }
}
