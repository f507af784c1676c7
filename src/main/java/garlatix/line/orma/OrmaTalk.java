/*
 * Holds one posted message, tied to an OrmaRoom, with its user, text and post time. create also
 * splits the time into separate year, month, day, hour and minute fields, and toTalk copies all of
 * these into a Talk.
 */
package garlatix.line.orma;

import android.text.format.DateFormat;

import java.util.Date;

import garlatix.line.Talk;

/**
 * Model class for OrmaTalk
 */
public class OrmaTalk {

	public long id;
	
	/**
	 * Which room?
	 */
	public OrmaRoom room;

	public String user;
	
	public String content;
	
	/**
	 * Posted time
	 */
	public Date postedAt;
	
	public int year;
	public int month;
	public int day;
	public int hour;
	public int min;
	
    /**
     * Factory method: start with this.
     */
    public static OrmaTalk create(OrmaRoom room, String user, String content, Date when) {
		// create is the only place where the year to min fields are filled from postedAt.
		OrmaTalk t = new OrmaTalk();
		
		t.room = room;
		t.user = user;
		t.content = content;
		t.postedAt = when;
		
		// The pattern gives five numeric parts joined by slashes, so split yields indexes 0 to 4.
		// MM gives months 1 to 12, and leading zeros such as 05 parse to 5.
		String[] ymdhm = DateFormat.format("yyyy/MM/dd/HH/mm", when).toString().split("/");
		t.year	= Integer.parseInt(ymdhm[0]);
		t.month	= Integer.parseInt(ymdhm[1]);
		t.day	= Integer.parseInt(ymdhm[2]);
		t.hour	= Integer.parseInt(ymdhm[3]);
		t.min	= Integer.parseInt(ymdhm[4]);
		return t;
    }
    
    
	/**
	 * Convert this to a Talk object.
	 */
    public Talk toTalk() {
    	// Passes the cached date parts instead of working them out again from postedAt, so they
    	// must agree with it.
    	return new Talk(this.postedAt, this.user, this.content,
    			this.year, this.month, this.day, this.hour, this.min);
    }
}
