// Stand-in for the base mod's machine menu: the machine's input and output slots, the player inventory and the machine's properties.
package uk.co.pelnonia.f_tech.machines.abstract_machine;

import net.minecraft.class_1657;
import net.minecraft.class_1661;
import net.minecraft.class_1703;
import net.minecraft.class_1735;
import net.minecraft.class_1799;
import net.minecraft.class_2586;
import net.minecraft.class_3913;
import net.minecraft.class_3917;

public abstract class AbstractMachineScreenHandler extends class_1703 {
    public final AbstractMachineBlockEntity _blockEntity;
    public final class_3913 _propertyDelegate;
    // Handler slots 0 .. _machineSlotCount - 1 are the machine's, inputs first; the player's 36 follow.
    protected final int _inputSlotCount;
    protected final int _machineSlotCount;

    protected AbstractMachineScreenHandler(class_3917<?> type, int syncId, class_1661 playerInventory, class_2586 blockEntity, class_3913 propertyDelegate) {
        super(type, syncId);
        _blockEntity = (AbstractMachineBlockEntity) blockEntity;
        _propertyDelegate = propertyDelegate;

        int[] inputs = _blockEntity == null ? new int[0] : _blockEntity._inputSlots;
        int[] outputs = _blockEntity == null ? new int[0] : _blockEntity._outputSlots;
        _inputSlotCount = inputs.length;
        _machineSlotCount = inputs.length + outputs.length;

        // Inputs in rows of 9 from (8, 20); outputs in rows of 9 below them.
        for (int i = 0; i < inputs.length; i++) {
            int index = inputs[i];
            method_7621(new class_1735(_blockEntity, index, 8 + (i % 9) * 18, 20 + (i / 9) * 18) {
                @Override
                public boolean method_7680(class_1799 stack) {
                    return _blockEntity.method_5492(index, stack, null);
                }
            });
        }
        int outputY = 20 + ((inputs.length + 8) / 9) * 18 + 4;
        for (int i = 0; i < outputs.length; i++) {
            method_7621(new class_1735(_blockEntity, outputs[i], 8 + (i % 9) * 18, outputY + (i / 9) * 18) {
                @Override
                public boolean method_7680(class_1799 stack) {
                    return false;
                }
            });
        }

        for (int row = 0; row < 3; row++) {
            for (int col = 0; col < 9; col++) {
                method_7621(new class_1735(playerInventory, 9 + row * 9 + col, 8 + col * 18, 84 + row * 18));
            }
        }
        for (int col = 0; col < 9; col++) {
            method_7621(new class_1735(playerInventory, col, 8 + col * 18, 142));
        }

        method_17360(propertyDelegate);
    }

    // Machine slots go to the player inventory (hotbar end first); player slots go to the inputs.
    @Override
    public class_1799 method_7601(class_1657 player, int slotIndex) {
        class_1735 slot = field_7761.get(slotIndex);
        if (slot == null || !slot.method_7681()) {
            return class_1799.field_8037;
        }
        class_1799 stack = slot.method_7677();
        class_1799 original = stack.method_7972();
        if (slotIndex < _machineSlotCount) {
            if (!method_7616(stack, _machineSlotCount, _machineSlotCount + 36, true)) {
                return class_1799.field_8037;
            }
        } else if (!method_7616(stack, 0, _inputSlotCount, false)) {
            return class_1799.field_8037;
        }
        if (stack.method_7960()) {
            slot.method_48931(class_1799.field_8037);
        } else {
            slot.method_7668();
        }
        return original;
    }

    @Override
    public boolean method_7597(class_1657 player) {
        return _blockEntity != null && _blockEntity.method_5443(player);
    }
}
