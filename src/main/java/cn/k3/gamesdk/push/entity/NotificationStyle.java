/*
 * Holds the fields of one notification and moves them to and from an Android Intent's extras, so a
 * style can pass between components by intent. The Intent constructor and writeToIntent use the
 * same nine extra keys, so a round trip restores every field. Otherwise the fields are reached
 * through getters and setters.
 */
package cn.k3.gamesdk.push.entity;

import android.content.Intent;

public class NotificationStyle
{

	private String title;
	private String body;
	private String bigText;
	private int notifyType;
	private int receiptType;
	private int clickType;
	private String clickUrl;
	private String icon;
	private String packageName;

	public NotificationStyle()
	{
	}

	/**
	 * A null intent leaves every field at its default: null strings and 0 ints. Missing int extras
	 * also read as 0, so an absent type and a type of 0 look the same.
	 */
	public NotificationStyle(Intent intent)
	{
		if (intent == null)
			return;
		title = intent.getStringExtra("title");
		body = intent.getStringExtra("body");
		bigText = intent.getStringExtra("bigText");
		notifyType = intent.getIntExtra("notifyType", 0);
		receiptType = intent.getIntExtra("receiptType", 0);
		clickType = intent.getIntExtra("clickType", 0);
		clickUrl = intent.getStringExtra("clickUrl");
		icon = intent.getStringExtra("icon");
		packageName = intent.getStringExtra("packageName");
	}

	/**
	 * A null intent is ignored. Null string fields are still written, so a reader gets null for
	 * them just as if they were absent.
	 */
	public void writeToIntent(Intent intent)
	{
		if (intent == null)
			return;
		intent.putExtra("title", title);
		intent.putExtra("body", body);
		intent.putExtra("bigText", bigText);
		intent.putExtra("notifyType", notifyType);
		intent.putExtra("receiptType", receiptType);
		intent.putExtra("clickType", clickType);
		intent.putExtra("clickUrl", clickUrl);
		intent.putExtra("icon", icon);
		intent.putExtra("packageName", packageName);
	}

	public String getTitle()
	{
		return title;
	}

	public void setTitle(String title)
	{
		this.title = title;
	}

	public String getBody()
	{
		return body;
	}

	public void setBody(String body)
	{
		this.body = body;
	}

	/**
	 * bigText can be set here and travels through intents and toString, but this class has no
	 * getter for it.
	 */
	public void setBigText(String bigText)
	{
		this.bigText = bigText;
	}

	public int getNotifyType()
	{
		return notifyType;
	}

	public void setNotifyType(int notifyType)
	{
		this.notifyType = notifyType;
	}

	public int getReceiptType()
	{
		return receiptType;
	}

	public void setReceiptType(int receiptType)
	{
		this.receiptType = receiptType;
	}

	public int getClickType()
	{
		return clickType;
	}

	public void setClickType(int clickType)
	{
		this.clickType = clickType;
	}

	public String getClickUrl()
	{
		return clickUrl;
	}

	public void setClickUrl(String clickUrl)
	{
		this.clickUrl = clickUrl;
	}

	public String getIcon()
	{
		return icon;
	}

	public void setIcon(String icon)
	{
		this.icon = icon;
	}

	public String getPackageName()
	{
		return packageName;
	}

	public void setPackageName(String packageName)
	{
		this.packageName = packageName;
	}

	@Override
	public String toString()
	{
		return "KKKNotificationStyle{title='" + title + '\'' + ", body='" + body + '\'' + ", bigText='" + bigText
			+ '\'' + ", notifyType=" + notifyType + ", receiptType=" + receiptType + ", clickType=" + clickType
			+ ", clickUrl='" + clickUrl + '\'' + ", icon='" + icon + '\'' + ", packageName='" + packageName + '\''
			+ '}';
	}
}
