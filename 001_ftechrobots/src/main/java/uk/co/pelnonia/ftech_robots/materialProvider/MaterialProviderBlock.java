/*
 * Defines the material provider block on top of AbstractMachineBlock. It creates a
 * MaterialProviderBlockEntity for each placed block and hands the method_31645 lookup to the
 * superclass checkType, matched against the block entity registered in
 * F_TechRobots.MATERIAL_PROVIDER. On replacement outside the method_8608 branch, it prunes
 * matching entries from the shared "f_tech_robots" saved state before the superclass runs.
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
        // if the block is being removed delete entries from the saved data

        if(!world.method_8608()){
            // The cast to class_3218 is made only inside the !world.method_8608() branch. The
            // state is fetched under the key "f_tech_robots" and is built by createFromNbt or the
            // no-argument constructor.
            StateSaverAndLoader fTechRobotsState = ((class_3218) world).method_17983()
                    .method_17924(StateSaverAndLoader::createFromNbt, StateSaverAndLoader::new, "f_tech_robots");

            // Every entry whose blockPos gives 0 from method_19455 against pos is removed, so
            // duplicates at that position all go, and an empty list is left unchanged.
            fTechRobotsState.materialProviders.removeIf(blockPosAndItem -> blockPosAndItem.blockPos.method_19455(pos) == 0);

            fTechRobotsState.method_80();
        }

        // Runs after the pruning, so the saved list is already cleaned up when the superclass
        // handles the replacement.
        super.method_9536(state, world, pos, newState, moved);
    }
}
