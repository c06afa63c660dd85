/*
 * Keeps pooled objects in one array, creating them lazily through create() and passing evicted
 * ones to release(). ensureCapacity sizes the array for a number of logical indices. When that
 * number fits, each index maps straight to its slot. Otherwise the array acts as a ring: index %
 * length picks the slot, and a parallel positions array records which logical index each slot
 * holds. Because count starts at 0, a get before any ensureCapacity call allocates a direct
 * 16-slot array.
 */
package com.mivorio.dev518376.app526564;

import java.util.Arrays;

/**
 * Class that efficiently allocates elements by reusing one array.
 *
 */
public abstract class ElementPool<E> {
    private E[] elements;
    private int[] positions;
    private int count;
    /**
     * Growth step; a grown array is rounded up to a multiple of this.
     */
    private int chunkSize = 16;
    private int minCapacity;

    protected abstract E create();

    protected abstract void release(E item);

    protected abstract E[] newArray(int size);

    public final void ensureCapacity(int newCapacity, int maxIndex) {
        if (elements != null && newCapacity > elements.length) {
            // Rounds up to the multiple of chunkSize strictly above the request: 20 becomes 32,
            // and exactly 32 becomes 48.
            int chunks = (newCapacity / chunkSize) + 1;
            newCapacity = chunkSize * chunks;
            if (positions != null) {
                if (elements == null || elements.length < positions.length) {
                    throw new IllegalStateException("positions.length > elements.length");
                }

                E[] newElements = newArray(newCapacity);
                int[] newPositions = new int[newCapacity];
                Arrays.fill(newPositions, -1);
                // Rehashes each recorded slot to position % newCapacity. Slots with no recorded
                // position are dropped, and any object in them is released.
                for (int i = 0; i < positions.length; i++) {
                    int position = positions[i];
                    if (position != -1) {
                        int newIndex = position % newCapacity;
                        newElements[newIndex] = elements[i];
                        newPositions[newIndex] = position;
                    } else {
                        E item = elements[i];
                        if (item != null) {
                            release(item);
                        }
                    }
                }
                elements = newElements;
                positions = newPositions;
            } else {
                if (elements != null) {
                    E[] newElements = newArray(newCapacity);
                    System.arraycopy(elements, 0, newElements, 0, elements.length);
                    elements = newElements;
                }
            }
        }

        if (elements == null) {
            // Chooses the mode. With a request of 16 and minCapacity 0, maxIndex 10 gives a direct
            // 16-slot array, while maxIndex 40 gives a 16-slot ring with every position set to -1.
            if (maxIndex <= Math.max(newCapacity, minCapacity)) {
                newCapacity = Math.max(maxIndex, newCapacity);
                elements = newArray(newCapacity);
                positions = null;
            } else {
                newCapacity = Math.max(newCapacity, chunkSize);
                elements = newArray(newCapacity);
                positions = new int[newCapacity];
                Arrays.fill(positions, -1);
            }
        }
        // Number of logical indices callers will ask for; get() compares it with the array length
        // to choose direct or ring access.
        count = maxIndex;
    }

    public final E get(int index) {
        // Passing the current length never grows an existing array; it only allocates one on first
        // use, sized from count.
        ensureCapacity(elements != null ? elements.length : chunkSize, count);
        if (elements != null) {
            // Direct mode: index must be below elements.length or the access throws. Empty slots
            // are filled by create().
            if (elements.length >= count) {
                if (elements[index] == null) {
                    elements[index] = create();
                }
                return elements[index];
            } else {
                // Ring mode: when the slot holds an object for another logical index, that object
                // is released and a new one takes its slot.
                int thisIndex = index % elements.length;
                if (elements[thisIndex] != null) {
                    if (positions == null || positions[thisIndex] != index) {
                        release(elements[thisIndex]);
                        elements[thisIndex] = create();
                    }
                } else {
                    elements[thisIndex] = create();
                }

                // Recording which index owns the slot lets a later get of the same index reuse the
                // object. Without positions, every hit on an occupied slot releases the old object
                // and creates a new one.
                if (positions != null) {
                    positions[thisIndex] = index;
                }
                return elements[thisIndex];
            }
        }
        return null;
    }
}
