/*
 * Menu container for the miner command center. The client builds it from a buffer holding the
 * block position: it looks that position up in the player's world and makes a fresh class_3919
 * sized by TestMachineBlockEntity.getPropertyDelegateSize(). The server passes a block entity and
 * property delegate directly. Both paths end in the private constructor, which passes the
 * MINER_COMMAND_CENTER menu type to the base class and keeps the block entity and position for the
 * screen.
 */
package uk.co.pelnonia.ftech_robots.minerCommandCenter;

import net.minecraft.class_1661;
import net.minecraft.class_2338;
import net.minecraft.class_2540;
import net.minecraft.class_2586;
import net.minecraft.class_3913;
import net.minecraft.class_3919;

import uk.co.pelnonia.f_tech.machines.abstract_machine.AbstractMachineScreenHandler;
import uk.co.pelnonia.f_tech.machines.test_machine.TestMachineBlockEntity;
import uk.co.pelnonia.ftech_robots.F_TechRobots;

public class MinerCommandCenterScreenHandler extends AbstractMachineScreenHandler {
    private final class_2586 blockEntity;
    private final class_2338 blockPos;

    public MinerCommandCenterScreenHandler(int syncId, class_1661 playerInventory, class_2540 buf) {
        this(syncId, playerInventory, buf.method_10811());
    }

    private MinerCommandCenterScreenHandler(int syncId, class_1661 playerInventory, class_2338 pos) {
        // The lookup may give null or another block entity type, which the screen's instanceof
        // checks tolerate.
        this(syncId, playerInventory, playerInventory.field_7546.method_37908().method_8321(pos),
                new class_3919(TestMachineBlockEntity.getPropertyDelegateSize()), pos);
    }

    public MinerCommandCenterScreenHandler(int syncId, class_1661 playerInventory, class_2586 blockEntity, class_3913 propertyDelegate) {
        // A null block entity falls back to the class_2338.field_10980 constant as the position.
        this(syncId, playerInventory, blockEntity, propertyDelegate, blockEntity != null ? blockEntity.method_11016() : class_2338.field_10980);
    }
    
    private MinerCommandCenterScreenHandler(int syncId, class_1661 playerInventory, class_2586 blockEntity, class_3913 propertyDelegate, class_2338 pos) {
        super(F_TechRobots.MINER_COMMAND_CENTER.getMenu(), syncId, playerInventory, blockEntity, propertyDelegate);
        this.blockEntity = blockEntity;
        this.blockPos = pos;
    }
    
    public class_2586 getBlockEntity() {
        return blockEntity;
    }
    
    public class_2338 getBlockPos() {
        return blockPos;
    }
}
