/*
 * Receives the displayed key combination whenever KeyGrab rewrites its label.
 */
package pl.lantemex.keygrab;

public interface KeyGrabCallback {
	/**
	 * keys arrive sorted as shown: modifier keys first.
	 */
	public void keysSet(Key[] keys);
}
