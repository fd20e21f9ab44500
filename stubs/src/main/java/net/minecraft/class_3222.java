// Stand-in for Minecraft's ServerPlayerEntity (Yarn: server.network.ServerPlayerEntity). Opening a
// menu creates the server handler and hands it, with its opening data, to the host's client side.
package net.minecraft;

import java.util.OptionalInt;
import net.fabricmc.fabric.api.screenhandler.v1.ExtendedScreenHandlerFactory;
import java.util.function.Consumer;

public class class_3222 extends class_1657 {
    /** The host's client side: builds the client handler from the opening data and shows its screen. */
    public interface ScreenOpener {
        void open(class_3222 player, class_1703 handler, class_2561 title, Consumer<class_2540> openingData);
    }

    public static ScreenOpener SCREEN_OPENER = (player, handler, title, data) -> { };

    public final class_3244 field_13987 = new class_3244(this);
    private int syncId;

    public class_3222(class_3218 world) { super(world); }


    @Override
    public OptionalInt method_17355(class_3908 factory) { return openHandledScreen(factory, null); }

    /** Opens a menu; openingData, when given, writes the extra data the client's handler reads. */
    public OptionalInt openHandledScreen(class_3908 factory, Consumer<class_2540> openingData) {
        if (factory == null) return OptionalInt.empty();
        if (openingData == null && factory instanceof ExtendedScreenHandlerFactory extended) {
            openingData = buf -> extended.writeScreenOpeningData(this, buf);
        }
        if (field_7512 != field_7498) method_7346();
        syncId = syncId % 100 + 1;
        class_1703 handler = factory.createMenu(syncId, method_31548(), this);
        if (handler == null) return OptionalInt.empty();
        field_7512 = handler;
        SCREEN_OPENER.open(this, handler, factory.method_5476(), openingData);
        return OptionalInt.of(syncId);
    }
}
