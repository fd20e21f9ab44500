// Stand-in for Minecraft's DefaultedList (Yarn: util.collection.DefaultedList): a fixed-size list refilled with its default on clear.
package net.minecraft;

import java.util.AbstractList;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Objects;

public class class_2371<E> extends AbstractList<E> {
    private final List<E> values;
    private final E defaultValue;

    private class_2371(List<E> values, E defaultValue) {
        this.values = values;
        this.defaultValue = defaultValue;
    }

    public static <E> class_2371<E> method_10213(int size, E defaultValue) {
        Objects.requireNonNull(defaultValue);
        return new class_2371<>(new ArrayList<>(Collections.nCopies(size, defaultValue)), defaultValue);
    }

    @Override
    public E get(int i) {
        return values.get(i);
    }

    @Override
    public E set(int i, E value) {
        return values.set(i, Objects.requireNonNull(value));
    }

    @Override
    public int size() {
        return values.size();
    }

    @Override
    public void clear() {
        Collections.fill(values, defaultValue);
    }

    /** of(): an empty list that grows as elements are added (ScreenHandler slots). */
    public static <E> class_2371<E> method_10211() {
        return new class_2371<>(new ArrayList<>(), null);
    }

    @Override
    public void add(int i, E value) {
        values.add(i, Objects.requireNonNull(value));
    }
}
