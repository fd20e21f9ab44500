// Stand-in for Minecraft's ServerChunkManager (Yarn: server.world.ServerChunkManager): chunk tickets are
// recorded; a ticket is the same ticket when type, chunk and level match and the type's comparator
// finds the arguments equal.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;

public class class_3215 {
    public record Ticket(class_3230<?> type, class_1923 pos, int radius, Object argument) {
        @Override
        public String toString() { return type + " chunk [" + pos.field_9181 + ", " + pos.field_9180 + "] radius " + radius + " for " + argument; }
    }

    private final List<Ticket> tickets = new ArrayList<>();

    public <T> void method_17297(class_3230<T> type, class_1923 pos, int radius, T argument) {
        if (find(type, pos, radius, argument) < 0) tickets.add(new Ticket(type, pos, radius, argument));
    }

    public <T> void method_17300(class_3230<T> type, class_1923 pos, int radius, T argument) {
        int index = find(type, pos, radius, argument);
        if (index >= 0) tickets.remove(index);
    }

    @SuppressWarnings("unchecked")
    private <T> int find(class_3230<T> type, class_1923 pos, int radius, T argument) {
        for (int i = 0; i < tickets.size(); i++) {
            Ticket ticket = tickets.get(i);
            if (ticket.type() == type && ticket.pos().equals(pos) && ticket.radius() == radius
                    && type.method_14292().compare((T) ticket.argument(), argument) == 0) return i;
        }
        return -1;
    }

    public List<Ticket> getTickets() { return tickets; }
}
