/*
 * Unit tests treat Key as a value. Equality and hashing follow code and location, and compareTo
 * orders by code first and location second. A copy made by Java serialization equals the original
 * and compares as 0.
 */
package pl.lantemex.keygrab;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.awt.event.KeyEvent;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.HashSet;
import java.util.Set;

import org.junit.Test;

public class KeyTest {

	@Test
	public void sameCodeAndLocationIsOneKeyAndLocationTellsShiftsApart() {
		Key left = new Key(KeyEvent.VK_SHIFT, KeyEvent.KEY_LOCATION_LEFT);
		Set<Key> keys = new HashSet<Key>();
		keys.add(left);
		// The duplicate collapses in the HashSet, so hashCode agrees with equals.
		keys.add(new Key(KeyEvent.VK_SHIFT, KeyEvent.KEY_LOCATION_LEFT));
		assertEquals(1, keys.size());
		assertFalse(left.equals(new Key(KeyEvent.VK_SHIFT, KeyEvent.KEY_LOCATION_RIGHT)));
		// equals(null) returns false rather than throwing.
		assertFalse(new Key(KeyEvent.VK_SHIFT).equals(null));
	}

	@Test
	public void compareToOrdersByCodeThenLocationBothWays() {
		Key a = new Key(KeyEvent.VK_A, KeyEvent.KEY_LOCATION_RIGHT);
		Key b = new Key(KeyEvent.VK_B, KeyEvent.KEY_LOCATION_LEFT);
		// VK_A is 65 and VK_B is 66, so the code decides the order even though a has the larger
		// location.
		assertTrue(b.compareTo(a) > 0);
		assertTrue(a.compareTo(b) < 0);
		Key left = new Key(KeyEvent.VK_SHIFT, KeyEvent.KEY_LOCATION_LEFT);
		Key right = new Key(KeyEvent.VK_SHIFT, KeyEvent.KEY_LOCATION_RIGHT);
		// With equal codes, KEY_LOCATION_RIGHT (3) sorts after KEY_LOCATION_LEFT (2).
		assertTrue(right.compareTo(left) > 0);
		assertTrue(left.compareTo(right) < 0);
	}

	@Test
	public void keySurvivesSerialization() throws Exception {
		Key key = new Key(KeyEvent.VK_SHIFT, KeyEvent.KEY_LOCATION_RIGHT);
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		ObjectOutputStream out = new ObjectOutputStream(bytes);
		out.writeObject(key);
		out.close();
		Object copy = new ObjectInputStream(new ByteArrayInputStream(bytes.toByteArray())).readObject();
		assertEquals(key, copy);
		// The copy must match both through equals and through compareTo.
		assertEquals(0, key.compareTo((Key) copy));
	}
}
