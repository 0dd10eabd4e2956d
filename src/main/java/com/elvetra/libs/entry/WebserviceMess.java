package com.elvetra.libs.entry;

/**
 * One request to, or result from, a background task (MexuDataTask, WebserviceTask): the message
 * id picks the job, data carries its input or output, errorCode its outcome (200 ok).
 */
public class WebserviceMess {
	private int messId = 0;
	private Object data = null;
	private int errorCode = 0;

	public int getMessId() {
		return messId;
	}

	public void setMessId(int messId) {
		this.messId = messId;
	}

	public Object getData() {
		return data;
	}

	public void setData(Object data) {
		this.data = data;
	}

	public int getErrorCode() {
		return errorCode;
	}

	public void setErrorCode(int errorCode) {
		this.errorCode = errorCode;
	}
}
