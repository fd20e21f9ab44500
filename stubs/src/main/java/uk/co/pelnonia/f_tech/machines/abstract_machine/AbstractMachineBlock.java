// Stand-in for the base mod's machine block: a block with a ticking machine block entity that opens its menu on use.
package uk.co.pelnonia.f_tech.machines.abstract_machine;

import java.util.ArrayList;
import java.util.List;

import dev.architectury.registry.menu.MenuRegistry;

import net.minecraft.class_1264;
import net.minecraft.class_1268;
import net.minecraft.class_1269;
import net.minecraft.class_1657;
import net.minecraft.class_1799;
import net.minecraft.class_1937;
import net.minecraft.class_2248;
import net.minecraft.class_2338;
import net.minecraft.class_2343;
import net.minecraft.class_2586;
import net.minecraft.class_2591;
import net.minecraft.class_2680;
import net.minecraft.class_3222;
import net.minecraft.class_3965;
import net.minecraft.class_4970;
import net.minecraft.class_5558;
import net.minecraft.class_8567;

import org.jetbrains.annotations.Nullable;

public abstract class AbstractMachineBlock extends class_2248 implements class_2343 {
    public AbstractMachineBlock(class_4970.class_2251 settings) {
        super(settings);
    }

    /**
     * The six extents (x, y and z, min and max, in blocks from the machine) describe a machine's
     * footprint; here every machine is one block, so they are not kept.
     */
    public AbstractMachineBlock(class_4970.class_2251 settings, int minX, int maxX, int minY, int maxY, int minZ, int maxZ) {
        super(settings);
    }

    // Server only: the ticker runs the machine's tick when the block entity is of the expected type.
    @Nullable
    protected static <E extends class_2586, A extends class_2586> class_5558<A> checkType(class_1937 world, class_2591<A> givenType, class_2591<E> expectedType) {
        if (world.method_8608() || givenType != expectedType) {
            return null;
        }
        return (tickWorld, pos, state, blockEntity) -> ((AbstractMachineBlockEntity) blockEntity).serverTickExtra();
    }

    // Opens the machine's menu; the block position is the opening data the client handler reads.
    @Override
    public class_1269 method_9534(class_2680 state, class_1937 world, class_2338 pos, class_1657 player, class_1268 hand, class_3965 hit) {
        if (!world.method_8608() && world.method_8321(pos) instanceof AbstractMachineBlockEntity machine) {
            MenuRegistry.openExtendedMenu((class_3222) player, machine, buf -> buf.method_10807(pos));
        }
        return class_1269.field_5812;
    }

    // A machine replaced by another block drops what it holds.
    @Override
    public void method_9536(class_2680 state, class_1937 world, class_2338 pos, class_2680 newState, boolean moved) {
        if (!world.method_8608() && !state.method_27852(newState.method_26204()) && world.method_8321(pos) instanceof AbstractMachineBlockEntity machine) {
            class_1264.method_17349(world, pos, machine._inventory);
        }
        super.method_9536(state, world, pos, newState, moved);
    }

    // No loot tables come with the machines, so breaking one drops no block item; a machine that
    // should give itself back drops it when replaced, as the command centers do.
    @Override
    public List<class_1799> method_9560(class_2680 state, class_8567.class_8568 builder) {
        return new ArrayList<>();
    }
}
