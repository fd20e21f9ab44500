// Stand-in for Minecraft's StatusEffects (Yarn: entity.effect.StatusEffects): the effects are plain names.
package net.minecraft;

public class class_1294 {
    public static final String field_5918 = "minecraft:fire_resistance";
    public static final String field_5923 = "minecraft:water_breathing";
    public static final String field_5924 = "minecraft:regeneration";
}
