// Stand-in for Minecraft's LootContextParameter (Yarn: loot.context.LootContextParameter): a named, typed loot input.
package net.minecraft;

public class class_169<T> {
    private final class_2960 id;

    public class_169(class_2960 id) { this.id = id; }

    @Override
    public String toString() { return "<parameter " + id + ">"; }
}
