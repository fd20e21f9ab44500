package uk.co.pelnonia.ftech_robots.compat.journeymap;

import java.util.EnumSet;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import journeymap.client.api.IClientAPI;
import journeymap.client.api.IClientPlugin;
import journeymap.client.api.display.DisplayType;
import journeymap.client.api.display.MarkerOverlay;
import journeymap.client.api.event.ClientEvent;
import journeymap.client.api.model.MapImage;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents;
import net.minecraft.class_2338;
import net.minecraft.class_2960;

import uk.co.pelnonia.ftech_robots.robotTracker.RobotPositionData;
import uk.co.pelnonia.ftech_robots.robotTracker.RobotTracker;

/**
 * JourneyMap plugin that renders robot positions on the map.
 *
 * Displays:
 * <ul>
 *   <li>Active robot positions as map markers</li>
 *   <li>Different colors and sizes per robot type</li>
 * </ul>
 *
 * Marker data is polled from {@link RobotTracker} every 40 client ticks
 * while mapping is active.
 */
@Environment(EnvType.CLIENT)
public class JourneymapPlugin implements IClientPlugin {

    /**
     * api stays null until initialize runs; updateMarkers and clearMarkers check for null before
     * using it.
     */
    private IClientAPI api = null;
    private boolean active = false;
    private int tickCounter = 0;

    /** Map of robot UUID → current marker overlay. */
    private final Map<UUID, MarkerOverlay> activeMarkers = new HashMap<>();

    // Marker icon texture
    private static final class_2960 MARKER_ICON =
        new class_2960("f_tech_robots", "textures/map/robot_marker.png");

    @Override
    public void initialize(IClientAPI api) {
        this.api = api;

        // Subscribe to lifecycle events
        api.subscribe(getModId(),
            EnumSet.of(
                ClientEvent.Type.MAPPING_STARTED,
                ClientEvent.Type.MAPPING_STOPPED
            )
        );

        // Register client tick to refresh markers periodically
        ClientTickEvents.END_CLIENT_TICK.register(client -> {
            // No counting happens while mapping is off or field_1687 is null. The counter keeps
            // its value, so the first refresh after mapping restarts can come in fewer than 40
            // ticks.
            if (!active || client.field_1687 == null) return;

            tickCounter++;
            if (tickCounter >= 40) { // ~2 seconds at 20 tps
                tickCounter = 0;
                updateMarkers();
            }
        });
    }

    @Override
    public String getModId() {
        return "f_tech_robots";
    }

    @Override
    public void onEvent(ClientEvent event) {
        switch (event.type) {
            case MAPPING_STARTED -> {
                active = true;
            }
            case MAPPING_STOPPED -> {
                // removeAll drops every marker under this mod id, including any not held in
                // activeMarkers. The map is then emptied to match.
                active = false;
                clearMarkers();
            }
            default -> {}
        }
    }

    /**
     * Refresh the robot position markers on the JourneyMap overlay.
     * Called every ~2 seconds while mapping is active.
     */
    private void updateMarkers() {
        if (api == null) return;
        // If the player hides markers, the method returns before the removal loop, so markers
        // already shown stay as they were.
        if (!api.playerAccepts(getModId(), DisplayType.Marker)) return;

        // Each refresh removes every marker and rebuilds from this snapshot, so a robot no longer
        // tracked disappears within one cycle.
        Map<UUID, RobotPositionData> positions = RobotTracker.getPositions();

        // Remove all existing markers
        for (MarkerOverlay marker : activeMarkers.values()) {
            api.remove(marker);
        }
        activeMarkers.clear();

        // Create markers for each tracked robot
        for (var entry : positions.entrySet()) {
            UUID uuid = entry.getKey();
            RobotPositionData data = entry.getValue();

            // A failure for one robot skips only that robot. If show throws, the marker is already
            // in activeMarkers and is removed on the next cycle.
            try {
                MapImage icon = createIcon(data.robotType());
                // The coordinates are floored, so x = -3.7 gives -4, the robot's block. The UUID
                // string is the marker id.
                MarkerOverlay marker = new MarkerOverlay(
                    getModId(),
                    uuid.toString(),
                    new class_2338((int) Math.floor(data.x()), (int) Math.floor(data.y()), (int) Math.floor(data.z())),
                    icon
                );
                marker.setDimension(data.dimension());
                marker.setTitle(getRobotTypeName(data.robotType()) + "\n" + data.status());

                activeMarkers.put(uuid, marker);
                api.show(marker);
            } catch (Exception e) {
                // Silently skip markers we can't create
            }
        }
    }

    private void clearMarkers() {
        if (api != null) {
            api.removeAll(getModId(), DisplayType.Marker);
        }
        activeMarkers.clear();
    }

    private MapImage createIcon(byte robotType) {
        // The texture is 16x16. Type 1 is drawn at 24x24 in its own colour, and every other type
        // shares one colour at the default size. centerAnchors centres the icon on the block.
        MapImage icon = new MapImage(MARKER_ICON, 16, 16);
        int color;
        switch (robotType) {
            case RobotPositionData.TYPE_MINER_ROBOT -> {
                color = 0x7B2FBE;
                icon.setDisplayWidth(24.0).setDisplayHeight(24.0);
            }
            case RobotPositionData.TYPE_MINER_CONSTRUCTION_BOT -> color = 0xBB88EE;
            default -> color = 0xBB88EE;
        }
        icon.setColor(color);
        icon.centerAnchors();
        return icon;
    }

    private String getRobotTypeName(byte robotType) {
        // Types other than 1 and 2, including 0 and negatives, all get the last name.
        return switch (robotType) {
            case RobotPositionData.TYPE_MINER_ROBOT -> "Miner Robot";
            case RobotPositionData.TYPE_MINER_CONSTRUCTION_BOT -> "Miner Construction Bot";
            default -> "Construction Robot";
        };
    }
}
