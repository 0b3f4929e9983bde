/*
 * Sparse coefficient list for one LinearRow, kept as a singly linked list threaded through three
 * parallel arrays. indices holds each entry's variable number r, values holds its coefficient and
 * nextIds holds the slot of the next entry. Entries stay in ascending r, because each insert goes
 * after the last entry with a smaller r. Freed slots are reused, or the arrays double, with head,
 * tail and didFillOnce tracking the next free slot. add, put and remove also adjust the variable's
 * A count and call its a or b with the owning row.
 */
package app.solver;

import java.util.Arrays;

import q1.n_2;

import app.solver.f_2;

public final class ArrayLinkedVariables {

    private static final float FLOAT_ERROR = 0.001f;

    /**
     * Number of linked entries; every walk stops after this many steps.
     */
    public int currentSize = 0;
    public int arraySize = 8;
    /**
     * remove writes -1 into a freed slot, and the free-slot search in add and put looks for that
     * mark.
     */
    public int[] indices = new int[arraySize];
    public int[] nextIds = new int[arraySize];
    public float[] values = new float[arraySize];
    /**
     * Slot of the first entry, or -1 when the list is empty; an insert into an empty list always
     * uses slot 0.
     */
    public int head = -1;
    /**
     * Before the arrays first fill, this is the highest slot handed out, so the next one is tail +
     * 1. Afterwards it is a reuse candidate, moved to each slot freed while didFillOnce holds.
     */
    public int tail = -1;
    public boolean didFillOnce = false;

    public final LinearRow linearRow;
    public final n_2 system;

    public ArrayLinkedVariables(LinearRow row, n_2 system) {
        this.linearRow = row;
        this.system = system;
    }

    /**
     * Adds value to the variable's coefficient, merging with an existing entry and unlinking it
     * when the sum cancels. removeFromDefinition decides whether b is called on that unlink.
     */
    public final void add(f_2 sysVariable, float value, boolean removeFromDefinition) {
        // Values within 0.001 of zero are ignored, so adding 0.0005 changes nothing.
        if (value > -FLOAT_ERROR && value < FLOAT_ERROR) {
            return;
        }
        if (head == -1) {
            head = 0;
            values[0] = value;
            indices[0] = sysVariable.r;
            nextIds[0] = -1;
            ++(sysVariable.A);
            sysVariable.a(linearRow);
            currentSize++;
            if (!didFillOnce) {
                tail++;
                if (tail >= indices.length) {
                    didFillOnce = true;
                    tail = indices.length - 1;
                }
            }
            return;
        }
        int current = head;
        int previous = -1;
        for (int i = 0; current != -1 && i < currentSize; i++) {
            int idx = indices[current];
            if (idx == sysVariable.r) {
                float amount = values[current];
                amount += value;
                // A sum within 0.001 of zero snaps to 0, so 1.0 plus -0.9995 unlinks the entry.
                if (amount > -FLOAT_ERROR && amount < FLOAT_ERROR) {
                    amount = 0.0f;
                }
                values[current] = amount;
                if (amount == 0.0f) {
                    if (current == head) {
                        head = nextIds[current];
                    } else {
                        nextIds[previous] = nextIds[current];
                    }
                    if (removeFromDefinition) {
                        sysVariable.b(linearRow);
                    }
                    if (didFillOnce) {
                        tail = current;
                    }
                    --(sysVariable.A);
                    currentSize--;
                }
                return;
            }
            // Because entries are ordered by r, previous ends on the entry just before the
            // insertion point, or stays -1 when the new r is the smallest.
            if (idx < sysVariable.r) {
                previous = current;
            }
            current = nextIds[current];
        }
        // Before the first fill, this takes the slot after tail. After it, tail is taken if that
        // slot was freed; otherwise the array length is used, meaning no slot yet.
        int slot = (didFillOnce) ? ((indices[tail] != -1) ? indices.length : tail) : tail + 1;
        // While entries are fewer than slots, the first slot marked -1 is taken.
        if (slot >= indices.length && currentSize < indices.length) {
            for (int i = 0; i < indices.length; i++) {
                if (indices[i] == -1) {
                    slot = i;
                    break;
                }
            }
        }
        // Otherwise the arrays double and the entry takes the first new slot. With 8 slots in use
        // and tail 7, the arrays grow to 16, the entry goes in slot 8 and tail ends at 8.
        if (slot >= indices.length) {
            slot = indices.length;
            arraySize *= 2;
            didFillOnce = false;
            tail = slot - 1;
            values = Arrays.copyOf(values, arraySize);
            indices = Arrays.copyOf(indices, arraySize);
            nextIds = Arrays.copyOf(nextIds, arraySize);
        }
        indices[slot] = sysVariable.r;
        values[slot] = value;
        if (previous != -1) {
            nextIds[slot] = nextIds[previous];
            nextIds[previous] = slot;
        } else {
            nextIds[slot] = head;
            head = slot;
        }
        ++(sysVariable.A);
        sysVariable.a(linearRow);
        currentSize++;
        if (!didFillOnce) {
            tail++;
        }
        if (tail >= indices.length) {
            didFillOnce = true;
            tail = indices.length - 1;
        }
    }

