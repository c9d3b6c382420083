/*
 * Holds one notification. The constructor copies each argument into a package-private field: id,
 * titr, text, passage, button text, image and URL.
 */
package com.rentalio.rasael;

import android.graphics.Bitmap;

public class NotificationObject{
	int ID;
	String titr,text,URL,passage,buttonText;
	Bitmap image;
	
	public NotificationObject(int notificationID,String notificationTitr,String notificationText,String notificationPassage,String notificationButtonText,Bitmap notificationImage,String notificationURL){
		ID=notificationID; titr=notificationTitr; text=notificationText; image=notificationImage; URL=notificationURL; passage=notificationPassage; buttonText=notificationButtonText;
	}
	
}
