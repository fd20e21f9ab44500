/*
 * Keeps the shared list of material providers in step with what each provider holds. On every
 * server tick, serverTickExtra gathers the distinct items in the input slots, reads this block's
 * entries from the shared "f_tech_robots" state, and replaces those entries only when the two
 * lists differ. Every provider writes to the same state object, so each one removes and adds only
 * the entries at its own position. createMenu passes this block entity and its property delegate
 * to MaterialProviderScreenHandler.
 */
package uk.co.pelnonia.ftech_robots.materialProvider;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.class_1657;
import net.minecraft.class_1661;
import net.minecraft.class_1703;
import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_2338;
import net.minecraft.class_2680;
import net.minecraft.class_3218;

import org.jetbrains.annotations.Nullable;

import uk.co.pelnonia.f_tech.machines.abstract_machine.AbstractMachineBlockEntity;
import uk.co.pelnonia.ftech_robots.F_TechRobots;
import uk.co.pelnonia.ftech_robots.StateSaverAndLoader;
import uk.co.pelnonia.ftech_robots.models.BlockPosAndItem;

/**
 * Holds materials in its 18 input slots and lists them in the saved state, one BlockPosAndItem
 * per distinct item, so robots can find a provider for the block they need.
 */
public class MaterialProviderBlockEntity extends AbstractMachineBlockEntity {

    /**
     * Slots 0 to 17 are all inputs and there are no output slots, so the scan of _inputSlots
     * covers the whole inventory.
     */
    public MaterialProviderBlockEntity(class_2338 pos, class_2680 state) {
        super(
            F_TechRobots.MATERIAL_PROVIDER.getBlockEntity(),
            pos,
            state,
            new int[]{0, 1, 2, 3, 4, 5, 6, 7, 8, 9, 10, 11, 12, 13, 14, 15, 16, 17},
            new int[]{},
            0, 0, 0, false
        );
    }

    @Override
    public int getMaxProcessProgress() {
        // A fixed zero; nothing in this class advances a process.
        return 0;
    }

    @Override
    public void serverTickExtra() {
        // Items keep the order in which they first appear across the slots, so slots holding A, B,
        // A give [A, B].
        List<class_1792> heldItems = new ArrayList<>();
        for (int slot : _inputSlots) {
            class_1799 stack = _inventory.get(slot);
            if (!stack.method_7960() && !heldItems.contains(stack.method_7909())) {
                heldItems.add(stack.method_7909());
            }
        }

        // Looked up again on every tick, under the same "f_tech_robots" key that
        // MaterialProviderTest reads.
        StateSaverAndLoader fTechRobotsState = ((class_3218) field_11863).method_17983().method_17924(StateSaverAndLoader::createFromNbt, StateSaverAndLoader::new, "f_tech_robots");
        // The filter keeps list order, and a rewrite appends this block's items in heldItems
        // order, so an unchanged inventory compares equal on the next tick; a move that changes
        // which item appears first still counts as a change.
        List<class_1792> listedItems = fTechRobotsState.materialProviders.stream()
            .filter(blockPosAndItem -> blockPosAndItem.blockPos.method_19455(field_11867) == 0)
            .map(blockPosAndItem -> blockPosAndItem.item)
            .toList();

        // The entries for this position are only rewritten (and the state marked dirty) when the
        // held items changed.
        if (!listedItems.equals(heldItems)) {
            // Removing before adding means an item gone from every slot loses its entry, and an
            // emptied provider leaves none.
            fTechRobotsState.materialProviders.removeIf(blockPosAndItem -> blockPosAndItem.blockPos.method_19455(field_11867) == 0);
            for (class_1792 item : heldItems) {
                fTechRobotsState.materialProviders.add(new BlockPosAndItem(field_11867, item));
            }
            fTechRobotsState.method_80();
        }
    }

    @Nullable
    @Override
    public class_1703 createMenu(int syncId, class_1661 playerInventory, class_1657 player) {
        return new MaterialProviderScreenHandler(syncId, playerInventory, this, _propertyDelegate);
    }
}
