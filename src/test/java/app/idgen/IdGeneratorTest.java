package app.idgen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

import org.junit.Test;

public class IdGeneratorTest {
    @Test
    public void encodesInBase64AndDecodesBack() {
        assertEquals("0", IdGenerator.encode(0));
        assertEquals("10", IdGenerator.encode(64));
        assertEquals(1607000000000L, IdGenerator.decode(IdGenerator.encode(1607000000000L)));
    }

    @Test
    public void idsInOneMillisecondDiffer() {
        assertNotEquals(IdGenerator.nextId(), IdGenerator.nextId());
    }
}
