/*
 * Starts a Swing program whose only window holds one key-grabbing field. The field and the window
 * are built on the event dispatch thread through invokeLater, and closing the window ends the
 * process.
 */
import java.awt.event.KeyEvent;

import javax.swing.JFrame;
import javax.swing.SwingUtilities;

import pl.lantemex.keygrab.Key;
import pl.lantemex.keygrab.KeyGrab;
import pl.lantemex.keygrab.KeyGrabCallback;

/**
 * A window holding a KeyGrab pre-set with Ctrl + S; each callback call prints the key names it
 * receives on one line.
 */
public class KeyGrabExample {

	public static void main(String[] args) {
		SwingUtilities.invokeLater(new Runnable() {
			@Override
			public void run() {
				// A Key carries its location as well as its code, so this preset matches only the
				// left Ctrl key.
				Key[] preset = { new Key(KeyEvent.VK_CONTROL, KeyEvent.KEY_LOCATION_LEFT),
						new Key(KeyEvent.VK_S, KeyEvent.KEY_LOCATION_STANDARD) };
				// The preset is reported to the callback during construction, so "Ctrl + S" is
				// printed before the window appears.
				KeyGrab keyGrab = new KeyGrab(preset, new KeyGrabCallback() {
					@Override
					public void keysSet(Key[] keys) {
						StringBuilder line = new StringBuilder();
						for (Key k : keys) {
							if (line.length() > 0) {
								line.append(" + ");
							}
							line.append(KeyEvent.getKeyText(k.getCode()));
						}
						System.out.println(line);
					}
				});
				JFrame frame = new JFrame("KeyGrab example");
				frame.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
				frame.add(keyGrab);
				// pack sizes the window to the field's preferred size.
				frame.pack();
				frame.setVisible(true);
			}
		});
	}
}
