package cn.k3.gamesdk.push.entity;

import android.content.Intent;

/**
 * A local alarm message, carried as Intent extras from setAlarm through the alarm receiver to the
 * click intent. Its keys differ from notifyForeground, notifyType and execMethod, which share the
 * same intents.
 */
public class KKKAlarmMessage
{

	private String messageId;
	private String title;
	private String content;
	private String payload;
	private String packageName;

	public KKKAlarmMessage(Intent intent)
	{
		if (intent == null)
			return;
		messageId = intent.getStringExtra("messageId");
		title = intent.getStringExtra("title");
		content = intent.getStringExtra("content");
		payload = intent.getStringExtra("payload");
		packageName = intent.getStringExtra("packageName");
	}

	public void toIntent(Intent intent)
	{
		if (intent == null)
			return;
		intent.putExtra("messageId", messageId);
		intent.putExtra("title", title);
		intent.putExtra("content", content);
		intent.putExtra("payload", payload);
		intent.putExtra("packageName", packageName);
	}

	public String getMessageId()
	{
		return messageId;
	}

	public String getTitle()
	{
		return title;
	}

	public String getContent()
	{
		return content;
	}

	public String getPayload()
	{
		return payload;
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
		return "KKKAlarmMessage{messageId='" + messageId + '\'' + ", title='" + title + '\'' + ", content='" + content
			+ '\'' + ", payload='" + payload + '\'' + ", packageName='" + packageName + '\'' + '}';
	}
}
