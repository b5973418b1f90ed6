package pl.lantemex.keygrab;

import java.awt.Dimension;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.util.Arrays;
import java.util.Comparator;
import java.util.HashSet;
import java.util.Set;

import javax.swing.JTextField;

/**
 * KeyGrab extends {@link JTextField} and displays key combination defined by user.
 * Keys can be pre-grabbed and be pre-displayed. Pre-grabbed key must be a {@link Key} object.
 * To use this components simply put it in the place of {@link JTextField}.
 * <p>Callback holder mechanism {@link KeyGrabCallback} is supplied with
 * friendly interface for listening to keys set event.
 * 
 *
 */
public class KeyGrab extends JTextField {

	private static final long serialVersionUID = 1L;
	
	/**
	 * Keys set by user from the time of pre-set counts.
	 */
	private Set<Key> associatedKeys = new HashSet<Key>();

	/**
	 * Keys held down now; releasing them leaves the combination in associatedKeys.
	 */
	private Set<Key> heldKeys = new HashSet<Key>();
	
	/**
	 * Callback holder
	 */
	private KeyGrabCallback keyGrabCallback;

	/**
	 * Informs if default keys were displayed
	 */
	private boolean defaultKeyPresent=false;

	/**
	 * KeyGrab listener instance.
	 */
	private KeyGrabListener keyGrabListener;

	public KeyGrab() {
		this(null, null);

	}
	
	public KeyGrab(Key[] defaultKeys) {
		this(defaultKeys, null);
	}
	
	public KeyGrab(KeyGrabCallback keyGrabCallback) {
		this(null, keyGrabCallback);
	}
	
	public KeyGrab(Key defaultKeys[],KeyGrabCallback kgcb) {
		super();
		
		keyGrabListener = new KeyGrabListener();
		
		keyGrabCallback = kgcb;
		setLocation(0, 0);
		setPreferredSize(new Dimension(150,20));
		
		// Restore pre-set keys
		if(defaultKeys!=null && defaultKeys.length>0) {
			for (Key key : defaultKeys) {
				associatedKeys.add(key);
			}
			defaultKeyPresent=true;
			rewriteLabel();
		}else
			setText("");
		
		this.addKeyListener(keyGrabListener);
	}

	private class KeyGrabListener implements KeyListener {
		/**
		 * Lock on release key needs to be done after pressing key because typing below deliver such a combination.
		 */
		boolean lock=false;
		@Override
		public void keyPressed(KeyEvent e) {
			
			// The first press after defaults starts a new combination instead of adding to them.
			if(defaultKeyPresent) {
				associatedKeys.clear();
				defaultKeyPresent=false;
			}
			
			lock=true;
			
			pressed(e.getKeyCode(),e.getKeyLocation());
		}
		
		@Override
		public void keyTyped(KeyEvent e) {
			if(lock) {
				// While a key is held, the field is made read-only so the typed character is not
				// inserted, and the label is rewritten over it.
				setEditable(false);
				rewriteLabel();
			}
			rewriteLabel();
		}
		
		@Override
		public void keyReleased(KeyEvent e) {
			// The label is not rewritten on release, so it keeps showing the last combination
			// built.
			released(e.getKeyCode(),e.getKeyLocation());
			
			lock=false;
			setCaretPosition(0);
			setEditable(true);
		}
		private void pressed(int keyCode, int keyLocation) {
			Key k = new Key(keyCode, keyLocation);
			// A held key repeats keyPressed; the check stops the label and callback from refiring
			// for a key already held.
			if(heldKeys.add(k)) {
				associatedKeys.clear();
				associatedKeys.addAll(heldKeys);
				printState();
			}
		}
		private void released(int keyCode, int keyLocation) {
			heldKeys.remove(new Key(keyCode, keyLocation));
		}
		
		private void printState() {
			rewriteLabel();
		}
	}
	
	protected String getKeyText(Key k) {
		// Only the code is used, so left and right variants show the same name.
		return KeyEvent.getKeyText(k.getCode());
	}
	
	/**
	 * The order follows the set, not the sorted label order.
	 */
	public Key[] getAssociatedKeysAsArray() {
		return associatedKeys.toArray(new Key[0]);
	}

	private void rewriteLabel() {
		String lbl="";
		Key[] ks = associatedKeys.toArray(new Key[0]);
		
		// Ctrl, Shift, Alt, Windows, context menu and Caps Lock go ahead of other keys; within each
		// group keys follow Key.compareTo reversed.
		Arrays.sort(ks, new Comparator<Key>() {
			@Override
			public int compare(Key o1, Key o2) {
				int modifiers=0;
				switch (o1.getCode()) {
				case KeyEvent.VK_CONTROL:
				case KeyEvent.VK_SHIFT:
				case KeyEvent.VK_ALT:
				case KeyEvent.VK_WINDOWS:
				case KeyEvent.VK_CONTEXT_MENU:
				case KeyEvent.VK_CAPS_LOCK:
					modifiers--;
					break;
				default:
					break;
				}
				switch (o2.getCode()) {
				case KeyEvent.VK_CONTROL:
				case KeyEvent.VK_SHIFT:
				case KeyEvent.VK_ALT:
				case KeyEvent.VK_WINDOWS:
				case KeyEvent.VK_CONTEXT_MENU:
				case KeyEvent.VK_CAPS_LOCK:
					modifiers++;
					break;
				default:
					break;
				}
				if(modifiers!=0) {
					return modifiers;
				}
				
				return o1.compareTo(o2)*(-1);
			}
		});
		
		int i=0;
		int max=ks.length;
		
		for (Key k : ks) {
			lbl+=getKeyText(k);
			
			// The separator goes only between names: three keys give two " + ".
			if(i<max-1) {
				lbl+=" + ";
				
			}
			
			i++;
		}
		
		setText(lbl);
		
		/** 
		 * Callback caller
		 */
		if (keyGrabCallback != null) {
			// This also runs during construction when defaults are given, since the callback is
			// stored first.
			keyGrabCallback.keysSet(ks);
		}
	}


}
