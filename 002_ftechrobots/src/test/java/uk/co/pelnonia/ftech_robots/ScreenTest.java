/*
 * Places a receiver, links a held transmitter to it, and checks the drawn text of the transmitter
 * screen. The screen must show the green link line, and pressing Transmit with nothing in the
 * input must show the red error.
 */
package uk.co.pelnonia.ftech_robots;

import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

/** Job 16: the transmitter screen draws its link line and the status message of a transmit. */
class ScreenTest {

    @Test
    void transmitterScreenDrawsLinkAndStatus() {
        TestHost test = new TestHost();
        // The receiver used on 5 63 5 lands at 5 64 5, and the transmitter is linked to it by a
        // sneaking use.
        test.run("give f_tech_robots:instruction_receiver", "give f_tech_robots:instruction_transmitter",
                "use 5 63 5", "select 1", "sneak on", "use 5 64 5", "sneak off", "use");
        String out = test.run("screen");
        // Text position, colour and 0.5 scale all have to match exactly.
        assertTrue(out.contains("text \"Linked to: 5, 64, 5 (overworld)\" at 240,117 #55FF55 scale 0.5"), out);
        assertTrue(out.contains("text \"Transmit\" shadow"), out);
        // The input is still empty, so this transmit fails.
        out = test.run("press Transmit", "screen");
        assertTrue(out.contains("text \"Error: No build instruction item in input\" at 240,155 #FF5555 scale 0.5"), out);
    }
}
