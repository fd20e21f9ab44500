// Stand-in for Minecraft's DefaultParticleType (Yarn: particle.DefaultParticleType): a particle type with no parameters, itself its effect.
package net.minecraft;

public class class_2400 extends class_2396<class_2400> implements class_2394 {
    class_2400(String path) {
        super(path);
    }

    @Override
    public class_2400 method_10295() {
        return this;
    }
}
