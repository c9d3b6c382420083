package com.rentalio.rasael;

/**
 * One row of the bookmark table. time is how long ago it was made, as DataBaseHelper.diffrence
 * words it.
 */
public class BookmarkObject{
	String subject,time;
	int MID,BID,PID,ID;
	
	public BookmarkObject(String bookmarkSubject,String bookmarkTime,int bookmarkMID,int bookmarkBID,int bookmarkPID,int bookmarkID){
		subject=bookmarkSubject; time=bookmarkTime; MID=bookmarkMID; BID=bookmarkBID; PID=bookmarkPID; ID=bookmarkID;
	}
	
	public String getSubject(){ return subject; }
	public String getTime(){ return time; }
	public int getMID(){ return MID; }
	public int getBID(){ return BID; }
	public int getPID(){ return PID; }
	public int getID(){ return ID; }
}
