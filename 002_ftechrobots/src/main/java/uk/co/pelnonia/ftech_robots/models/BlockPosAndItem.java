/*
 * Pairs a position with an item type; the stack constructor keeps only the stack's item, dropping
 * its count and other data.
 */
package uk.co.pelnonia.ftech_robots.models;

import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_2338;

public class BlockPosAndItem {
    public class_2338 blockPos;
    public class_1792 item;

    public BlockPosAndItem(class_2338 blockPos, class_1792 item) {
        this.blockPos = blockPos;
        this.item = item;
    }

    public BlockPosAndItem(class_2338 blockPos, class_1799 itemStack) {
        this.blockPos = blockPos;
        this.item = itemStack.method_7909();
    }

    public class_2338 getBlockPos() {
        return blockPos;
    }

    public class_1792 getItem() {
        return item;
    }

    /**
     * Always returns a new stack of count 1, whatever stack the pair was built from.
     */
    public class_1799 getItemStack() { return new class_1799(item, 1); }
}
