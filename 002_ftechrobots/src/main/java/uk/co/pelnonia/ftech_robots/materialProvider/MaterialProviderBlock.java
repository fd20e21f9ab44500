/*
 * Defines the material provider block, which is rendered as a normal model and ticks through the
 * material provider's registered block-entity type. When the block is replaced on the server, it
 * removes its own position from the saved `materialProviders` list.
 */
package uk.co.pelnonia.ftech_robots.materialProvider;

import net.minecraft.class_1937;
import net.minecraft.class_2338;
import net.minecraft.class_2464;
import net.minecraft.class_2586;
import net.minecraft.class_2591;
import net.minecraft.class_2680;
import net.minecraft.class_3218;
import net.minecraft.class_4970;
import net.minecraft.class_5558;

import org.jetbrains.annotations.Nullable;

import uk.co.pelnonia.f_tech.machines.abstract_machine.AbstractMachineBlock;
import uk.co.pelnonia.ftech_robots.F_TechRobots;
import uk.co.pelnonia.ftech_robots.StateSaverAndLoader;

public class MaterialProviderBlock extends AbstractMachineBlock {

    public MaterialProviderBlock(class_4970.class_2251 settings) {
        // The six zero arguments are passed unchanged to `AbstractMachineBlock`.
        super(settings, 0, 0, 0, 0, 0, 0);
    }

    @Override
    public class_2464 method_9604(class_2680 state) {
        return class_2464.field_11458;
    }

    @Nullable
    @Override
    public <T extends class_2586> class_5558<T> method_31645(class_1937 world, class_2680 state, class_2591<T> type) {
        return checkType(world, type, F_TechRobots.MATERIAL_PROVIDER.getBlockEntity());
    }

    @Nullable
    @Override
    public class_2586 method_10123(class_2338 pos, class_2680 state) {
        return new MaterialProviderBlockEntity(pos, state);
    }

    @Override
    public void method_9536(class_2680 state, class_1937 world, class_2338 pos, class_2680 newState, boolean moved) {
        // The saved state is only edited on the server side, because the world is cast to a server
        // world here.
        if(!world.method_8608()) {
            StateSaverAndLoader fTechRobotsState = ((class_3218) world).method_17983().method_17924(StateSaverAndLoader::createFromNbt, StateSaverAndLoader::new, "f_tech_robots");
            // A Manhattan distance of 0 means the entry is at this exact position. Every entry at
            // this position is removed and the state is marked dirty so the change is saved. This
            // runs whatever `newState` is.
            fTechRobotsState.materialProviders.removeIf(blockPosAndItem -> blockPosAndItem.blockPos.method_19455(pos) == 0);
            fTechRobotsState.method_80();
        }

        // The parent class still runs after the list cleanup, so its own removal behaviour is
        // kept.
        super.method_9536(state, world, pos, newState, moved);
    }
}
