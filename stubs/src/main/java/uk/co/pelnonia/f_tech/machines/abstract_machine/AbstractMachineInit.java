// Stand-in for the base mod's machine registration helper: builds a machine's block, block item, block entity type and menu type, and registers them.
package uk.co.pelnonia.f_tech.machines.abstract_machine;

import dev.architectury.registry.menu.MenuRegistry;

import net.minecraft.class_1747;
import net.minecraft.class_1792;
import net.minecraft.class_2378;
import net.minecraft.class_2498;
import net.minecraft.class_2591;
import net.minecraft.class_2960;
import net.minecraft.class_3917;
import net.minecraft.class_3929;
import net.minecraft.class_4970;
import net.minecraft.class_7923;

import uk.co.pelnonia.f_tech.FTech;

public abstract class AbstractMachineInit<B extends AbstractMachineBlock, E extends AbstractMachineBlockEntity, M extends AbstractMachineScreenHandler, S extends AbstractMachineScreen> {
    private final class_2960 _id;
    private final B _block;
    private final class_2591<E> _blockEntity;
    private final class_3917<M> _menu;

    // The block, block entity type and menu type are built here; register() adds the block item
    // and puts them all into the registries.
    protected AbstractMachineInit(String namespace, String id) {
        _id = new class_2960(namespace, id);
        _block = createBlock(class_4970.class_2251.method_9637().method_9632(3.5f).method_9626(class_2498.field_11533).method_22488());
        _blockEntity = class_2591.create(createBlockEntityFactory(), _block);
        _menu = MenuRegistry.ofExtended(createMenuFactory());
    }

    protected abstract B createBlock(class_4970.class_2251 properties);

    protected abstract class_2591.class_5559<E> createBlockEntityFactory();

    protected abstract MenuRegistry.ExtendedMenuTypeFactory<M> createMenuFactory();

    public B getBlock() {
        return _block;
    }

    public class_2591<E> getBlockEntity() {
        return _blockEntity;
    }

    public class_3917<M> getMenu() {
        return _menu;
    }

    public void register() {
        // The base mod's own items come first, as its initializer would run before dependents.
        FTech.bootstrap();
        class_2378.method_10230(class_7923.field_41175, _id, _block);
        class_2378.method_10230(class_7923.field_41178, _id, new class_1747(_block, new class_1792.class_1793()));
        class_2378.method_10230(class_7923.field_41187, _id, _menu);
    }

    public void registerScreen(class_3929.class_3930<M, S> provider) {
        class_3929.method_17542(_menu, provider);
    }

    public void registerClientExtras() {
    }
}
