package com.welrolix.app.model;

import com.welrolix.app.message.LinkSpan;
import com.welrolix.app.message.TextSpan;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * A notice from the /pull server, as parsed and as stored in HBSMS. Each value has the name the
 * parser gives it and the name of the column that keeps it: from = address (the number), title =
 * subject, content = body, channel name = person, channel icon = service_center (the avatar key),
 * href = field1, picture = field2, batch id = field3, type text = field4, action = field5 (the
 * identifier). The row id is also the push id.
 */
public class ChatMessage {
	private int id;
	private String type;
	private String address;
	private String person;
	private String title;
	private String content;
	private String serviceCenter;
	private String href;
	private String picUrl;
	private String batchId;
	private String typeText;
	private String action;
	private Date date;
	private boolean read;
	private final List<TextSpan> spans = new ArrayList<TextSpan>();
	private final List<LinkSpan> links = new ArrayList<LinkSpan>();

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public int getPushId() {
		return id;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public void setAction(String action) {
		this.action = action;
	}

	public String getIdentifier() {
		return action;
	}

	public void setFrom(String from) {
		this.address = from;
	}

	public String getAddress() {
		return address;
	}

	public void setAddress(String address) {
		this.address = address;
	}

	public String getNumber() {
		return address;
	}

	public String getPerson() {
		return person;
	}

	public void setPerson(String person) {
		this.person = person;
	}

	public void setChannelName(String channelName) {
		this.person = channelName;
	}

	public String getServiceCenter() {
		return serviceCenter;
	}

	public void setServiceCenter(String serviceCenter) {
		this.serviceCenter = serviceCenter;
	}

	public void setChannelIcon(String channelIcon) {
		this.serviceCenter = channelIcon;
	}

	public String getAvatarKey() {
		return serviceCenter;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getSubject() {
		return title;
	}

	public void setSubject(String subject) {
		this.title = subject;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public String getBody() {
		return content;
	}

	public void setBody(String body) {
		this.content = body;
	}

	public Date getDate() {
		return date;
	}

	public void setDate(Date date) {
		this.date = date;
	}

	public boolean getRead() {
		return read;
	}

	public void setHref(String href) {
		this.href = href;
	}

	public String getLinkUrl() {
		return href;
	}

	public String getNewsUrl() {
		return href;
	}

	public void setPicUrl(String picUrl) {
		this.picUrl = picUrl;
	}

	public String getImageUrl() {
		return picUrl;
	}

	public void setBatchId(String batchId) {
		this.batchId = batchId;
	}

	public String getMessageId() {
		return batchId;
	}

	public void setTypeText(String typeText) {
		this.typeText = typeText;
	}

	public String getBusinessType() {
		return typeText;
	}

	public void addSpan(TextSpan span) {
		spans.add(span);
	}

	public void addLink(LinkSpan link) {
		links.add(link);
	}

	public String getField1() {
		return href;
	}

	public void setField1(String value) {
		href = value;
	}

	public String getField2() {
		return picUrl;
	}

	public void setField2(String value) {
		picUrl = value;
	}

	public String getField3() {
		return batchId;
	}

	public void setField3(String value) {
		batchId = value;
	}

	public String getField4() {
		return typeText;
	}

	public void setField4(String value) {
		typeText = value;
	}

	public String getField5() {
		return action;
	}

	public void setField5(String value) {
		action = value;
	}
}
