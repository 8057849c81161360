/*
 * Mutable holder for seven push-message fields. It can be filled through the setters or through
 * the Intent constructor, which reads each field from the string extra of the same name. toIntent
 * writes the fields back under the same keys, so a message survives a round trip through an
 * Intent. Extras that are missing stay null.
 */
package cn.k3.gamesdk.push.entity;

import android.content.Intent;

/**
 * A push message as the game receives it, carried as Intent extras under fixed keys. The keys
 * title and packageName are shared with NotificationStyle and always hold the same values.
 */
public class KKKPushMessage
{

	private String appId;
	private String deviceId;
	private String taskId;
	private String packageName;
	private String title;
	private String content;
	private String payload;

	/**
	 * Empty message, meant to be filled through the setters before toIntent.
	 */
	public KKKPushMessage()
	{
	}

	public KKKPushMessage(Intent intent)
	{
		// A null intent yields a message whose fields are all null instead of throwing.
		if (intent == null)
			return;
		appId = intent.getStringExtra("appId");
		deviceId = intent.getStringExtra("deviceId");
		taskId = intent.getStringExtra("taskId");
		packageName = intent.getStringExtra("packageName");
		title = intent.getStringExtra("title");
		content = intent.getStringExtra("content");
		payload = intent.getStringExtra("payload");
	}

	public void toIntent(Intent intent)
	{
		// With a null intent nothing is written. Null fields are still written as null string
		// extras, which overwrite any value the intent already held under that key.
		if (intent == null)
			return;
		intent.putExtra("appId", appId);
		intent.putExtra("deviceId", deviceId);
		intent.putExtra("taskId", taskId);
		intent.putExtra("packageName", packageName);
		intent.putExtra("title", title);
		intent.putExtra("content", content);
		intent.putExtra("payload", payload);
	}

	public String getAppId()
	{
		return appId;
	}

	public void setAppId(String appId)
	{
		this.appId = appId;
	}

	public String getDeviceId()
	{
		return deviceId;
	}

	public void setDeviceId(String deviceId)
	{
		this.deviceId = deviceId;
	}

	public String getTaskId()
	{
		return taskId;
	}

	public void setTaskId(String taskId)
	{
		this.taskId = taskId;
	}

	public String getPackageName()
	{
		return packageName;
	}

	public void setPackageName(String packageName)
	{
		this.packageName = packageName;
	}

	public String getTitle()
	{
		return title;
	}

	public void setTitle(String title)
	{
		this.title = title;
	}

	public String getContent()
	{
		return content;
	}

	public void setContent(String content)
	{
		this.content = content;
	}

	public String getPayload()
	{
		return payload;
	}

	public void setPayload(String payload)
	{
		this.payload = payload;
	}

	@Override
	public String toString()
	{
		// Prints content and payload in full, so logging this object logs the message text.
		return "KKKPushMessage{appId='" + appId + '\'' + ", deviceId='" + deviceId + '\'' + ", taskId='" + taskId
			+ '\'' + ", packageName='" + packageName + '\'' + ", title='" + title + '\'' + ", content='" + content
			+ '\'' + ", payload='" + payload + '\'' + '}';
	}
}
