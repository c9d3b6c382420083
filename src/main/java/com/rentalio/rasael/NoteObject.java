package com.rentalio.rasael;

/**
 * One row of the notes table. The constructor takes the passage's subject before the note's own
 * subject, in the order DataBaseHelper.getAllNotes passes them.
 */
public class NoteObject{
	String passageSubject,subject;
	int MID,BID,PID,ID;
	
	public NoteObject(String notePassageSubject,String noteSubject,int noteMID,int noteBID,int notePID,int noteID){
		passageSubject=notePassageSubject; subject=noteSubject; MID=noteMID; BID=noteBID; PID=notePID; ID=noteID;
	}
	
	public String getPassageSubject(){ return passageSubject; }
	public String getSubject(){ return subject; }
	public int getMID(){ return MID; }
	public int getBID(){ return BID; }
	public int getPID(){ return PID; }
	public int getID(){ return ID; }
}
