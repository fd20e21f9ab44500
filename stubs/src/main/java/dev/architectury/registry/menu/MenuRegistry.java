// Stand-in for Architectury's MenuRegistry: extended menu types and opening them with extra data, over Fabric's.
package dev.architectury.registry.menu;

import java.util.function.Consumer;

import net.fabricmc.fabric.api.screenhandler.v1.ExtendedScreenHandlerType;
import net.minecraft.class_1661;
import net.minecraft.class_1703;
import net.minecraft.class_2540;
import net.minecraft.class_3222;
import net.minecraft.class_3908;
import net.minecraft.class_3917;

public final class MenuRegistry {
    public static <T extends class_1703> class_3917<T> ofExtended(ExtendedMenuTypeFactory<T> factory) {
        return new ExtendedScreenHandlerType<>(factory::create);
    }

    /** Opens the provider's menu; bufWriter writes the opening data the client's menu is built from. */
    public static void openExtendedMenu(class_3222 player, class_3908 provider, Consumer<class_2540> bufWriter) {
        player.openHandledScreen(provider, bufWriter);
    }

    @FunctionalInterface
    public interface ExtendedMenuTypeFactory<T extends class_1703> {
        T create(int id, class_1661 inventory, class_2540 buf);
    }
}
