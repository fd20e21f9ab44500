// Stand-in for Minecraft's ClientWorld (Yarn: client.world.ClientWorld): filled only by its server world.
package net.minecraft;

public class class_638 extends class_1937 {
    public class_638(class_5321<class_1937> registryKey) {
        super(registryKey, true);
    }

    @Override
    public void method_8438(class_2586 blockEntity) {
        super.method_8438(blockEntity);
    }

    /** Applies an entity's server state to its client copy, as the entity tracker's packets do. */
    void copyFrom(class_1297 mirror, class_1297 entity) {
        mirror.method_5808(entity.method_23317(), entity.method_23318(), entity.method_23321(), entity.method_36454(), entity.method_36455());
        mirror.method_18799(entity.method_18798());
        mirror.field_6012 = entity.field_6012;
        mirror.method_5841().copyFrom(entity.method_5841());
        if (mirror instanceof class_1309 living && entity instanceof class_1309 source) {
            living.method_5673(class_1304.field_6173, source.method_6118(class_1304.field_6173).method_7972());
            living.field_6283 = source.field_6283;
            living.field_6241 = source.field_6241;
        }
    }

    /** Client worlds tick only their entities' client side; block entity tickers run for the client too. */
    @Override
    public void tick() {
        super.tick();
    }
}
