package com.elvetra.libs.chat.message;

/**
 * The payload of the envelope types that carry nothing to read (end, disconnect, file transfer marks).
 */
class Other {
}
