// Stand-in for Minecraft's TrackedDataHandler (Yarn: entity.data.TrackedDataHandler).
package net.minecraft;

public interface class_2941<T> {
    static <T> class_2941<T> of(String name) {
        return new class_2941<>() {
            @Override
            public String toString() { return name; }
        };
    }
}
