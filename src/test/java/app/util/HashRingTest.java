/*
 * Checks that HashRing.selectNode maps each key to the same node on repeated calls, that 60 keys
 * reach all three nodes, and that after setNodes replaces the list only the new node is chosen.
 */
package app.util;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class HashRingTest {

    @Test
    public void eachUserKeepsOneOfTheLatestTopicsAndTheUsersSpreadOverThem() {
        List<String> topics = Arrays.asList("chat/up/0", "chat/up/1", "chat/up/2");
        HashRing.setNodes(topics.toArray(new String[0]));
        Set<String> chosen = new HashSet<>();
        for (int i = 0; i < 60; i++) {
            String topic = HashRing.selectNode("user" + i);
            assertEquals(topic, HashRing.selectNode("user" + i));
            chosen.add(topic);
        }
        // Set equality requires each of the three topics to be picked at least once by the 60
        // users.
        assertEquals(new HashSet<>(topics), chosen);

        // a later login names other topics: only those are chosen
        HashRing.setNodes(new String[]{"chat/up/7"});
        for (int i = 0; i < 60; i++) {
            assertEquals("chat/up/7", HashRing.selectNode("user" + i));
        }
    }
}
