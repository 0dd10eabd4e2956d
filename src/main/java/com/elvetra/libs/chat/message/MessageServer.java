/*
 * Wraps chat protocol messages as an int type code plus a payload object. getFromJson reads
 * {"type":…,"message":{…}} and chooses the payload parser by type code, so the class held in
 * message matches the type. toJsonString writes the envelope back with Gson. The CLIEN codes lie
 * in 100–125 and the SERVER codes in 130–170, apart from SERVER_FORCE_CHAT_NO_CLIENT at 105.
 */
package com.elvetra.libs.chat.message;

import com.google.gson.Gson;

import org.json.JSONObject;

public class MessageServer {
	
	public static final int MESSAGE_TYPE_CLIEN_REGISTER = 110;
	public static final int MESSAGE_TYPE_CLIEN_FORCE_CHAT= 100;
	public static final int MESSAGE_TYPE_CLIEN_START_TYPE=122;
	public static final int MESSAGE_TYPE_CLIEN_END_TYPE=123;
	public static final int MESSAGE_TYPE_CLIEN_CONVERSATION= 120;
	public static final int MESSAGE_TYPE_CLIEN_END= 125;
	public static final int MESSAGE_TYPE_CLIEN_END_SENDFILE= 117;
	public static final int MESSAGE_TYPE_CLIEN_START_SENDFILE= 116;
	public static final int MESSAGE_TYPE_CLIEN_RECONNECT= 115;
	
	
	public static final int MESSAGE_TYPE_SERVER_WATING=130;
	public static final int MESSAGE_TYPE_SERVER_START=140;
	public static final int MESSAGE_TYPE_SERVER_END_SENDFILE = 149;
	public static final int MESSAGE_TYPE_SERVER_START_SENDFILE= 148;
	public static final int MESSAGE_TYPE_SERVER_END_TYPE=156;
	public static final int MESSAGE_TYPE_SERVER_START_TYPE=155;
	public static final int MESSAGE_TYPE_SERVER_CONVERSATION= 150;
	public static final int MESSAGE_TYPE_SERVER_RECONNECT= 145;
	public static final int MESSAGE_TYPE_SERVER_PARTNER_RECONNECT= 147;
	public static final int MESSAGE_TYPE_SERVER_DISCONECT = 170;
	public static final int MESSAGE_TYPE_SERVER_FORCE_CHAT_NO_CLIENT = 105;
	
	
	
	public static final int MESSAGE_TYPE_SERVER_END= 160;
	
	public int type;
	
	/**
	 * The concrete class depends on type, so callers cast getMessage() according to type.
	 */
	Object message;
	
	
	public MessageServer(int type, Object message){
		this.type = type;
		this.message = message;
	}
	
	/**
	 * Returns null if the text is not JSON, if "type" is not an int, or if "message" is not an
	 * object. It also returns null when the type has no case below (100, 105, 122, 123, 155 and
	 * 156 all reach default) or when a payload parser returns null.
	 */
	public static MessageServer getFromJson(String jsonString){
		MessageServer result = null;
		int type;
		JSONObject messsageJson;
		try{
		
			JSONObject jsonObject = new JSONObject(jsonString);
			
			type = jsonObject.getInt("type");
			// Even the types that carry nothing need "message" to be a JSON object. Without one,
			// the whole parse returns null.
			messsageJson = jsonObject.getJSONObject("message");
		}catch(Exception ex){
			return result;
		}
		Object object = null;
		switch(type){
		case MESSAGE_TYPE_CLIEN_REGISTER:
			object = ClientRegister.getFromJson(messsageJson);
			break;
		case MESSAGE_TYPE_CLIEN_CONVERSATION:
			object = ClientConversation.getFromJson(messsageJson);
			break;
		case MESSAGE_TYPE_SERVER_START:
			object = ServerStart.getFromJson(messsageJson);
			break;
		case MESSAGE_TYPE_SERVER_WATING:
			object = ServerWaiting.getFromJson(messsageJson);
			break;
		case MESSAGE_TYPE_SERVER_CONVERSATION:
			object = ServerConversation.getFromJson(messsageJson);
			break;
		case MESSAGE_TYPE_CLIEN_RECONNECT:
			object = ClientReconnect.getFromJson(messsageJson);
			break;
		case MESSAGE_TYPE_SERVER_RECONNECT:
			object = ServerReconnect.getFromJson(messsageJson);
			break;
		case MESSAGE_TYPE_SERVER_PARTNER_RECONNECT:
			object = ServerPartnerReconnect.getFromJson(messsageJson);
			break;	
		// Types whose payload carries nothing to parse
		case MESSAGE_TYPE_SERVER_DISCONECT:
		case MESSAGE_TYPE_SERVER_END:
		case MESSAGE_TYPE_CLIEN_END:
		case MESSAGE_TYPE_CLIEN_START_SENDFILE:
		case MESSAGE_TYPE_CLIEN_END_SENDFILE:
		case MESSAGE_TYPE_SERVER_START_SENDFILE:
		case MESSAGE_TYPE_SERVER_END_SENDFILE:
			// An Other instance stands in as the payload so these types still produce a non-null
			// MessageServer.
			object = new Other();
			break;
		default:
			break;
		}
		
		if(object!=null){
			result = new MessageServer(type,object);
		}
		return result;
	}
	
	/**
	 * Gson skips static fields, so the output holds only type and message. message is written with
	 * the fields of its runtime class.
	 */
	public String toJsonString(){
		Gson gson = new Gson();
		String json = gson.toJson(this);
		return json;
	}
	
	public Object getMessage(){
		return message;
	}
}
