/*
 * Defines what every push channel must supply: setup at application start and at activity start, a
 * version query, a privacy-consent signal, and the runtime permissions it needs.
 */
package cn.k3.gamesdk.push.impl;

import android.app.Activity;
import android.app.Application;
import android.content.Context;

import java.util.ArrayList;

public interface IPushChannel
{
	public abstract void initApplication(Application application);

	public abstract void init(Activity activity);

	public abstract String getChannelVersion(Context context);

	public abstract void setAgreePrivacy();

	public abstract ArrayList<String> getDangerousPermissions();
}
