/*
 * Holds one notification's icon ids, title, text and task type as public fields.
 */
package com.mimetra.tasks.notification;

public class NotificationInfo {

	static final String TAG = "NotificationInfo";
	public static final String Tag_Notify_Type = "notification.info.type";

	public int mSmallIcon;
	public int mLargeIcon;
	public String mTitle;
	public String mText;
	public int mType;
}
