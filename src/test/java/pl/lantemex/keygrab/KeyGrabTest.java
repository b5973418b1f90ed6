/*
 * Unit tests drive a KeyGrab by calling its key listeners directly with synthetic press, typed and
 * release events. They check the shown text, the editable flag, the associated keys and the
 * callback calls logged by a Recorder. They fix these rules: modifiers are shown before other
 * keys, a preset is reported once at construction, a repeated press reports nothing, and the last
 * combination stays shown after every key is released.
 */
package pl.lantemex.keygrab;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;

import org.junit.Test;

public class KeyGrabTest {

	/**
	 * Left locations are used because Key equality includes location.
	 */
	private static final Key CTRL = new Key(KeyEvent.VK_CONTROL, KeyEvent.KEY_LOCATION_LEFT);
	private static final Key SHIFT = new Key(KeyEvent.VK_SHIFT, KeyEvent.KEY_LOCATION_LEFT);
	private static final Key A = new Key(KeyEvent.VK_A, KeyEvent.KEY_LOCATION_STANDARD);
	private static final Key S = new Key(KeyEvent.VK_S, KeyEvent.KEY_LOCATION_STANDARD);

	/**
	 * Records each callback call as the key names joined by " + ".
	 */
	private static class Recorder implements KeyGrabCallback {
		/**
		 * One entry per callback call, in call order.
		 */
		final List<String> calls = new ArrayList<String>();

		@Override
		public void keysSet(Key[] keys) {
			String names = "";
			for (Key k : keys) {
				// Keys Ctrl then A give "Ctrl + A".
				names += (names.isEmpty() ? "" : " + ") + KeyEvent.getKeyText(k.getCode());
			}
			calls.add(names);
		}
	}

	/**
	 * Hands the event to the field's own listeners: a headless field drops dispatched key events.
	 */
	private static void send(KeyGrab field, int id, Key key, char typed) {
		// The modifiers mask is 0, so only the key code, the character and the location describe
		// the key.
		KeyEvent e = new KeyEvent(field, id, 0L, 0, key.getCode(), typed, key.getLocation());
		// Each registered listener gets the method matching the id; any id other than pressed or
		// typed is handled as a release.
		for (KeyListener l : field.getKeyListeners()) {
			if (id == KeyEvent.KEY_PRESSED) {
				l.keyPressed(e);
			} else if (id == KeyEvent.KEY_TYPED) {
				l.keyTyped(e);
			} else {
				l.keyReleased(e);
			}
		}
	}

	private static void press(KeyGrab field, Key key) {
		send(field, KeyEvent.KEY_PRESSED, key, KeyEvent.CHAR_UNDEFINED);
	}

	private static void release(KeyGrab field, Key key) {
		send(field, KeyEvent.KEY_RELEASED, key, KeyEvent.CHAR_UNDEFINED);
	}

	@Test
	public void presetKeysAreShownModifiersFirstAndHeardAtOnce() {
		Recorder recorder = new Recorder();
		// The preset lists S before Ctrl, yet the text puts Ctrl first.
		KeyGrab field = new KeyGrab(new Key[] { S, CTRL }, recorder);
		assertEquals("Ctrl + S", field.getText());
		assertEquals(Arrays.asList("Ctrl + S"), recorder.calls);
		// The constructor without a callback builds the same text.
		assertEquals("Ctrl + S", new KeyGrab(new Key[] { S, CTRL }).getText());
	}

	@Test
	public void nullOrEmptyPresetGivesEmptyFieldAndNoCall() {
		Recorder recorder = new Recorder();
		assertEquals("", new KeyGrab(null, recorder).getText());
		assertEquals("", new KeyGrab(new Key[0], recorder).getText());
		assertTrue(recorder.calls.isEmpty());
	}

	@Test
	public void grabbingShowsCombinationDropsTypedCharAndKeepsLabelOnRelease() {
		KeyGrab field = new KeyGrab();
		press(field, CTRL);
		press(field, SHIFT);
		press(field, A);
		// A typed event carrying 'A' must not add anything to the shown combination.
		send(field, KeyEvent.KEY_TYPED, new Key(KeyEvent.VK_UNDEFINED, KeyEvent.KEY_LOCATION_UNKNOWN), 'A');
		assertEquals("Ctrl + Shift + A", field.getText());
		// The field stays non-editable while keys are held and becomes editable once all are
		// released.
		assertFalse(field.isEditable());
		release(field, A);
		release(field, SHIFT);
		release(field, CTRL);
		assertEquals("Ctrl + Shift + A", field.getText());
		assertTrue(field.isEditable());
	}

	@Test
	public void callbackHearsEachNewKeyInShownOrderButNotARepeatedPress() {
		Recorder recorder = new Recorder();
		KeyGrab field = new KeyGrab(recorder);
		press(field, A);
		press(field, CTRL);
		// The second Ctrl press, with Ctrl still held, adds no call; the second call shows Ctrl
		// first although A was pressed first.
		press(field, CTRL);
		assertEquals(Arrays.asList("A", "Ctrl + A"), recorder.calls);
	}

	@Test
	public void associatedKeysArePresetUntilFirstPressThenTheShownCombination() {
		KeyGrab field = new KeyGrab(new Key[] { CTRL, S });
		// Compared as sets because the order of the returned array is not asserted.
		assertEquals(new HashSet<Key>(Arrays.asList(CTRL, S)), new HashSet<Key>(Arrays.asList(field.getAssociatedKeysAsArray())));
		// The first press replaces the preset entirely.
		press(field, A);
		assertEquals("A", field.getText());
		assertArrayEquals(new Key[] { A }, field.getAssociatedKeysAsArray());
		press(field, SHIFT);
		// A is released before S is pressed, so the combination ends as Shift + S and not Shift +
		// A + S.
		release(field, A);
		press(field, S);
		release(field, S);
		release(field, SHIFT);
		assertEquals("Shift + S", field.getText());
		assertEquals(new HashSet<Key>(Arrays.asList(SHIFT, S)), new HashSet<Key>(Arrays.asList(field.getAssociatedKeysAsArray())));
		// A press after every key was released starts a new combination.
		press(field, CTRL);
		assertArrayEquals(new Key[] { CTRL }, field.getAssociatedKeysAsArray());
	}

	@Test
	public void subclassNamesKeysThroughGetKeyText() {
		KeyGrab field = new KeyGrab(new Key[] { A, CTRL }) {
			private static final long serialVersionUID = 1L;

			@Override
			protected String getKeyText(Key k) {
				return "K" + k.getCode();
			}
		};
		// With VK_CONTROL 17 and VK_A 65 this expects "K17 + K65"; Ctrl comes first although the
		// preset lists A first.
		assertEquals("K" + KeyEvent.VK_CONTROL + " + K" + KeyEvent.VK_A, field.getText());
	}
}
