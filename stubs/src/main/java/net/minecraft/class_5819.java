// Stand-in for Minecraft's Random (Yarn: util.math.random.Random).
package net.minecraft;

public interface class_5819 {
    float method_43057();
    double method_43058();

    static class_5819 method_43047() {
        // Seeds from nanoTime alone, unlike Minecraft's uniquified seed.
        return method_43049(System.nanoTime());
    }

    static class_5819 method_43049(long seed) {
        java.util.Random r = new java.util.Random(seed);
        return new class_5819() {
            public float method_43057() { return r.nextFloat(); }
            public double method_43058() { return r.nextDouble(); }
        };
    }
}
