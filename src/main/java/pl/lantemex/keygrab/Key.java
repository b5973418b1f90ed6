package pl.lantemex.keygrab;

import java.awt.event.KeyEvent;
import java.io.Serializable;

/**
 * Container for a key class. There is one available in JRE but it does not implement Comparable.
 * 
 *
 */
public class Key implements Comparable<Key>,Serializable {

	private static final long serialVersionUID = 2668324846539146645L;

	/**
	 * Code signifying physical key
	 */
	private int code;

	/**
	 * Code specifying location of the key (left/right shift etc.)
	 */
	private int location;
	
	public Key(int code, int location) {
		this.code = code;
		this.location = location;
	}
	
	public Key(KeyEvent e) {
		this.code = e.getKeyCode();
		this.location = e.getKeyLocation();
	}

	/**
	 * The char is widened to its numeric value and stored as the code, so 'A' stores 65 with
	 * location unknown.
	 */
	public Key(char code) {
		this.code = code;
		this.location = KeyEvent.KEY_LOCATION_UNKNOWN;
	}

	public Key(int code) {
		this.code = code;
		this.location = KeyEvent.KEY_LOCATION_UNKNOWN;
	}

	public int getCode() {
		return code;
	}

	public void setCode(int code) {
		this.code = code;
	}

	public int getLocation() {
		return location;
	}

	public void setLocation(int location) {
		this.location = location;
	}
	
	@Override
	public boolean equals(Object obj) {
		// A null argument fails instanceof, so it yields false.
		if(!(obj instanceof Key)) {
			return false;
		}
		Key c = (Key) obj;
		// Location takes part in equality, so left and right Shift are different keys.
		if(code==c.getCode() && location==c.getLocation()) {
			return true;
		}
		
		return false;
	}
	
	@Override
	public int hashCode() {
		// Uses the same fields as equals, so equal keys hash alike: code 16, location 2 gives
		// (7*11+16)*11+2 = 1025.
		int hash = 7;
		hash = 11 * hash + code;
		hash = 11 * hash + location;
		return hash;
	}

	@Override
	public int compareTo(Key o) {
		if(code==o.getCode() && location==o.getLocation()) {
			return 0;
		}
		
		// Code decides first, location only between equal codes.
		if(code>o.getCode() || code==o.getCode() && location>o.getLocation()) {
			return 1;
		} else {
			return -1;
		}
	}
}