    /**
     * Clear all the variables, effectively resetting the system.
     */
    public final void clear() {
        // Looks up each entry's variable through system.s by its r and calls b with this row. Only
        // the list bookkeeping is reset, so the next insert starts again at slot 0.
        int current = head;
        for (int i = 0; current != -1 && i < currentSize; i++) {
            f_2 v = ((f_2[]) system.s)[indices[current]];
            if (v != null) {
                v.b(linearRow);
            }
            current = nextIds[current];
        }
        head = -1;
        tail = -1;
        didFillOnce = false;
        currentSize = 0;
    }

    /**
     * Walks from head comparing r, and returns 0 when the variable has no entry.
     */
    public final float get(f_2 v) {
        int current = head;
        for (int i = 0; current != -1 && i < currentSize; i++) {
            if (indices[current] == v.r) {
                return values[current];
            }
            current = nextIds[current];
        }
        return 0;
    }

    public final int size() {
        return currentSize;
    }

    /**
     * Positional lookup that follows links from head, so position 0 holds the smallest r. It maps
     * the entry back to a variable through system.s and returns null past the end.
     */
    public final f_2 getVariable(int index) {
        int current = head;
        for (int i = 0; current != -1 && i < currentSize; i++) {
            if (i == index) {
                return ((f_2[]) system.s)[indices[current]];
            }
            current = nextIds[current];
        }
        return null;
    }

    /**
     * Same walk as getVariable, so the same position gives a variable and its coefficient; it
     * returns 0 past the end.
     */
    public final float getValueAt(int index) {
        int current = head;
        for (int i = 0; current != -1 && i < currentSize; i++) {
            if (i == index) {
                return values[current];
            }
            current = nextIds[current];
        }
        return 0;
    }

    /**
     * Sets the coefficient outright rather than adding to it, so putting 3 over an existing 2
     * leaves 3. Overwriting an existing entry neither touches A nor calls a.
     */
    public final void put(f_2 v, float value) {
        // Only an exact 0 removes the entry, and b is then always called; unlike add, there is no
        // 0.001 threshold.
        if (value == 0) {
            remove(v, true);
            return;
        }
        int current = head;
        if (current == -1) {
            head = 0;
            values[0] = value;
            indices[0] = v.r;
            nextIds[0] = -1;
            ++(v.A);
            v.a(linearRow);
            currentSize++;
            if (!didFillOnce) {
                tail++;
                if (tail >= indices.length) {
                    didFillOnce = true;
                    tail = indices.length - 1;
                }
            }
            return;
        }
        int previous = -1;
        for (int i = 0; current != -1 && i < currentSize; i++) {
            int idx = indices[current];
            if (idx == v.r) {
                values[current] = value;
                return;
            }
            if (idx < v.r) {
                previous = current;
            }
            current = nextIds[current];
        }
        int slot = (didFillOnce) ? ((indices[tail] != -1) ? indices.length : tail) : tail + 1;
        if (slot >= indices.length && currentSize < indices.length) {
            for (int i = 0; i < indices.length; i++) {
                if (indices[i] == -1) {
                    slot = i;
                    break;
                }
            }
        }
        if (slot >= indices.length) {
            slot = indices.length;
            arraySize *= 2;
            didFillOnce = false;
            tail = slot - 1;
            values = Arrays.copyOf(values, arraySize);
            indices = Arrays.copyOf(indices, arraySize);
            nextIds = Arrays.copyOf(nextIds, arraySize);
        }
        indices[slot] = v.r;
        values[slot] = value;
        if (previous != -1) {
            nextIds[slot] = nextIds[previous];
            nextIds[previous] = slot;
        } else {
            nextIds[slot] = head;
            head = slot;
        }
        ++(v.A);
        v.a(linearRow);
        currentSize++;
        if (!didFillOnce) {
            tail++;
        }
        // Unlike add, this also sets didFillOnce as soon as the entry count reaches the array
        // length.
        if (currentSize >= indices.length) {
            didFillOnce = true;
        }
        if (tail >= indices.length) {
            didFillOnce = true;
            tail = indices.length - 1;
        }
    }

    /**
     * Unlinks the variable's entry and returns its coefficient, or returns 0 when it has none.
     */
    public final float remove(f_2 v, boolean removeFromDefinition) {
        int current = head;
        if (current != -1) {
            int previous = -1;
            for (int i = 0; current != -1 && i < currentSize; i++) {
                if (indices[current] == v.r) {
                    int previousNextId = head;
                    if (current == previousNextId) {
                        head = nextIds[current];
                    } else {
                        nextIds[previous] = nextIds[current];
                    }
                    if (removeFromDefinition) {
                        v.b(linearRow);
                    }
                    --(v.A);
                    currentSize--;
                    indices[current] = -1;
                    // After the first fill, tail points at this slot, so the next insertion reuses
                    // it directly.
                    if (didFillOnce) {
                        tail = current;
                    }
                    // values is left intact, so the coefficient can still be read after the slot
                    // is marked free.
                    return values[current];
                }
                previous = current;
                current = nextIds[current];
            }
        }
        return 0;
    }

    /**
     * Lists the entries in link order, each as " -> value : variable".
     */
    @Override
    public final String toString() {
        String result = "";
        int current = head;
        for (int i = 0; current != -1 && i < currentSize; i++) {
            result += " -> ";
            result += values[current] + " : ";
            result += ((f_2[]) system.s)[indices[current]];
            current = nextIds[current];
        }
        return result;
    }
}
