/*
 * Holds one row of the subject list: its display text, the MID, BID and PID it belongs to, a
 * nesting level, and expand, note, favorite and bookmark flags. It also holds an optional passage
 * text and child rows. Searcher builds both result rows and per-MID header rows from it, and the
 * headers collect results as children.
 */
package com.rentalio.rasael;

import java.util.ArrayList;

public class Subject {
	private String subject;
	private int MID, BID, PID;
	private int level = 0;

	public int getMID() {
		return MID;
	}

	public void setMID(int mID) {
		MID = mID;
	}

	/**
	 * Starts empty and is never null; getChilds returns this same list, so changes made through it
	 * change this subject.
	 */
	private ArrayList<Subject> childs = new ArrayList<Subject>();
	/**
	 * Both constructors leave expanded false; isExpandable marks rows that hold children, as the
	 * headers Searcher creates do.
	 */
	private boolean expanded = false, isExpandable = false, isNoted = false,
			isFavored = false, isBookmarked = false;
	private String passage;

	public String getPassage() {
		return passage;
	}

	public void setPassage(String passage) {
		this.passage = passage;
	}

	public boolean isNoted() {
		return isNoted;
	}

	public void setNoted(boolean isNoted) {
		this.isNoted = isNoted;
	}

	public boolean isFavored() {
		return isFavored;
	}

	public void setFavored(boolean isFavored) {
		this.isFavored = isFavored;
	}

	public boolean isBookmarked() {
		return isBookmarked;
	}

	public void setBookmarked(boolean isBookmarked) {
		this.isBookmarked = isBookmarked;
	}

	/**
	 * Leaves passage null; the constructor below also sets it.
	 */
	public Subject(String subject, int mID, int bID, int pID, int level,
			boolean isExpandable, boolean isNoted, boolean isFavored,
			boolean isBookmarked) {
		this.subject = subject;
		this.level = level;
		this.isExpandable = isExpandable;
		MID = mID;
		BID = bID;
		PID = pID;
		this.isBookmarked = isBookmarked;
		this.isNoted = isNoted;
		this.isFavored = isFavored;
	}

	/**
	 * Same as the constructor above, plus the passage text.
	 */
	public Subject(String subject, int mID, int bID, int pID, int level,
			boolean isExpandable, boolean isNoted, boolean isFavored,
			boolean isBookmarked, String passage) {
		this.subject = subject;
		this.level = level;
		this.isExpandable = isExpandable;
		MID = mID;
		BID = bID;
		PID = pID;
		this.isBookmarked = isBookmarked;
		this.isNoted = isNoted;
		this.isFavored = isFavored;
		this.passage = passage;
	}

	public boolean isExpandable() {
		return isExpandable;
	}

	public void setExpandable(boolean isExpandable) {
		this.isExpandable = isExpandable;
	}

	public boolean isExpanded() {
		return expanded;
	}

	public void setExpanded(boolean expanded) {
		this.expanded = expanded;
	}

	public int getLevel() {
		return this.level;
	}

	public void setLevel(int value) {
		this.level = value;
	}

	public void addChild(Subject child) {
		this.childs.add(child);
	}

	/**
	 * Appends every element of the given list in order; a null list throws.
	 */
	public void addChilds(ArrayList<Subject> child) {
		this.childs.addAll(child);
	}

	public ArrayList<Subject> getChilds() {
		return this.childs;
	}

	public int getChildCount() {
		return this.childs.size();
	}

	public String getSubject() {
		return subject;
	}

	public void setSubject(String subject) {
		this.subject = subject;
	}

	public int getPID() {
		return PID;
	}

	public void setPID(int pID) {
		PID = pID;
	}

	public int getBID() {
		return BID;
	}

	public void setBID(int bID) {
		BID = bID;
	}

}
