package com.rentalio.rasael;

/**
 * One row of the favorites table, as DataBaseHelper.getAllFavorites builds it.
 */
public class FavorObject{
	String subject;
	int MID,BID,PID;
	
	public FavorObject(String favorSubject,int favorMID,int favorBID,int favorPID){
		subject=favorSubject; MID=favorMID; BID=favorBID; PID=favorPID;
	}
	
	public String getSubject(){ return subject; }
	public int getMID(){ return MID; }
	public int getBID(){ return BID; }
	public int getPID(){ return PID; }
}
