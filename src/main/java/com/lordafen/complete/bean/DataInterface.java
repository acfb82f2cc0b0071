package com.lordafen.complete.bean;

/** Receives what a NetworkDataAsync fetched: the text (or "faild"), the data type it was asked for, and its soft id. */
public interface DataInterface {
	void dataCallback(Object data, Object type, String softId);
}
