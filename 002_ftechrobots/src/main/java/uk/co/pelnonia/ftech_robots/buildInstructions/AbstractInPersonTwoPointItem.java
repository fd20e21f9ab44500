/*
 * Both use hooks feed usePoint, which hands the clicked block position, or null for a use in the
 * air, to the subclass's getFirstPos or getSecondPos. It then writes the chosen position into the
 * stack's NBT, highlights that block and messages the player. Whether the next use sets a first or
 * second point depends only on which keys are already on the stack. Subclasses decide positions
 * and build instructions, and a null position leaves the stored points untouched. The same stored
 * pair also drives the tooltip lines.
 */
package uk.co.pelnonia.ftech_robots.buildInstructions;

import java.util.List;

import net.minecraft.class_124;
import net.minecraft.class_1268;
import net.minecraft.class_1269;
import net.minecraft.class_1271;
import net.minecraft.class_1657;
import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_1836;
import net.minecraft.class_1838;
import net.minecraft.class_1937;
import net.minecraft.class_2338;
import net.minecraft.class_2487;
import net.minecraft.class_2561;
import net.minecraft.class_3218;

import org.jetbrains.annotations.Nullable;

/**
 * Item that takes two points from the player, one use each, on a block or in the air. After the
 * second point setBuildInstructions turns the pair into instructions; the next use starts a new
 * pair. The points are kept on the stack under "first_position" and "second_position".
 */
public abstract class AbstractInPersonTwoPointItem extends AbstractBuildInstructionsItem {
    public AbstractInPersonTwoPointItem(class_1792.class_1793 settings) {
        super(settings);
    }

    /**
     * usedOnBlockPos is null for a use in the air. Returning null cancels this use and keeps any
     * earlier pair.
     */
    @Nullable abstract class_2338 getFirstPos(class_1799 itemStack, class_1937 world, class_1657 playerEntity, @Nullable class_2338 usedOnBlockPos);

    /**
     * firstPos is the point read back from the stack, which was stored by an earlier use.
     */
    @Nullable abstract class_2338 getSecondPos(class_1799 itemStack, class_1937 world, class_1657 playerEntity, @Nullable class_2338 usedOnBlockPos, class_2338 firstPos);

    /**
     * The return value only decides whether the "Build instructions set" message is sent. The
     * second point is already stored by then.
     */
    abstract boolean setBuildInstructions(class_1799 itemStack, class_1937 world, class_1657 playerEntity, class_2338 firstPos, class_2338 secondPos);

    @Override
    public class_1269 method_7884(class_1838 context) {
        // The context's stack, world, player and clicked block position are passed in usePoint's
        // parameter order.
        return usePoint(context.method_8041(), context.method_8045(), context.method_8036(), context.method_8037());
    }

    @Override
    public class_1271<class_1799> method_7836(class_1937 world, class_1657 user, class_1268 hand) {
        class_1799 itemStack = user.method_5998(hand);
        // The usePoint result is dropped, so a use in the air answers the same way whether or not
        // a point was stored.
        usePoint(itemStack, world, user, null);
        return class_1271.method_22427(itemStack);
    }

    /**
     * Points are only recorded on the server; the client just reports success.
     */
    private class_1269 usePoint(class_1799 itemStack, class_1937 world, class_1657 playerEntity, @Nullable class_2338 usedOnBlockPos) {
        if (world.method_8608()) {
            return class_1269.field_5812;
        }

        class_2338 firstPos = getFirstPosition(itemStack);
        class_2487 nbtCompound = itemStack.method_7948();

        // No first point yet, or a finished pair: this use sets the first point.
        if (firstPos == null || getSecondPosition(itemStack) != null) {
            class_2338 pos = getFirstPos(itemStack, world, playerEntity, usedOnBlockPos);
            if (pos == null) {
                return class_1269.field_5811;
            }

            // Overwrites any earlier first point.
            nbtCompound.method_10566("first_position", writePos(pos));
            // Clearing the old second point is what lets the next use reach the second-point
            // branch. Otherwise the finished-pair test would keep choosing the first-point branch.
            nbtCompound.method_10551("second_position");
            // The cast holds because client worlds returned above.
            highlightBlock((class_3218) world, pos);
            playerEntity.method_43496(class_2561.method_43470("First point set at " + pos.method_23854()));
            return class_1269.field_5812;
        }

        class_2338 pos = getSecondPos(itemStack, world, playerEntity, usedOnBlockPos, firstPos);
        if (pos == null) {
            return class_1269.field_5811;
        }

        // The second point is stored before setBuildInstructions runs. Even a false result leaves
        // a finished pair, and the next use starts a new one.
        nbtCompound.method_10566("second_position", writePos(pos));
        highlightBlock((class_3218) world, pos);
        playerEntity.method_43496(class_2561.method_43470("Second point set at " + pos.method_23854()));

        if (setBuildInstructions(itemStack, world, playerEntity, firstPos, pos)) {
            playerEntity.method_43496(class_2561.method_43470("Build instructions set").method_27692(class_124.field_1060));
        }
        return class_1269.field_5812;
    }

    @Nullable
    public class_2338 getFirstPosition(class_1799 itemStack) {
        return readPos(itemStack, "first_position");
    }

    @Nullable
    public class_2338 getSecondPosition(class_1799 itemStack) {
        return readPos(itemStack, "second_position");
    }

    /**
     * Only x, y and z are written, as ints in a fresh compound, which is the layout readPos
     * expects.
     */
    private static class_2487 writePos(class_2338 pos) {
        class_2487 posNbt = new class_2487();
        posNbt.method_10569("x", pos.method_10263());
        posNbt.method_10569("y", pos.method_10264());
        posNbt.method_10569("z", pos.method_10260());
        return posNbt;
    }

    @Nullable
    private static class_2338 readPos(class_1799 itemStack, String key) {
        class_2487 nbtCompound = itemStack.method_7969();
        // A stack without NBT, or one without this key, reads as "not set".
        if (nbtCompound == null || !nbtCompound.method_10545(key)) {
            return null;
        }

        class_2487 posNbt = nbtCompound.method_10562(key);
        return new class_2338(posNbt.method_10550("x"), posNbt.method_10550("y"), posNbt.method_10550("z"));
    }

    @Override
    public void method_7851(class_1799 stack, @Nullable class_1937 world, List<class_2561> tooltip, class_1836 context) {
        // The superclass lines come first, and the two point lines follow.
        super.method_7851(stack, world, tooltip, context);

        class_2338 firstPos = getFirstPosition(stack);
        class_2338 secondPos = getSecondPosition(stack);

        tooltip.add(class_2561.method_43470("First point: " + (firstPos == null ? "not set" : firstPos.method_23854())).method_27692(class_124.field_1080));
        tooltip.add(class_2561.method_43470("Second point: " + (secondPos == null ? "not set" : secondPos.method_23854())).method_27692(class_124.field_1080));
    }
}
