/*
 * Checks ElementPool through a subclass that creates plain objects and records each one it
 * releases. The tests expect one mode in which each index keeps its own element as the pool grows.
 * In the other mode indexes share slots, and a displaced element is released.
 */
package com.mivorio.dev518376.app526564;

import static org.junit.Assert.*;

import java.util.ArrayList;
import java.util.List;
import org.junit.Test;

public class ElementPoolTest {
    static class Pool extends ElementPool<Object> {
        List<Object> released = new ArrayList<>();
        @Override protected Object create() { return new Object(); }
        @Override protected void release(Object o) { released.add(o); }
        @Override protected Object[] newArray(int n) { return new Object[n]; }
    }

    @Test
    public void directModeKeepsOneElementPerIndexAndGrows() {
        Pool p = new Pool();
        p.ensureCapacity(4, 4);
        Object a = p.get(0);
        assertNotNull(a);
        assertSame(a, p.get(0));
        assertNotSame(a, p.get(3));
        p.ensureCapacity(20, 20);
        assertSame(a, p.get(0));
        assertNotNull(p.get(19));
        assertTrue(p.released.isEmpty());
    }

    @Test
    public void ringModeReusesSlotsAndGrowingKeepsTies() {
        Pool p = new Pool();
        p.ensureCapacity(4, 40);
        Object a = p.get(1);
        assertNotNull(a);
        assertSame(a, p.get(1));
        assertTrue(p.released.isEmpty());
        Object c = p.get(17);
        assertNotSame(a, c);
        // Asking for index 17 displaced the element held for index 1, which was released exactly
        // once.
        assertEquals(List.of(a), p.released);
        Object b = p.get(2);
        // Growing must keep the elements tied to 17 and 2 and release nothing more.
        p.ensureCapacity(20, 40);
        assertSame(c, p.get(17));
        assertSame(b, p.get(2));
        assertEquals(1, p.released.size());
    }
}
