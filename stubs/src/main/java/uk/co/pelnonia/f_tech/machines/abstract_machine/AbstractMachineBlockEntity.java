// Stand-in for the base mod's machine block entity: slots, energy and process progress, ticked on the server and shown through a menu.
package uk.co.pelnonia.f_tech.machines.abstract_machine;

import java.util.Arrays;
import java.util.stream.IntStream;

import net.minecraft.class_1278;
import net.minecraft.class_1657;
import net.minecraft.class_1799;
import net.minecraft.class_2338;
import net.minecraft.class_2350;
import net.minecraft.class_2371;
import net.minecraft.class_2487;
import net.minecraft.class_2561;
import net.minecraft.class_2586;
import net.minecraft.class_2591;
import net.minecraft.class_2596;
import net.minecraft.class_2602;
import net.minecraft.class_2622;
import net.minecraft.class_2680;
import net.minecraft.class_3908;
import net.minecraft.class_3913;

import org.jetbrains.annotations.Nullable;

public abstract class AbstractMachineBlockEntity extends class_2586 implements class_1278, class_3908 {
    // Property indices: progress, max progress, energy, max energy.
    private static final int PROPERTY_COUNT = 4;

    public class_2371<class_1799> _inventory;
    public final int[] _inputSlots;
    public final int[] _outputSlots;
    public int _processProgress = 0;
    public long _energyAmount = 0;
    protected final long _maxEnergy;

    public final class_3913 _propertyDelegate = new class_3913() {
        @Override
        public int method_17390(int index) {
            return switch (index) {
                case 0 -> _processProgress;
                case 1 -> getMaxProcessProgress();
                case 2 -> (int) Math.min(Integer.MAX_VALUE, _energyAmount);
                case 3 -> (int) Math.min(Integer.MAX_VALUE, _maxEnergy);
                default -> 0;
            };
        }

        @Override
        public void method_17391(int index, int value) {
            if (index == 0) _processProgress = value;
            if (index == 2) _energyAmount = value;
        }

        @Override
        public int method_17389() {
            return PROPERTY_COUNT;
        }
    };

    /**
     * maxEnergy caps the stored energy. The rates and the generator flag belong to the power
     * network, which the host's energy command stands in for.
     */
    public AbstractMachineBlockEntity(class_2591<?> type, class_2338 pos, class_2680 state, int[] inputSlots, int[] outputSlots,
                                      int maxEnergy, int maxEnergyInput, int maxEnergyOutput, boolean generator) {
        super(type, pos, state);
        _inputSlots = inputSlots;
        _outputSlots = outputSlots;
        _maxEnergy = maxEnergy;
        // Slots 0 up to the highest index either array names.
        int size = IntStream.concat(Arrays.stream(inputSlots), Arrays.stream(outputSlots)).max().orElse(-1) + 1;
        _inventory = class_2371.method_10213(size, class_1799.field_8037);
    }

    public static int getPropertyDelegateSize() {
        return PROPERTY_COUNT;
    }

    public abstract int getMaxProcessProgress();

    // Run each tick on the server by the block's ticker.
    public void serverTickExtra() {
    }

    /** Takes in up to amount energy, as much as fits; returns what was taken. */
    public long addEnergy(long amount) {
        long taken = Math.max(0, Math.min(amount, _maxEnergy - _energyAmount));
        _energyAmount += taken;
        method_5431();
        return taken;
    }

    @Override
    public class_2561 method_5476() {
        return class_2561.method_43471(method_11010().method_26204().method_9539());
    }

    @Override
    protected void method_11007(class_2487 nbt) {
        super.method_11007(nbt);
        // Non-empty slots by index, e.g. {"0": {id: ..., Count: 3}}.
        class_2487 items = new class_2487();
        for (int i = 0; i < _inventory.size(); i++) {
            if (!_inventory.get(i).method_7960()) {
                items.method_10566(String.valueOf(i), _inventory.get(i).method_7953(new class_2487()));
            }
        }
        nbt.method_10566("Items", items);
        nbt.method_10544("Energy", _energyAmount);
        nbt.method_10569("Progress", _processProgress);
    }

    @Override
    public void method_11014(class_2487 nbt) {
        super.method_11014(nbt);
        _inventory = class_2371.method_10213(_inventory.size(), class_1799.field_8037);
        class_2487 items = nbt.method_10562("Items");
        for (String key : items.method_10541()) {
            int slot = Integer.parseInt(key);
            if (slot < _inventory.size()) {
                _inventory.set(slot, class_1799.method_7915(items.method_10562(key)));
            }
        }
        _energyAmount = nbt.method_10537("Energy");
        _processProgress = nbt.method_10550("Progress");
    }

    // Clients get the whole machine: slots, energy and progress.
    @Override
    public class_2487 method_16887() {
        class_2487 nbt = new class_2487();
        method_11007(nbt);
        return nbt;
    }

    @Nullable
    @Override
    public class_2596<class_2602> method_38235() {
        return class_2622.method_38585(this);
    }

    // Inventory over _inventory; only input slots take items from outside.

    @Override
    public boolean method_5492(int slot, class_1799 stack, @Nullable class_2350 dir) {
        return Arrays.stream(_inputSlots).anyMatch(s -> s == slot);
    }

    @Override
    public int method_5439() {
        return _inventory.size();
    }

    @Override
    public class_1799 method_5438(int slot) {
        return _inventory.get(slot);
    }

    @Override
    public class_1799 method_5434(int slot, int amount) {
        class_1799 stack = _inventory.get(slot);
        if (stack.method_7960() || amount <= 0) {
            return class_1799.field_8037;
        }
        class_1799 taken = stack.method_7972();
        taken.method_7939(Math.min(amount, stack.method_7947()));
        stack.method_7934(taken.method_7947());
        if (stack.method_7960()) {
            _inventory.set(slot, class_1799.field_8037);
        }
        method_5431();
        return taken;
    }

    @Override
    public class_1799 method_5441(int slot) {
        class_1799 stack = _inventory.get(slot);
        _inventory.set(slot, class_1799.field_8037);
        return stack;
    }

    @Override
    public void method_5447(int slot, class_1799 stack) {
        _inventory.set(slot, stack);
        method_5431();
    }

    @Override
    public boolean method_5443(class_1657 player) {
        return field_11863 != null && field_11863.method_8321(field_11867) == this
                && player.method_5649(field_11867.method_10263() + 0.5, field_11867.method_10264() + 0.5, field_11867.method_10260() + 0.5) <= 64.0;
    }

    @Override
    public void method_5448() {
        for (int i = 0; i < _inventory.size(); i++) {
            _inventory.set(i, class_1799.field_8037);
        }
    }
}
